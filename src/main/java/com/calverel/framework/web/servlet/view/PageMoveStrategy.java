/*
 * Decides per request whether a Spring ModelAndView is a page move and builds the Tiles template
 * id and body URLs for it. isPageMove and getPageMoveType read the service-type request attribute.
 * makeRealViewName returns the view name unchanged for FORWARD and REDIRECT; otherwise it takes
 * the page name from getViewName and passes it to getTilesTemplateIdAndSetPageRealUrl. That method
 * picks a root path, may add a locale directory, applies the template-prefix header and stores
 * each stage of the URL as a request attribute. afterPropertiesSet must run first, since it builds
 * the contents container path and the supported-locale map, and localeToDirMapping is a cache
 * shared by all requests.
 */
package com.calverel.framework.web.servlet.view;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.exception.WebException;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.util.LocaleUtil;
import com.calverel.framework.commons.util.UserAgentUtil;
import com.calverel.framework.commons.util.WebUtil;

import eu.bitwalker.useragentutils.OperatingSystem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * <b>PageMoveStrategy</b><br>
 * Page move strategy에 대한 Default Implemetation class.<br>
 * Header에 입력된 타겟 페이지에 대한 logic name/view name을 추출하여 mapping하여 보여줌.<br>
 */
public class PageMoveStrategy implements IPageMoveStrategy ,  InitializingBean {
	
	/**
	 * Used only for the debug line that logs each parsed locale in afterPropertiesSet.
	 */
	private Logger logger = LoggerFactory.getILoggerFactory().getLogger(getClass().getName());
	
	protected static final String CONST_DIV_TILESPATTERN = ":";
	/**
	 * The four page kinds select a root path and the i18n flag that applies, from the page move
	 * type and the URL extension.
	 */
	private static final int PAGE_TYPE_JSP_SERVICE = 1;
	private static final int PAGE_TYPE_HTML_SERVICE = 2;
	private static final int PAGE_TYPE_JSP_CONTENTS = 3;
	private static final int PAGE_TYPE_HTML_CONTENTS = 4;
	
	private String viewPrefix = "view:";
	private String fragPrefix = "frag:";
	/**
	 * Copied from viewPrefix's initial value when the object is built, so a later setViewPrefix
	 * leaves contentsPrefix unchanged.
	 */
	private String contentsPrefix = viewPrefix;
	private String jspRootPath = "/WEB-INF/jsp";
	private String httpRootPath = "/html/service";
	private String contentsJspRootPath = "/jsp/content";
	private String contentsHtmlRootPath = "/html/content";
	private String contentsBodyJsp = "/common/contents_container.jsp";	
	private String contentsBaseJspForBodyUrl;
	private String defaultLocaleDirectory = "en_US";
	private boolean usei18nForJspService = false;
	private boolean usei18nForHttpService = false;
	private boolean usei18nForJspContents = false;
	private boolean usei18nForHttpContents = false;
	private boolean usei18nContentsParameterCheck = false;
	private boolean usei18nServiceParameterCheck = false;
	private Locale defaultLocaleFori18nPage;
	
