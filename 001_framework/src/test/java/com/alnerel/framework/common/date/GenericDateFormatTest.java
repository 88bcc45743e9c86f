/*
 * Checks that GenericDateFormat parses several date and date-time layouts, rejects text that fits
 * none of them, and works as Jackson's date format when reading JSON.
 */
package com.alnerel.framework.common.date;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class GenericDateFormatTest {

	public static class Bean {
		public Date date;
	}

	private static Date date(int year, int month, int day, int hour, int minute, int second) {
		// GregorianCalendar counts months from zero, so the helper takes a calendar month and
		// subtracts one; the date is built in the default time zone.
		return new GregorianCalendar(year, month - 1, day, hour, minute, second).getTime();
	}

	@Test
	public void parsesSupportedPatterns() throws ParseException {
		GenericDateFormat format = new GenericDateFormat();
		// Date-only layouts give midnight, and a layout without seconds gives zero seconds.
		assertEquals(date(2026, 12, 16, 10, 13, 28), format.parse("2026-12-16 10:13:28"));
		assertEquals(date(2026, 12, 16, 10, 13, 0), format.parse("2026-12-16 10:13"));
		assertEquals(date(2026, 12, 16, 0, 0, 0), format.parse("2026/12/16"));
		assertEquals(date(2026, 12, 16, 0, 0, 0), format.parse("20261216"));
		assertEquals(date(2026, 12, 16, 10, 13, 28), format.parse("2026-12-16T10:13:28"));
	}

	@Test(expected = ParseException.class)
	public void textFittingNoPatternIsRefused() throws ParseException {
		// A dotted day-first layout is not among the accepted ones, so parsing must throw
		// ParseException.
		new GenericDateFormat().parse("16.12.2026");
	}

	@Test
	public void jacksonReadsDatesThroughIt() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		mapper.setDateFormat(new GenericDateFormat());
		// Jackson passes the JSON string to the configured format, so a dash-separated date-only
		// value parses to midnight as well.
		assertEquals(date(2026, 12, 16, 0, 0, 0), mapper.readValue("{\"date\":\"2026-12-16\"}", Bean.class).date);
		assertEquals(date(2026, 12, 16, 10, 13, 28),
				mapper.readValue("{\"date\":\"2026-12-16 10:13:28\"}", Bean.class).date);
	}
}
