/*
 * Serves common codes to AbstractCodeSource from a properties file that setLocation reads as
 * UTF-8. A group lookup collects every key under the group's prefix, and a single lookup reads one
 * full key.
 */
package com.calverel.example;

import com.calverel.framework.commons.util.code.AbstractCodeSource;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * Common codes from a UTF-8 properties file, one line per code: domain.group.id=value. A code missing
 * here is asked of the parent source.
 */
public class PropertiesCodeSource extends AbstractCodeSource {

	private Properties codes;

	public void setLocation(Resource location) throws Exception {
		codes = PropertiesLoaderUtils.loadProperties(new EncodedResource(location, "UTF-8"));
	}

	@Override
	protected Map<String, String> resolveCode(String domainGroup, Locale locale) {
		Map<String, String> group = new LinkedHashMap<String, String>();
		for (String key : codes.stringPropertyNames()) {
			// The trailing dot keeps a group from matching keys of a longer group name. With
			// domainGroup "sample.color", the key "sample.color.R" is stored under "R".
			if (key.startsWith(domainGroup + ".")) {
				group.put(key.substring(domainGroup.length() + 1), codes.getProperty(key));
			}
		}
		// A group with no matching key gives null, not an empty map.
		return group.isEmpty() ? null : group;
	}

	@Override
	protected String resolveCode(String domainGroup, String id, Locale locale) {
		return codes.getProperty(domainGroup + "." + id);
	}
}
