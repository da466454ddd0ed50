/*
 * Detects the client's operating system from the request's User-Agent header through the
 * UserAgentUtils parser.
 */
package com.calverel.framework.commons.util;

import javax.servlet.http.HttpServletRequest;

import eu.bitwalker.useragentutils.OperatingSystem;

public class UserAgentUtil {

	private UserAgentUtil() {
	}

	/**
	 * The operating system parsed from the request's User-Agent header.
	 */
	public static OperatingSystem getOs(HttpServletRequest request) {
		return OperatingSystem.parseUserAgentString(request.getHeader("User-Agent"));
	}
}
