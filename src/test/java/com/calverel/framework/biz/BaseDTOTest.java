/*
 * Checks BaseDTO's paging arithmetic with ten rows per page and ten page links per block. The
 * results are read back through both the getters and getPageMap.
 */
package com.calverel.framework.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class BaseDTOTest {

	/**
	 * BaseDTO is instantiated through an empty anonymous subclass, and only the current page and
	 * total row count are set.
	 */
	private static BaseDTO page(int nowPage, int totalCount) {
		BaseDTO dto = new BaseDTO() {
		};
		dto.setNowPage(nowPage);
		dto.setTotalCount(totalCount);
		return dto;
	}

	@Test
	public void pagingFigures() {
		BaseDTO dto = page(13, 145);
		// Trace for page 13 of 145 rows: the row index is (13-1)*10 = 120 and the total is
		// ceil(145/10) = 15 pages. Page 13 falls in the block 11–20, which is cut to 15.
		assertEquals(120, dto.getNowPageIndex());
		assertEquals(15, dto.getTotalPage());
		assertEquals(11, dto.getStartPage());
		assertEquals(15, dto.getEndPage());
		assertEquals(Arrays.asList(11, 12, 13, 14, 15), dto.getPages());

		BaseDTO full = page(3, 250);
		assertEquals(25, full.getTotalPage());
		// 250 rows give 25 pages, and page 3 sits in the block 1–10, so the end page is the full
		// block end, 10.
		assertEquals(10, full.getEndPage());

		BaseDTO empty = page(1, 0);
		// Zero rows still count as one page with a single link.
		assertEquals(1, empty.getTotalPage());
		assertEquals(Collections.singletonList(1), empty.getPages());
		assertTrue(dto.toString().contains("nowPage=13"));
	}

	@Test
	public void pageMap() {
		Map<String, Object> map = page(13, 145).getPageMap();
		assertEquals(13, map.get("nowPage"));
		assertEquals(145, map.get("totalCount"));
		assertEquals(15, map.get("totalPage"));
		// The map's first and last entries are the pages just outside the block (11-1 = 10 and
		// 15+1 = 16), while prev and next are 13-1 and 13+1.
		assertEquals(10, map.get("firstPage"));
		assertEquals(12, map.get("prevPage"));
		assertEquals(14, map.get("nextPage"));
		assertEquals(16, map.get("lastPage"));
		assertEquals(Arrays.asList(11, 12, 13, 14, 15), map.get("pages"));
	}
}
