/*
 * Handles a plain page move: execute reads the service ID and type that earlier processing placed
 * on the request as attributes, logs them at debug level, and returns the incoming DataSet
 * unchanged once validate finds both present.
 */
package com.calverel.framework.biz.controller;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.exception.WebException;
import com.calverel.framework.commons.message.DataSet;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

@Controller
public class PageViewController extends MultiActionController {

	protected final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Fails with NW20022, naming the missing item, when the service ID or type is null, checking
	 * the ID first; NW20023 covers a null request.
	 */
	private void validate(String serviceId, String serviceType, DataSet dataSet, HttpServletRequest request) throws WebException {
		if (serviceId == null) {
			throw new WebException("NW20022", "NW20022", new String[] {
				"Service ID"
			});
		}
		if (serviceType == null) {
			throw new WebException("NW20022", "NW20022", new String[] {
				"Service TYPE"
			});
		}
		if (request == null) {
			throw new WebException("NW20023");
		}
	}
	public Object execute(DataSet dataSet, HttpServletRequest request) throws Exception {
		String serviceID = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_ID);
		String serviceType = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		if (logger.isDebugEnabled()) {
			logger.debug("***************************************");
			logger.debug("DEFAULT PAGE MOVE START");
			logger.debug("SERVICE ID  : {}", serviceID);
			logger.debug("SERVICE TYPE  : {}", serviceType);
		}
		// validate runs after the logging, so a missing value still shows up as null in the debug
		// output.
		validate(serviceID, serviceType, dataSet, request);
		return dataSet;
	}

}
