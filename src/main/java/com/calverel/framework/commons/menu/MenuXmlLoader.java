/*
 * Builds read-only menu trees from XML files, plus two indexes: url to menu id, and menu id to
 * menu map. initialize parses each file with JDOM. extractMenuInfoFromFile makes the root's
 * attributes a level-0 map, and childrenElementToMapList recursively turns each element under a
 * submenus child into a map of its attributes plus its depth, listing children under that same key
 * and filling both indexes. The lookups only read these maps, so initialize or reload must run
 * before getMenuInfo or the key-based getChildMenus, which otherwise dereference a null menuMap.
 */
package com.calverel.framework.commons.menu;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jmx.export.annotation.ManagedOperation;
import org.springframework.jmx.export.annotation.ManagedResource;
import org.springframework.util.ResourceUtils;

@ManagedResource(objectName = "MenuXmlLoader", description = "MenuXmlLoader")
public class MenuXmlLoader implements IMenuLoader {

	private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());
	/**
	 * menu xml물리적 위치<br>
	 */
	private String menuXmlPath;

	/**
	 * key : menu xml 파일 이름(menuFileName), value : 해당 파일의 메뉴 정보 Map
	 */
	private volatile Map<String, Map<String, Object>> menuMap;

	/**
	 * 실제 사용되는 url로 해당 url의 메뉴ID를 찾을수 있다
	 */
	private volatile Map<String, String> urlMenuMap = new HashMap<String, String>();

	/**
	 * 메뉴ID로 해당 메뉴 Map을 찾을수 있다
	 */
	private volatile Map<String, Map<String, Object>> menuLabelMap = new HashMap<String, Map<String, Object>>();

	private final String SUBMENUS_ELEMENT_NAME = "submenus";

	// 메뉴 Map에 depth를 담는 키
	private final String MENU_LEVEL = "level";

	private final Object MENU_ID_ATTRIBUTE_NAME = "id";
	private final Object URL_ATTRIBUTE_NAME = "url";

	/**
	 * Used both as the XML element holding children and as the map key for child lists.
	 */
	private String submenusElementName = "submenus";

	/**
	 * Loads into new maps and assigns menuMap, urlMenuMap and menuLabelMap only at the end, so
	 * readers see the previous maps until loading finishes. A file that fails to load keeps the
	 * previous maps and is thrown as IllegalStateException.
	 */
	@Override
	@ManagedOperation(description = "Menu Reload")
	public void initialize() {
		
		// 여기서 menu xml에서 load하여 menuMap을 만들어야 한다.
		Map<String, Map<String, Object>> newMenuMap = new HashMap<String, Map<String, Object>>();
		Map<String, String> newUrlMenuMap = new HashMap<String, String>();
		Map<String, Map<String, Object>> newMenuLabelMap = new HashMap<String, Map<String, Object>>();
		URL menuResource = null;
		try {
			// A null or empty menuXmlPath falls back to the classpath folder; the URL's path is
			// then used as a File, so both branches below work on the file system.
			menuResource = ResourceUtils.getURL(StringUtils.defaultIfEmpty(menuXmlPath, "classpath:META-INF/menu"));
			File menuFile = new File(menuResource.getFile());
			if (menuFile.isDirectory()) {
				File[] fileArray = menuFile.listFiles(new FileFilter() {
					@Override
					public boolean accept(File pathname) {

						// Matches ".xml" anywhere in the name, so "menu.xml.bak" is loaded too.
						return pathname.getName().indexOf(".xml") > -1;
					}
				});

				for (File file : fileArray) {
					// Key is the name up to the last dot: "gnb.xml" gives "gnb", "gnb.xml.bak"
					// gives "gnb.xml". Files sharing a key leave only the later one in menuMap,
					// while both add entries to the shared indexes.
					String menuFileName = file.getName().substring(0, file.getName().lastIndexOf('.'));
					newMenuMap.put(menuFileName, extractMenuInfoFromFile(file, newUrlMenuMap, newMenuLabelMap));
					logger.info("END FILE LOADING (menuMap.Key = {})", menuFileName);
				}
			} else {
				// A single file is keyed by the name before the first dot, so "gnb.v2.xml" gives
				// "gnb". A name with no dot throws here.
				String menuFileName = menuFile.getName().substring(0, menuFile.getName().indexOf('.'));
				newMenuMap.put(menuFileName, extractMenuInfoFromFile(menuFile, newUrlMenuMap, newMenuLabelMap));
				logger.info("END FILE LOADING (menuMap.Key = {})", menuFileName);
			}

		} catch (FileNotFoundException e) {
			// An unresolvable location is only logged: nothing is thrown, and the maps are still
			// replaced below, with empty ones when getURL failed.
			logger.error("Menu meta directory dose not exist [" + StringUtils.defaultIfEmpty(menuXmlPath, "classpath:META-INF/menu") + "]");

		} catch (Exception e) {
			logger.error("Menu meta load error [" + StringUtils.defaultIfEmpty(menuXmlPath, "classpath:META-INF/menu") + "]", e);
			throw new IllegalStateException("Menu meta load error", e);
		}
		menuMap = newMenuMap;
		urlMenuMap = newUrlMenuMap;
		menuLabelMap = newMenuLabelMap;
	}

	/**
	 * Only the returned root map is wrapped; the submenus lists inside are plain ArrayLists, so
	 * whoever holds the tree can still change their contents.
	 */
	private Map extractMenuInfoFromFile(File file, Map<String, String> urlMenuMap, Map<String, Map<String, Object>> menuLabelMap) throws JDOMException, IOException {
		logger.info("START FILE LOADING (FILE : {})", file.getAbsolutePath());

		SAXBuilder builder = new SAXBuilder();
		Document jdomdoc = builder.build(file);
		Element root = jdomdoc.getRootElement();
		Map rootMap = attributeToMap(root, 0);
		childrenElementToMapList(root, rootMap, 1, urlMenuMap, menuLabelMap);
		return Collections.unmodifiableMap(rootMap);
	}

	/**
	 * Only elements in the first submenus child become menus, at depth level: root 0, its items 1,
	 * their items 2. With no items, parentsMap gets no submenus key rather than an empty list.
	 */
	private void childrenElementToMapList(Element root, Map parentsMap, int level, Map<String, String> urlMenuMap, Map<String, Map<String, Object>> menuLabelMap) {

		Iterator<Element> childrenElements = null;
		if (root.getChild(submenusElementName) != null) {
			childrenElements = root.getChild(submenusElementName).getChildren().iterator();
		}
		if (childrenElements != null && childrenElements.hasNext()) {
			List<Map> list = new ArrayList<Map>();
			while (childrenElements.hasNext()) {
				Element child = childrenElements.next();
				Map childMap = attributeToMap(child, level);
				if (childMap == null) {
					throw new RuntimeException("childMap is null");
				}

				String url = (String) childMap.get("url");
				String label = (String) childMap.get("label");
				String link = (String) childMap.get("link");
				String content = (String) childMap.get("content");
				String navigation = StringUtils.trimToEmpty((String) childMap.get("navigate"));
				// Only menus whose link is exactly "N" and whose url is not "#" are indexed by
				// url; a url seen twice keeps the later menu's id, across files too.
				if (url != null && !"#".equals(url) && "N".equals(link)) {
					urlMenuMap.put(url, (String) childMap.get("id"));
				}

				// The index holds the modifiable childMap while the list holds an unmodifiable
				// view of it, so changes made through getMapByMenuId show in the tree. A missing
				// id becomes a null key, and a repeated id keeps the later menu.
				menuLabelMap.put((String) childMap.get("id"), childMap);

				if (child.getChildren() != null && child.getChildren().size() > 0) {
					childrenElementToMapList(child, childMap, level + 1, urlMenuMap, menuLabelMap);
				}

				list.add(Collections.unmodifiableMap(childMap));
			}
			parentsMap.put(submenusElementName, list);
		}
	}

	/**
	 * level is added only when the element has attributes, so an attribute-less element gives an
	 * empty map; written last, it replaces any XML attribute named level with the Integer depth.
	 */
	private Map attributeToMap(Element itsOwnElement, int level) {
		Map map = new HashMap();
		if (itsOwnElement.getAttributes() != null && !itsOwnElement.getAttributes().isEmpty()) {
			for (Iterator<Attribute> attributes = itsOwnElement.getAttributes().iterator(); attributes.hasNext();) {
				Attribute attribute = attributes.next();
				map.put(attribute.getName(), attribute.getValue());
			}
			logger.info("{} ADD MENU {} ", getLevelPrefix(level), map.toString());
			map.put(MENU_LEVEL, level);
		}
		return map;
	}

	/**
	 * For 2 the loop runs twice, giving "2 LEVEL ******".
	 */
	private static String getLevelPrefix(int i) {
		String prefix = i + " LEVEL ";
		while (i-- > 0) {
			prefix += "***";
		}
		return prefix;
	}
	
	@Override
	public Map getMenuInfo(String menuInfoKey) {
		return menuMap.get(menuInfoKey);
	}

	/**
	 * An unknown menuInfoKey throws NullPointerException. The search is depth-first, children from
	 * last to first. A matching menu without submenus yields null, so the search goes on and may
	 * return children of another menu with the same id. A null parentsId never matches.
	 */
	@Override
	public List<Map> getChildMenus(String menuInfoKey, String parentsId) {
		Map parentMenuMap = menuMap.get(menuInfoKey);
		if (parentMenuMap.containsKey("id") && parentMenuMap.get("id").equals(parentsId)) {
			return (List<Map>) parentMenuMap.get(submenusElementName);
		} else if (parentMenuMap.containsKey(submenusElementName)) {
			List<Map> list = (List<Map>) parentMenuMap.get(submenusElementName);
			for (int n = list.size(); n-- > 0;) {
				List<Map> childMenus = getChildMenus(list.get(n), parentsId);
				if (childMenus != null) {
					return childMenus;
				}
			}
		}
		return null;
	}

	@Override
	public List<Map> getChildMenus(Map parentMenuMap, String parentsId) {
		if (parentMenuMap.containsKey("id") && parentMenuMap.get("id").equals(parentsId)) {
			return (List<Map>) parentMenuMap.get(submenusElementName);
		} else if (parentMenuMap.containsKey(submenusElementName)) {
			List<Map> list = (List<Map>) parentMenuMap.get(submenusElementName);
			for (int n = list.size(); n-- > 0;) {
				List<Map> childMenus = getChildMenus(list.get(n), parentsId);
				if (childMenus != null) {
					return childMenus;
				}
			}
		}
		return null;
	}

	@Override
	public String getMenuIdByUrl(String url) {
		return urlMenuMap.get(url);
	}


	/**
	 * Order is content, url, navigate, label, each trimmed; an unknown id gives four empty
	 * strings, not null.
	 */
	@Override
	public String[] getUrlLabelByMenuId(String menuID) {
		String[] menuInfo = { "", "", "", "" };
		if (menuLabelMap.get(menuID) != null) {

			menuInfo[0] = StringUtils.trimToEmpty((String) menuLabelMap.get(menuID).get("content"));
			menuInfo[1] = StringUtils.trimToEmpty((String) menuLabelMap.get(menuID).get("url"));
			menuInfo[2] = StringUtils.trimToEmpty((String) menuLabelMap.get(menuID).get("navigate"));
			menuInfo[3] = StringUtils.trimToEmpty((String) menuLabelMap.get(menuID).get("label"));
		}
		return menuInfo;
	}

	/**
	 * Never null: an unknown id gets a fresh empty HashMap on each call.
	 */
	@Override
	public Map getMapByMenuId(String menuID) {
		if (menuLabelMap.get(menuID) != null) {
			return menuLabelMap.get(menuID);
		}
		return new HashMap();
	}
	
	@Override
	public String getUrlByMenuId(Map rootMap, String menuId) {
		if(menuId == null || rootMap == null) {
			return null;
		}
		return getUrlByMenuIdInternal(rootMap, menuId);
	}
	/**
	 * Walks children first to last, the reverse of getChildMenus. A matching menu without url also
	 * returns null, which the loop reads as not found, so a later menu with the same id and a url
	 * can be returned instead.
	 */
	private String getUrlByMenuIdInternal(Map<String, Object> attributes, String menuId) {
		String id = (String)attributes.get(MENU_ID_ATTRIBUTE_NAME);
		if(menuId.equals(id)) {
			return  (String)attributes.get(URL_ATTRIBUTE_NAME);
		} else {
			List<Map> subMenus = (List<Map>)attributes.get(submenusElementName);
			if(subMenus != null) {
				for(Map subMenu : subMenus) {
					String url = getUrlByMenuIdInternal(subMenu, menuId);
					if(url != null) return url;
				}
			}
		}
		return null;
	}
	
	/**
	 * menu xml reload <br>
	 * 파일 이름이 menuMap의 key가 되므로 중복되지 않게 주의해야 한다.
	 */
	@Override
	public void reload() {
		initialize();
	}

	public void setMenuXmlPath(String menuXmlPath) {
		this.menuXmlPath = menuXmlPath;
	}

	/**
	 * This name is used both when loading and on every lookup, so changing it after initialize
	 * makes lookups miss the loaded lists until the next reload.
	 */
	public void setSubmenusElementName(String submenusElementName) {
		this.submenusElementName = submenusElementName;
	}
	
	private int order = 0;
	public void setOrder(int order) {
		this.order = order;
	}

	public int getOrder() {
		return order;
	}
}
