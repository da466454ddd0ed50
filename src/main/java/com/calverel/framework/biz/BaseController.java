package com.calverel.framework.biz;

import com.calverel.framework.commons.type.AlertActionType;
import com.calverel.framework.commons.util.MessageUtil;
import com.calverel.framework.commons.util.WebUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.bind.ServletRequestUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;
import org.springframework.web.servlet.mvc.multiaction.PropertiesMethodNameResolver;
import org.springframework.web.servlet.view.RedirectView;

/**
 * 사이트 전체 컨트롤러에서 사용할 Methods
 */
public class BaseController extends MultiActionController {

	/**
	 * Logger for this class
	 */
	protected final Logger logger = LoggerFactory.getLogger(getClass());

	protected PropertiesMethodNameResolver preprocessorNameResolver;

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request, HttpServletResponse response) throws Exception {
		return super.handleRequestInternal(request, response);
	}

	/**
	 * response에 text 출력
	 *
	 * @param response
	 * @param content
	 * @throws IOException
	 */
	public void writeResponse(HttpServletResponse response, String content) throws IOException {
		// Content type and character encoding must be set before this call, because the servlet
		// API ignores encoding changes made after getWriter. Flushing commits the response and
		// close ends it, so nothing can be written or forwarded afterward.
		PrintWriter pw = response.getWriter();
		pw.print(content);
		pw.flush();
		pw.close();
	}

	/**
	 * 세션에 있는 객체 리턴
	 *
	 * @param request
	 * @param name
	 * @return Object
	 */
	public Object getSessionAttribute(HttpServletRequest request, String name) {
		return WebUtil.getSessionObject(request, name);
	}

	/**
	 * 세션에 객체 추가
	 *
	 * @param request
	 * @param name
	 * @param obj
	 */
	public void setSessionAttribute(HttpServletRequest request, String name, Object obj) {
		WebUtil.setSessionObject(request, name, obj);
	}

	/**
	 * 세션에 있는 객체 삭제
	 *
	 * @param request
	 * @param name
	 */
	public void removeSessionAttribute(HttpServletRequest request, String name) {
		WebUtil.removeSessionObject(request, name);
	}

	/**
	 * Key에 해당하는 메시지 리턴
	 */
	public String getMessage(HttpServletRequest request, String key) throws Exception {
		// A null key returns null without consulting MessageUtil.
		if (key == null) return null;
		return MessageUtil.getMessage(request, key);
	}

	/**
	 * Key에 해당하는 메시지 리턴
	 */
	public String getMessage(HttpServletRequest request, String key, String[] args) throws Exception {
		if (key == null) return null;
		return MessageUtil.getMessage(request, key, args);
	}

	/**
	 * alert 페이지에서 javascript를 이용하여 메시지 출력후 afterAlertAction에 따라 처리
	 * (2: 닫기, 3: 닫기 후 부모 새로고침, 4: 부모 새로고침)
	 *
	 * @param request
	 * @param message
	 * @param url
	 * @param params
	 * @param afterAlertAction
	 * @return Object
	 */
	public Object getAlertView(HttpServletRequest request, String message, String url, Map<?, ?> params, int afterAlertAction) {
		try {
			request.setAttribute("message", message);

			// DEFAULT, used by the shorter overloads, and any other value set neither flag.
			if (afterAlertAction == AlertActionType.WINDOW_CLOSE) {
				request.setAttribute("close", new Boolean(true));
			} else if (afterAlertAction == AlertActionType.WINDOW_CLOSE_AND_PARENT_RELOAD) {
				request.setAttribute("close", new Boolean(true));
				request.setAttribute("parentReload", new Boolean(true));
			} else if (afterAlertAction == AlertActionType.PARENT_RELOAD_AND_GO) {
				request.setAttribute("parentReload", new Boolean(true));
			}

			// url and params are set only when non-null, so attributes set earlier in the same
			// request under those names are left as they were.
			if (url != null) {
				request.setAttribute("url", url);
			}

			if (params != null) {
				request.setAttribute("params", params);
			}
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error(e.getMessage(), e);
			}
			// On failure the url attribute is still set, even when null, and the alert view name
			// is returned regardless.
			request.setAttribute("url", url);
		}

		// Always returns this view name as a String, whatever action was requested.
		return "/include/alert";
	}

	public Object getAlertView(HttpServletRequest request, String message) {
		return getAlertView(request, message, null, null, AlertActionType.DEFAULT);
	}

	public Object getAlertView(HttpServletRequest request, String message, int alertActionType) {
		return getAlertView(request, message, null, null, alertActionType);
	}

	public Object getAlertView(HttpServletRequest request, String message, String url) {
		return getAlertView(request, message, url, null, AlertActionType.DEFAULT);
	}

	public Object getAlertView(HttpServletRequest request, String message, String url, int alertActionType) {
		return getAlertView(request, message, url, null, alertActionType);
	}

	public Object getAlertView(HttpServletRequest request, String message, String url, Map<?, ?> params) {
		return getAlertView(request, message, url, params, AlertActionType.DEFAULT);
	}

	/**
	 * Redirect View
	 *
	 * @param viewResource
	 * @return
	 */
	public ModelAndView getRedirectView(String viewResource) {
		RedirectView view = new RedirectView(viewResource);
		// The encoding is read from the servlet context attribute "charEncoding" on every call; if
		// it is not set, null is passed to the view.
		view.setEncodingScheme((String) getServletContext().getAttribute("charEncoding"));
		return new ModelAndView(view);
	}

	/**
	 * Redirect View
	 *
	 * @param viewName
	 * @param model
	 * @return
	 */
	public ModelAndView getRedirectView(String viewName, Map<String, ?> model) {
		RedirectView view = new RedirectView(viewName);
		view.setEncodingScheme((String) getServletContext().getAttribute("charEncoding"));
		return new ModelAndView(view, model);
	}

	/**
	 * View가 비어 있을 경우 기본 Redirect View 제공
	 *
	 * @param viewResource
	 * @param defaultUrl
	 * @return
	 */
	public ModelAndView getDefaultRedirectView(String viewResource, String defaultUrl) {

		// Null and empty strings both count as empty and select the fallback URL.
		if (StringUtils.isNotEmpty(viewResource)) {
			return getRedirectView(viewResource);
		} else {
			return getRedirectView(defaultUrl);
		}
	}

	/**
	 * View가 비어 있을 경우 기본 Redirect View 제공
	 *
	 * @param viewName
	 * @param model
	 * @param defaultUrl
	 * @return
	 */
	public ModelAndView getDefaultRedirectView(String viewName, Map<String, ?> model, String defaultUrl) {
		if (StringUtils.isNotEmpty(viewName)) {
			return getRedirectView(viewName, model);
		} else {
			return getRedirectView(defaultUrl, model);
		}
	}

	/**
	 * View가 비어 있을 경우 기본 Redirect View 제공
	 *
	 * @param viewName
	 * @param model
	 * @param defaultUrl
	 * @param defaultModel
	 * @return
	 */
	public ModelAndView getDefaultRedirectView(String viewName, Map<String, ?> model, String defaultUrl, Map<String, ?> defaultModel) {
		// When viewName is empty, the fallback URL is paired with defaultModel, not model.
		if (StringUtils.isNotEmpty(viewName)) {
			return getRedirectView(viewName, model);
		} else {
			return getRedirectView(defaultUrl, defaultModel);
		}
	}

	/**
	 * The value of the parameter must be encoded byte arrays
	 *
	 * @param request
	 * @param parameterName
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws ServletRequestBindingException 
	 */
	public String getBase64DecodedUrl(HttpServletRequest request, String parameterName) throws UnsupportedEncodingException, ServletRequestBindingException {
		String url = getStringParameter(request, parameterName);
		if (StringUtils.isNotEmpty(url)) {
			// new String(byte[]) decodes with the platform default charset, the same one the
			// getBase64EncodedUrl overloads use through getBytes(). The round trip holds only
			// while both sides run with the same default. Commons Codec decoding also accepts the
			// URL-safe alphabet those methods produce.
			return new String(Base64.decodeBase64(url));
		}

		// Also null when the parameter is missing or empty, so callers must handle null before
		// redirecting.
		return null;
	}

	/**
	 * byte arrays Base64 encoding
	 *
	 * @param request
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public String getBase64EncodedUrl(HttpServletRequest request) throws UnsupportedEncodingException {
		// The query string is appended only when non-empty. "/a/list" with "page=2" encodes
		// "/a/list?page=2", and without a query just "/a/list". URL-safe output has no padding and
		// uses '-' and '_', so it can travel as a request parameter without escaping.
		String url = request.getRequestURI();
		String queryString = StringUtils.defaultString(request.getQueryString(), "");
		if (StringUtils.isNotEmpty(queryString)) {
			queryString = "?" + queryString;
		}
		url = url + queryString;

		return Base64.encodeBase64URLSafeString(url.getBytes());
	}

	/**
	 * byte arrays Base64 encoding
	 *
	 * @param request
	 * @param uri
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public String getBase64EncodedUrl(HttpServletRequest request, String uri) throws UnsupportedEncodingException {
		// Only the path is replaced; the query string still comes from the current request.
		String url = uri;
		String queryString = StringUtils.defaultString(request.getQueryString(), "");
		if (StringUtils.isNotEmpty(queryString)) {
			queryString = "?" + queryString;
		}
		url = url + queryString;

		return Base64.encodeBase64URLSafeString(url.getBytes());
	}

	public String getBase64EncodedUrl(String uri, Map<?, ?> params) throws UnsupportedEncodingException {
		String url = uri;
		// An empty map yields "" and therefore no "?". A non-empty one keeps makeQueryString's
		// trailing "&".
		String queryString = StringUtils.defaultString(makeQueryString(params), "");
		if (StringUtils.isNotEmpty(queryString)) {
			queryString = "?" + queryString;
		}
		url = url + queryString;

		return Base64.encodeBase64URLSafeString(url.getBytes());
	}

	/**
	 * Make Query String
	 *
	 * @param params
	 * @return
	 */
	public String makeQueryString(Map<?, ?> params) {
		if (params != null) {
			StringBuffer sb = new StringBuffer(params.size() * 20);
			Iterator<?> iter = params.keySet().iterator();

			while(iter.hasNext()) {
				// Keys and values must be Strings; any other type throws ClassCastException here.
				String key = (String) iter.next();
				String value = (String) params.get(key);

				// Neither keys nor values are URL-encoded, and a null value is appended as the
				// text "null". Every pair is followed by "&", so {a=1, b=2} gives "a=1&b=2&" in
				// the map's own iteration order.
				sb.append(key + "=" + value);
				sb.append("&");
			}

			return sb.toString();
		}

		// Null params give null, while an empty map gives "". Callers that defaultString the
		// result therefore add no "?" in either case.
		return null;
	}

	/**
	 * Boolean Parameter Get
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public Boolean getBooleanParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		// Spring returns null when the parameter is absent and throws
		// ServletRequestBindingException when it is present but cannot be parsed. The defaultVal
		// overloads never throw and return the default in both cases.
		return ServletRequestUtils.getBooleanParameter(request, name);
	}
	/**
	 * Boolean Parameter Get
	 * @param request
	 * @param name
	 * @param defaultVal
	 * @return
	 */
	public boolean getBooleanParameter(ServletRequest request, String name, boolean defaultVal) {
		return ServletRequestUtils.getBooleanParameter(request, name, defaultVal);
	}
	/**
	 * Boolean Parameter Get
	 * @param request
	 * @param name
	 * @return
	 */
	public boolean[] getBooleanParameters(ServletRequest request, String name) {
		return ServletRequestUtils.getBooleanParameters(request, name);
	}

	/**
	 * Double Parameter Get
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public Double getDoubleParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getDoubleParameter(request, name);
	}
	/**
	 * Double Parameter Get
	 * @param request
	 * @param name
	 * @param defaultVal
	 * @return
	 */
	public double getDoubleParameter(ServletRequest request, String name, double defaultVal) {
		return ServletRequestUtils.getDoubleParameter(request, name, defaultVal);
	}
	/**
	 * Double Parameter Get
	 * @param request
	 * @param name
	 * @return
	 */
	public double[] getDoubleParameters(ServletRequest request, String name) {
		return ServletRequestUtils.getDoubleParameters(request, name);
	}

	/**
	 * Float Parameter Get
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public Float getFloatParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getFloatParameter(request, name);
	}
	/**
	 * Float Parameter Get
	 * @param request
	 * @param name
	 * @param defaultVal
	 * @return
	 */
	public float getFloatParameter(ServletRequest request, String name, float defaultVal) {
		return ServletRequestUtils.getFloatParameter(request, name, defaultVal);
	}
	/**
	 * Float Parameter Get
	 * @param request
	 * @param name
	 * @return
	 */
	public float[] getFloatParameters(ServletRequest request, String name) {
		return ServletRequestUtils.getFloatParameters(request, name);
	}

	/**
	 * Integer Parameter Get
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public Integer getIntParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getIntParameter(request, name);
	}
	/**
	 * Integer Parameter Get
	 * @param request
	 * @param name
	 * @param defaultVal
	 * @return
	 */
	public int getIntParameter(ServletRequest request, String name, int defaultVal) {
		return ServletRequestUtils.getIntParameter(request, name, defaultVal);
	}
	/**
	 * Integer Parameter Get
	 * @param request
	 * @param name
	 * @return
	 */
	public int[] getIntParameters(ServletRequest request, String name) {
		return ServletRequestUtils.getIntParameters(request, name);
	}

	/**
	 * Long Parameter Get
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public Long getLongParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getLongParameter(request, name);
	}
	/**
	 * Long Parameter Get
	 * @param request
	 * @param name
	 * @param defaultVal
	 * @return
	 */
	public long getLongParameter(ServletRequest request, String name, long defaultVal) {
		return ServletRequestUtils.getLongParameter(request, name, defaultVal);
	}
	/**
	 * Long Parameter Get
	 * @param request
	 * @param name
	 * @return
	 */
	public long[] getLongParameters(ServletRequest request, String name) {
		return ServletRequestUtils.getLongParameters(request, name);
	}

	/**
	 * String Parameter Get
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public String getStringParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getStringParameter(request, name);
	}
	/**
	 * String Parameter Get
	 * @param request
	 * @param name
	 * @param defaultVal
	 * @return
	 */
	public String getStringParameter(ServletRequest request, String name, String defaultVal) {
		// Spring returns defaultVal only for a missing parameter; the check below extends that to
		// a present but empty value.
		String value = ServletRequestUtils.getStringParameter(request, name, defaultVal);
		if (StringUtils.isEmpty(value)) {
			// 빈 문자열인 경우에도 기본값 사용
			return defaultVal;
		}
		return value;
	}
	/**
	 * String Parameter Get
	 * @param request
	 * @param name
	 * @return
	 */
	public String[] getStringParameters(ServletRequest request, String name) {
		return ServletRequestUtils.getStringParameters(request, name);
	}

	/**
	 * String Parameter Pattern Get
	 * @param request
	 * @param name
	 * @return
	 */
	public String[] getPatternStringParameters(ServletRequest request, String name) {
		Enumeration<?> e = request.getParameterNames();
		List<String> list = new ArrayList<String>();
		while (e.hasMoreElements()) {
			String paramName = (String) e.nextElement();
			// Matches on substring, not prefix. A name of "item" picks up "item1" and "myitem",
			// and an empty name matches every parameter. Only the first value of each matching
			// parameter is kept, in the order getParameterNames yields them.
			if (paramName.indexOf(name) > -1 && request.getParameter(paramName) != null) {
				list.add(request.getParameter(paramName));
			}
		}

		String[] values = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			values[i] = list.get(i);
		}

		return values;
	}

	/**
	 * String Parameter Get(for Korean)
	 *
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public String getUTF8StringParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		String value = getStringParameter(request, name);
		try {
			if (logger.isDebugEnabled()) {
				logger.debug("valueBefore=" + value);
			}
			if (StringUtils.isNotEmpty(value)) {
				// Decodes percent escapes as EUC-KR bytes. Null or empty values are returned
				// untouched, and on UnsupportedEncodingException the error is logged and the value
				// is returned as it stood.
				value = URLDecoder.decode(value, "EUC-KR");
			}
			if (logger.isDebugEnabled()) {
				logger.debug("valueAfter=" + value);
			}
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}
		return value;
	}

	/**
	 * String Parameter Get(for Korean)
	 *
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public String[] getUTF8StringParameters(ServletRequest request, String name) throws ServletRequestBindingException {
		String[] value = getStringParameters(request, name);

		try {
			if (value != null) {
				if (logger.isDebugEnabled()) {
					logger.debug("valueLength=" + value.length);
				}
				for (int i = 0; i < value.length; i++) {
					// Entries are decoded in place, so the array returned by getStringParameters
					// is the one modified.
					value[i] = URLDecoder.decode(value[i], "EUC-KR");
				}
			}
		} catch (UnsupportedEncodingException e) {
			logger.error(e.getMessage(), e);
		}

		return value;
	}

	/**
	 * Boolean Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public boolean getRequiredBooleanParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		// Throws ServletRequestBindingException when the parameter is missing or cannot be parsed,
		// instead of returning null or a default.
		return ServletRequestUtils.getRequiredBooleanParameter(request, name);
	}
	/**
	 * Boolean Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public boolean[] getRequiredBooleanParameters(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredBooleanParameters(request, name);
	}

	/**
	 * Double Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public double getRequiredDoubleParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredDoubleParameter(request, name);
	}
	/**
	 * Double Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public double[] getRequiredDoubleParameters(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredDoubleParameters(request, name);
	}

	/**
	 * Float Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public float getRequiredFloatParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredFloatParameter(request, name);
	}
	/**
	 * Float Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public float[] getRequiredFloatParameters(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredFloatParameters(request, name);
	}

	/**
	 * Integer Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public int getRequiredIntParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredIntParameter(request, name);
	}
	/**
	 * Integer Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public int[] getRequiredIntParameters(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredIntParameters(request, name);
	}

	/**
	 * String Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public String getRequiredStringParameter(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredStringParameter(request, name);
	}
	/**
	 * String Parameter Get(Allow an error if is not parameter)
	 * @param request
	 * @param name
	 * @return
	 * @throws ServletRequestBindingException
	 */
	public String[] getRequiredStringParameters(ServletRequest request, String name) throws ServletRequestBindingException {
		return ServletRequestUtils.getRequiredStringParameters(request, name);
	}

	public void setPreprocessorNameResolver(PropertiesMethodNameResolver preprocessorNameResolver) {
		this.preprocessorNameResolver = preprocessorNameResolver;
	}
}
