/*
 * Contract for adding request- and exception-derived details to an ExceptionResultVo, returning
 * it.
 */
package com.calverel.framework.commons.exception.processor;

import javax.servlet.http.HttpServletRequest;

public interface IAdditionalErrorInfomationMaker {
	public ExceptionResultVo setAdditionalErrorInfo(HttpServletRequest request, Exception e, ExceptionResultVo exceptionResultVo);
}