	private String supportLocales;
	/**
	 * Cache from request locale to locale directory, read and written by concurrent requests.
	 */
	private final Map<Locale , String> localeToDirMapping = new ConcurrentHashMap<Locale,String>();
	/**
	 * Limits how many locales are added to localeToDirMapping when supportLocales is null or the
	 * locale is not in supportLocaleMap; supported locales are always cached.
	 */
	private static final int MAX_CACHED_LOCALES = 1000;
	/**
	 * Filled only by afterPropertiesSet and only read after that.
	 */
	private final Map<Locale , String> supportLocaleMap = new HashMap<Locale,String>();
	private Locale localLocale = new Locale("ko","KR");
	private boolean addI18nTilesPatten = true;
	private boolean ignoreContentBrowerCache = false;

	
	/**
	 * The four page-move service types count as a page move; any other or missing type falls back
	 * to whether the ModelAndView holds a view name rather than a View object.
	 */
	public boolean isPageMove(ModelAndView pMv ,  HttpServletRequest request, HttpServletResponse pResponse) throws WebException{
		if(request == null) return false;
		
		String serviceType = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		if (serviceType != null && (serviceType.equals(Const.CONST_SERVICE_TYPE_FRAG) 
				|| serviceType.equals(Const.CONST_SERVICE_TYPE_VIEW)
				|| serviceType.equals(Const.CONST_SERVICE_TYPE_HTMLCONTENTS)
				||	serviceType.equals(Const.CONST_SERVICE_TYPE_JSPCONTENTS))){
			return true;
		}
		
		if(pMv.isReference())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns null when the request or its service-type attribute is null; both contents types map
	 * to CONTENTS, and an unrecognized type defaults to FORWARD.
	 */
	public IPageMoveStrategy.PAGE_MOVE_TYPE getPageMoveType( ModelAndView pMv ,  HttpServletRequest request , HttpServletResponse response){
		if(request == null) return null;
		String serviceType = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		if(serviceType == null) return null;
		if (serviceType.equals(Const.CONST_VALUE_PAGE_MOVE_TYPE_PAGE_FORWARD)){
			return IPageMoveStrategy.PAGE_MOVE_TYPE.FORWARD ;
		}else if (serviceType.equals(Const.CONST_VALUE_PAGE_MOVE_TYPE_PAGE_FRAG)){
			return IPageMoveStrategy.PAGE_MOVE_TYPE.FRAG ;
		}else if (serviceType.equals(Const.CONST_VALUE_PAGE_MOVE_TYPE_PAGE_VIEW)){
			return IPageMoveStrategy.PAGE_MOVE_TYPE.VIEW ;
		}else if (serviceType.equals(Const.CONST_SERVICE_TYPE_HTMLCONTENTS)){
			return IPageMoveStrategy.PAGE_MOVE_TYPE.CONTENTS ;
		}else if (serviceType.equals(Const.CONST_SERVICE_TYPE_JSPCONTENTS)){
			return IPageMoveStrategy.PAGE_MOVE_TYPE.CONTENTS ;
		}else if (serviceType.equals(Const.CONST_VALUE_PAGE_MOVE_TYPE_PAGE_DIRECT)){
			return IPageMoveStrategy.PAGE_MOVE_TYPE.REDIRECT ;
		}else{
			return IPageMoveStrategy.PAGE_MOVE_TYPE.FORWARD ;
		}
	}
	
	
	/**
	 * For the page-move service types the DataSet's page name wins over the ModelAndView's view
	 * name; a missing DataSet falls through to the view-name reference check.
	 */
	public String getViewName(ModelAndView pMv ,  HttpServletRequest request, HttpServletResponse pResponse) throws Exception{
		if(request == null) return null;
		
		String serviceType = (String) request.getAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE);
		if(serviceType == null) {
			if(pMv.isReference())
				return pMv.getViewName();
			else
				return null;
		} 
		
		DataSet dataSet = null;
		if (serviceType.equals(Const.CONST_SERVICE_TYPE_FRAG) 
				|| serviceType.equals(Const.CONST_SERVICE_TYPE_VIEW)
				|| serviceType.equals(Const.CONST_SERVICE_TYPE_HTMLCONTENTS)
				||	serviceType.equals(Const.CONST_SERVICE_TYPE_JSPCONTENTS)){

			dataSet = (DataSet)request.getAttribute(Const.MV_MODELMAP_KEY_DATASET_KEY);
			if(dataSet != null){
				return dataSet.getPageName();
			}
		}
		
		if(pMv.isReference())
			return pMv.getViewName();
		else
			return null;
	}
	
	public String makeRealViewName(ModelAndView pMv , IPageMoveStrategy.PAGE_MOVE_TYPE pageType,   HttpServletRequest request, HttpServletResponse pResponse) throws Exception {
		if(pageType == IPageMoveStrategy.PAGE_MOVE_TYPE.FORWARD || pageType == IPageMoveStrategy.PAGE_MOVE_TYPE.REDIRECT){
			return pMv.getViewName();
		}

		// Here the type is FRAG, VIEW or CONTENTS, or null when getPageMoveType found no service
		// type; a null page name returns null without an error.
		String viewName = this.getViewName(pMv, request, pResponse);
		if(viewName == null) return null;
		String returnViewName = this.getTilesTemplateIdAndSetPageRealUrl(pMv,  viewName , pageType, request);

		// Null here means the page name or the template-prefix header contained a ".." segment.
		if(returnViewName == null) throw new WebException("NW30001");
		
		return returnViewName;
	}
	
