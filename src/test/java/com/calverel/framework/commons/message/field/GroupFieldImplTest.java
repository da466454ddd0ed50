/*
 * Tests GroupFieldImpl, a keyed value holder with formatting getters. It covers date and number
 * formatting, construction from a prefixed map, cloning, equality and behaviour with missing or
 * null values.
 */
package com.calverel.framework.commons.message.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class GroupFieldImplTest {

	@Test
	public void datesAndMoney() throws Exception {
		GroupField field = new GroupFieldImpl();
		field.put("date", "20240105");
		field.put("big", 12345678.9);

		// The stored "20240105" is read as a yyyyMMdd date and rewritten in the requested pattern.
		assertEquals("2024-01-05", field.getStringDate("date", "yyyy-MM-dd"));
		// Passing true gives thousands grouping, and the last argument sets one decimal place.
		assertEquals("12,345,678.9", field.getFormatMoney("big", true, 1));
		// The plain number string rounds 12345678.9 up to 12345679.
		assertEquals("12345679", field.getNumberString("big"));

		// an integer format with floor cuts the decimals
		field.put("rate", "12.789");
		assertEquals("12", field.getNumberFormat("rate", "#,##0", true));
	}

	@Test
	public void copiesAndMissingValues() throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("user.name", "Kim");
		// Only entries under the "user" prefix are taken, and they are read back without it, so
		// "user.name" becomes "name".
		GroupField user = new GroupFieldImpl(map, "user");
		GroupField copy = user.clone();
		assertEquals("Kim", copy.getString("name"));
		// The clone must be equal to the original and share its hash code.
		assertEquals(user, copy);
		assertEquals(user.hashCode(), copy.hashCode());
		// A missing key gives an empty array, not null.
		assertEquals(0, user.getArray("none").length);

		GroupFieldImpl plain = new GroupFieldImpl();
		plain.put("empty", null);
		// A null value still produces its key when the fields are exported under the "p." prefix.
		assertTrue(plain.toPrefixMap("p").containsKey("p.empty"));
		plain.add("a", "1");
		plain.clear();
		assertFalse(plain.iterator().hasNext());
	}
}
