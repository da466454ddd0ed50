/*
 * Logback property definer giving the container name from WasUtil, or "unknown" when that returns
 * null.
 */
package com.calverel.framework.commons.log;

import ch.qos.logback.core.PropertyDefinerBase;

import com.calverel.framework.commons.util.WasUtil;

public class ContainerNamePropertyDefiner extends PropertyDefinerBase {

	@Override
	public String getPropertyValue() {

		String containerName = WasUtil.getContainerName();
		if(containerName != null) {
			return containerName;
		}
		return "unknown";
	}

}
