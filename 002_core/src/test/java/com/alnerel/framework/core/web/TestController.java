/*
 * Test controller with one handler per interceptor annotation. Each handler increments calls, and
 * page also records what the request reports for parameter p and header h, so tests can see the
 * request after filters have run.
 */
package com.alnerel.framework.core.web;

import com.alnerel.framework.core.web.annotation.CsrfToken;
import com.alnerel.framework.core.web.annotation.RepeatSubmit;
import com.alnerel.framework.core.web.annotation.Token;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 测试用控制器，记录处理器是否被调用以及收到的参数
 */
@Controller
@SuppressWarnings("deprecation")
public class TestController {
	/**
	 * Public and never reset, so a test reads the count directly from its own controller instance.
	 */
	public int calls;
	public String parameter;
	public String[] parameterValues;
	public Map<String, String[]> parameterMap;
	public String header;

	/**
	 * The wildcard mapping lets filter tests send unusual paths that would otherwise have no
	 * handler.
	 */
	@RequestMapping({ "/page", "/page/**" })
	@ResponseBody
	public String page(HttpServletRequest request) {
		calls++;
		parameter = request.getParameter("p");
		parameterValues = request.getParameterValues("p");
		parameterMap = request.getParameterMap();
		header = request.getHeader("h");
		return "ok";
	}

	@CsrfToken
	@RequestMapping("/csrf")
	@ResponseBody
	public String csrf() {
		calls++;
		return "ok";
	}

	@RepeatSubmit
	@RequestMapping("/repeat")
	@ResponseBody
	public String repeat() {
		calls++;
		return "ok";
	}

	/**
	 * Shorter timeout than repeat, so a test can wait it out.
	 */
	@RepeatSubmit(timeout = 100)
	@RequestMapping("/repeatShort")
	@ResponseBody
	public String repeatShort() {
		calls++;
		return "ok";
	}

	@Token(generate = true)
	@RequestMapping("/form")
	@ResponseBody
	public String form() {
		calls++;
		return "ok";
	}

	@Token(clear = true)
	@RequestMapping("/save")
	@ResponseBody
	public String save() {
		calls++;
		return "ok";
	}
}
