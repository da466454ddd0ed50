/*
 * Tests how PageMoveStrategy turns a request into a page move. The service type attribute picks
 * the move type, and the DataSet's view name, with an optional template prefix and locale
 * directory, becomes the real view name plus the Tiles body or contents URL attributes. The
 * helpers build a request with a service type and DataSet, then run getPageMoveType and
 * makeRealViewName in that order. Tests cover type selection, prefixes and body URLs per type,
 * locale directories, and the refusal of paths that climb with "..".
 */
package com.calverel.framework.web.servlet.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.exception.WebException;
import com.calverel.framework.commons.message.DataSet;
import com.calverel.framework.commons.message.DataSetImpl;
import com.calverel.framework.web.servlet.view.IPageMoveStrategy.PAGE_MOVE_TYPE;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.i18n.FixedLocaleResolver;

public class PageMoveStrategyTest {

	private PageMoveStrategy strategy;

	@Before
	public void setUp() throws Exception {
		strategy = new PageMoveStrategy();
		// afterPropertiesSet runs before use, and again after any setting changes, as
		// localeDirectories does.
		strategy.afterPropertiesSet();
	}

	private static MockHttpServletRequest request(String serviceType, String page) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The service type travels as a request attribute; a null page leaves out the DataSet, so
		// only the move type can be checked.
		request.setAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE, serviceType);
		if (page != null) {
			DataSet dataSet = new DataSetImpl("A100");
			dataSet.setViewName(page);
			request.setAttribute(Const.MV_MODELMAP_KEY_DATASET_KEY, dataSet);
		}
		return request;
	}

	private String viewName(MockHttpServletRequest request) throws Exception {
		ModelAndView mv = new ModelAndView();
		// The type from getPageMoveType is handed straight to makeRealViewName, with a fresh
		// ModelAndView and a null response for both.
		return strategy.makeRealViewName(mv, strategy.getPageMoveType(mv, request, null), request, null);
	}

	@Test
	public void pageTypesFollowTheServiceType() throws Exception {
		// frag and tjsp count as page moves, cmd only when the handler already named a view.
		assertTrue(strategy.isPageMove(new ModelAndView(), request("frag", null), null));
		assertTrue(strategy.isPageMove(new ModelAndView(), request("tjsp", null), null));
		assertFalse(strategy.isPageMove(new ModelAndView(), request("cmd", null), null));
		assertTrue(strategy.isPageMove(new ModelAndView("named"), request("cmd", null), null));

		// A request with no service type gives no move type.
		assertNull(strategy.getPageMoveType(null, new MockHttpServletRequest(), null));
		assertEquals(PAGE_MOVE_TYPE.VIEW, strategy.getPageMoveType(null, request("view", null), null));
		assertEquals(PAGE_MOVE_TYPE.FRAG, strategy.getPageMoveType(null, request("frag", null), null));
		// thtml and tjsp share CONTENTS; direct maps to REDIRECT and cmd to FORWARD.
		assertEquals(PAGE_MOVE_TYPE.CONTENTS, strategy.getPageMoveType(null, request("thtml", null), null));
		assertEquals(PAGE_MOVE_TYPE.CONTENTS, strategy.getPageMoveType(null, request("tjsp", null), null));
		assertEquals(PAGE_MOVE_TYPE.REDIRECT, strategy.getPageMoveType(null, request("direct", null), null));
		assertEquals(PAGE_MOVE_TYPE.FORWARD, strategy.getPageMoveType(null, request("cmd", null), null));
	}

	@Test
	public void prefixesAndBodyUrls() throws Exception {
		MockHttpServletRequest request = request("view", "/sample/echo");
		// A view page without an extension gets the view: prefix, and its body URL is expected
		// under /WEB-INF/jsp with .jsp added.
		assertEquals("view:/sample/echo", viewName(request));
		assertEquals("/WEB-INF/jsp/sample/echo.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));

		request = request("frag", "/sample/echo.jsp");
		request.addHeader(Const.MESSAGE_HEADER_KEY_TILES_TEMPLATE_PREFIX, "popup");
		// The prefix header's value is expected after frag:: ahead of the page path, while the
		// body URL leaves it out and keeps the existing .jsp.
		assertEquals("frag::popup/sample/echo.jsp", viewName(request));
		assertEquals("/WEB-INF/jsp/sample/echo.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));

		request = request("view", "/static/help.html");
		viewName(request);
		// An .html page is expected under /html/service instead of the JSP folder.
		assertEquals("/html/service/static/help.html", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));

		request = request("thtml", "/intro.html");
		assertEquals("view:/intro.html", viewName(request));
		// thtml pages use the contents container JSP as body, with the page itself given as the
		// contents URL under /html/content.
		assertEquals("/WEB-INF/jsp/common/contents_container.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));
		assertEquals("/html/content/intro.html", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_CONTENTS_PAGE_URL));

		request = request("tjsp", "/about.jsp");
		viewName(request);
		// tjsp pages get a contents URL under /jsp/content.
		assertEquals("/jsp/content/about.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_CONTENTS_PAGE_URL));

		// forward and redirect keep the handler's view name
		ModelAndView redirect = new ModelAndView("redirect:/home");
		// Passing the type directly skips getPageMoveType.
		assertEquals("redirect:/home", strategy.makeRealViewName(redirect, PAGE_MOVE_TYPE.REDIRECT, request("direct", null), null));
	}

	private MockHttpServletRequest localized(Locale locale) {
		MockHttpServletRequest request = request("view", "/sample/echo");
		// FixedLocaleResolver makes every locale lookup on this request return the given locale.
		request.setAttribute(DispatcherServlet.LOCALE_RESOLVER_ATTRIBUTE, new FixedLocaleResolver(locale));
		request.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)");
		return request;
	}

	@Test
	public void localeDirectories() throws Exception {
		strategy.setUsei18nForJspService(true);
		// Entries are locale:directory separated by commas; ko_KR names no directory, en_US maps
		// to /en, and ja_JP to null.
		strategy.setSupportLocales("ko_KR,en_US:/en,ja_JP:null");
		strategy.afterPropertiesSet();

		MockHttpServletRequest request = localized(Locale.US);
		// The /en directory goes both after view: and inside the body URL.
		assertEquals("view:/en/sample/echo", viewName(request));
		assertEquals("/WEB-INF/jsp/en/sample/echo.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));

		request = localized(Locale.KOREA);
		// ko_KR without a mapping uses its locale name as the directory.
		assertEquals("view:/ko_KR/sample/echo", viewName(request));

		// "null" maps a locale to no directory
		request = localized(Locale.JAPAN);
		assertEquals("view:/sample/echo", viewName(request));
		assertEquals("/WEB-INF/jsp/sample/echo.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));

		// a locale not listed uses the default directory
		request = localized(Locale.FRANCE);
		viewName(request);
		// For FRANCE the body URL is expected under en_US, written as a locale name rather than
		// through the /en mapping that en_US requests get.
		assertEquals("/WEB-INF/jsp/en_US/sample/echo.jsp", request.getAttribute(Const.HTTP_ATTRIBUTE_KEY_TILES_BODY_URL));
	}

	/**
	 * Fails the test unless viewName throws a WebException carrying the refusal code.
	 */
	private void assertRefused(MockHttpServletRequest request) throws Exception {
		try {
			viewName(request);
			fail("page was not refused");
		} catch (WebException e) {
			// NW30001 is the error code expected for a refused page.
			assertEquals("NW30001", e.getErrorCode());
		}
	}

	@Test
	public void climbingPathsAreRefused() throws Exception {
		// Climbs are expected to be caught both with forward slashes under view and with
		// backslashes under thtml.
		assertRefused(request("view", "/sample/../../WEB-INF/web.xml"));
		assertRefused(request("thtml", "..\\secret.html"));

		MockHttpServletRequest request = request("view", "/sample/echo");
		// The template prefix header is checked too, even when padded with spaces.
		request.addHeader(Const.MESSAGE_HEADER_KEY_TILES_TEMPLATE_PREFIX, " .. ");
		assertRefused(request);

		// ".." inside a name is not a climb
		assertEquals("view:/sample/a..b", viewName(request("view", "/sample/a..b")));
	}
}
