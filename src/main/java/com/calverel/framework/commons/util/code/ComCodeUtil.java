/*
 * Static facade over one shared CodeSource: every static getter forwards to it, taking the locale
 * from an explicit argument, from the request through getLocale, or from the JVM default when
 * neither is passed. The source is stored in a static field but set through the instance from
 * getInstance, so setCodeSource must run before any getter, or the first lookup throws a
 * NullPointerException.
 */
package com.calverel.framework.commons.util.code;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.support.RequestContextUtils;

public class ComCodeUtil {
	private static ComCodeUtil instance;
	/**
	 * Shared by every static getter, so replacing it changes lookups for all callers at once.
	 */
	private static CodeSource codeSource;

	private ComCodeUtil() {
	}

	public static ComCodeUtil getInstance() {
		if (instance == null) {
			instance = new ComCodeUtil();
		}
		return instance;
	}

	public void setCodeSource(CodeSource codeSource) {
		ComCodeUtil.codeSource = codeSource;
	}

	public static String getDomainCode(String domainId, String groupId, String codeId, HttpServletRequest request) {
		return codeSource.getDomainCode(domainId, groupId, codeId, getLocale(request));
	}

	public static String getDomainCode(String domainId, String groupId, String codeId, Locale locale) {
		return codeSource.getDomainCode(domainId, groupId, codeId, locale);
	}

	/**
	 * Uses the JVM default locale, not the locale of the current request.
	 */
	public static String getCommonGroupCode(String groupId, String codeId) {
		return codeSource.getCommonGroupCode(groupId, codeId, Locale.getDefault());
	}

	public static String getCommonGroupCode(String groupId, String codeId, HttpServletRequest request) {
		return codeSource.getCommonGroupCode(groupId, codeId, getLocale(request));
	}

	public static String getCommonGroupCode(String groupId, String codeId, Locale locale) {
		return codeSource.getCommonGroupCode(groupId, codeId, locale);
	}

	public static String getCommonCode(String codeId) {
		return codeSource.getCommonCode(codeId, Locale.getDefault());
	}

	public static String getCommonCode(String codeId, HttpServletRequest request) {
		return codeSource.getCommonCode(codeId, getLocale(request));
	}

	public static String getCommonCode(String codeId, Locale locale) {
		return codeSource.getCommonCode(codeId, locale);
	}

	public static Map<String, String> getGroupCode(String domainId, String groupId, Locale locale) {
		return codeSource.getGroupCode(domainId, groupId, locale);
	}

	public static Map<String, String> getCommonGroupCode(String groupId, HttpServletRequest request) {
		return codeSource.getCommonGroupCode(groupId, getLocale(request));
	}

	public static Map<String, String> getCommonGroupCode(String groupId, Locale locale) {
		return codeSource.getCommonGroupCode(groupId, locale);
	}

	/**
	 * Uses the locale Spring resolved for the request and falls back to the JVM default when that
	 * is null.
	 */
	private static Locale getLocale(HttpServletRequest request) {
		Locale locale = RequestContextUtils.getLocale(request);
		if (null == locale) {
			locale = Locale.getDefault();
		}
		return locale;
	}
}
