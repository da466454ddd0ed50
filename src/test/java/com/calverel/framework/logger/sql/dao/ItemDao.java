/*
 * Gives SqlLogAspectTest a DAO in a package named dao, with a String-argument call that succeeds,
 * one that throws, and one without arguments.
 */
package com.calverel.framework.logger.sql.dao;

/**
 * A DAO for SqlLogAspect's test: its package is named "dao".
 */
public class ItemDao {

	public String select(String sqlId) {
		return "row of " + sqlId;
	}

	public void fail(String sqlId) {
		throw new IllegalStateException(sqlId);
	}

	public int count() {
		return 3;
	}
}
