package com.alnerel.framework.common.apisign;

import java.util.Map;

/**
 * 接口签名生成接口
 */
public interface Sign
{

	/**
	 * 生成签名
	 * 
	 * @param params 参数
	 * @param account_secret 用户密钥 
	 * @return 签名
	 * @throws SignException 生成签名时抛出的异常
	 */
	String makeSign(Map<String, String> params, String account_secret) throws SignException;
	
	/**
	 * 校验签名
	 * 
	 * @param params 参数 
	 * @param account_secret 用户密钥
	 * @param sign 签名 
	 * @return 如果签名验证失败，返回false，如果通过，则返回true
	 * @throws SignException 校验签名时抛出的异常
	 */
	boolean verifySign(Map<String, String> params, String account_secret,
			String sign) throws SignException;
}
