/*
 * Tests the JSP tags by driving each tag's doEndTag against a mock page context and reading what
 * it wrote to the response. The covered tags are clob output, common codes, string cutting,
 * download links, byte and date formatting, phone numbers, encryption and URL encoding. Output
 * accumulates in one shared response, so tests that render twice call setUp again to get a fresh
 * one.
 */
package com.calverel.framework.commons.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.calverel.framework.commons.util.code.ComCodeUtil;
import com.calverel.framework.commons.util.code.MapCodeSource;

import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;
import javax.sql.rowset.serial.SerialClob;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TagsTest {

	private MockHttpServletRequest request;
	private MockHttpServletResponse response;
	private MockPageContext pageContext;

	@Before
	public void setUp() {
		request = new MockHttpServletRequest("GET", "/app/page.view");
		// The context path "/app" is what prefixes the generated download link.
		request.setContextPath("/app");
		response = new MockHttpServletResponse();
		// The response charset is UTF-8 so that Korean output reads back correctly from
		// getContentAsString.
		response.setCharacterEncoding("UTF-8");
		pageContext = new MockPageContext(new MockServletContext(), request, response);
	}

	/**
	 * Only doEndTag is called, so each tag must do its work there. The returned text includes
	 * everything written to this response so far.
	 */
	private String render(TagSupport tag) throws Exception {
		tag.setPageContext(pageContext);
		tag.doEndTag();
		return response.getContentAsString();
	}

	@Test
	public void clobEscapesAndBreaksLines() throws Exception {
		ClobTag tag = new ClobTag();
		tag.setValue(new SerialClob("a<b>\nc".toCharArray()));
		tag.setIncludeTag(true);
		// Markup is escaped, and a newline becomes "<br />" once includeTag is set.
		assertEquals("a&lt;b&gt;<br />c", render(tag));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void commonCodeReadsThroughComCodeUtil() throws Exception {
		// The code source holds the group as "common.status", while the tag is given just
		// "status".
		ComCodeUtil.getInstance().setCodeSource(new MapCodeSource().put("common.status", "Y", "Active"));
		CommonCodeTag tag = new CommonCodeTag();
		tag.setGroupId("status");
		tag.setCodeId("Y");
		assertEquals("Active", render(tag));

		CommonCodeTag groupTag = new CommonCodeTag();
		groupTag.setGroupId("status");
		// With var and scope set, the tag stores a list of key/value maps in request scope instead
		// of writing text.
		groupTag.setVar("codes");
		groupTag.setScope("request");
		render(groupTag);
		List<Map<String, String>> codes = (List<Map<String, String>>) pageContext.getAttribute("codes", PageContext.REQUEST_SCOPE);
		assertEquals("Y", codes.get(0).get("key"));
		assertEquals("Active", codes.get(0).get("value"));
	}

	@Test
	public void cutStringStripsTagsAndCountsKoreanAsTwo() throws Exception {
		CutStringTag tag = new CutStringTag();
		tag.setValue("<b>가나다라</b>");
		tag.setSize(5);
		// The tags are stripped first, and each Korean character counts as two. "가나" uses 4 of the
		// 5, a third character would reach 6, so the text is cut there and "..." is added.
		assertEquals("가나...", render(tag));

		// a character outside the BMP is not split
		setUp();
		// A fresh response is needed because the earlier render already wrote to the shared one.
		CutStringTag emoji = new CutStringTag();
		emoji.setValue("ab\uD83D\uDE00cd");
		emoji.setSize(4);
		emoji.setEndStr("~");
		assertEquals("ab\uD83D\uDE00~", render(emoji));
	}

	@Test
	public void downloadLinksBelowTheAttachBaseUrl() throws Exception {
		DownloadTag tag = new DownloadTag();
		tag.setFullName("/upload/2024/../a.pdf");
		tag.setFileName("보고서 1.pdf");
		// "/upload" and ".." are removed from the stored path, leaving "/2024//a.pdf", which is
		// then percent-encoded. The file name's space becomes "+", and the separator is written as
		// "&amp;" for HTML.
		assertEquals("/app/common/download.do?fullName=%2F2024%2F%2Fa.pdf&amp;fileName=%EB%B3%B4%EA%B3%A0%EC%84%9C+1.pdf", render(tag));

		// the stored path is encoded too
		setUp();
		DownloadTag marked = new DownloadTag();
		marked.setFullName("/upload/a&b #1\"x.pdf");
		marked.setFileName("a.pdf");
		// "&", "#" and the double quote in the stored path are percent-encoded, and the space
		// becomes "+".
		assertEquals("/app/common/download.do?fullName=%2Fa%26b+%231%22x.pdf&amp;fileName=a.pdf", render(marked));
	}

	@Test
	public void formatByteUsesUnits() throws Exception {
		FormatByteTag tag = new FormatByteTag();
		tag.setValue(1572864L);
		// 1572864 divided by 1024*1024 is 1.5, shown with two decimals and the MB unit.
		assertEquals("1.50MB", render(tag));
	}

	@Test
	public void formatDateConvertsStringsAndDates() throws Exception {
		FormatDateTag tag = new FormatDateTag();
		tag.setValue("20240105");
		assertEquals("2024-01-05", render(tag));

		FormatDateTag dateTag = new FormatDateTag();
		dateTag.setValue(new java.text.SimpleDateFormat("yyyyMMdd").parse("20231231"));
		dateTag.setOutfmt("yyyy/MM/dd");
		// The response was not reset, so the first tag's "2024-01-05" is still there ahead of the
		// Date formatted with outfmt.
		assertEquals("2024-01-052023/12/31", render(dateTag));
	}

	@Test
	public void formatPhoneNumberSplitsSeoulNumbers() throws Exception {
		FormatPhoneNumberTag tag = new FormatPhoneNumberTag();
		tag.setValue("02)1234-5678");
		// The ")" after the area code becomes a hyphen.
		assertEquals("02-1234-5678", render(tag));
	}

	@Test
	public void securityEncryptsAndMasks() throws Exception {
		SecurityTag tag = new SecurityTag();
		tag.setValue("hello");
		// The encrypted text is only required to be non-empty. It is then fed back to a decrypting
		// tag.
		String encrypted = render(tag);
		assertFalse(encrypted.isEmpty());

		setUp();
		SecurityTag decrypt = new SecurityTag();
		decrypt.setValue(encrypted);
		decrypt.setEncode(false);
		decrypt.setSize(2);
		// After decryption, the first two characters of "hello" are kept and the rest are replaced
		// by "*".
		assertEquals("he***", render(decrypt));
	}

	@Test
	public void urlEncodeUsesTheCharset() throws Exception {
		UrlEncodeTag tag = new UrlEncodeTag();
		tag.setValue("가 &");
		tag.setCharEncoding("EUC-KR");
		// The value is encoded with the given charset rather than the response's, the space
		// becomes "+" and "&" becomes %26.
		assertEquals("%B0%A1+%26", render(tag));
	}
}
