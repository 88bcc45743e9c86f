/*
 * Gives each new session a fresh CSRF token under the key that CsrfTokenInterceptor checks, so
 * pages can render it before any protected request. It hooks both servlet session creation and
 * Shiro session start and sets the same attribute in each. sessionDestroyed does nothing.
 */
package com.alnerel.framework.core.web.listener;

import com.alnerel.framework.core.web.interceptor.CsrfTokenInterceptor;
import com.alnerel.framework.tools.utils.StringUtils;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.SessionListenerAdapter;

@WebListener
public final class CsrfTokenListener extends SessionListenerAdapter implements
		HttpSessionListener {

	@Override
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		String sToken = StringUtils.uuid();
		session.setAttribute(CsrfTokenInterceptor.CSRF_TOKEN_SESSION_KEY, sToken);

	}

	@Override
	public void onStart(Session session) {
		String sToken = StringUtils.uuid();
		session.setAttribute(CsrfTokenInterceptor.CSRF_TOKEN_SESSION_KEY, sToken);
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent se) {
		// 会话销毁时无需处理
	}

}
