/*
 * Servlet filter that, depending on seven boolean init parameters, adds cache and security headers
 * to HTTP responses, answers 404 for request URIs holding an encoded CRLF or a '%' or '*', and
 * passes a wrapped request whose parameter and header values are filtered. init reads every flag
 * once, and parseStringToBooleanDefaultingToFalse turns each into true only for the exact string
 * "true", so an absent parameter disables its feature. doFilter runs the header and URI steps only
 * when the response is an HttpServletResponse, then hands SafeRequestWrapper to the chain, and the
 * wrapper consults enableXSSProtection on each value it reads.
 */
package com.alnerel.framework.core.web.filter;

import com.alnerel.framework.tools.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 验证并包装http请求。
 * 主要防止Cross Site Scriptiong Attack以及其他安全问题，
 * 
 */
public final class SafeRequestFilter implements Filter {
    private final static Logger logger = LoggerFactory.getLogger(SafeRequestFilter.class);
    /**
     * This pattern is used with find(), so a single '%' or '*' anywhere in the URI is enough to
     * match.
     */
    private static final Pattern pathForbiddenPattern = Pattern.compile("[%*]+");
    /**
     * Reluctant and case-insensitive: "a<SCRIPT>x</script>b<script>y</script>" loses both blocks,
     * tag contents included, leaving "ab".
     */
    private static final Pattern scriptPattern = Pattern.compile("<script\\s*>(.*?)</script\\s*>", Pattern.CASE_INSENSITIVE);

    private static final String INIT_PARAM_ENABLE_CACHE_CONTROL = "enableCacheControl";
    private static final String INIT_PARAM_ENABLE_XCONTENT_OPTIONS = "enableXContentTypeOptions";
    private static final String INIT_PARAM_ENABLE_STRICT_TRANSPORT_SECURITY = "enableStrictTransportSecurity";
    private static final String INIT_PARAM_ENABLE_STRICT_XFRAME_OPTIONS = "enableXFrameOptions";
    private static final String INIT_PARAM_ENABLE_XSS_PROTECTION = "enableXSSProtection";
    private static final String INIT_PARAM_ENABLE_CRLF_PROTECTION = "enableCRLFProtection";
    private static final String INIT_PARAM_ENABLE_PATH_PROTECTION = "enablePathProtection";
    private boolean enableCacheControl;
    private boolean enableXContentTypeOptions;
    private boolean enableStrictTransportSecurity;
    private boolean enableXFrameOptions;
    private boolean enableXSSProtection;
    private boolean enableCRLFProtection;
    private boolean enablePathProtection;

    /**
     * Case-sensitive: "True" or "yes" logs an error and yields false, as does null without
     * logging, so each flag is on only when configured exactly as "true".
     */
    public static boolean parseStringToBooleanDefaultingToFalse(final String stringToParse) {
        if ("true".equals(stringToParse)) {
            return true;
        }
        if ("false".equals(stringToParse)) {
            return false;
        }
        if (null == stringToParse) {
            return false;
        }
        logger.error("参数值不能解析成true或false");
        return false;
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        final String enableCacheControl = filterConfig.getInitParameter(INIT_PARAM_ENABLE_CACHE_CONTROL);
        final String enableXContentTypeOptions = filterConfig.getInitParameter(INIT_PARAM_ENABLE_XCONTENT_OPTIONS);
        final String enableStrictTransportSecurity = filterConfig.getInitParameter(INIT_PARAM_ENABLE_STRICT_TRANSPORT_SECURITY);
        final String enableXFrameOptions = filterConfig.getInitParameter(INIT_PARAM_ENABLE_STRICT_XFRAME_OPTIONS);
        final String enableXSSProtection = filterConfig.getInitParameter(INIT_PARAM_ENABLE_XSS_PROTECTION);
        final String enableCRLFProtection = filterConfig.getInitParameter(INIT_PARAM_ENABLE_CRLF_PROTECTION);
        final String enablePathProtection = filterConfig.getInitParameter(INIT_PARAM_ENABLE_PATH_PROTECTION);


        // Each flag is parsed in its own try block so a failure on one still lets the others be
        // set; a flag whose parse fails keeps its default false.
        try {
            this.enableCacheControl = parseStringToBooleanDefaultingToFalse(enableCacheControl);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_CACHE_CONTROL +"] 值 ["+enableCacheControl+"]");
        }

