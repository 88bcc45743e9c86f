/*
 * Blocks a repeated call to a RepeatSubmit-annotated handler when the same URI and parameters
 * arrive again within the annotation's timeout. Each such request is reduced to one string built
 * from its URI and its parameters as JSON. That string and a timestamp are kept in the session as
 * a RequestInfo. preHandle compares the new string with the stored entry and rejects through
 * writeResubmitWarnInfo when it matches and is recent; otherwise it overwrites the entry. Only the
 * last request per session is remembered, so alternating two different submissions is never
 * rejected.
 */
package com.alnerel.framework.core.web.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.alnerel.framework.core.web.annotation.RepeatSubmit;
import com.alnerel.framework.tools.utils.StringUtils;
import com.alnerel.framework.tools.utils.WebUtils;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 拦截@RepeatSubmit注解的方法，在超时时间内拒绝相同URL和参数的重复请求
 */
public class RepeatSubmitInterceptor extends HandlerInterceptorAdapter {

    private static final Logger logger = LoggerFactory.getLogger(RepeatSubmitInterceptor.class);
    /**
     * One session attribute under this key holds the last accepted request, so each new distinct
     * request replaces the earlier record.
     */
    private static final String REPEAT_SUBMIT_SESSION_KEY = RepeatSubmitInterceptor.class.getName();

    /**
     * 在业务处理器处理请求之前被调用。
     */
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response,
            Object handler) throws Exception {
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method method = handlerMethod.getMethod();
            // 仅处理方法上有RepeatSubmit注解的
            RepeatSubmit annotation = method.getAnnotation(RepeatSubmit.class);
            if (annotation != null) {
                // 获取请求头地址和参数  
                String url = request.getRequestURI();  
                // The parameters are copied into a mutable map so _t can be dropped; a changing
                // value under that name then no longer makes otherwise identical requests look
                // different.
                Map paramMap = new HashMap(request.getParameterMap());  
                paramMap.remove("_t");  
                Map<String,String> params = new HashMap<>();  
                params.put(url, JSONObject.toJSONString(paramMap));

                // Example: a POST to /user/save with name=a gives {/user/save={"name":["a"]}}, and
                // an identical second POST yields the same string.
                String requestData = params.toString();
                RequestInfo prevRequestInfo = getRequestInfo(request);
                //判断请求数据是否相同
                if (prevRequestInfo != null && prevRequestInfo.getRequestData().equals(requestData))
                {
                    //判断重复提交间隔
                    long now = System.currentTimeMillis();
                    // Example: with timeout 5000 and a stored request at t=1000, a match at t=4000
                    // (difference 3000) is rejected, while one at t=7000 passes and refreshes the
                    // record.
                    if(now - prevRequestInfo.getTime() < annotation.timeout()){
                        // A rejection does not refresh the stored time, so the window counts from
                        // the last accepted request.
                        writeResubmitWarnInfo(request, response);
                        return false;
                    }
                }
                //保存请求信息
                saveRequestInfo(request,requestData);
            }
            return true;
        } else {
            // Other handler types fall back to the adapter's default, which lets the request
            // through.
            return super.preHandle(request, response, handler);
        }
    }

    private void saveRequestInfo(HttpServletRequest request,String requestData){
        RequestInfo requestInfo = new RequestInfo(requestData);
        request.getSession().setAttribute(REPEAT_SUBMIT_SESSION_KEY,requestInfo);
    }
    private RequestInfo getRequestInfo(HttpServletRequest request){
        Object object = request.getSession().getAttribute(REPEAT_SUBMIT_SESSION_KEY);
        if (object != null){
            return (RequestInfo) object;
        }
        return null;
    }

    /**
     * Ajax callers get the tip as text with status 406; form posts get a 200 response whose script
     * shows the tip in an alert.
     */
    private void writeResubmitWarnInfo(HttpServletRequest request,
                                       HttpServletResponse response) throws Exception {
        String errorTip = "系统检测到您重复提交数据，请确认后重试！";
        String errorLog = "数据重复提交,请求类型:";
        if (WebUtils.isAjax(request)) {
            WebUtils.write(response, errorTip, HttpStatus.NOT_ACCEPTABLE.value());
            logger.error(errorLog + "ajax异步,URL:" + request.getRequestURI());
        } else {
            String tips = StringUtils.assemblyString("<script>alert('", errorTip, "');</script>");
			WebUtils.write(response, tips,
					HttpStatus.OK.value());
			logger.error(errorLog + "表单提交,URL:" + request.getRequestURI());
		}
	}

    /**
     * Serializable because it is stored as a session attribute; time is fixed when the object is
     * built and is compared with the annotation timeout.
     */
    public static class RequestInfo implements Serializable{
        private static final long serialVersionUID = -6002971644071085697L;
        private String requestData;
        private long time;
        public String getRequestData() {
            return requestData;
        }
        public long getTime() {
            return time;
        }
        public RequestInfo(String requestData) {
            super();
            this.requestData = requestData;
            this.time = System.currentTimeMillis();
        }
    }
}
