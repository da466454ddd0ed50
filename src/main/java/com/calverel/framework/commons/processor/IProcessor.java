/*
 * Defines one hook that receives the servlet request and response and may throw any exception to
 * its caller.
 */
package com.calverel.framework.commons.processor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <pre>
 * Controller에서 이전에 처리 작업.
 * </pre>
 */
public interface IProcessor {

  public void processor(HttpServletRequest request, HttpServletResponse response)
      throws Exception;

}
