/*
 * Contract for components that load dataset definitions, return them by message ID, report whether
 * an ID exists and reload them.
 */
package com.calverel.framework.commons.message.loader;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.DataSet;

public interface IDataSetLoader {
	
	public void initialize();
	
	public DataSet getMessage(String messageID) throws CommonException;
	
	public void reload() throws CommonException;
	
	public boolean contains(String messageID);
	
}
