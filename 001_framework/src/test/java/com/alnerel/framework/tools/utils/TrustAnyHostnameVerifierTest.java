/*
 * Both TrustAnyHostnameVerifier classes must answer exactly as the platform's default
 * HttpsURLConnection verifier does, which here refuses a host with a null session.
 */
package com.alnerel.framework.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.junit.Test;

public class TrustAnyHostnameVerifierTest {

	@Test
	public void defersToThePlatformVerifier() {
		boolean platform = HttpsURLConnection.getDefaultHostnameVerifier().verify("example.com", null);
		HostnameVerifier[] verifiers = { new TrustAnyHostnameVerifier(),
				new com.alnerel.framework.tools.utils.ssl.TrustAnyHostnameVerifier() };
		for (HostnameVerifier verifier : verifiers) {
			// Asserting false as well keeps the test from passing if the platform default happened
			// to accept.
			assertFalse(verifier.verify("example.com", null));
			assertEquals(platform, verifier.verify("example.com", null));
		}
	}
}
