/*
 * Checks how DownloadUtil.downloadFile sets download headers from the request's User-Agent, using
 * Spring mock request and response objects. The download helper builds one request per browser
 * string and picks the overload by whether a content type was given. filenameBytes builds the
 * expected Content-Disposition value, and the test compares the two for each browser.
 */
package com.calverel.framework.commons.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class DownloadUtilTest {

	/**
	 * A null contentType selects the three-argument overload, so the test can check the default
	 * content type that overload chooses; the file name is always the same Korean name.
	 */
	private static MockHttpServletResponse download(String userAgent, String contentType) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", userAgent);
		request.setCharacterEncoding("UTF-8");
		MockHttpServletResponse response = new MockHttpServletResponse();
		if (contentType == null) {
			DownloadUtil.downloadFile(response, request, "보고서.pdf");
		} else {
			DownloadUtil.downloadFile(response, request, "보고서.pdf", contentType);
		}
		return response;
	}

	/**
	 * Encodes the name in the given charset and reads the bytes back as ISO-8859-1, one char per
	 * byte, which is the form the header is expected to carry the raw encoded bytes in.
	 */
	private static String filenameBytes(String charset) throws Exception {
		return "attachment; filename=\"" + new String("보고서.pdf".getBytes(charset), "ISO-8859-1") + "\";";
	}

	@Test
	public void headersFollowTheBrowser() throws Exception {
		MockHttpServletResponse response = download("Mozilla/5.0 Chrome/120.0", null);
		assertEquals("application/octet-stream", response.getContentType());
		assertEquals(filenameBytes("UTF-8"), response.getHeader("Content-Disposition"));
		assertEquals("binary", response.getHeader("Content-Transfer-Encoding"));

		// A Trident token marks Internet Explorer, whose expected file name bytes are MS949 rather
		// than UTF-8, and the explicit content type is expected to be kept as given.
		response = download("Mozilla/5.0 (Windows NT 10.0; Trident/7.0; rv:11.0)", "application/pdf");
		assertEquals("application/pdf", response.getContentType());
		assertEquals(filenameBytes("MS949"), response.getHeader("Content-Disposition"));

		// For an Opera agent the charset is expected to be appended to the default type.
		response = download("Opera/9.80 (Windows NT 6.1)", null);
		assertEquals("application/octet-stream;charset=UTF-8", response.getContentType());
	}
}
