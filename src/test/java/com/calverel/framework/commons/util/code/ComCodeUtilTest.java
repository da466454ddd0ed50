/*
 * Tests ComCodeUtil's code lookups over two MapCodeSources chained child to parent, with the child
 * installed in the shared ComCodeUtil instance. Single-code lookups are expected to ask the child
 * first and fall back to the parent when the child has no code or an empty one. Group lookups take
 * the whole group from the first source that has it. Because the instance is shared, setUp
 * replaces its source so that each test starts from fresh sources.
 */
package com.calverel.framework.commons.util.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class ComCodeUtilTest {

	private MapCodeSource parent;

	@Before
	public void setUp() {
		// Keys follow domain.group, and the common-domain helpers are expected to look under
		// common.
		parent = new MapCodeSource()
				.put("common.common", "Y", "Yes")
				.put("common.status", "10", "Ready")
				.put("common.status", "20", "Done")
				.put("common.color", "R", "Red");
		// The child overrides status 20, holds an empty status 30, and has the only shop group.
		MapCodeSource child = new MapCodeSource()
				.put("common.status", "20", "Finished")
				.put("common.status", "30", "")
				.put("shop.grade", "A", "Gold");
		child.setParentCodeSource(parent);
		ComCodeUtil.getInstance().setCodeSource(child);
	}

	@Test
	public void aMissAsksTheParent() {
		assertEquals("Finished", ComCodeUtil.getCommonGroupCode("status", "20"));
		// Status 10 is only in the parent, so the lookup falls through the child.
		assertEquals("Ready", ComCodeUtil.getCommonGroupCode("status", "10", Locale.KOREA));
		assertEquals("Yes", ComCodeUtil.getCommonCode("Y", new MockHttpServletRequest()));
		assertEquals("Gold", ComCodeUtil.getDomainCode("shop", "grade", "A", Locale.KOREA));
		// an empty code counts as missing, and a code missing everywhere reads ""
		assertEquals("", ComCodeUtil.getCommonGroupCode("status", "30"));
		// The parent is asked on each lookup, so a code added after setup is seen at once.
		parent.put("common.status", "30", "Waiting");
		assertEquals("Waiting", ComCodeUtil.getCommonGroupCode("status", "30"));
		assertEquals("", ComCodeUtil.getDomainCode("shop", "grade", "Z", Locale.KOREA));
		// A null domain finds nothing and also reads as the empty string.
		assertEquals("", ComCodeUtil.getDomainCode(null, "grade", "A", Locale.KOREA));
	}

	@Test
	public void groupsComeFromTheFirstSourceThatHasThem() {
		Map<String, String> status = ComCodeUtil.getCommonGroupCode("status", Locale.KOREA);
		// The child's status group has two entries, 20 and 30, so the parent's 10 is not merged
		// in.
		assertEquals(2, status.size());
		assertEquals("Finished", status.get("20"));

		Map<String, String> color = ComCodeUtil.getCommonGroupCode("color", new MockHttpServletRequest());
		assertEquals("Red", color.get("R"));
		// a copy: changing it leaves the source alone
		color.put("B", "Blue");
		assertTrue(!ComCodeUtil.getCommonGroupCode("color", Locale.KOREA).containsKey("B"));
		// A group missing from every source gives null, unlike the empty string for a missing
		// single code.
		assertNull(ComCodeUtil.getGroupCode("shop", "none", Locale.KOREA));
	}
}
