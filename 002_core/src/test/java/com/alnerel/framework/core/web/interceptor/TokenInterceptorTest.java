/*
 * Checks the one-time form token. A Token(generate) handler puts a token into the session under
 * formToken. A Token(clear) handler runs only when the posted token matches, then removes it so
 * that a resubmit is refused.
 */
package com.alnerel.framework.core.web.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alnerel.framework.core.web.TestController;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

@SuppressWarnings("deprecation")
public class TokenInterceptorTest {
	private static final String RESUBMIT = "<script>alert('表单重复提交！');location.href=document.referrer;</script>";

	private final TestController controller = new TestController();
	private final MockMvc mockMvc = MockMvcBuilders.standaloneSetup(controller)
			.addInterceptors(new TokenInterceptor()).build();

	private MockHttpSession openForm(MockHttpSession session) throws Exception {
		// The GET creates the session when none is passed; passing an existing session reuses it.
		return (MockHttpSession) mockMvc.perform(session == null ? get("/form") : get("/form").session(session))
				.andExpect(status().isOk()).andReturn().getRequest().getSession(false);
	}

	@Test
	public void tokenPassesOnceThenResubmitIsRefused() throws Exception {
		MockHttpSession session = openForm(null);
		String token = (String) session.getAttribute("formToken");
		mockMvc.perform(post("/save").session(session).param("formToken", token)).andExpect(content().string("ok"));
		// The token is gone after one successful save, so the same value cannot pass twice.
		assertNull(session.getAttribute("formToken"));
		// A refused post still answers 200, with a script that shows an alert and returns to the
		// referring page.
		mockMvc.perform(post("/save").session(session).param("formToken", token))
				.andExpect(status().isOk()).andExpect(content().string(RESUBMIT));
		assertEquals(2, controller.calls);
	}

	@Test
	public void wrongOrMissingTokenIsRefusedAndAjaxSkipsComparison() throws Exception {
		MockHttpSession session = openForm(null);
		mockMvc.perform(post("/save").session(session).param("formToken", "wrong")).andExpect(content().string(RESUBMIT));
		mockMvc.perform(post("/save").session(session)).andExpect(content().string(RESUBMIT));
		// An XMLHttpRequest post reaches the handler without any token comparison.
		mockMvc.perform(post("/save").session(session).header("X-Requested-With", "XMLHttpRequest"))
				.andExpect(content().string("ok"));
		// The two calls are the form opening and the AJAX save.
		assertEquals(2, controller.calls);
	}
}
