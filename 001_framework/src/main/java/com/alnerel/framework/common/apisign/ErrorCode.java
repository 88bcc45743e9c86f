/*
 * Holds the string error codes of the API signing package, such as the one makeSign attaches when
 * it wraps a failure in a SignException.
 */
package com.alnerel.framework.common.apisign;

public final class ErrorCode {
    /**
     * 参数为空
     */
    public final static String PARAMETER_EMPTY = "1801";

    /**
     * 参数不合法
     */
    public final static String PARAMETER_INVALID = "1802";

    /**
     * 响应数据不合法
     */
    public final static String RESPONSE_DATA_INVALID = "1803";

    /**
     * 签名错误
     */
    public final static String MAKE_SIGNATURE_ERROR = "1804";
}
