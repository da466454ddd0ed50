/*
 * Tests the exception-handling chain used by ExceptionProcessResolver. First an extractor derives
 * an error code from the exception, then an optional site policy converts it by pattern. A message
 * finder turns the code into localised text. Output makers then build the response, and the first
 * maker by order whose isSupported accepts the request wins. The shared fixture is a Korean-locale
 * request, a static message source and an errorProps table that maps exception class names to
 * codes.
 */
package com.calverel.framework.commons.exception.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calverel.framework.commons.Const;
import com.calverel.framework.commons.exception.BizException;
import com.calverel.framework.commons.exception.ServiceException;
import com.calverel.framework.commons.exception.UserException;
import com.calverel.framework.web.servlet.view.XmlMarshallingView;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.json.MappingJacksonJsonView;

public class ExceptionChainTest {

	private StaticMessageSource messages;
	private Properties errorProps;
	private DefaultErrorCodeExtractor extractor;
	private MockHttpServletRequest request;

	@Before
	public void setUp() {
		messages = new StaticMessageSource();
		// NC99999 serves as the fallback code, and its text is the fallback message when a code
		// has none.
		messages.addMessage("NC99999", Locale.KOREA, "시스템 오류");
		messages.addMessage("B100", Locale.KOREA, "주문 {0} 오류");
		messages.addMessage("SITE01", Locale.KOREA, "사이트 오류 {0}");
		messages.addMessage("NC10001", Locale.KOREA, "상태 오류");
		errorProps = new Properties();
		// errorProps keys are exception class names. An entry here is how a non-framework
		// exception gets a specific code.
		errorProps.setProperty(IllegalStateException.class.getName(), "NC10001");
		extractor = new DefaultErrorCodeExtractor();
		request = new MockHttpServletRequest();
		request.addPreferredLocale(Locale.KOREA);
	}

	@Test
	public void extractorFindsTheCode() {
		assertEquals("B100", extractor.findErrorCode(new BizException("B100"), errorProps));
		SQLException sql = new SQLException("outer");
		// For a chained SQLException, the vendor code of the next exception (942) becomes the
		// code, as a string.
		sql.setNextException(new SQLException("inner", "42000", 942));
		assertEquals("942", extractor.findErrorCode(sql, errorProps));
		// Without a next exception, or for an unmapped class, the fallback NC99999 is used.
		assertEquals("NC99999", extractor.findErrorCode(new SQLException("no next"), errorProps));
		assertEquals("NC10001", extractor.findErrorCode(new IllegalStateException(), errorProps));
		assertEquals("NC99999", extractor.findErrorCode(new RuntimeException(), errorProps));
	}

	@Test
	public void sitePolicyMapsByPattern() {
		// With no mapping properties set, the code passes through unchanged.
		assertEquals("B100", extractor.findErrorCodeForSiteErrorCodePolicy("B100", null, errorProps));
		Properties mapping = new Properties();
		// Mapping keys are regular expressions tried against the code, so "^B1" converts B100 but
		// leaves C100 alone.
		mapping.setProperty("^B1", "SITE01");
		extractor.setErrorCodeMappingProperties(mapping);
		assertEquals("SITE01", extractor.findErrorCodeForSiteErrorCodePolicy("B100", null, errorProps));
		assertEquals("C100", extractor.findErrorCodeForSiteErrorCodePolicy("C100", null, errorProps));
	}

	@Test
	public void originCodes() {
		ServiceException service = new ServiceException("E1", "timeout");
		service.setBackendErrorCode("BE77");
		// A backend error code set on a ServiceException takes precedence over both the site code
		// and the exception's code.
		assertEquals("BE77", extractor.findOriginErrorCode("SITE01", "E1", service, errorProps));

		UserException user = new UserException("U1");
		// A UserException answers with its own code until an original code is set, and then with
		// that original code.
		assertEquals("U1", extractor.findOriginErrorCode("SITE01", "U1", user, errorProps));
		user.setOrgErrorCode("ORG9");
		assertEquals("ORG9", extractor.findOriginErrorCode("SITE01", "U1", user, errorProps));

		// Other exception types answer with the converted site code.
		assertEquals("SITE01", extractor.findOriginErrorCode("SITE01", "B100", new BizException("B100"), errorProps));
	}

	@Test
	public void messagesFallBack() {
		DefaultErrorMessageFinder finder = new DefaultErrorMessageFinder(messages, errorProps);
		// The exception's message values fill the placeholders of the code's message.
		assertEquals("주문 A-1 오류", finder.findErrorMessage(request, new BizException("B100", new String[] { "A-1" }), "ko", "B100"));
		// no message for the code: NC99999 from the bundle, then the built-in text
		assertEquals("시스템 오류", finder.findErrorMessage(request, new BizException("B404"), "ko", "B404"));
		// When even NC99999 has no text, the finder falls back to its built-in sentence.
		assertEquals("시스템 오류 입니다.!!",
				new DefaultErrorMessageFinder(new StaticMessageSource(), errorProps).findErrorMessage(request, new BizException("B404"), "ko", "B404"));
		// a backend error without a message of ours keeps the backend's text
		assertEquals("timeout", finder.findErrorMessage(request, new ServiceException("E1", "timeout"), "ko", "E1"));
		// a user error keeps the original message it carries
		UserException user = new UserException("B100", new String[] { "A-1" });
		// With no original message stored, the user error's text is looked up by its code B100 and
		// filled with its values.
		assertEquals("주문 A-1 오류", finder.findOrginErrorMessage(request, user, "ko", "B100", "SITE01"));
		user.setOrgErrorCode("ORG9");
		user.setOrgErrorMessage("원본 오류");
		assertEquals("원본 오류", finder.findOrginErrorMessage(request, user, "ko", "B100", "SITE01"));
		// An unmapped exception class is handled through its errorProps code, NC10001.
		assertEquals("상태 오류", finder.findErrorMessage(request, new IllegalStateException(), "ko", "NC10001"));
		// The converted form uses the SITE01 text but still fills it with the original exception's
		// values.
		assertEquals("사이트 오류 A-1",
				finder.findConvertedErrorMessage(request, new BizException("B100", new String[] { "A-1" }), "ko", "B100", "SITE01"));
	}

