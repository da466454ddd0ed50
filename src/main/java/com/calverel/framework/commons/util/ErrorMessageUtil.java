package com.calverel.framework.commons.util;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.web.servlet.support.RequestContextUtils;

public class ErrorMessageUtil {
	
	/**
	 * Static and shared by all callers. setMessageSourceFileAccessor must run before any
	 * getMessage, or the lookup throws NullPointerException.
	 */
	private static MessageSourceAccessor messageSourceFileAccessor;
	
	private ErrorMessageUtil() {
		
	}
		
	/**
	 * 메세지 얻어오기(messageSourceAccessor 사용, 에러메세지파일(파일에 관한 오류 발생시 사용))
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @return
	 * @throws Exception
	 */	
	public static String getMessage(HttpServletRequest request, String code) throws Exception {
		// The empty array means no placeholders are filled. Without a default message, a missing
		// code throws NoSuchMessageException.
		return getMessage(request, code, new String[0]);
	}
	
	/**
	 * 메세지 얻어오기(messageSourceAccessor 사용, 에러메세지파일(파일에 관한 오류 발생시 사용))
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @param args - 메세지에 포함된 변수 값을 이 배열 안으로 넣습니다.
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code, Object[] args) throws Exception {
		// The locale comes from the request's LocaleResolver, so the same code can give different
		// text per user.
		Locale locale = RequestContextUtils.getLocale(request);
		return messageSourceFileAccessor.getMessage(code, args, locale);
	}
	
	/**
	 * 메세지 얻어오기(messageSourceAccessor 사용, 에러메세지파일(파일에 관한 오류 발생시 사용))
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @param defaultMessage
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code, String defaultMessage) throws Exception {
		// With a default message, a missing code returns the default instead of throwing.
		return getMessage(request, code, new String[0], defaultMessage);
	}	
	
	/**
	 * 메세지 얻어오기(messageSourceAccessor 사용, 에러메세지파일(파일에 관한 오류 발생시 사용))
	 * 
	 * @param request
	 * @param code - properties key 값
	 * @param args - 메세지에 포함된 변수 값을 이 배열 안으로 넣습니다.
	 * @param defaultMessage
	 * @return
	 * @throws Exception
	 */
	public static String getMessage(HttpServletRequest request, String code, Object[] args, String defaultMessage) throws Exception {
		Locale locale = RequestContextUtils.getLocale(request);
		return messageSourceFileAccessor.getMessage(code, args, defaultMessage, locale);	
	}	
	
	/**
	 * This setter is static, unlike the one in MessageUtil, so a static reference to it can do the
	 * wiring.
	 */
	public static void setMessageSourceFileAccessor(
			MessageSourceAccessor messageSourceFileAccessor) {
		ErrorMessageUtil.messageSourceFileAccessor = messageSourceFileAccessor;
	}
	
}