	/**
	 * <p>
	 * Tiles definition file의 name에 따라서 View 페이지의 위치 정보를 조합한다.<br>
	 * Tiles  definition template에서 $(:body)위치에 들어갈 페이지 정보를 request에 담는다.<br> 
	 * - 처리 타입에 따라서(/View,/Frag, /Conetents) root path를 담는다.<br>
	 * - Tiles definition file과 페이지 정보를 조합해서 담는다.<br>
	 * </p>
	 */
	protected  String getTilesTemplateIdAndSetPageRealUrl(ModelAndView pMv , String url , IPageMoveStrategy.PAGE_MOVE_TYPE pageType, HttpServletRequest request ) {
		// Example: VIEW with url "/a/b", no i18n and no prefix header gives body URL
		// "/WEB-INF/jsp/a/b.jsp" and pattern "view:/a/b"; with locale dir "/en_US" and header
		// "main" the pattern becomes "view:/en_US:main/a/b".
		if (hasParentSegment(url)) return null;

		StringBuilder _bodyUrl = new StringBuilder();
		StringBuilder templatePattern = new StringBuilder();

		int pageTypeSector = 0;

		if ( pageType == IPageMoveStrategy.PAGE_MOVE_TYPE.FRAG  ||  pageType == IPageMoveStrategy.PAGE_MOVE_TYPE.VIEW) {
			// Both checks are needed because ".thtml" does not contain ".html"; the match is on
			// any substring, so "/x.html?y=1" also counts as HTML.
			if (url.indexOf(".thtml") > -1 || url.indexOf(".html") > -1) {
				_bodyUrl.append(this.httpRootPath);
				pageTypeSector = PAGE_TYPE_HTML_SERVICE;
			}else{			
				_bodyUrl.append(this.jspRootPath);
				pageTypeSector = PAGE_TYPE_JSP_SERVICE;
			}
		} else {
			if (url.indexOf(".thtml") > -1 || url.indexOf(".html") > -1) {
				_bodyUrl.append(this.contentsHtmlRootPath);
				pageTypeSector = PAGE_TYPE_HTML_CONTENTS;
				
			}else{			
				_bodyUrl.append(this.contentsJspRootPath);
				pageTypeSector = PAGE_TYPE_JSP_CONTENTS;
			}			
		}
		// Holds only the root path, before any locale directory or page URL is added.
		request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_ROOT_BODY_URL, _bodyUrl.toString());		
		
		// A null prefix adds nothing, so the pattern then starts directly with the locale path,
		// tiles prefix or URL.
		if ( pageType.equals(IPageMoveStrategy.PAGE_MOVE_TYPE.FRAG) && this.fragPrefix != null) {
			templatePattern.append(this.fragPrefix);
		}else if ( pageType.equals(IPageMoveStrategy.PAGE_MOVE_TYPE.VIEW) && this.viewPrefix != null) {
			templatePattern.append(this.viewPrefix);
		}else if ( pageType.equals(IPageMoveStrategy.PAGE_MOVE_TYPE.CONTENTS) && this.contentsPrefix!= null ){
			templatePattern.append(this.contentsPrefix);
		}
		
		String _contentsBaseJspBodyUrl = null;
		// For contents pages the Tiles body is the container JSP built in afterPropertiesSet, and
		// the real page goes into a separate attribute.
		if (pageType.equals(IPageMoveStrategy.PAGE_MOVE_TYPE.CONTENTS)) {
			_contentsBaseJspBodyUrl = this.contentsBaseJspForBodyUrl;
		}

		String i18nPath = null;
		switch (pageTypeSector) {
		case PAGE_TYPE_JSP_SERVICE:
			// The supportI18n checks run only when the flag is on, and they can change the request
			// locale before extractLocaleDirPath reads it.
			if ( this.usei18nForJspService == true && supportI18nServicePage(request)) {
				i18nPath = extractLocaleDirPath(request);	
			}
			break;	
		case PAGE_TYPE_HTML_SERVICE:
			if ( this.usei18nForHttpService == true && supportI18nServicePage(request)) {
				i18nPath = extractLocaleDirPath(request);	
			}
			break;	
		case PAGE_TYPE_JSP_CONTENTS:
			if ( this.usei18nForJspContents == true && supportI18nContentsPage(request)) {
				i18nPath = extractLocaleDirPath(request);	
			}	
			break;
		case PAGE_TYPE_HTML_CONTENTS:
			if ( this.usei18nForHttpContents == true && supportI18nContentsPage(request)) {
				i18nPath = extractLocaleDirPath(request);	
			}
			break;
		default:
			break;
		}