	/**
	 * Wires a resolver with the shared extractor, a finder over the same messages and error table,
	 * and the given output makers. "common/error" is the view name used for fragment requests.
	 */
	private ExceptionProcessResolver resolver(IExceptionOutputMaker... makers) {
		ExceptionProcessResolver resolver = new ExceptionProcessResolver();
		resolver.setErrorCodeExtractors(Arrays.<IErrorCodeExtractor> asList(extractor));
		resolver.setErrorMessageFinder(new DefaultErrorMessageFinder(messages, errorProps));
		resolver.setAdditionalErrorInfomationMaker(new DefaultAddionalErrorInformationMaker());
		resolver.setExceptionOutputMakers(Arrays.asList(makers));
		resolver.setErrorProps(errorProps);
		resolver.setErrorViewName("common/error");
		return resolver;
	}

	/**
	 * The return service id set here should come back as ERROR_RETURN_SERVICE_ID in the JSON
	 * output.
	 */
	private static BizException orderError() {
		BizException e = new BizException("B100", new String[] { "A-1" });
		e.setReturnServiceId("A100");
		return e;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void theFirstSupportingMakerAnswers() {
		final ModelAndView custom = new ModelAndView("custom");
		// This maker accepts only requests carrying an X-CUSTOM header and reports order 1.
		IExceptionOutputMaker customMaker = new IExceptionOutputMaker() {
			public Object makeOutput(HttpServletRequest request, HttpServletResponse response, ExceptionResultVo vo) {
				return custom;
			}

			public boolean isSupported(HttpServletRequest request, ExceptionResultVo vo) {
				return request.getHeader("X-CUSTOM") != null;
			}

			public int getOrder() {
				return 1;
			}
		};
		// The default maker is listed first, yet the last assertion shows that order, not list
		// position, decides which maker answers.
		ExceptionProcessResolver resolver = resolver(new DefaultExceptionOutputMaker(), customMaker);
		MockHttpServletResponse response = new MockHttpServletResponse();

		// neither maker supports the request: left to the next resolver
		assertNull(resolver.resolveException(request, response, null, orderError()));

		// Once the input-channel protocol header is present the default maker accepts the request.
		// With no service type set, it answers with a JSON view.
		request.addHeader(Const.PROPERTIES_KEY_INPUT_CHANNEL_PROTOCOL, "HTTP");
		ModelAndView mv = resolver.resolveException(request, response, null, orderError());
		assertTrue(mv.getView() instanceof MappingJacksonJsonView);
		Map<String, Object> attributes = ((MappingJacksonJsonView) mv.getView()).getAttributesMap();
		assertEquals("B100", attributes.get("ERROR_CODE"));
		assertEquals("주문 A-1 오류", attributes.get("ERROR_MESSAGE"));
		assertEquals("A100", attributes.get("ERROR_RETURN_SERVICE_ID"));
		// The same error code is also written as a response header.
		assertEquals("B100", response.getHeader("ERROR_CODE"));

		// The service type attribute selects the view: "xml" gives an XmlMarshallingView and
		// "frag" gives the named error view.
		request.setAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE, "xml");
		assertTrue(resolver.resolveException(request, response, null, orderError()).getView() instanceof XmlMarshallingView);
		request.setAttribute(Const.MESSAGE_HEADER_KEY_SERVICE_TYPE, "frag");
		assertEquals("common/error", resolver.resolveException(request, response, null, orderError()).getViewName());

		// the lower order wins when both support the request
		request.addHeader("X-CUSTOM", "1");
		// Both makers now accept the request, and the custom one answers because its order is
		// lower.
		assertSame(custom, resolver.resolveException(request, response, null, orderError()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aChangedCodeAnswersWithTheConvertedCodeAndMessage() {
		// "^B1" converts B100 to SITE01, so both the code and the message must come from SITE01,
		// filled with the original values.
		Properties mapping = new Properties();
		mapping.setProperty("^B1", "SITE01");
		extractor.setErrorCodeMappingProperties(mapping);
		request.addHeader(Const.PROPERTIES_KEY_INPUT_CHANNEL_PROTOCOL, "HTTP");

		ModelAndView mv = resolver(new DefaultExceptionOutputMaker()).resolveException(request, new MockHttpServletResponse(), null, orderError());
		Map<String, Object> attributes = ((MappingJacksonJsonView) mv.getView()).getAttributesMap();
		assertEquals("SITE01", attributes.get("ERROR_CODE"));
		assertEquals("사이트 오류 A-1", attributes.get("ERROR_MESSAGE"));
	}
}
