/*
 * Static web helpers: session attribute access that creates a session only when writing, a
 * blocking form-encoded HTTP call, and locale parsing through Spring's StringUtils.
 */
package com.calverel.framework.commons.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;

public class WebUtil {

	private WebUtil() {
	}

	/**
	 * 세션에 있는 객체 리턴. Creates no session; null when there is none.
	 */
	public static Object getSessionObject(HttpServletRequest request, String name) {
		// getSession(false) keeps a read or a remove from starting a session for a visitor who has
		// none.
		HttpSession session = request.getSession(false);
		return (session == null) ? null : session.getAttribute(name);
	}

	/**
	 * 세션에 객체 추가. Creates the session when needed.
	 */
	public static void setSessionObject(HttpServletRequest request, String name, Object obj) {
		request.getSession().setAttribute(name, obj);
	}

	/**
	 * 세션에 있는 객체 삭제. Creates no session.
	 */
	public static void removeSessionObject(HttpServletRequest request, String name) {
		HttpSession session = request.getSession(false);
		if (session != null) {
			session.removeAttribute(name);
		}
	}

	/**
	 * Sends params form-encoded in UTF-8 with the given HTTP method and returns the response body.
	 * A failure, such as an error status, gives an empty string.
	 */
	public static String sendPost(String uri, String method, Map<String, Object> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Entries are joined with & in the map's iteration order, and each key and value is
			// URL-encoded. A null value becomes the text "null" through String.valueOf. For
			// example, {q: "a b"} gives "q=a+b".
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
			}

			conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setRequestMethod(method);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Writing the body sends the request. getInputStream then reads the answer, and it
			// throws for an error status, which the catch turns into "".
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();

			InputStream in = conn.getInputStream();
			String response = StreamUtils.copyToString(in, Charset.forName("UTF-8"));
			in.close();
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			if (conn != null) {
				// Runs on success and on failure alike, so the connection is always released.
				conn.disconnect();
			}
		}
	}

	/**
	 * "en_US" gives Locale.US.
	 */
	public static Locale convertStringToLocale(String localeString) {
		// Splits on underscores, so "ko_KR" gives language ko and country KR.
		return StringUtils.parseLocaleString(localeString);
	}
}