        try {
            this.enableXContentTypeOptions = parseStringToBooleanDefaultingToFalse(enableXContentTypeOptions);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_XCONTENT_OPTIONS +"] 值 ["+enableXContentTypeOptions+"]");

        }
        try {
            this.enableStrictTransportSecurity = parseStringToBooleanDefaultingToFalse(enableStrictTransportSecurity);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_STRICT_TRANSPORT_SECURITY +"] 值 ["+enableStrictTransportSecurity+"]");

        }
        try {
            this.enableXFrameOptions = parseStringToBooleanDefaultingToFalse(enableXFrameOptions);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_STRICT_XFRAME_OPTIONS +"] 值 ["+enableXFrameOptions+"]");

        }
        try {
            this.enableXSSProtection = parseStringToBooleanDefaultingToFalse(enableXSSProtection);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_XSS_PROTECTION +"] 值 ["+enableXSSProtection+"]");

        }
        try {
            this.enableCRLFProtection = parseStringToBooleanDefaultingToFalse(enableCRLFProtection);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_CRLF_PROTECTION +"] 值 ["+enableCRLFProtection+"]");
        }
        try {
            this.enablePathProtection = parseStringToBooleanDefaultingToFalse(enablePathProtection);
        } catch (Exception e) {
            logger.error("错误解析参数 [" + INIT_PARAM_ENABLE_PATH_PROTECTION +"] 值 ["+enablePathProtection+"]");

        }
    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        if (response instanceof HttpServletResponse) {
            final HttpServletResponse httpServletResponse = (HttpServletResponse) response;
            final HttpServletRequest httpServletRequest = (HttpServletRequest) request;

            // getRequestURI is not decoded and excludes the query string, so the checks below see
            // percent escapes as sent, for example "/a%20b".
            String uri = httpServletRequest.getRequestURI();

            //disable caches, except for images, js or css
            if (enableCacheControl &&
                    !uri.endsWith(".css") && !uri.endsWith(".js") &&
                    !uri.endsWith(".png") && !uri.endsWith(".jpg") &&
                    !uri.endsWith(".ico") && !uri.endsWith(".jpeg") &&
                    !uri.endsWith(".bmp") && !uri.endsWith(".gif")) {
                // The suffix test is case-sensitive, so "/logo.PNG" still receives these no-cache
                // headers while "/logo.png" does not; Expires 0 is written as an int header.
                httpServletResponse.addHeader("Cache-Control", "no-cache, no-store, max-age=0, must-revalidate");
                httpServletResponse.addHeader("Pragma", "no-cache");
                httpServletResponse.addIntHeader("Expires", 0);
            }

            //enable strict transport to ensure only https will work.
            if (enableStrictTransportSecurity && request.isSecure()) {
                // Sent only for secure requests; 15768000 seconds is 182.5 days.
                httpServletResponse.addHeader("Strict-Transport-Security", "max-age=15768000 ; includeSubDomains");
            }

            // prevent mime type sniffing
            if (enableXContentTypeOptions) {
                // addHeader appends, so a header of the same name already set upstream stays
                // alongside this one.
                httpServletResponse.addHeader("X-Content-Type-Options", "nosniff");
            }
            // disable rending in iframe application context
            if (enableXFrameOptions) {
                httpServletResponse.addHeader("X-Frame-Options", "DENY");
            }
            // XSS proection
            if (enableXSSProtection) {
                httpServletResponse.addHeader("X-XSS-Protection", "1; mode=block");
            }


            if (enableCRLFProtection) {
                // Lower-casing also catches "%0D%0A" and mixed-case forms; a match sends 404 and
                // returns without calling the chain, so later filters and the servlet never run.
                final String requestUri = uri.toLowerCase();
                if (requestUri.contains("%0d%0a")) {
                    logger.debug("resource " + uri + " found %0d%0a - returning 404");
                    httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return;
                }
            }

            // With path protection on, any percent-encoded URI is refused, so "/a%20b" gets 404
            // just like "/a*b"; the CRLF check runs first, so an encoded CRLF is logged under its
            // own message.
            if (enablePathProtection && pathForbiddenPattern.matcher(uri).find()) {
                logger.debug("No matching resource " + uri + " found - returning 404");
                httpServletResponse.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }

        }
        // Reached for every request not rejected above; the wrapper only changes what downstream
        // code reads, not the underlying request.
        chain.doFilter(new SafeRequestWrapper((HttpServletRequest) request), response);
    }


    @Override
    public void destroy() {
    }

    /**
     * Values are filtered only on the read paths overridden below, namely getParameter,
     * getParameterValues, getParameterMap and getHeader; other inherited accessors delegate to the
     * wrapped request unchanged.
     */
    private class SafeRequestWrapper extends HttpServletRequestWrapper {
        public SafeRequestWrapper(HttpServletRequest servletRequest) {
            super(servletRequest);
        }

        /**
         * Builds a new array rather than altering the container's, keeping null as null and
         * keeping the original length and order.
         */
        private String[] process(String[] values) {
            if (values == null) {
                return null;
            }
            String[] _values = new String[values.length];
            for (int i = 0; i < values.length; i++) {
                _values[i] = process(values[i]);
            }
            return _values;
        }

        /**
         * Script blocks are stripped first, only when XSS protection is on, and
         * StringUtils.escapeDanger is applied to every non-null value either way; null passes
         * through unchanged.
         */
        private String process(String value) {
            if (value != null) {
                if (enableXSSProtection) {
                    value = scriptPattern.matcher(value).replaceAll("");
                }

                return StringUtils.escapeDanger(value);
            }
            return null;
        }

        @Override
        public String[] getParameterValues(String parameter) {
            return process(super.getParameterValues(parameter));
        }

        @Override
        public String getParameter(String parameter) {
            return process(super.getParameter(parameter));
        }

        @Override
        public Map<String, String[]> getParameterMap() {
            // A fresh HashMap is built on each call, so callers get a mutable copy whose changes
            // do not reach the request; keys are not filtered, only values.
            Map<String, String[]> params = new HashMap<String, String[]>();
            for (Map.Entry<String, String[]> entry : super.getParameterMap().entrySet()) {
                params.put(entry.getKey(), process(entry.getValue()));
            }
            return params;
        }

        @Override
        public String getHeader(String name) {
            // Header values go through the same process as parameters, so a header containing a
            // script block is altered before application code reads it.
            return process(super.getHeader(name));
        }
    }
}
