package com.calverel.framework.commons.type;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * 알람창 이후에 처리 방법 Type 
 */
public class AlertActionType {
	/**
	 * 확인 누른 경우 기본 동작자 실행
	 */
	public static final int DEFAULT = 1;
	
	/**
	 * 알람창 및 현재 창 닫기 (Pop-up)
	 */
	public static final int WINDOW_CLOSE = 2;
	
	/**
	 * 알람창 및 현재 창 닫고 이전 창 Reload (Pop-up)
	 */
	public static final int WINDOW_CLOSE_AND_PARENT_RELOAD = 3;
	
	/**
	 * 알람창 닫고 이전 창 Reload 및 메인 페이지 Go.
	 */
	public static final int PARENT_RELOAD_AND_GO = 4;
	
	/**
	 * All fields are static constants and reflectionToString skips static fields, so this prints
	 * only the class name and identity hash.
	 */
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
}