		// A supported locale configured as "null" yields an empty string, which is not null, so
		// the i18n attribute is still set but nothing is added to the path.
		if (i18nPath != null) {
			_bodyUrl.append(i18nPath);
			
			// With addI18nTilesPatten off, the locale directory goes only into the body URL and
			// the Tiles definition name stays locale-free.
			if(addI18nTilesPatten) templatePattern.append(i18nPath);
			
			request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_I18N_BODY_URL, _bodyUrl.toString());
		}
		
		String tilesPrefix = request.getHeader(Const.MESSAGE_HEADER_KEY_TILES_TEMPLATE_PREFIX) ;
		// The header value is checked for ".." like the page name; on a match the method returns
		// null after the root and i18n attributes are already set.
		if (hasParentSegment(tilesPrefix)) return null;
		if (tilesPrefix != null) 
			templatePattern.append(CONST_DIV_TILESPATTERN).append(tilesPrefix);
		// Holds root plus locale directory, without the page URL.
		request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_PREFIX_BODY_URL, _bodyUrl.toString());
		request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_ORG_BODY_URL, url);

		_bodyUrl.append(url);
		templatePattern.append(url);
		
		if ( pageType.equals(IPageMoveStrategy.PAGE_MOVE_TYPE.CONTENTS)) {
			
			// The appended value uses the pattern "yyyyDDHHmm", so it changes from one minute to
			// the next.
			if(this.ignoreContentBrowerCache && pageTypeSector == PAGE_TYPE_HTML_CONTENTS){	//contents인 경우 날짜가 파라미터로 변경이 되어지면 브라우져가 Cache를 하지 않는다.
				_bodyUrl.append("?");
				Date time = Calendar.getInstance().getTime();	
				SimpleDateFormat sdf = new SimpleDateFormat ( "yyyyDDHHmm" );
				
				_bodyUrl.append(sdf.format(time));	
			}
			
			// The contents URL, including any time suffix, is stored separately from the Tiles
			// body, which here is the container path.
			request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL, _contentsBaseJspBodyUrl);
			request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_CONTENTS_PAGE_URL, _bodyUrl.toString());
		}else if ( _bodyUrl != null) {
			// A JSP page name without ".jsp" gets one, e.g. "/a/b" becomes "/WEB-INF/jsp/a/b.jsp".
			if(pageTypeSector == PAGE_TYPE_JSP_SERVICE && url.indexOf(".jsp") == -1) _bodyUrl.append(".jsp");
			request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL, _bodyUrl.toString());
		}

		// The same string is returned, so the caller uses it as the Tiles definition name.
		request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_TEMPLATE_PATTERN, templatePattern.toString());
		
		return templatePattern.toString();
	}

	/**
	 * Backslashes count as slashes, and both "/" and ":" split segments; "a/ ../b" and "a:..:b"
	 * match, "a..b" does not, and null gives false.
	 */
	private static boolean hasParentSegment(String path) {
		if (path == null) return false;
		for (String segment : path.replace('\\', '/').split("[/:]")) {
			if ("..".equals(segment.trim())) return true;
		}
		return false;
	}

	/**
	 * With no supportLocales, the directory is "/" plus the locale string, e.g. ko_KR gives
	 * "/ko_KR"; with supportLocales, unlisted locales get "/" plus defaultLocaleDirectory, e.g.
	 * "/en_US".
	 */
	protected String extractLocaleDirPath(HttpServletRequest request) {
		
		Locale locale = RequestContextUtils.getLocale(request);
		
		String localeDir = null;

		// Each locale's directory is cached on first lookup and never recomputed, so later changes
		// to supportLocales or defaultLocaleDirectory do not affect locales already seen. Locales
		// outside supportLocales are cached only up to MAX_CACHED_LOCALES entries.
		if(localeToDirMapping.containsKey(locale)){					
			localeDir = localeToDirMapping.get(locale);
		}else{
			if(supportLocales == null){
				localeDir = "/"+locale.toString();
				if(localeToDirMapping.size() < MAX_CACHED_LOCALES) localeToDirMapping.put(locale, "/"+locale.toString());
			}else{
				if(supportLocaleMap.containsKey(locale)){
					localeToDirMapping.put(locale, supportLocaleMap.get(locale));
					localeDir = supportLocaleMap.get(locale);
				}else{
					localeDir = "/"+defaultLocaleDirectory;
					if(localeToDirMapping.size() < MAX_CACHED_LOCALES) localeToDirMapping.put(locale, "/"+defaultLocaleDirectory);
				}
			}
		}
		
		OperatingSystem os = UserAgentUtil.getOs(request);
		os.getName();
		
		return localeDir;
	}
	
	/**
	 * With the parameter check off every contents page is localized; with it on only requests
	 * carrying the global-page parameter are, and those in the local locale are switched to
	 * defaultLocaleFori18nPage when it is set.
	 */
	private boolean supportI18nContentsPage(HttpServletRequest request){
		if(usei18nContentsParameterCheck == false) return true;
		
		if(usei18nContentsParameterCheck == true && request.getParameter(Const.HTTP_PRAMETER_KEY_GLOBAL_PAGE) != null){
			Locale locale = RequestContextUtils.getLocale(request);
			if(defaultLocaleFori18nPage != null && this.isLocalLocale(locale)){
				LocaleUtil.setLocale(request, null, defaultLocaleFori18nPage);
			}
			return true;
		}
		
		return false;
	}
	
	/**
	 * Same as the contents check, but a request without the global-page parameter whose locale is
	 * not the local one is also reset to localLocale, and the page is not localized.
	 */
	private boolean supportI18nServicePage(HttpServletRequest request){
		if(usei18nServiceParameterCheck == false) return true;
		
		if(usei18nServiceParameterCheck == true 
				&& request.getParameter(Const.HTTP_PRAMETER_KEY_GLOBAL_PAGE) != null){
			Locale locale = RequestContextUtils.getLocale(request);
			if(defaultLocaleFori18nPage != null && this.isLocalLocale(locale)){
				LocaleUtil.setLocale(request, null, defaultLocaleFori18nPage);
			}
			return true;
		}else if(usei18nServiceParameterCheck == true 
				&& request.getParameter(Const.HTTP_PRAMETER_KEY_GLOBAL_PAGE) == null){
			Locale locale = RequestContextUtils.getLocale(request);
			if(!this.isLocalLocale(locale)){
				LocaleUtil.setLocale(request, null, localLocale);
			}
		}
		
		return false;
	}

	/**
	 * Compares only language and country, so variants are ignored; a null localLocale throws
	 * inside the try and gives false.
	 */
	protected boolean isLocalLocale(Locale pLocale){
		String localCountry;
		String localLang;
		
		if(pLocale == null) return false;
		
		try {			
			localCountry = this.localLocale.getCountry();
			localLang = this.localLocale.getLanguage();
					
			return  (localCountry.equals(pLocale.getCountry()) && localLang.equals(pLocale.getLanguage()));	
				
		} catch (Exception e) {
			return false;
		}
	}	
	
	/**
	 * Example: the default contentsBodyJsp contains ".jsp", so the container path becomes
	 * "/WEB-INF/jsp/common/contents_container.jsp"; a value without ".jsp" is used as is.
	 */
	public void afterPropertiesSet() throws Exception { 

		if(contentsBodyJsp.indexOf(".jsp") != -1){
			this.contentsBaseJspForBodyUrl = this.jspRootPath + this.contentsBodyJsp;
		}else{
			this.contentsBaseJspForBodyUrl = this.contentsBodyJsp;
		}		
		
		// Without supportLocales the map stays empty and extractLocaleDirPath uses the request
		// locale's own string as the directory.
		if(this.supportLocales == null) return;

		
		// Example: "ko_KR:null,en_US:/en,ja_JP" maps ko_KR to "", en_US to "/en" and ja_JP to
		// "/ja_JP"; an entry with more than one colon also falls back to "/" plus its first part.
		String[] locales = this.supportLocales.split(",");
		for(int i= 0; i<locales.length ; i++){
			String[] ll = locales[i].split(":");
			String localeString = ll[0];
			Locale loc =  WebUtil.convertStringToLocale(localeString);
			if(logger.isDebugEnabled()) logger.debug("LOCALE : {}", loc.toString());
			if(ll.length == 2) {
				if(ll[1].equals("null")){
					this.supportLocaleMap.put(loc, "");
				}else{
					this.supportLocaleMap.put(loc, ll[1]);
				}
			}else{
				this.supportLocaleMap.put(loc, "/"+ll[0]);
			}	
		}		
	}


	public String getViewPrefix() {
		return viewPrefix;
	}


	public void setViewPrefix(String viewPrefix) {
		this.viewPrefix = viewPrefix;
	}


	public String getFragPrefix() {
		return fragPrefix;
	}


	public void setFragPrefix(String fragPrefix) {
		this.fragPrefix = fragPrefix;
	}


	public String getContentsPrefix() {
		return contentsPrefix;
	}


	public void setContentsPrefix(String contentsPrefix) {
		this.contentsPrefix = contentsPrefix;
	}


	public String getJspRootPath() {
		return jspRootPath;
	}


	public void setJspRootPath(String jspRootPath) {
		this.jspRootPath = jspRootPath;
	}


	public String getContentsBodyJsp() {
		return contentsBodyJsp;
	}
	public void setContentsBodyJsp(String contentsBodyJsp) {
		this.contentsBodyJsp = contentsBodyJsp;
	}
	public String getHttpRootPath() {
		return httpRootPath;
	}
	public void setHttpRootPath(String httpRootPath) {
		this.httpRootPath = httpRootPath;
	}
	public String getContentsJspRootPath() {
		return contentsJspRootPath;
	}
	public void setContentsJspRootPath(String contentsJspRootPath) {
		this.contentsJspRootPath = contentsJspRootPath;
	}
	public String getContentsHtmlRootPath() {
		return contentsHtmlRootPath;
	}
	public void setContentsHtmlRootPath(String contentsHtmlRootPath) {
		this.contentsHtmlRootPath = contentsHtmlRootPath;
	}
	public String getDefaultLocaleDirectory() {
		return defaultLocaleDirectory;
	}
	public void setDefaultLocaleDirectory(String defaultLocaleDirectory) {
		this.defaultLocaleDirectory = defaultLocaleDirectory;
	}
	public boolean isUsei18nForJspService() {
		return usei18nForJspService;
	}
	public void setUsei18nForJspService(boolean usei18nForJspService) {
		this.usei18nForJspService = usei18nForJspService;
	}
	public boolean isUsei18nForHttpService() {
		return usei18nForHttpService;
	}
	public void setUsei18nForHttpService(boolean usei18nForHttpService) {
		this.usei18nForHttpService = usei18nForHttpService;
	}
	public boolean isUsei18nForJspContents() {
		return usei18nForJspContents;
	}
	public void setUsei18nForJspContents(boolean usei18nForJspContents) {
		this.usei18nForJspContents = usei18nForJspContents;
	}
	public boolean isUsei18nForHttpContents() {
		return usei18nForHttpContents;
	}
	public void setUsei18nForHttpContents(boolean usei18nForHttpContents) {
		this.usei18nForHttpContents = usei18nForHttpContents;
	}
	public String getSupportLocales() {
		return supportLocales;
	}
	/**
	 * supportLocaleMap is built from this value only in afterPropertiesSet; a later change only
	 * alters whether extractLocaleDirPath consults that map.
	 */
	public void setSupportLocales(String supportLocales) {
		this.supportLocales = supportLocales;
	}
	public boolean isUsei18nContentsParameterCheck() {
		return usei18nContentsParameterCheck;
	}
	public void setUsei18nContentsParameterCheck(
			boolean usei18nContentsParameterCheck) {
		this.usei18nContentsParameterCheck = usei18nContentsParameterCheck;
	}
	public Locale getLocalLocale() {
		return localLocale;
	}
	public boolean isUsei18nServiceParameterCheck() {
		return usei18nServiceParameterCheck;
	}
	public void setUsei18nServiceParameterCheck(boolean usei18nServiceParameterCheck) {
		this.usei18nServiceParameterCheck = usei18nServiceParameterCheck;
	}
	public Locale getDefaultLocaleFori18nPage() {
		return defaultLocaleFori18nPage;
	}
	public void setDefaultLocaleFori18nPage(Locale defaultLocaleFori18nPage) {
		this.defaultLocaleFori18nPage = defaultLocaleFori18nPage;
	}
	/**
	 * Read on each call by isLocalLocale and by the service-page locale reset, so a change applies
	 * to the next request.
	 */
	public void setLocalLocale(Locale localLocale) {
		this.localLocale = localLocale;
	}


	public boolean isAddI18nTilesPatten() {
		return addI18nTilesPatten;
	}


	public void setAddI18nTilesPatten(boolean addI18nTilesPatten) {
		this.addI18nTilesPatten = addI18nTilesPatten;
	}


	public boolean isIgnoreContentBrowerCache() {
		return ignoreContentBrowerCache;
	}


	public void setIgnoreContentBrowerCache(boolean ignoreContentBrowerCache) {
		this.ignoreContentBrowerCache = ignoreContentBrowerCache;
	}
	
}
