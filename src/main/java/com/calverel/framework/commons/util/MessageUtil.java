package com.calverel.framework.commons.util;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.web.servlet.support.RequestContextUtils;

public class MessageUtil {
	/**
	 * Static and shared by all callers. It must be injected before any getMessage, or the lookup
	 * throws NullPointerException.
	 */
	private static MessageSourceAccessor messageSourceAccessor; 
	
	private MessageUtil() {
		
	}

	/**
	 * 메세지 얻어오기(MessageSourceAccessor 사용)
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code) throws Exception {
		// The empty array means no placeholders are filled. A missing code throws
		// NoSuchMessageException.
		return getMessage(request, code, new String[0]);
	}
	
	/**
	 * 메세지 얻어오기(MessageSourceAccessor 사용)
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @param args - 메세지에 포함된 변수 값을 이 배열 안으로 넣습니다.
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code, Object[] args) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		return messageSourceAccessor.getMessage(code, args, locale);
	}
	
	/**
	 * 메세지 얻어오기(MessageSourceAccessor 사용)
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @param defaultMessage - Properties key 값이 존재 할 경우 code 값에 해당 되는 Message가 리턴됨
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code, String defaultMessage) throws Exception {
		// With a default message, a missing code returns the default instead of throwing.
		return getMessage(request, code, new String[0], defaultMessage);
	}	
	
	/**
	 * 메세지 얻어오기(MessageSourceAccessor 사용)
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @param args - 메세지에 포함된 변수 값을 이 배열 안으로 넣습니다.
	 * @param defaultMessage - Properties key 값이 존재 할 경우 code 값에 해당 되는 Message가 리턴됨
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code, Object[] args, String defaultMessage) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		return messageSourceAccessor.getMessage(code, args, defaultMessage, locale);	
	}
	
	/**
	 * An instance method that sets the static field, so an instance must be created just for the
	 * injection; the value then applies to every caller.
	 */
	public void setMessageSourceAccessor(MessageSourceAccessor messageSourceAccessor) {
		MessageUtil.messageSourceAccessor = messageSourceAccessor;
	} 
	
}
