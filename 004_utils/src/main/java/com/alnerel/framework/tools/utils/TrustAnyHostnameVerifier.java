/*
 * Hostname check that defers to the default HttpsURLConnection verifier, captured once when the
 * class loads.
 */
package com.alnerel.framework.tools.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAnyHostnameVerifier implements HostnameVerifier {
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// Rejects when there is no default, or when the default is this class, since calling it
		// would recurse forever.
		if (PLATFORM_VERIFIER == null || PLATFORM_VERIFIER instanceof TrustAnyHostnameVerifier) {
			return false;
		}
		return PLATFORM_VERIFIER.verify(hostname, session);
	}
}
