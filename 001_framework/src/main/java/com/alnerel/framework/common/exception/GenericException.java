/*
 * Unchecked exception that can carry an error code alongside its message and an optional cause.
 */
package com.alnerel.framework.common.exception;

/**
 * 携带错误码的通用异常
 */
public class GenericException extends RuntimeException {
    private static final long serialVersionUID = -3489270915837476263L;

    /**
     * Stays null when a constructor without a code is used, so callers of getErrorCode must allow
     * for null.
     */
    private String errorCode;

    public GenericException(String message) {
        super(message);
    }

    public GenericException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public GenericException(String message, Throwable cause) {
        super(message, cause);
    }

    public GenericException(String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
