/*
 * Reformats and prints dates with a new SimpleDateFormat on each call, so no formatter is shared
 * between threads.
 */
package com.calverel.framework.commons.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	private DateUtil() {
	}

	/**
	 * 날짜 문자열의 형식을 변환한다. ("20240105", "yyyyMMdd", "yyyy-MM-dd" -> "2024-01-05")
	 * A value that does not parse with inFormat gives "".
	 */
	public static String getFormatDate(String value, String inFormat, String outFormat) {
		try {
			SimpleDateFormat parser = new SimpleDateFormat(inFormat);
			// Strict parsing rejects "20240230" with yyyyMMdd instead of rolling it into March.
			parser.setLenient(false);
			Date date = parser.parse(value);
			return getString(date, outFormat);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 날짜를 format 형식의 문자열로 반환한다.
	 */
	public static String getString(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}
}
