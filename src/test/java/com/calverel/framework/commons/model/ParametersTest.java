package com.calverel.framework.commons.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ParametersTest {

	@Test
	public void datesAndMoney() {
		Parameters params = new Parameters();
		params.put("date", "20240105");
		params.put("noDate", "00000000");
		params.put("big", "10000000");
		params.put("amount", " 1234.5 ");

		assertEquals("2024.01.05", params.getStringDate("date", "yyyy.MM.dd"));
		assertEquals("01/05/2024", params.getStringDate("date", "yyyyMMdd", "MM/dd/yyyy"));
		assertEquals("", params.getStringDate("noDate", "yyyy.MM.dd"));
		assertEquals("10,000,000", params.getFormatMoney("big", true, 0));
		assertEquals("1234.50", params.getFormatMoney("amount", false, 2));
		assertEquals("1235", params.getNumberString("amount"));
	}
}
