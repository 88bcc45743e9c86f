/*
 * Formats with SimpleDateFormat's default pattern but sends parse(String) to DateUtils.parseDate,
 * so this format's own pattern is ignored when parsing.
 */
package com.alnerel.framework.common.date;

import com.alnerel.framework.tools.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GenericDateFormat extends SimpleDateFormat {
    @Override
    public Date parse(String source) throws ParseException {
        return DateUtils.parseDate(source);
    }
}
