package com.calverel.framework.commons.menu;

import com.calverel.framework.commons.exception.CommonException;

import java.util.List;
import java.util.Map;

public interface IMenuLoader{

	void initialize();
	
	Map getMenuInfo(String menuInfoKey);

	/**
	 * Finds the submenus of parentMenuID, starting from the menu info registered under the given
	 * key.
	 */
	List<Map> getChildMenus(String firstMenuInfoKey, String parentMenuID);
	
	/**
	 * Same search, but starting from a root map the caller already holds.
	 */
	List<Map> getChildMenus(Map rootMap, String parentMenuID);

	String getMenuIdByUrl(String url);

	/**
	 * 메뉴 content, URL, Navigation, Label 값 조회 
	 * @param menuID
	 * @return String[]{content, URL, navigate, label}
	 */
	String[] getUrlLabelByMenuId(String menuID);
	
	Map getMapByMenuId(String menuID);
	
	public String getUrlByMenuId(Map rootMap, String menuId);
	
	/**
	 * menu xml reload <br>
	 * 
	 * 
	 * @throws CommonException
	 * 
	 */
	void reload() throws CommonException;
}
