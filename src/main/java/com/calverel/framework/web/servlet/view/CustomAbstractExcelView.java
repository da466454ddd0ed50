/*
 * Base for Excel views on Spring's AbstractExcelView with POI's HSSF workbook. Subclasses fill the
 * workbook in buildExcelDocument using the row, cell and column-sizing helpers here. setCellStyle
 * must run on the workbook before drawCell, because getStyle finds styles by fixed index rather
 * than keeping references to them. The nested CellAlignType enum chooses each cell's style.
 */
package com.calverel.framework.web.servlet.view;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.web.servlet.view.document.AbstractExcelView;

public abstract class CustomAbstractExcelView extends AbstractExcelView {

	protected abstract void buildExcelDocument(Map<String, Object> model, HSSFWorkbook workbook, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	protected void setCellSize(HSSFSheet sheet) {

		// COLOUMN SIZE 도 조정을 한다.
		HSSFRow sheetRow = sheet.getRow(0);
		if (sheetRow != null) {
			int defaultWidth = 2000;
			// getLastCellNum is one past the last cell index, so the loop covers each column of
			// row 0, and only that row decides how many columns are sized.
			int maxColumn = sheetRow.getLastCellNum();
			for (int i = 0; i < maxColumn; i++) {

				// Width is at least 2000 units (1/256 of a character) plus 512, about two extra
				// characters of padding, and at most the 255 characters a column can hold.
				sheet.autoSizeColumn(i);
				int columnWidth = sheet.getColumnWidth(i);
				if (defaultWidth > columnWidth)
					columnWidth = defaultWidth;

				// Example: an autosized width of 1500 is raised to 2000 and set to 2512, while one
				// of 70000 is capped at 65280.
				sheet.setColumnWidth(i, Math.min(columnWidth + 512, 255 * 256));
			}
		}
	}

	protected int drawCell(HSSFCell sheetCell, String value, int row, int col, int type) {
		// A cell drawn without an alignment is centred.
		return drawCell(sheetCell, value, row, col, type, CellAlignType.Center);
	}

	/**
	 * Center maps to type 2, Right to 3, Bold to 6, and Left or null to 1, which getStyle turns
	 * into workbook styles 22, 23, 26 and 21; col is returned as given.
	 */
	protected int drawCell(HSSFCell sheetCell, String value, int row, int col, int type, CellAlignType cellAlignType) {
		HSSFSheet sheet = sheetCell.getSheet();
		int iCellStyle = 2;

		if (cellAlignType == CellAlignType.Center) {
			iCellStyle = 2;
		} else if (cellAlignType == CellAlignType.Right) {
			iCellStyle = 3;
		} else if (cellAlignType == CellAlignType.Bold) {
			iCellStyle = 6;
		} else {
			iCellStyle = 1;
		}

		// setText comes from AbstractExcelView and writes the value as a string cell.
		setText(sheetCell, value);
		sheetCell.setCellStyle(this.getStyle(sheet, iCellStyle));

		return col;
	}

	/**
	 * Same alignment-to-style mapping as the six-argument overload, but nothing is returned.
	 */
	protected void drawCell(HSSFCell sheetCell, CellAlignType cellAlignType, String value) {
		HSSFSheet sheet = sheetCell.getSheet();
		int iCellStyle = 2;

		if (cellAlignType == CellAlignType.Center) {
			iCellStyle = 2;
		} else if (cellAlignType == CellAlignType.Right) {
			iCellStyle = 3;
		} else if (cellAlignType == CellAlignType.Bold) {
			iCellStyle = 6;
		} else {
			iCellStyle = 1;
		}

		setText(sheetCell, value);
		sheetCell.setCellStyle(this.getStyle(sheet, iCellStyle));
	}

	protected HSSFRow drawRow(HSSFSheet sheet, int row) {

		// Reusing an existing row keeps cells already written; only a newly created row gets the
		// 512-twip (25.6-point) height.
		HSSFRow sheetRow = sheet.getRow(row);
		if (sheetRow != null)
			return sheetRow;

		sheetRow = sheet.createRow(row);
		sheetRow.setHeight((short) 512);

		return sheetRow;
	}

	// Styles created in setCellStyle follow the workbook's built-in styles, so they start at index 21.
	protected HSSFCellStyle getStyle(HSSFSheet sheet, int type) {

		// Example: type 3 reads style 23, the bordered right-aligned style.
		return sheet.getWorkbook().getCellStyleAt((short) (20 + type));

	}

	/**
	 * The six styles must be created in this order, because their indexes give getStyle's types 1
	 * to 6: left, center, right, borderless right, header, bold header; reordering or inserting a
	 * style shifts every type.
	 */
	protected void setCellStyle(HSSFWorkbook wb) {
		// Create the fonts for header cells.

		HSSFFont boldFont = wb.createFont();
		// A boldweight of 600 lies between POI's normal (400) and bold (700) weights.
		boldFont.setBoldweight((short) 600);

		HSSFFont largeBoldFont = wb.createFont();
		largeBoldFont.setBoldweight((short) 600);
		largeBoldFont.setFontHeightInPoints((short) 16);

		// Create the cell style for left align
		HSSFCellStyle leftStyle = wb.createCellStyle();
		leftStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		leftStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		leftStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		leftStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		leftStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		leftStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);

		// Create the cell style for center align
		HSSFCellStyle centerStyle = wb.createCellStyle();
		// cloneStyleFrom copies the thin borders and vertical centring, so only the horizontal
		// alignment differs from the left style.
		centerStyle.cloneStyleFrom(leftStyle);
		centerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		// Create the cell style for right align
		HSSFCellStyle rightStyle = wb.createCellStyle();
		rightStyle.cloneStyleFrom(leftStyle);
		rightStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);

		// Create the cell style for data align
		HSSFCellStyle borderlessRightStyle = wb.createCellStyle();
		borderlessRightStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		borderlessRightStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);

		// Create the header cell style with medium borders and center align
		HSSFCellStyle headerStyle = wb.createCellStyle();
		headerStyle.setBorderLeft(HSSFCellStyle.BORDER_MEDIUM);
		headerStyle.setBorderTop(HSSFCellStyle.BORDER_MEDIUM);
		headerStyle.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
		headerStyle.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
		headerStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		headerStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		headerStyle.setFont(largeBoldFont);

		HSSFCellStyle boldHeaderStyle = wb.createCellStyle();
		boldHeaderStyle.cloneStyleFrom(headerStyle);
		// Keeps the header's medium borders and centring but swaps the 16-point font for the
		// default-size bold one.
		boldHeaderStyle.setFont(boldFont);

	}

	/**
	 * Bold counts as an alignment choice here; drawCell maps it to the bold header style, which is
	 * centred.
	 */
	protected enum CellAlignType {

		Left, Center, Right, Bold

	};

}
