/*
 * Checks hostnames by handing them to the default HttpsURLConnection verifier. That verifier is
 * read once, when the class is initialised, so later changes to the default are not seen.
 */
package com.alnerel.framework.tools.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@Deprecated
public class TrustAnyHostnameVerifier implements HostnameVerifier
{

	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session)
	{
		return DEFAULT_VERIFIER.verify(hostname, session);
	}

}
