/*
 * Resolves localized code values and whole code groups by domain, group and id, handing the actual
 * lookup to the two abstract resolveCode methods and falling back to an optional parent source on
 * a miss. Public getters fix the domain or group to "common" where their names say so, then pass
 * through the getMessageInternal overloads, which build a "domain.group" key before calling
 * resolveCode.
 */
package com.calverel.framework.commons.util.code;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract public class AbstractCodeSource implements HierarchicalCodeSource {
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	// 공통 코드 그룹명
	protected final String COMMON_DOMAIN = "common";
	protected final String COMMON_GROUP = "common";

	/**
	 * Optional fallback source; when it is null, a miss ends the lookup with null.
	 */
	private CodeSource parentCodeSource;

	@Override
	public void setParentCodeSource(CodeSource parentCodeSource) {
		this.parentCodeSource = parentCodeSource;
	}

	@Override
	public CodeSource getParentCodeSource() {
		return parentCodeSource;
	}

	/**
	 * Turns a null lookup result into "", so this method never returns null.
	 */
	@Override
	public String getDomainCode(String domain, String group, String id, Locale locale) {
		String value = getMessageInternal(domain, group, id, locale);
		if (null != value && !"".equals(value)) {
			return value;
		}
		return "";
	}

	@Override
	public String getCommonGroupCode(String group, String id, Locale locale) {
		return getDomainCode(COMMON_DOMAIN, group, id, locale);
	}

	/**
	 * For example, getCommonCode("Y", locale) calls resolveCode("common.common", "Y", locale).
	 */
	@Override
	public String getCommonCode(String id, Locale locale) {
		return getDomainCode(COMMON_DOMAIN, COMMON_GROUP, id, locale);
	}

	@Override
	public final Map<String, String> getGroupCode(String domain, String group, Locale locale) {
		return getMessageInternal(domain, group, locale);
	}

	@Override
	public Map<String, String> getCommonGroupCode(String group, Locale locale) {
		return getGroupCode(COMMON_DOMAIN, group, locale);
	}

	protected Map<String, String> getMessageInternal(String domain, String group, Locale locale) {
		if (domain == null) {
			return null;
		}
		if (group == null) {
			return null;
		}
		if (locale == null) {
			locale = Locale.getDefault();
		}

		String domainGroup = domain + "." + group;
		Map<String, String> map = resolveCode(domainGroup, locale);
		// The copy lets callers change the returned map without touching the subclass's map, and
		// keeps the entries' order.
		if(null != map) {
			return new LinkedHashMap<String, String>(map);
		}

		return getCodeFromParent(domain, group, locale);
	}

	protected Map<String, String> getCodeFromParent(String domain, String group, Locale locale) {
		CodeSource parent = getParentCodeSource();
		if (parent != null) {
			// A parent of this type is entered at getMessageInternal, so its own parent is tried
			// in turn; any other parent only gets the public getter.
			if (parent instanceof AbstractCodeSource) {
				return ((AbstractCodeSource)parent).getMessageInternal(domain, group, locale);
			} else {
				return parent.getGroupCode(domain, group, locale);
			}
		}
		return null;
	}

	protected String getMessageInternal(String domain, String group, String id, Locale locale) {
		if (domain == null) {
			return null;
		}
		if (group == null) {
			return null;
		}
		if (locale == null) {
			locale = Locale.getDefault();
		}

		String domainGroup = domain + "." + group;
		String result = resolveCode(domainGroup, id, locale);
		// Here an empty string also counts as a miss, so "" from resolveCode still falls through
		// to the parent.
		if (!StringUtils.isEmpty(result)) {
			return result;
		} else {
			return getCodeFromParent(domain, group, id, locale);
		}
	}

	protected String getCodeFromParent(String domain, String group, String id, Locale locale) {
		CodeSource parent = getParentCodeSource();
		if (parent != null) {
			if (parent instanceof AbstractCodeSource) {
				return ((AbstractCodeSource)parent).getMessageInternal(domain, group, id, locale);
			} else {
				return parent.getDomainCode(domain, group, id, locale);
			}
		}
		return null;
	}

	/**
	 * A null result here, or "" from the id form, makes the lookup try the parent.
	 */
	abstract protected Map<String, String> resolveCode(String domainGroup, Locale locale);
	abstract protected String resolveCode(String domainGroup, String id, Locale locale);
}
