/*
 * Checks MessageUtil, ErrorMessageUtil and LocaleUtil together. setUp loads one
 * StaticMessageSource with Korean and English texts into both message utilities and puts an
 * English-default SessionLocaleResolver on a mock request. The tests switch the session locale
 * through LocaleUtil and expect the message lookups to follow it, then check when
 * checkAndSetKoreanLocale forces Korean and when it leaves the locale alone.
 */
package com.calverel.framework.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.calverel.framework.commons.Const;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.context.NoSuchMessageException;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

public class MessagesAndLocaleTest {

	private MockHttpServletRequest request;
	private MockHttpServletResponse response;

	@Before
	public void setUp() {
		StaticMessageSource messages = new StaticMessageSource();
		messages.addMessage("greeting", Locale.KOREA, "안녕하세요 {0}");
		messages.addMessage("greeting", Locale.ENGLISH, "Hello {0}");
		messages.addMessage("file.too.big", Locale.KOREA, "파일이 너무 큽니다");
		// MessageUtil takes its accessor through an instance built by BeanUtils.instantiateClass,
		// ErrorMessageUtil through a static setter; both read the same source.
		BeanUtils.instantiateClass(MessageUtil.class).setMessageSourceAccessor(new MessageSourceAccessor(messages));
		ErrorMessageUtil.setMessageSourceFileAccessor(new MessageSourceAccessor(messages));

		request = new MockHttpServletRequest();
		response = new MockHttpServletResponse();
		SessionLocaleResolver resolver = new SessionLocaleResolver();
		resolver.setDefaultLocale(Locale.ENGLISH);
		// The DispatcherServlet attribute is where locale lookups find this request's resolver;
		// with no session locale set, ENGLISH is the default.
		request.setAttribute(DispatcherServlet.LOCALE_RESOLVER_ATTRIBUTE, resolver);
	}

	@Test
	public void messagesFollowTheRequestLocale() throws Exception {
		// Before any setLocale the English default applies, so kim fills the {0} placeholder of
		// the English text.
		assertEquals("Hello kim", MessageUtil.getMessage(request, "greeting", new String[] { "kim" }));
		LocaleUtil.setLocale(request, response, Locale.KOREA);
		assertEquals(Locale.KOREA, LocaleUtil.getLocale(request));
		assertEquals("안녕하세요 kim", MessageUtil.getMessage(request, "greeting", new String[] { "kim" }));
		assertEquals("파일이 너무 큽니다", ErrorMessageUtil.getMessage(request, "file.too.big"));

		// With a default given, a missing code returns that default; without one, MessageUtil
		// throws NoSuchMessageException.
		assertEquals("default", MessageUtil.getMessage(request, "missing", "default"));
		assertEquals("default", ErrorMessageUtil.getMessage(request, "missing", "default"));
		try {
			MessageUtil.getMessage(request, "missing");
			fail("a missing message was found");
		} catch (NoSuchMessageException expected) {
		}
	}

	@Test
	public void koreanLocaleIsEnforced() {
		// A request still on the English default is switched to Locale.KOREA.
		LocaleUtil.checkAndSetKoreanLocale(request, response);
		assertEquals(Locale.KOREA, LocaleUtil.getLocale(request));

		// Korean in another country is left alone
		LocaleUtil.setLocale(request, response, new Locale("ko", "US"));
		LocaleUtil.checkAndSetKoreanLocale(request, response);
		assertEquals(new Locale("ko", "US"), LocaleUtil.getLocale(request));
	}

	@Test
	public void skipsAndErrorPagesKeepTheLocale() {
		// Marking the request as a multi-language page makes the check skip it, so the English
		// default survives.
		LocaleUtil.setMultiLanguagePage(request);
		LocaleUtil.checkAndSetKoreanLocale(request, response);
		assertEquals(Locale.ENGLISH, LocaleUtil.getLocale(request));

		LocaleUtil.setKoreanLanguagePage(request);
		// An error code on the request also stops the switch, even on a page marked Korean;
		// passing true makes the check apply anyway.
		request.setAttribute(Const.HTTP_ATTRIBUTE_KEY_ERROR_CODE, "NC99999");
		LocaleUtil.checkAndSetKoreanLocale(request, response);
		assertEquals(Locale.ENGLISH, LocaleUtil.getLocale(request));
		LocaleUtil.checkAndSetKoreanLocale(request, response, true);
		assertEquals(Locale.KOREA, LocaleUtil.getLocale(request));

		LocaleUtil.setLocale(request, response, Locale.ENGLISH);
		// With a null response the forced switch is expected to change nothing, so the locale set
		// just before stays English.
		LocaleUtil.checkAndSetKoreanLocale(request, null, true);
		assertEquals(Locale.ENGLISH, LocaleUtil.getLocale(request));
	}
}
