/*
 * Servlet helpers that detect ajax requests by header and write a text response with a given
 * status.
 */
package com.alnerel.framework.tools.utils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebUtils {

    /**
     * 是否为ajax请求
     */
    public static boolean isAjax(HttpServletRequest request) {
        // Exact match on the header, so a missing header gives false.
        return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
    }

    /**
     * 以指定状态码向响应写出文本
     */
    public static void write(HttpServletResponse response, String text, int status) throws IOException {
        // Status and content type are set before getWriter, so the UTF-8 charset applies to the
        // writer.
        response.setStatus(status);
        response.setContentType("text/html;charset=UTF-8");
        PrintWriter out = response.getWriter();
        out.write(text);
        // The writer is flushed, which commits the response, but it is not closed.
        out.flush();
    }
}
