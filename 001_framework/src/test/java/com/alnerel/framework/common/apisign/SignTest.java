/*
 * Runs every Sign implementation through the same checks. Signatures must be 32 lowercase hex
 * characters and must not depend on parameter order. They must verify only when the parameters and
 * the secret are unchanged, and a null secret must fail with SignException.
 */
package com.alnerel.framework.common.apisign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alnerel.framework.common.apisign.support.HmacMD5Sign;
import com.alnerel.framework.common.apisign.support.HmacSHASign;
import com.alnerel.framework.common.apisign.support.Md5Sign;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class SignTest {

	private static final Sign[] SIGNS = { new Md5Sign(), new HmacMD5Sign(), new HmacSHASign() };

	private static Map<String, String> params(String... kv) {
		// LinkedHashMap keeps the given order, so the two maps in the first test really reach
		// makeSign in different orders.
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	@Test
	public void signsIndependentlyOfOrderAndVerifies() {
		for (Sign sign : SIGNS) {
			String signature = sign.makeSign(params("appid", "10001", "ts", "1765880000", "body", "x"), "secret");
			assertTrue(signature.matches("[0-9a-f]{32}"));
			assertEquals(signature, sign.makeSign(params("body", "x", "ts", "1765880000", "appid", "10001"), "secret"));

			// The received map also carries the signature under "sign", and verification must
			// still succeed with that entry present.
			Map<String, String> received = params("ts", "1765880000", "appid", "10001", "body", "x", "sign", signature);
			assertTrue(sign.verifySign(received, "secret", signature));
			// Changing a single value (appid) or the secret must each make the same signature
			// fail.
			assertFalse(sign.verifySign(params("appid", "10002", "ts", "1765880000", "body", "x"), "secret", signature));
			assertFalse(sign.verifySign(params("appid", "10001", "ts", "1765880000", "body", "x"), "other", signature));
		}
	}

	@Test
	public void nullSecretFailsWithSignException() {
		for (Sign sign : SIGNS) {
			try {
				sign.makeSign(new HashMap<String, String>(), null);
				fail(sign.getClass().getSimpleName());
			} catch (SignException e) {
				// The exception message itself must equal the MAKE_SIGNATURE_ERROR constant.
				assertEquals(ErrorCode.MAKE_SIGNATURE_ERROR, e.getMessage());
			}
		}
	}
}
