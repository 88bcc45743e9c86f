/*
 * Writes a hidden input named csrftoken that holds the session's CSRF token, so a form posted from
 * the page can pass CsrfTokenInterceptor's parameter check. Nothing is written when the page has
 * no session. An empty value is written when the session has no token yet, and the tag never
 * evaluates its body.
 */
package com.alnerel.framework.core.web.tag;

import com.alnerel.framework.core.web.interceptor.CsrfTokenInterceptor;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.springframework.web.servlet.tags.RequestContextAwareTag;

/**
 * 防CSRF攻击标签 
 */

public class CsrfTokenTag extends RequestContextAwareTag {

	@Override
	protected int doStartTagInternal() throws Exception {

		HttpSession session = this.pageContext.getSession();

		// getSession returns null for a page that does not take part in a session, and then no
		// field is written.
		if (session == null) {
			return Tag.SKIP_BODY;
		}
		JspWriter out = this.pageContext.getOut();
		StringBuffer sb = new StringBuffer();
		try {
			Object sToken = session
					.getAttribute(CsrfTokenInterceptor.CSRF_TOKEN_SESSION_KEY);// 获取session中的csrftoken
			String csrfToken = sToken != null ? sToken.toString() : "";
			sb.append("<input type=\"hidden\" name=\"" + CsrfTokenInterceptor.CSRF_TOKEN_SESSION_KEY + "\" value=\""
					+ csrfToken + "\"/>");
			out.print(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Tag.SKIP_BODY;
	}

}
