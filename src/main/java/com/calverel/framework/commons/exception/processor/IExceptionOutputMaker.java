/*
 * Contract for turning an ExceptionResultVo into response output; isSupported says whether an
 * implementation applies, and Ordered ranks competing implementations.
 */
package com.calverel.framework.commons.exception.processor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.core.Ordered;

public interface IExceptionOutputMaker extends Ordered {

	public Object makeOutput(HttpServletRequest request, HttpServletResponse response, ExceptionResultVo exceptionResultVo) throws Exception;

	public boolean isSupported(HttpServletRequest request, ExceptionResultVo exceptionResultVo);
}
