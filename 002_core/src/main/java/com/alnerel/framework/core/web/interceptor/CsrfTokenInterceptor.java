/*
 * Rejects requests to handler methods marked with CsrfToken unless they carry the session's token,
 * sent either as a request header or as a request parameter. The token is kept in the session
 * under CSRF_TOKEN_SESSION_KEY and is created here if it is absent; the listener and JSP tag in
 * this document set and render the same key. Handlers that are not HandlerMethod instances, or
 * that lack the annotation, pass through.
 */
package com.alnerel.framework.core.web.interceptor;

import com.alnerel.framework.core.web.annotation.CsrfToken;
import com.alnerel.framework.tools.utils.StringUtils;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/** 
 * 防CSRF攻击 
 */  
public class CsrfTokenInterceptor extends HandlerInterceptorAdapter {  
  
    private static final Logger logger = LoggerFactory.getLogger(CsrfTokenInterceptor.class);  
      
    /**
     * One name serves as the session attribute, the header and the form parameter, so the value
     * sent under it must equal the session value for the request to pass.
     */
    public static final String CSRF_TOKEN_SESSION_KEY = "csrftoken";  
      
    /** 
     * 在业务处理器处理请求之前被调用。 
     */  
    @Override  
    public boolean preHandle(HttpServletRequest request,   
	            HttpServletResponse response, Object handler) throws Exception {  
        if (handler instanceof HandlerMethod) {  
            HandlerMethod handlerMethod = (HandlerMethod) handler;  
            Method method = handlerMethod.getMethod();  
            //仅处理方法上有CsrfToken注解的
            if (method.isAnnotationPresent(CsrfToken.class)) {  
            	HttpSession session = request.getSession();  
                String sToken = (String) session  
                        .getAttribute(CSRF_TOKEN_SESSION_KEY); //从session获取csrftoken  
                // A session without a token gets a fresh UUID, which the request being checked
                // cannot already hold, so that request fails and the stored value serves later
                // requests.
                if(sToken==null){
                	// 创建CSRFToken 并存储于session中  
                	sToken = StringUtils.uuid();
                    session.setAttribute(CSRF_TOKEN_SESSION_KEY, sToken);  
                }
                String xhrToken = request.getHeader(CSRF_TOKEN_SESSION_KEY); //从前台请求获取csrftoken  
                String pToken = request.getParameter(CSRF_TOKEN_SESSION_KEY);  
                  
                // The header is checked first, then the parameter; either match alone is enough.
                if (sToken != null && xhrToken != null && sToken.equals(xhrToken)) { 
                	//ajax提交
                    return true;  
                }  
                  
                if (sToken != null && pToken != null && sToken.equals(pToken)) { 
                	//表单提交
                    return true;  
                }  
                // A 403 is sent before logging, and returning false stops the chain so the handler
                // never runs.
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
                // The non-blank header is logged, otherwise the parameter, which may be null.
                String obtainToken=(StringUtils.isBlank(xhrToken)?pToken:xhrToken);
                logger.info("发现疑似csrf攻击,实际csrftoken:"+obtainToken);
                return false;  
            }  
        }  
        return true;  
    }  
  
}
