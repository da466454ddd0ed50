/*
 * Backs AbstractCodeSource with a map of groups keyed like common.status, each mapping code id to
 * text. put fills the map fluently during test setup, and the two resolveCode overrides answer
 * from it, ignoring the locale. Both return null when the group or id is absent.
 */
package com.calverel.framework.commons.util.code;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Test code source over in-memory groups keyed "domain.group".
 */
public class MapCodeSource extends AbstractCodeSource {

	private final Map<String, Map<String, String>> groups = new HashMap<String, Map<String, String>>();

	public MapCodeSource put(String domainGroup, String id, String value) {
		// Creates the group's map on first use, so later codes for the same group land in it.
		if (!groups.containsKey(domainGroup)) {
			groups.put(domainGroup, new HashMap<String, String>());
		}
		groups.get(domainGroup).put(id, value);
		return this;
	}

	@Override
	protected Map<String, String> resolveCode(String domainGroup, Locale locale) {
		// Returns the stored map itself, or null when the group is absent.
		return groups.get(domainGroup);
	}

	@Override
	protected String resolveCode(String domainGroup, String id, Locale locale) {
		Map<String, String> group = groups.get(domainGroup);
		return (group == null) ? null : group.get(id);
	}
}
