package com.calverel.framework.commons.util;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class DownloadUtil {

	public static void downloadFile(HttpServletResponse response, HttpServletRequest request, String filename) {
		downloadFile(response, request, filename, "application/octet-stream", null);
	}
	public static void downloadFile(HttpServletResponse response, HttpServletRequest request, String filename,String contentType) {
		downloadFile(response, request, filename, contentType, null);
	}

	/**
	 * 파일 다운로드시에 필요한 http header를 셋팅한다.
	 *
	 * @param response
	 * @param request
	 * @param filename
	 */
	public static void downloadFile(HttpServletResponse response, HttpServletRequest request, String filename,String contentType,String encoding) {

		// 현재 WAS 가 제우스 여부
		boolean isWasJeus = request.getSession().getServletContext().getServerInfo().toLowerCase().indexOf("jeus") > -1 ? true : false;
		// Opera 브라우저 여부
		boolean isBrowserOpera = StringUtils.defaultString(request.getHeader("User-Agent")).toLowerCase().indexOf("opera") > -1 ? true : false;
		String userAgent = StringUtils.defaultString(request.getHeader("User-Agent"));

		String charset = null;

		// Under JEUS the file name is never re-encoded and the charset is MS949, or the request
		// encoding for Opera. On other servers a charset is set only for Opera.
		if (isWasJeus) {
			// 제우스 WAS + Opera 브라우저 여부에 의한 문자 인코딩 설정
			charset = isBrowserOpera ? request.getCharacterEncoding() : "MS949";
		} else {

			// Internet Explorer user agents contain "MSIE" or, from version 11, only "Trident".
			// Both get MS949 name bytes; every other browser gets UTF-8.
			String enc = (userAgent.contains("MSIE") || userAgent.contains("Trident"))? "MS949" : "UTF-8";
			// Opera 브라우저 여부에 의한 문자 인코딩 설정
			if (isBrowserOpera) {
				charset = request.getCharacterEncoding();
				enc = charset;
			}
			if (filename != null && !"".equals(filename)) {
				try {
					// Header values go out as ISO-8859-1, so this makes the raw enc bytes of the
					// name reach the browser unchanged. A failure keeps the name as it was.
					filename = new String(filename.getBytes(enc), "ISO-8859-1");
				} catch (Exception e) {
				}
			}
		}

		// The encoding argument replaces the charset only when one was chosen; without a charset
		// the content type carries no charset part.
		response.setContentType(contentType + (charset != null ? ";charset=" + (encoding==null?charset:encoding) : ""));

		// 파일명이 없는경우(파일명이 요구하는 파라메터가 아닌경우) header에 다운로드할 파일명을 셋팅하지 않는다
		if (filename != null && !"".equals(filename)) {
			response.setHeader("Content-Disposition", "attachment; filename=\"" + filename + "\";");
		}
		response.setHeader("Content-Transfer-Encoding", "binary");
	}
}
