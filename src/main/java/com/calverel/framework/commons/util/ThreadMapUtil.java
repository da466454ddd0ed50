/*
 * Keeps one map per thread in a static ThreadLocal; set replaces it and get reads from it.
 */
package com.calverel.framework.commons.util;

import java.util.Map;

/**
 * One map per thread, so values set while handling a request can be read anywhere on that thread.
 */
public class ThreadMapUtil {

	private static final ThreadLocal<Map<String, ?>> threadMap = new ThreadLocal<Map<String, ?>>();

	private ThreadMapUtil() {
	}

	/**
	 * Replaces this thread's map.
	 */
	public static void set(Map<String, ?> map) {
		// The map stays with the thread until set is called again, also with null.
		threadMap.set(map);
	}

	/**
	 * Returns the value from this thread's map, or null when no map was set.
	 */
	public static Object get(String key) {
		Map<String, ?> map = threadMap.get();
		return (map == null) ? null : map.get(key);
	}
}
