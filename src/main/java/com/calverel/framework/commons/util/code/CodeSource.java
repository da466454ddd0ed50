/*
 * Lookup contract for localized codes, returning either one value for a domain, group and id, or a
 * whole group as a map.
 */
package com.calverel.framework.commons.util.code;

import java.util.Locale;
import java.util.Map;

/**
 * 다국어 코드
 */
public interface CodeSource {
	String getDomainCode(String domain, String group, String id, Locale locale);

	String getCommonGroupCode(String group, String id, Locale locale);

	String getCommonCode(String id, Locale locale);

	Map<String, String> getGroupCode(String domain, String group, Locale locale);

	Map<String, String> getCommonGroupCode(String group, Locale locale);
}
