/*
 * Posts the same form twice in one session and checks that RepeatSubmitInterceptor refuses the
 * repeat within the timeout. Different parameters, or a wait past the timeout, get through.
 */
package com.alnerel.framework.core.web.interceptor;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alnerel.framework.core.web.TestController;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;

public class RepeatSubmitInterceptorTest {
	private static final String TIP = "系统检测到您重复提交数据，请确认后重试！";

	private final TestController controller = new TestController();
	private final MockMvc mockMvc = MockMvcBuilders.standaloneSetup(controller)
			.addInterceptors(new RepeatSubmitInterceptor()).build();

	private MockHttpSession firstPost(String url) throws Exception {
		// The first post must create a session, which the later requests reuse so they are
		// compared with it.
		return (MockHttpSession) mockMvc.perform(post(url).param("x", "1")).andExpect(status().isOk())
				.andReturn().getRequest().getSession(false);
	}

	@Test
	public void refusesSameRequestWithinTimeout() throws Exception {
		MockHttpSession session = firstPost("/repeat");
		// The extra _t parameter does not make the request count as different; an XMLHttpRequest
		// repeat gets 406 with the plain tip text.
		mockMvc.perform(post("/repeat").session(session).param("x", "1").param("_t", "2")
				.header("X-Requested-With", "XMLHttpRequest"))
				.andExpect(status().isNotAcceptable()).andExpect(content().string(TIP));
		// A repeat without the XMLHttpRequest header gets 200 with a script that shows the same
		// tip.
		mockMvc.perform(post("/repeat").session(session).param("x", "1"))
				.andExpect(status().isOk()).andExpect(content().string("<script>alert('" + TIP + "');</script>"));
		assertEquals(1, controller.calls);
	}

	@Test
	public void passesOtherParametersAndAfterTimeout() throws Exception {
		MockHttpSession session = firstPost("/repeat");
		mockMvc.perform(post("/repeat").session(session).param("x", "2")).andExpect(content().string("ok"));
		session = firstPost("/repeatShort");
		// After sleeping 150 ms, longer than repeatShort's timeout, the same parameters are
		// accepted again.
		Thread.sleep(150);
		mockMvc.perform(post("/repeatShort").session(session).param("x", "1")).andExpect(content().string("ok"));
		// The count is the two first posts plus the two accepted posts.
		assertEquals(4, controller.calls);
	}
}
