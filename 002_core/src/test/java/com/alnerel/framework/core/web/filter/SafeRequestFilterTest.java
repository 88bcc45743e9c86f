/*
 * Drives SafeRequestFilter through MockMvc with every feature switched on by init parameters. It
 * checks the response security headers, the cleaning of parameters and headers, and that CRLF and
 * other forbidden paths are refused before the handler runs.
 */
package com.alnerel.framework.core.web.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alnerel.framework.core.web.TestController;

import java.net.URI;

import org.junit.Test;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class SafeRequestFilterTest {
	private static final String[] FLAGS = { "enableCacheControl", "enableXContentTypeOptions",
			"enableStrictTransportSecurity", "enableXFrameOptions", "enableXSSProtection", "enableCRLFProtection",
			"enablePathProtection" };
	private static final String SCRIPT = "<script>alert(1)</script><b>x</b>";

	private final TestController controller = new TestController();

	private MockMvc mockMvc(String xssProtection) throws Exception {
		MockFilterConfig config = new MockFilterConfig();
		for (String flag : FLAGS) {
			// enableXSSProtection is added again after the loop, replacing the "true" set here
			// with the value under test.
			config.addInitParameter(flag, "true");
		}
		config.addInitParameter("enableXSSProtection", xssProtection);
		SafeRequestFilter filter = new SafeRequestFilter();
		filter.init(config);
		// Each test has one filter and one controller, so the controller's fields show what the
		// last request delivered.
		return MockMvcBuilders.standaloneSetup(controller).addFilters(filter).build();
	}

	@Test
	public void setsSecurityHeadersAndCleansParametersAndHeaders() throws Exception {
		MockMvc mockMvc = mockMvc("true");
		mockMvc.perform(get("/page").param("p", SCRIPT).header("h", SCRIPT))
				.andExpect(status().isOk())
				.andExpect(header().string("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate"))
				.andExpect(header().string("Pragma", "no-cache"))
				.andExpect(header().string("X-Content-Type-Options", "nosniff"))
				.andExpect(header().string("X-Frame-Options", "DENY"))
				.andExpect(header().string("X-XSS-Protection", "1; mode=block"))
				.andExpect(header().doesNotExist("Strict-Transport-Security"));
		// With protection on, the script element is dropped entirely, while the remaining tags are
		// HTML-escaped.
		String clean = "&lt;b&gt;x&lt;/b&gt;";
		assertEquals(clean, controller.parameter);
		assertArrayEquals(new String[] { clean }, controller.parameterValues);
		assertArrayEquals(new String[] { clean }, controller.parameterMap.get("p"));
		// The same cleaned value must come back through all four request accessors, so that none
		// of them bypasses the filter.
		assertEquals(clean, controller.header);

		// Strict-Transport-Security is added only to secure requests.
		mockMvc.perform(get("/page").secure(true))
				.andExpect(header().string("Strict-Transport-Security", "max-age=15768000 ; includeSubDomains"));
		// A .css path gets no Cache-Control header.
		mockMvc.perform(get("/style.css")).andExpect(header().doesNotExist("Cache-Control"));
	}

	@Test
	public void refusesCrlfAndForbiddenPathsWithoutRunningTheHandler() throws Exception {
		MockMvc mockMvc = mockMvc("true");
		// An encoded CRLF, an encoded percent sign and an asterisk in the path each get 404.
		for (String uri : new String[] { "/page/a%0d%0a", "/page/a%25b", "/page/a*" }) {
			mockMvc.perform(get(URI.create(uri))).andExpect(status().isNotFound());
		}
		assertEquals(0, controller.calls);
	}

	@Test
	public void otherInitValueLeavesFeatureOffSoScriptIsEscaped() throws Exception {
		// With the flag set to anything but "true" there is no X-XSS-Protection header, and the
		// script is escaped instead of removed.
		mockMvc("TRUE").perform(get("/page").param("p", "<script>a</script>"))
				.andExpect(header().doesNotExist("X-XSS-Protection"));
		assertEquals("&lt;script&gt;a&lt;/script&gt;", controller.parameter);
	}
}
