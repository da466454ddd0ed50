/*
 * Service methods that the framework calls with the request's DataSet. Each reads its input from
 * getIn, writes results to getOut and returns the same DataSet. Otherwise it hands back an alert
 * view, or throws a BizException for the framework's error handling.
 */
package com.calverel.example;

import com.calverel.framework.biz.BaseController;
import com.calverel.framework.commons.exception.BizException;
import com.calverel.framework.commons.message.DataSet;

import javax.servlet.http.HttpServletRequest;

/**
 * The example's service bean. The .service files under META-INF/meta/application name its methods.
 */
public class SampleController extends BaseController {

	/**
	 * Echoes the request parameter "message" from in to out, with its length.
	 */
	public Object echo(DataSet dataSet, HttpServletRequest request) throws Exception {
		String message = dataSet.getIn().getString("message");
		dataSet.getOut().put("message", message);
		// The length is stored as an autoboxed Integer, so "hello" gives 5.
		dataSet.getOut().put("length", message.length());
		return dataSet;
	}

	/**
	 * An empty "name" is answered with the alert page.
	 */
	public Object register(DataSet dataSet, HttpServletRequest request) throws Exception {
		String name = dataSet.getIn().getString("name");
		if (name.isEmpty()) {
			return getAlertView(request, getMessage(request, "sample.name.required"));
		}
		// The name is passed as the message's single argument; this line runs only for a non-empty
		// name.
		dataSet.getOut().put("message", getMessage(request, "sample.registered", new String[] { name }));
		dataSet.getOut().put("length", name.length());
		return dataSet;
	}

	/**
	 * Refuses to cancel the order: a BizException whose message values are the order and its status.
	 */
	public Object cancel(DataSet dataSet, HttpServletRequest request) throws Exception {
		throw new BizException("E-ORDER-01", new String[] { dataSet.getIn().getString("order"), "shipped" });
	}
}
