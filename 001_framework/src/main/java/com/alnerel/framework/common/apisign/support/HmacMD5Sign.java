/*
 * Signs a parameter map with HMAC-MD5, keyed by the UTF-8 bytes of the account secret, then hashes
 * the raw HMAC again through Md5Utils.md5. verifySign recomputes that value and compares it with
 * the one supplied.
 */
package com.alnerel.framework.common.apisign.support;

import com.alnerel.framework.common.apisign.ErrorCode;
import com.alnerel.framework.common.apisign.SignAdapter;
import com.alnerel.framework.common.apisign.SignException;
import com.alnerel.framework.tools.utils.Md5Utils;

import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacMD5Sign extends SignAdapter
{
	private static final String HMAC_ALGORITHM = "HmacMD5";

	@Override
	public String makeSign(Map<String, String> params, String account_secret)
			throws SignException
	{
		String sig = null;
		try
		{
			// A new Mac is made for each call, so calls share no state. Any failure, including a
			// null secret, comes back as a SignException.
			Mac mac = Mac.getInstance(HMAC_ALGORITHM);
			SecretKeySpec secretKey = new SecretKeySpec(
					account_secret.getBytes("UTF-8"), mac.getAlgorithm());
			mac.init(secretKey);

			String mk = makeSource(params);

			byte[] hash = mac.doFinal(mk.getBytes("UTF-8"));

			sig = Md5Utils.md5(hash);
		} catch (Exception e)
		{
			throw new SignException(ErrorCode.MAKE_SIGNATURE_ERROR,e);
		}
		return sig;
	}

	@Override
	public boolean verifySign(Map<String, String> params, String account_secret,
			String sign) throws SignException
	{
		// This changes the caller's map, which no longer holds its sign entry afterwards; a null
		// sign always gives false.
		params.remove("sign");

		String sign_new = makeSign(params, account_secret);

		return sign_new.equals(sign);
	}
}
