package com.calverel.framework.commons.model;

import java.util.Map;

/**
 * 
 * @ClassName:     ParametersHelper.java
 * @Description:   Map으로부터 Parameters 객체를 생성하는 Helper
 */
public class ParametersHelper{
	
	/** 기본 인스턴스 생성. **/
	private static ParametersHelper instance;
	
	/**
	 * ParametersHelper 객체를 새성한다.
	 * 
	 * @MethodName: ParametersHelper.java
	 * @Description: ParametersHelper 객체를 새성한다.
	 *
	 * @return
	 */
	public static ParametersHelper getInstance(){
	    // Created on first call and reused afterwards.
	    if (instance == null) {
	    	instance = new ParametersHelper();
	    }
	    return instance;
	}
	
	/**
	 * MapObject 객체를 반환.
	 * 
	 * @MethodName: ParametersHelper.java
	 * @Description: MapObject 객체를 반환한다.
	 *
	 * @param map
	 * @return
	 */
	public Parameters getMapObject(Map<String,Object> map){
		// Entries are copied into a new map, so later changes to the argument do not show.
		return new Parameters(map);
	}

}
