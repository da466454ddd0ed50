/*
 * Formats numeric strings as money through BigDecimal and DecimalFormat.
 */
package com.calverel.framework.commons.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

public class FormatUtil {

	private FormatUtil() {
	}

	/**
	 * 금액 포맷 문자열 반환. The number may be in exponent form, as Double.toString gives it from 10^7 up:
	 * ("1.0E7", true, 0) gives "10,000,000" and ("1234.567", false, 2) gives "1234.57". Halves round up.
	 */
	public static String formatMoney(String number, boolean comma, int point) {
		String pattern = (comma ? "#,##0" : "0");
		if (point > 0) {
			// With point 2, the pattern is "#,##0.00" with commas or "0.00" without. A point of 0
			// or less gives no decimals.
			pattern += "." + StringUtils.repeat('0', point);
		}
		DecimalFormat df = new DecimalFormat(pattern);
		df.setRoundingMode(RoundingMode.HALF_UP);
		// BigDecimal keeps the string's exact digits, so rounding is not skewed by binary doubles.
		return df.format(new BigDecimal(number));
	}
}
