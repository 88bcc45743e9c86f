/*
 * Guards handlers marked with Token against duplicate form submission using a one-time token kept
 * in the session under formToken. When generate is set, a fresh UUID is stored for the page being
 * rendered. When clear is set, a non-Ajax request is rejected if its formToken parameter is
 * missing or differs from the session token. Otherwise the session token is removed, so posting
 * the same form again fails. Generation runs before the clear check, so a method with both flags
 * compares against the newly created token.
 */
package com.alnerel.framework.core.web.interceptor;

import com.alnerel.framework.core.web.annotation.Token;
import com.alnerel.framework.tools.utils.StringUtils;
import com.alnerel.framework.tools.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 重复提交拦截器
 */
@Deprecated
public class TokenInterceptor extends HandlerInterceptorAdapter {

	private static final Logger logger = LoggerFactory.getLogger(TokenInterceptor.class);

	private static final String TOKEN = "formToken";

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler) throws Exception {

		if (handler instanceof HandlerMethod) {
			Token token = ((HandlerMethod) handler).getMethodAnnotation(Token.class);
			if (token == null) {
				return super.preHandle(request, response, handler);
			}
			if (token.generate()) {
				String tokenValue = StringUtils.uuid();
				request.getSession().setAttribute(TOKEN, tokenValue);
			}
			if (token.clear()) {
				// Ajax requests skip the comparison and still clear the token.
				if (!WebUtils.isAjax(request)&&isResubmit(request)) {
					resubmit(request, response);
					return false;
				} else {
					// Removing the token makes it single-use: resending the same form finds no
					// server token and is treated as a resubmit.
					request.getSession().removeAttribute(TOKEN);
				}
			}
		}

		return super.preHandle(request, response, handler);

	}

	/**
	 * 重复提交判断规则
	 * 
	 * @param request
	 * @return
	 */
	private boolean isResubmit(HttpServletRequest request) {
		// Returns true for a blank server token, a blank client token or a mismatch; only two
		// equal non-blank tokens count as a first submission.
		String serverToken = (String) request.getSession().getAttribute(
				TOKEN);
		if (StringUtils.isBlank(serverToken)) {
			return true;
		} else {
			String clientToken = request.getParameter(TOKEN);
			if (StringUtils.isBlank(clientToken)) {
				return true;
			} else {
				if (!serverToken.equals(clientToken)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 重复提交处理方式
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void resubmit(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// Answers 200 with a script that alerts and sends the browser back to the referring page.
		String tips = StringUtils.assemblyString("<script>alert('表单重复提交！');location.href=document.referrer;</script>");
		WebUtils.write(response, tips,
				HttpStatus.OK.value());
		logger.error("表单重复提交！");

	}
}
