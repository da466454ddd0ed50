/*
 * Renders a small item sheet through a subclass of CustomAbstractExcelView, reads the produced
 * HSSF workbook back from the mock response, and checks cell values, row height, the styles each
 * CellAlignType gives, and the column widths that setCellSize computes. ItemExcelView shows the
 * call order a view follows: setCellStyle on the workbook first, then rows and cells, then
 * setCellSize once every cell exists.
 */
package com.calverel.framework.web.servlet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class CustomAbstractExcelViewTest {

	/**
	 * A header row and a row per item, as an application's Excel view writes them.
	 */
	static class ItemExcelView extends CustomAbstractExcelView {
		@Override
		@SuppressWarnings("unchecked")
		protected void buildExcelDocument(Map<String, Object> model, HSSFWorkbook workbook, HttpServletRequest request,
				HttpServletResponse response) throws Exception {
			// Styles are set up once per workbook, before any drawCell that applies an alignment
			// type.
			setCellStyle(workbook);
			HSSFSheet sheet = workbook.createSheet("items");
			HSSFRow header = drawRow(sheet, 0);
			// Header cells use Bold, which is expected to come out centred, with medium borders
			// and a heavier font.
			drawCell(header.createCell(0), "Name", 0, 0, 0, CellAlignType.Bold);
			drawCell(header.createCell(1), "Price", 0, 1, 0, CellAlignType.Bold);
			int row = 1;
			for (String[] item : (List<String[]>) model.get("items")) {
				HSSFRow sheetRow = drawRow(sheet, row++);
				drawCell(sheetRow.createCell(0), CellAlignType.Left, item[0]);
				// row was already incremented, so the number passed here is one past the sheet row
				// index.
				drawCell(sheetRow.createCell(1), item[1], row, 1, 0, CellAlignType.Right);
			}
			// Widths are computed last so they measure every written cell.
			setCellSize(sheet);
		}
	}

	@Test
	public void rendersStyledRowsAndSizedColumns() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The third name, 300 characters, is longer than a column may hold, so column 0 is
		// expected to stop at the cap.
		List<String[]> items = Arrays.asList(new String[] { "Keyboard", "35,000" }, new String[] { "A very long product name here", "9,900" },
				new String[] { StringUtils.repeat("W", 300), "1" });
		new ItemExcelView().render(Collections.<String, Object> singletonMap("items", items), new MockHttpServletRequest(), response);

		assertEquals("application/vnd.ms-excel", response.getContentType());
		HSSFWorkbook workbook = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()));
		HSSFSheet sheet = workbook.getSheet("items");

		assertEquals("Name", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("9,900", sheet.getRow(2).getCell(1).getStringCellValue());
		// Data rows are expected at 512 twips, that is 25.6 points.
		assertEquals(512, sheet.getRow(1).getHeight());

		HSSFCellStyle header = sheet.getRow(0).getCell(0).getCellStyle();
		assertEquals(HSSFCellStyle.ALIGN_CENTER, header.getAlignment());
		assertEquals(HSSFCellStyle.BORDER_MEDIUM, header.getBorderTop());
		// A font weight of 600 lies between POI's normal 400 and bold 700.
		assertEquals(600, header.getFont(workbook).getBoldweight());
		assertEquals(HSSFCellStyle.ALIGN_LEFT, sheet.getRow(1).getCell(0).getCellStyle().getAlignment());
		assertEquals(HSSFCellStyle.ALIGN_RIGHT, sheet.getRow(1).getCell(1).getCellStyle().getAlignment());
		assertEquals(HSSFCellStyle.BORDER_THIN, sheet.getRow(1).getCell(1).getCellStyle().getBorderLeft());

		// at least 2000 plus padding, and wider for the long name
		assertEquals(2000 + 512, sheet.getColumnWidth(1));
		// Widths count in 1/256 of a character: the short prices leave column 1 at the 2000
		// minimum plus 512 padding, 2512, and the 255-character cap is 65280.
		assertTrue(sheet.getColumnWidth(0) > 2000 + 512);
		// but never past the 255 characters a column can hold
		assertEquals(255 * 256, sheet.getColumnWidth(0));
	}
}
