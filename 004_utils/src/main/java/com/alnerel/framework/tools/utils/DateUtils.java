/*
 * Adds a one-argument parseDate to Commons Lang DateUtils that tries a fixed list of date
 * patterns.
 */
package com.alnerel.framework.tools.utils;

import java.text.ParseException;
import java.util.Date;

public class DateUtils extends org.apache.commons.lang3.time.DateUtils {

    /**
     * The patterns are tried in this order, and the first one that parses the whole string wins.
     * Longer forms come before their shorter prefixes.
     */
    private static final String[] PARSE_PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyyMMdd", "yyyy-MM-dd'T'HH:mm:ss" };

    /**
     * 按常用格式依次解析日期，均不匹配时抛出ParseException
     */
    public static Date parseDate(String str) throws ParseException {
        return parseDate(str, PARSE_PATTERNS);
    }
}
