/*
 * Checks that ConfigurableObjectMapper indents only when setIndentOutput receives exactly "true";
 * null and "TRUE" keep the output compact.
 */
package com.alnerel.framework.common.json;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class ConfigurableObjectMapperTest {

	private static String write(String indentOutput) throws Exception {
		ConfigurableObjectMapper mapper = new ConfigurableObjectMapper();
		mapper.setIndentOutput(indentOutput);
		// Windows line endings are folded to "\n" so the expected text holds on any platform.
		return mapper.writeValueAsString(Collections.singletonMap("a", 1)).replace("\r\n", "\n");
	}

	@Test
	public void indentsOnlyForTrue() throws Exception {
		assertEquals("{\n  \"a\" : 1\n}", write("true"));
		assertEquals("{\"a\":1}", write(null));
		assertEquals("{\"a\":1}", write("TRUE"));
	}
}
