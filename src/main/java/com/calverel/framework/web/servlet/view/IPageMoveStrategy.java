/*
 * Contract for deciding how a handler's ModelAndView leads to the next page. It reports whether a
 * page move happens and which PAGE_MOVE_TYPE applies, gives the resulting view name, and has
 * makeRealViewName adapt that name to the chosen move type.
 */
package com.calverel.framework.web.servlet.view;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

public interface IPageMoveStrategy {

	public enum PAGE_MOVE_TYPE {
		FRAG, VIEW, REDIRECT, FORWARD, CONTENTS;

		private String pageMoveType;
	}

	public boolean isPageMove(ModelAndView modelAndView, HttpServletRequest request, HttpServletResponse response) throws Exception;

	public PAGE_MOVE_TYPE getPageMoveType(ModelAndView modelAndView, HttpServletRequest request, HttpServletResponse response);

	public String getViewName(ModelAndView modelAndView, HttpServletRequest request, HttpServletResponse response) throws Exception;

	// 페이지 이동 유형에 따른 실제 뷰 이름 생성
	public String makeRealViewName(ModelAndView modelAndView, PAGE_MOVE_TYPE pageMoveType, HttpServletRequest request,
			HttpServletResponse response) throws Exception;

}
