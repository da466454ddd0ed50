package com.calverel.framework.commons.menu;

import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.spring.velocity.VelocityTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * This class provide the method to handle the menu.
 */
public class MenuHelper {

	private static MenuHelper instance;
	private IMenuLoader menuLoader;

	/**
	 * Every lookup below goes through menuLoader, so setMenuLoader must be called on this instance
	 * before any of them.
	 */
	public static MenuHelper getInstance() {
		if (instance == null) {
			instance = new MenuHelper();
		}
		return instance;
	}

	/**
	 * menuLoader에 대한 setter <br>
	 * 
	 * @param menuLoader
	 */
	public void setMenuLoader(IMenuLoader menuLoader) {
		this.menuLoader = menuLoader;
	}

	/**
	 * menu xml reload <br>
	 * 
	 * 
	 * @throws CommonException
	 * 
	 */
	public boolean reload() throws CommonException {
		// A CommonException from the loader is printed and reported as false. Any other exception
		// propagates to the caller.
		try {
			menuLoader.reload();

		} catch (CommonException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * gnb, snb, tnb 메뉴 정보를 Map 형태로 반환한다
	 * 
	 * @param menuInfoKey
	 * @return
	 */
	public Map getMenuInfo(String menuInfoKey) {
		return menuLoader.getMenuInfo(menuInfoKey);
	}

	/**
	 * 메뉴 ID로 subMenus를 List<Map>형태로 반환한다.
	 * 
	 * @param firstMenuInfoKey
	 * @param parentMenuID
	 * @return
	 */
	public List<Map> getChildMenus(String firstMenuInfoKey, String parentMenuID) {
		return menuLoader.getChildMenus(firstMenuInfoKey, parentMenuID);
	}

	public List<Map> getChildMenus(Map rootMap, String parentMenuID) {
		return menuLoader.getChildMenus(rootMap, parentMenuID);
	}

	/**
	 * URL에 해당하는 menu id를 반환한다.
	 * 
	 * @param url
	 * @return
	 */
	public String getMenuIdByUrl(String url) {
		return menuLoader.getMenuIdByUrl(url);
	}

	/**
	 * 메뉴 Label, Url 을 포함한 정보를 String 배열로 반환한다.
	 * 
	 * @param menuID
	 * @return
	 */
	public String[] getUrlLabelByMenuId(String menuID) {
		return menuLoader.getUrlLabelByMenuId(menuID);
	}

	/**
	 * 메뉴 ID로 메뉴 Map을 반환한다.
	 * 
	 * @param menuID
	 * @return
	 */
	public Map getMapByMenuId(String menuID) {
		return menuLoader.getMapByMenuId(menuID);
	}

	public String getUrlByMenuId(Map rootMap, String menuID) {
		return menuLoader.getUrlByMenuId(rootMap, menuID);
	}

	/**
	 * menuID를 (4 + level * 2)번째자리까지 잘라서 brdcrumb에서 상위 menuID를 만들때 사용
	 * 
	 * @param menuID
	 * @return (4 + level * 2)번째자리까지 menuID, 길이가 모자라면 null
	 */
	public String getParantMenuByLevel(String menuID, int level) {
		String parentMenuID = "";
		// Keeps the 4-character root plus two characters per level. For "10205030", level 0 gives
		// "1020" and level 1 gives "102050". A null or too short id gives null, never "".
		if (menuID != null && menuID.length() >= 4 + level * 2) {
			parentMenuID = menuID.substring(0, 4 + level * 2);
		} else {
			return null;
		}
		return parentMenuID;
	}

	/**
	 * menuID의 마지막 두자리를 잘라서 brdcrumb에서 바로 상위 menuID를 만들때 사용 예) 102050 => 1020,
	 * 길이가 6 미만이면 '' 반환
	 * 
	 * @param menuID
	 * @return 바로 상위 menuID
	 */
	public String getNearParantMenuByMenuID(String menuID) {
		String parentMenuID = "";
		// A null id or one shorter than 6 gives "", not null, so the 4-character root is never
		// cut. For "102050" the result is "1020".
		if (menuID != null && menuID.length() >= 6) {
			parentMenuID = menuID.substring(0, menuID.length() - 2);
		} else {
			return parentMenuID;
		}
		return parentMenuID;
	}

	/**
	 * 1020502 => 1020, 1020600 => 1020 반환
	 * 
	 * @param menuID
	 * @return 루트 메뉴ID
	 */
	public String getRootMenuByMenuID(String menuID) {
		// The root is always the first four characters. A null id or one shorter than 4 gives
		// null.
		if (menuID != null && menuID.length() >= 4) {
			return menuID.substring(0, 4);
		}

		return null;
	}

	/**
	 * 메뉴 Map을 반환한다.
	 * 
	 * @param firstMenuInfoKey
	 *            gnb, snb, tnb
	 * @param parentMenuID
	 * @param selfMenuID
	 * @param request
	 * @return Map
	 */
	public Map<String, Object> getMenuMap(String firstMenuInfoKey, String parentMenuID, String selfMenuID, HttpServletRequest request) {
		// With MenuXmlLoader, an unknown parentMenuID gives an empty parentMap, but subMenus can
		// be null.
		Map rootMap = menuLoader.getMenuInfo(firstMenuInfoKey);
		Map parentMap = menuLoader.getMapByMenuId(parentMenuID);
		List<Map> subMenus = menuLoader.getChildMenus(rootMap, parentMenuID);

		Map<String, Object> model = new HashMap<String, Object>();
		// These four keys are the names the template merged in getMenuHTML receives.
		model.put("rootMap", rootMap);
		model.put("parentMap", parentMap);
		model.put("subMenus", subMenus);
		model.put("selfMenuID", selfMenuID);
		return model;
	}

	/**
	 * HTML 메뉴를 반환한다
	 * 
	 * @param firstMenuInfoKey
	 * @param parentMenuID
	 * @param selfMenuID
	 * @param velocityTemplateLocation
	 * @param request
	 * @return
	 */
	public String getMenuHTML(String firstMenuInfoKey, String parentMenuID, String selfMenuID, String velocityTemplateLocation, HttpServletRequest request) {

		// Any failure in lookup, bean retrieval or merging yields an empty string instead of an
		// exception.
		try {
			Map<String, Object> model = getMenuMap(firstMenuInfoKey, parentMenuID, selfMenuID, request);
			// The bean named "velocityTemplate" is fetched from the request's web application
			// context on every call.
			VelocityTemplate velocityTemplate = (VelocityTemplate) RequestContextUtils.getWebApplicationContext(request).getBean("velocityTemplate");
			return velocityTemplate.mergeTemplateIntoString(velocityTemplateLocation, model);
		} catch (Exception e) {
			return "";
		}
	}

}
