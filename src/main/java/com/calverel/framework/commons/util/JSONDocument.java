/*
 * Gets JSON text either by posting the collected request parameters through WebUtil.sendPost or
 * through setJson. It then converts that text with json-lib into a map or a list of maps.
 * Parameters must be in place before setRequestUrl, because the post happens during that call.
 * Each deserialize method replaces its cached root and never returns null.
 */
package com.calverel.framework.commons.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class JSONDocument {

	private Map<String, Object> rootObject = new HashMap<String, Object>();
	private List<Map<String, Object>> rootList = new ArrayList<Map<String, Object>>();
	private String json;
	
	private Map<String, Object> requestParams = new LinkedHashMap<String, Object>();

	public JSONDocument() {
		super();
	}
	/**
	 * Posts during construction, so only the initially empty parameter map is sent. To send
	 * parameters, use the no-arg constructor, add them, then call setRequestUrl.
	 */
	public JSONDocument(String uri) {
		super();
		this.setRequestUrl(uri);
	}
	
	public void setRequestUrl(String uri){
		// Overwrites any earlier json, including text given through setJson.
		this.json = WebUtil.sendPost(uri, "POST", this.requestParams);
	}
	
	/**
	 * Keeps the caller's map itself, so later addRequestParam calls write into that map.
	 */
	public void setRequestParams(Map<String, Object> requestParams) {
		this.requestParams = requestParams;
	}
	
	public void addRequestParam(String name, String value) {
		requestParams.put(name, value);
	}
	
	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public Map<String, Object> getRootObject() {
		return this.rootObject;
	}

	public String serialize() {
		return json;
	}

	public Map<String, Object> deserialize() 
	{
		try {
			JSONObject jsonObject = JSONObject.fromObject(json);
			// If the text is malformed, fromObject throws, and the catch below leaves an empty
			// map.
			rootObject = (Map<String, Object>) JSONObject.toBean(jsonObject,HashMap.class,new HashMap());
			// No response yet, or the JSON null literal, converts to null.
			if (rootObject == null) {
				rootObject = new HashMap<String, Object>();
			}
		} catch (Exception e) {
			rootObject = new HashMap<String, Object>();
		}

		
		return rootObject;
	}
	
	public List<Map<String, Object>> listDeserialize() 
	{
		try {
			JSONArray jsonArray = JSONArray.fromObject(json);
			// If the text is malformed, this throws, and the catch leaves an empty list rather
			// than null.
			rootList = (List<Map<String, Object>>) JSONArray.toCollection(jsonArray, HashMap.class);
		} catch (Exception e) {
			rootList = new ArrayList<Map<String, Object>>();
		}
		
		return rootList;
	}

}
