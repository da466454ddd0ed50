/*
 * Exercises the request helpers of BaseController against Spring mock objects. Each test starts
 * from a refreshed web application context whose servlet context carries a "charEncoding"
 * attribute, and from a GET request to /board/list.view. The helpers covered are redirect views,
 * Base64 return URLs, query-string building, typed parameter getters, session attributes and
 * message lookup. The redirect and Base64 tests rely on that fixture: the first on the charset
 * attribute, the second on the request URI.
 */
package com.calverel.framework.biz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.calverel.framework.commons.util.MessageUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.web.bind.ServletRequestBindingException;
import org.springframework.web.context.support.StaticWebApplicationContext;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

public class BaseControllerTest {

	private BaseController controller;
	private MockServletContext servletContext;
	private MockHttpServletRequest request;

	@Before
	public void setUp() {
		servletContext = new MockServletContext();
		// The redirect test expects UTF-8 percent escapes, so this attribute is what selects the
		// charset the controller uses for URL encoding.
		servletContext.setAttribute("charEncoding", "UTF-8");
		StaticWebApplicationContext context = new StaticWebApplicationContext();
		context.setServletContext(servletContext);
		// A Spring context must be refreshed before it can serve beans, so this call comes before
		// the context is handed to the controller.
		context.refresh();
		controller = new BaseController();
		controller.setApplicationContext(context);
		// getBase64EncodedUrl(request) records this URI, and base64UrlRoundTrip expects it back.
		request = new MockHttpServletRequest(servletContext, "GET", "/board/list.view");
	}

	/**
	 * Renders the returned view with its own model, so model entries turn into query parameters,
	 * then reads the Location the mock response received. The cast assumes every redirect helper
	 * returns a RedirectView.
	 */
	private String redirectedUrl(ModelAndView mv) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		((RedirectView) mv.getView()).render(mv.getModel(), request, response);
		return response.getRedirectedUrl();
	}

	@Test
	public void redirectViewsEncodeWithTheContextCharset() throws Exception {
		assertEquals("/home", redirectedUrl(controller.getRedirectView("/home")));
		// The single model entry is appended as ?q= with the UTF-8 bytes of "가" percent-escaped.
		assertEquals("/search?q=%EA%B0%80", redirectedUrl(controller.getRedirectView("/search", Collections.singletonMap("q", "가"))));
		// An empty target URL falls back to the default URL.
		assertEquals("/default", redirectedUrl(controller.getDefaultRedirectView("", "/default")));
		// With a null target, both the default URL and the default's own parameters are used, so
		// "m=1" is dropped and only "d=1" appears.
		assertEquals("/default?d=1", redirectedUrl(controller.getDefaultRedirectView(null, Collections.singletonMap("m", "1"), "/default",
				Collections.singletonMap("d", "1"))));
	}

	@Test
	public void base64UrlRoundTrip() throws Exception {
		// The query string is stored raw, space included, and the round trip must return it
		// unchanged.
		request.setQueryString("page=2&q=a b");
		String encoded = controller.getBase64EncodedUrl(request);
		request.addParameter("returnUrl", encoded);
		assertEquals("/board/list.view?page=2&q=a b", controller.getBase64DecodedUrl(request, "returnUrl"));
		// A parameter that was never set decodes to null rather than throwing.
		assertNull(controller.getBase64DecodedUrl(request, "none"));

		// The two-argument form keeps the current query string but swaps in the given path, giving
		// /board/view.view?page=2&q=a b.
		request.addParameter("other", controller.getBase64EncodedUrl(request, "/board/view.view"));
		assertEquals("/board/view.view?page=2&q=a b", controller.getBase64DecodedUrl(request, "other"));
	}

	@Test
	public void queryStrings() throws Exception {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		params.put("b", "2");
		// Every pair is followed by '&', the last one included. An empty map gives "" and a null
		// map gives null.
		assertEquals("a=1&b=2&", controller.makeQueryString(params));
		assertEquals("", controller.makeQueryString(new LinkedHashMap<String, String>()));
		assertNull(controller.makeQueryString(null));

		// The path is joined with "?" and the makeQueryString output, so the trailing '&' survives
		// the Base64 round trip.
		request.addParameter("u", controller.getBase64EncodedUrl("/list", params));
		assertEquals("/list?a=1&b=2&", controller.getBase64DecodedUrl(request, "u"));
	}

	@Test
	public void parameterGetters() throws Exception {
		request.addParameter("n", "12");
		request.addParameter("bad", "x");
		request.addParameter("empty", "");
		// The mock request does not decode parameter values, so the percent escapes reach the
		// getter as typed, and the getter alone must turn them into "가나".
		request.addParameter("kor", "%B0%A1%B3%AA");
		request.addParameter("item1", "a");
		request.addParameter("myitem", "b");
		request.addParameter("other", "c");

		assertEquals(12, controller.getIntParameter(request, "n", 7));
		// An unparsable value and a missing one both fall back to the default of 7. The
		// single-argument form on the next lines returns null instead.
		assertEquals(7, controller.getIntParameter(request, "bad", 7));
		assertEquals(7, controller.getIntParameter(request, "missing", 7));
		assertNull(controller.getIntParameter(request, "missing"));
		// An empty string counts as absent, so the default is returned.
		assertEquals("def", controller.getStringParameter(request, "empty", "def"));
		assertEquals("가나", controller.getUTF8StringParameter(request, "kor"));
		// Names containing "item" match, so both item1 and myitem count but "other" does not.
		// Parameter order is not fixed, which is why the result is sorted before comparing.
		String[] matched = controller.getPatternStringParameters(request, "item");
		java.util.Arrays.sort(matched);
		assertArrayEquals(new String[] { "a", "b" }, matched);

		// The required getter throws ServletRequestBindingException both for a missing value and
		// for a non-numeric one.
		try {
			controller.getRequiredIntParameter(request, "missing");
			fail("a missing required parameter passed");
		} catch (ServletRequestBindingException expected) {
		}
		try {
			controller.getRequiredIntParameter(request, "bad");
			fail("a bad required parameter passed");
		} catch (ServletRequestBindingException expected) {
		}
	}

	@Test
	public void sessionAttributes() {
		assertNull(controller.getSessionAttribute(request, "user"));
		controller.removeSessionAttribute(request, "user");
		// getSession(false) returns null only if no session exists, which proves the read and
		// remove helpers never forced one into being.
		assertNull("reading and removing created a session", request.getSession(false));

		controller.setSessionAttribute(request, "user", "kim");
		assertEquals("kim", controller.getSessionAttribute(request, "user"));
		controller.removeSessionAttribute(request, "user");
		assertNull(controller.getSessionAttribute(request, "user"));
	}

	@Test
	public void messagesComeFromMessageUtil() throws Exception {
		StaticMessageSource messages = new StaticMessageSource();
		messages.addMessage("hello", Locale.KOREA, "안녕 {0}");
		// The controller reads messages through MessageUtil, so installing the accessor on this
		// instance is what makes the lookups below see the static source.
		BeanUtils.instantiateClass(MessageUtil.class).setMessageSourceAccessor(new MessageSourceAccessor(messages));
		request.addPreferredLocale(Locale.KOREA);

		// With no arguments, Spring returns the stored text without applying MessageFormat, so
		// "{0}" stays literal. With an argument it is filled in.
		assertEquals("안녕 {0}", controller.getMessage(request, "hello"));
		assertEquals("안녕 kim", controller.getMessage(request, "hello", new String[] { "kim" }));
		// A null code yields null rather than an exception.
		assertNull(controller.getMessage(request, null));
	}
}
