/*
 * Tests the date, money and number getters of Parameters on string values, including malformed
 * dates and padded numbers.
 */
package com.calverel.framework.commons.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParametersTest {

	@Test
	public void datesAndMoney() {
		Parameters params = new Parameters();
		params.put("date", "20240105");
		params.put("noDate", "00000000");
		params.put("dashed", "2024-01-05");
		params.put("feb30", "20240230");
		params.put("big", "10000000");
		params.put("amount", " 1234.5 ");

		assertEquals("2024.01.05", params.getStringDate("date", "yyyy.MM.dd"));
		assertEquals("01/05/2024", params.getStringDate("date", "yyyyMMdd", "MM/dd/yyyy"));
		// An all-zero date gives an empty string.
		assertEquals("", params.getStringDate("noDate", "yyyy.MM.dd"));
		// Input that does not fit the input pattern gives "". An impossible date such as February
		// 30 also gives "" rather than rolling over into March.
		assertEquals("", params.getStringDate("dashed", "yyyyMMdd", "yyyy.MM.dd"));
		assertEquals("", params.getStringDate("feb30", "yyyyMMdd", "yyyy.MM.dd"));
		assertEquals("10,000,000", params.getFormatMoney("big", true, 0));
		// The value is trimmed before use, false turns off grouping, and 2 sets the decimal
		// places.
		assertEquals("1234.50", params.getFormatMoney("amount", false, 2));
		// The number string rounds 1234.5 up to 1235, while getNumber drops the fraction and gives
		// 1234.
		assertEquals("1235", params.getNumberString("amount"));
		assertEquals(1234, params.getNumber("amount"));
		params.put("rate", "12.789");
		assertEquals("12", params.getNumberFormat("rate", "#,##0", true));
		assertEquals(0, params.getArray("none").length);
	}
}
