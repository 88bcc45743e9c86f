/*
 * Covers the CSRF token path. CsrfTokenListener puts a 32-character hex token into each new
 * servlet or Shiro session, and CsrfTokenTag writes it as a hidden input. CsrfTokenInterceptor
 * then lets an annotated handler run only when the request repeats the session token.
 */
package com.alnerel.framework.core.web.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alnerel.framework.core.web.TestController;
import com.alnerel.framework.core.web.listener.CsrfTokenListener;
import com.alnerel.framework.core.web.tag.CsrfTokenTag;

import javax.servlet.http.HttpSessionEvent;

import org.apache.shiro.session.mgt.SimpleSession;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.StaticWebApplicationContext;

public class CsrfTokenTest {
	/**
	 * The same name is used for the session attribute, the request header and the request
	 * parameter.
	 */
	private static final String KEY = CsrfTokenInterceptor.CSRF_TOKEN_SESSION_KEY;

	private final TestController controller = new TestController();
	private final MockMvc mockMvc = MockMvcBuilders.standaloneSetup(controller)
			.addInterceptors(new CsrfTokenInterceptor()).build();

	@Test
	public void listenerStoresTokenAndTagWritesIt() throws Exception {
		MockHttpSession session = new MockHttpSession();
		// A servlet session gets its token when the container reports that the session was
		// created.
		new CsrfTokenListener().sessionCreated(new HttpSessionEvent(session));
		String token = (String) session.getAttribute(KEY);
		assertTrue(token.matches("[0-9a-f]{32}"));

		SimpleSession shiroSession = new SimpleSession();
		// onStart gives a Shiro session the same kind of token.
		new CsrfTokenListener().onStart(shiroSession);
		assertTrue(((String) shiroSession.getAttribute(KEY)).matches("[0-9a-f]{32}"));

		MockServletContext servletContext = new MockServletContext();
		StaticWebApplicationContext wac = new StaticWebApplicationContext();
		wac.setServletContext(servletContext);
		wac.refresh();
		// Registered under the standard root-context attribute, so code that looks up the web
		// application context from the servlet context finds one.
		servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, wac);
		MockHttpServletRequest request = new MockHttpServletRequest(servletContext);
		request.setSession(session);
		MockHttpServletResponse response = new MockHttpServletResponse();
		CsrfTokenTag tag = new CsrfTokenTag();
		tag.setPageContext(new MockPageContext(servletContext, request, response));
		tag.doStartTag();
		// The tag writes the token already held in the session, under the field name csrftoken.
		assertEquals("<input type=\"hidden\" name=\"csrftoken\" value=\"" + token + "\"/>",
				response.getContentAsString());
	}

	@Test
	public void interceptorAcceptsTokenFromHeaderOrParameter() throws Exception {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute(KEY, "t1");
		// A matching token passes whether it arrives as a header or as a parameter.
		mockMvc.perform(post("/csrf").session(session).header(KEY, "t1")).andExpect(status().isOk());
		mockMvc.perform(post("/csrf").session(session).param(KEY, "t1")).andExpect(status().isOk());
		assertEquals(2, controller.calls);
	}

	@Test
	public void interceptorRefusesMissingOrWrongTokenAndSkipsUnannotated() throws Exception {
		MockHttpSession session = new MockHttpSession();
		session.setAttribute(KEY, "t1");
		mockMvc.perform(post("/csrf").session(session)).andExpect(status().isForbidden());
		// A wrong header and a wrong parameter sent together are still refused.
		mockMvc.perform(post("/csrf").session(session).header(KEY, "t2").param(KEY, "t3"))
				.andExpect(status().isForbidden());
		// Without a session there is no token to compare against, so this request is refused as
		// well.
		mockMvc.perform(post("/csrf")).andExpect(status().isForbidden());
		assertEquals(0, controller.calls);
		// An unannotated handler runs without any token.
		mockMvc.perform(post("/page").session(session)).andExpect(status().isOk());
		assertEquals(1, controller.calls);
	}
}
