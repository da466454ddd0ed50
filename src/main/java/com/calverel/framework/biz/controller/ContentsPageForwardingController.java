/*
 * Maps a .thtml or .tjsp content request onto an HTML or JSP view path, and forwards to that path
 * when it is allowed. execute checks the service type set on the request, extractContentsPageUrl
 * derives the page path from the in-application path, and isAccessibleContentsUrl decides whether
 * the page may be shown. Results are shared across requests through urlMap, so each URI is
 * resolved once until the cache is full.
 */
package com.calverel.framework.biz.controller;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.exception.AuthenticationException;
import com.calverel.framework.commons.exception.CommonException;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.util.PropertiesHelper;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.util.UrlPathHelper;

@Controller
public class ContentsPageForwardingController extends MultiActionController {

	protected final Logger	logger	= LoggerFactory.getLogger(getClass());

	/**
	 * Only its length is used, as the number of leading bytes cut off the path; changing it
	 * through the setter leaves results already in urlMap as they were.
	 */
	private String						contentsUrlPattern		= PropertiesHelper.getString("CONTENTS_URL_PATTERN");
	/**
	 * These are appended after the dot that the suffix cut leaves behind, so a .tjsp request
	 * becomes a .jsp page and a .thtml request becomes a .html page.
	 */
	private static final byte[]	jspBytes							= "jsp".getBytes();
	private static final byte[]	htmlBytes							= "html".getBytes();
	/**
	 * Keyed by the raw request URI. Holds denied results as well as allowed ones, so a repeat
	 * request is answered from here without checking the path again. Once it holds
	 * MAX_CACHED_URLS entries, other URIs are checked on each request.
	 */
	private Map<String, UrlVo>	urlMap								= new ConcurrentHashMap<String, UrlVo>();
	private static final int	MAX_CACHED_URLS						= 10000;
	private final static UrlPathHelper urlPathHelper = new UrlPathHelper();


	public Object execute(DataSet dataSet, HttpServletRequest request) throws Exception {
		String serviceType = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		if (serviceType != null && (Const.CONST_SERVICE_TYPE_HTMLCONTENTS.equals(serviceType) || Const.CONST_SERVICE_TYPE_JSPCONTENTS.equals(serviceType))) {
			UrlVo vo = extractContentsPageUrl(request, serviceType);
			if (vo.accessible) {
				dataSet.setViewName(vo.contentsUrl);
				// Each granted request stores the page in the session under a fixed key,
				// overwriting the value that was there.
				request.getSession().setAttribute("TMP_LAST_CONTENTS_URL", vo.contentsUrl);
				return dataSet;
			} else {
				throw new AuthenticationException("NA11006");
			}
		} else {
			logger.error("CONTENTS 요청은 .thtml,.tjsp 확장자로만 호출이 가능합니다.{}", request.getRequestURI());
			throw new CommonException("NW20027").setDebuggingMessage("CONTENTS 요청은 .thtml,.tjsp 확장자로만 호출이 가능합니다." + request.getRequestURI());
		}
	}

	private UrlVo extractContentsPageUrl(HttpServletRequest request, String serviceType) throws CommonException {
		String requestURI = request.getRequestURI();
		if (urlMap.containsKey(requestURI)) {
			if (logger.isDebugEnabled()) {
				logger.debug("Cached CONTENTS PAGE URL : {}", urlMap.get(requestURI).contentsUrl);
			}
			return urlMap.get(requestURI);
		}
		String path = urlPathHelper.getPathWithinApplication(request);
		int prefixLength = contentsUrlPattern.length();
		int suffixLength = serviceType.length();

		// getBytes uses the platform default charset, while the cut lengths count characters, so
		// the two agree only when the prefix and the path are single-byte text.
		byte[] pathBytes = path.getBytes();
		// With a 9-character pattern such as /contents and the path /contents/a/b.thtml, 9 bytes
		// are cut from the front and 5 from the back, which leaves /a/b. and gives /a/b.html.
		// subarray clamps its indices, so a path that is too short yields an empty array.
		byte[] urlWithoutExtension = ArrayUtils.subarray(pathBytes, prefixLength, pathBytes.length - suffixLength);
		String contentsPageUrl = null;
		if (Const.CONST_SERVICE_TYPE_HTMLCONTENTS.equals(serviceType)) {
			contentsPageUrl = new String(ArrayUtils.addAll(urlWithoutExtension, htmlBytes));
		} else if (Const.CONST_SERVICE_TYPE_JSPCONTENTS.equals(serviceType)) {
			contentsPageUrl = new String(ArrayUtils.addAll(urlWithoutExtension, jspBytes));
		} else {
			logger.error("CONTENTS 요청은 .thtml,.tjsp 확장자로만 호출이 가능합니다.{}", requestURI);
			throw new CommonException("NW20027").setDebuggingMessage("CONTENTS 요청은 .thtml,.tjsp 확장자로만 호출이 가능합니다." + requestURI);
		}
		UrlVo vo = null;
		if (isAccessibleContentsUrl(contentsPageUrl)) {
			vo = new UrlVo(contentsPageUrl, true);
		} else {
			vo = new UrlVo(contentsPageUrl, false);
		}
		if (urlMap.size() < MAX_CACHED_URLS) urlMap.put(requestURI, vo);
		return vo;
	}

	private boolean isAccessibleContentsUrl(String contentsPageUrl) {
		// cleanPath first folds inner segments such as a/../b into b, so only .. segments that
		// climb above the start are left. Those segments deny access, and so does WEB-INF or
		// META-INF in any letter case anywhere in the path.
		String normalized = StringUtils.cleanPath(contentsPageUrl);
		if (normalized.equals("..") || normalized.startsWith("../") || normalized.indexOf("/../") != -1 || normalized.endsWith("/..")) {
			return false;
		}
		String upper = normalized.toUpperCase(Locale.ENGLISH);
		return upper.indexOf("WEB-INF") == -1 && upper.indexOf("META-INF") == -1;
	}

	private class UrlVo {

		private String	contentsUrl;
		private boolean	accessible	= false;
		UrlVo(String contentsUrl, boolean accessible) {
			this.contentsUrl = contentsUrl;
			this.accessible = accessible;
		}
	}

	public void setContentsUrlPattern(String contentsUrlPattern) {
		this.contentsUrlPattern = contentsUrlPattern;
	}

}
