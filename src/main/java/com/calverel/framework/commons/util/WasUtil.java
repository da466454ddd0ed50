/*
 * Reads the server instance name from a JVM system property on every call, so a value set at
 * startup with -D is seen.
 */
package com.calverel.framework.commons.util;

/**
 * Information about the server instance (WAS) this application runs in.
 */
public class WasUtil {

	/**
	 * JVM system property that names this server instance, e.g. -Dwas.container.name=web01.
	 */
	public static final String CONTAINER_NAME_PROPERTY = "was.container.name";

	private WasUtil() {
	}

	/**
	 * Returns the server instance name, or null when the system property is not set.
	 */
	public static String getContainerName() {
		return System.getProperty(CONTAINER_NAME_PROPERTY);
	}
}
