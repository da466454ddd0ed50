package com.calverel.framework.commons.message.field;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GroupFieldImplTest {

	@Test
	public void datesAndMoney() throws Exception {
		GroupField field = new GroupFieldImpl();
		field.put("date", "20240105");
		field.put("big", 12345678.9);

		assertEquals("2024-01-05", field.getStringDate("date", "yyyy-MM-dd"));
		assertEquals("12,345,678.9", field.getFormatMoney("big", true, 1));
		assertEquals("12345679", field.getNumberString("big"));
	}
}
