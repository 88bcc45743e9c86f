/*
 * Signs a parameter map by MD5-hashing the UTF-8 account secret followed by the source text that
 * makeSource builds from the parameters, then passing that digest through Md5Utils.md5. verifySign
 * recomputes the value and compares it.
 */
package com.alnerel.framework.common.apisign.support;

import com.alnerel.framework.common.apisign.ErrorCode;
import com.alnerel.framework.common.apisign.SignAdapter;
import com.alnerel.framework.common.apisign.SignException;
import com.alnerel.framework.tools.utils.Md5Utils;

import java.security.MessageDigest;
import java.util.Map;

public class Md5Sign extends SignAdapter
{

	private static final String MD5_ALGORITHM = "MD5";
	@Override
	public String makeSign(Map<String, String> params, String account_secret)
		throws SignException
	{
		String sig = null;
		try
		{
			 MessageDigest md5 = MessageDigest.getInstance(MD5_ALGORITHM);
			 md5.update(account_secret.getBytes("UTF-8"));
			 
			 String mk = makeSource(params);
			 
			 // digest(input) appends the source after the secret fed in by update, so secret "k"
			 // with source "a=1" hashes the bytes of "ka=1".
			 byte[] hash = md5.digest(mk.getBytes("UTF-8")); 
			 sig = Md5Utils.md5(hash);
		} catch (Exception e)
		{
			throw new SignException(ErrorCode.MAKE_SIGNATURE_ERROR,e);
		}
		return sig;
	}

	@Override
	public boolean verifySign(Map<String, String> params, String account_secret,
			 String sign)
			throws SignException
	{
		params.remove("sign");

		String sign_new = makeSign(params, account_secret);

		return sign_new.equals(sign);
	}

}
