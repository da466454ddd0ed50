/*
 * Logback property definer returning the LOGFILE_HOME property from PropertiesHelper as is, with
 * no default.
 */
package com.calverel.framework.commons.log;

import ch.qos.logback.core.PropertyDefinerBase;

import com.calverel.framework.commons.util.PropertiesHelper;

public class LogPathPropertyDefiner extends PropertyDefinerBase {

	@Override
	public String getPropertyValue() {

		
		return PropertiesHelper.getProperty("LOGFILE_HOME");
	}

}
