/*
 * Extends Commons Lang StringUtils with a hyphen-free UUID, plain concatenation and escaping of
 * four HTML-sensitive characters.
 */
package com.alnerel.framework.tools.utils;

import java.util.UUID;

public class StringUtils extends org.apache.commons.lang3.StringUtils {

    /**
     * 生成32位小写十六进制的UUID，不含"-"
     */
    public static String uuid() {
        // The standard 36-character UUID text has four hyphens, so 32 hex characters remain.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 直接拼接各部分字符串
     */
    public static String assemblyString(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null element is appended as the text "null".
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 转义危险字符 &lt; &gt; " '，其余字符保持不变
     */
    public static String escapeDanger(String value) {
        // replaceEach works in one pass, so inserted entities are not escaped again. A null value
        // gives null. The "&" character itself is left unchanged.
        return replaceEach(value, new String[] { "<", ">", "\"", "'" },
                new String[] { "&lt;", "&gt;", "&quot;", "&#39;" });
    }
}
