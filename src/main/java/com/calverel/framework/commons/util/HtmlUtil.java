/*
 * Shortens text by display width for HTML output.
 */
package com.calverel.framework.commons.util;

public class HtmlUtil {

	private HtmlUtil() {
	}

	/**
	 * Cuts the text to size columns, a Korean or other non-ASCII character counting two. No
	 * character is split, and endStr is appended only when something was cut: ("가나다라", 5, "...")
	 * gives "가나...".
	 */
	public static String korSubstring(String text, int size, String endStr) {
		if (text == null) {
			return "";
		}
		int width = 0;
		// Stepping by code point keeps surrogate pairs whole. For "가나다라" with size 5, the third
		// character makes the width 6, so the cut falls at index 2.
		for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
			width += (text.codePointAt(i) > 0x7F) ? 2 : 1;
			if (width > size) {
				return text.substring(0, i) + endStr;
			}
		}
		return text;
	}

	/**
	 * Strips the HTML tags, then cuts the text as korSubstring does.
	 */
	public static String cutStringTag(String text, int size, String endStr) {
		if (text == null) {
			return "";
		}
		// Tags are removed before measuring, so markup does not count toward the width.
		return korSubstring(text.replaceAll("<[^>]*>", ""), size, endStr);
	}
}
