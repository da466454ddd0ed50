/*
 * Loads framework.properties into one static Properties on the first lookup; both getters read
 * that object.
 */
package com.calverel.framework.commons.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Framework settings, read once from framework.properties on the classpath. Needs no Spring
 * context, so logback's property definers can use it before any context starts. A missing file or
 * key gives null.
 */
public class PropertiesHelper {

	private static final String PROPERTIES_FILE = "framework.properties";

	private static Properties properties;

	private PropertiesHelper() {
	}

	public static String getProperty(String key) {
		return getProperties().getProperty(key);
	}

	public static String getString(String key) {
		return getProperty(key);
	}

	/**
	 * synchronized, so concurrent first callers load the file only once. The set is stored after
	 * the read, so a failed load still caches what was read and is not retried.
	 */
	private static synchronized Properties getProperties() {
		if (properties == null) {
			Properties loaded = new Properties();
			InputStream in = PropertiesHelper.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE);
			if (in != null) {
				try {
					loaded.load(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			properties = loaded;
		}
		return properties;
	}
}
