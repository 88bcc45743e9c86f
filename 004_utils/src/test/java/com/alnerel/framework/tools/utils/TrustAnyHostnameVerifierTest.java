/*
 * Checks that TrustAnyHostnameVerifier.verify returns false for a host name with a null session.
 */
package com.alnerel.framework.tools.utils;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TrustAnyHostnameVerifierTest {

    @Test
    public void trustsNoHostWhereThePlatformTrustsNone() {
        assertFalse(new TrustAnyHostnameVerifier().verify("example.com", null));
    }
}
