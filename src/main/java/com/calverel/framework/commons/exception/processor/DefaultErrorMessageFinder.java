/*
 * Resolves user-facing error messages from a Spring MessageSource in the request's locale.
 * findErrorMessage works from the exception's message code, findConvertedErrorMessage from a
 * converted code and findOrginErrorMessage from the raw error code, each branching on
 * ServiceException, other BaseException types and plain exceptions. Exceptions whose class name is
 * a key in errorProps get a final lookup that overrides the branch result. Lookups that pass a
 * default fall back to the message for the fixed default code, or to the built-in text when that
 * is missing as well.
 */
package com.calverel.framework.commons.exception.processor;

import com.calverel.framework.commons.exception.BaseException;
import com.calverel.framework.commons.exception.RestrictException;
import com.calverel.framework.commons.exception.ServiceException;
import com.calverel.framework.commons.exception.UserException;

import java.sql.SQLException;
import java.util.Locale;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.web.servlet.support.RequestContextUtils;

public class DefaultErrorMessageFinder implements IErrorMessageFinder {
	private final transient Logger logger= LoggerFactory.getLogger( DefaultErrorMessageFinder.class);

	/**
	 * Both this and errorProps must be set before any find method runs; the find methods call them
	 * without null checks.
	 */
	private MessageSource messageSource;
	private Properties errorProps;

	/**
	 * Last-resort text, used when the default code has no message of its own.
	 */
	private final String ERROR_MESSAGE_DEFAULT = "시스템 오류 입니다.!!";
	private final String DEFAULT_MESSAGE_CODE = "NC99999";

	public DefaultErrorMessageFinder( MessageSource messageSource, Properties errorProps) {
		this.messageSource = messageSource;
		this.errorProps = errorProps;
	}

	private DefaultErrorMessageFinder(){	}

	/**
	 * Resolves the default code with ERROR_MESSAGE_DEFAULT as its fallback, so a missing default
	 * code still yields text.
	 */
	private String getDefaultErrorMessage( Locale locale){
		return messageSource.getMessage( this.DEFAULT_MESSAGE_CODE, null, ERROR_MESSAGE_DEFAULT, locale);
	}

	/**
	 * 오류메시지 생성한다.
	 * errorCode 를 기반으로 설정된 resource messageBundle 로 부터 messageCode 값을 read 한다.
	 *
	 */
	@Override
	public String findErrorMessage(HttpServletRequest request, Exception e, String _appLang, String _errorCode) {
		String msg = null;
		Locale locale = getLocale( request, _appLang );

		try{
			if( e instanceof ServiceException ){
				// The default here is "", so a missing code yields blank text and the message
				// carried by the exception is used instead.
				msg = messageSource.getMessage(((ServiceException) e).getMessageCode(), null, "", locale);
				if( msg == null || "".equals(msg.trim()) ){
					msg = ((ServiceException) e).getOrgErrorMessage();
				}
			} else if( e instanceof BaseException){
				String[] args = ((BaseException)e).getMessageValue();
				msg = messageSource.getMessage(((BaseException) e).getMessageCode(), args, getDefaultErrorMessage(locale), locale);
			}

			// errorProps 에 등록된 예외는 매핑된 메시지코드로 메시지를 읽는다.
	        if( errorProps.containsKey(e.getClass().getName()) ){
	    		// This check runs after the type branches, so for mapped classes it replaces
	    		// whatever message they produced.
	    		msg = messageSource.getMessage(errorProps.getProperty(e.getClass().getName()), null, getDefaultErrorMessage(locale), locale);
	        }

		}catch(Exception ex){
			logger.error( ex.getMessage(), ex);
			// On any failure the locale's default message replaces msg.
			msg = getDefaultErrorMessage(locale);
		}

		return msg;
	}

	/**
	 * 변환된 오류코드에 해당하는 오류 메시지를 읽는다.
	 *
	 * 설정된 resource messageBundle 로 부터 오류코드에 해당하는 오류 메시지가르 읽는다.
	 * 읽는 오류메시지가 없으면 defaultErrorMessage 를 적용한다.
	 *
	 */
	@Override
	public String findConvertedErrorMessage(HttpServletRequest request, Exception e, String _appLang, String _errorCode, String convertedErrorCode) {
		String msg = null;
		Locale locale = getLocale( request, _appLang );

		try {
			if (e instanceof ServiceException) {
				msg = messageSource.getMessage(convertedErrorCode, null, "", locale);
				if( msg == null || msg.trim().equals("") ){
					msg = ((ServiceException) e).getOrgErrorMessage();
				}
			} else if (e instanceof BaseException) {
				BaseException be = (BaseException)e;
				String[] args = be.getMessageValue();
				if( be instanceof RestrictException ) {
					// A RestrictException uses its own message code only when that code is
					// non-blank, differs from its error code, and the locale language is Korean;
					// otherwise the converted code is used.
					if( !StringUtils.isBlank( be.getMessageCode() ) 
							&& !be.getErrorCode().equals( be.getMessageCode() )
							&& locale.getLanguage().equals( new Locale("ko" ,"" ,"" ).getLanguage() ))
							{
						msg = messageSource.getMessage( be.getMessageCode() ,
								args, getDefaultErrorMessage(locale), locale);
					}else {
						msg = messageSource.getMessage(convertedErrorCode, args, getDefaultErrorMessage(locale), locale);
					}
				}
				else {
					msg = messageSource.getMessage(convertedErrorCode, args, getDefaultErrorMessage(locale), locale);
				}
			} else {
				msg = messageSource.getMessage(convertedErrorCode, null, getDefaultErrorMessage(locale), locale);
			}
			// errorProps 에 등록된 예외는 인자 없이 convertedErrorCode 메시지로 처리
			if( errorProps.containsKey(e.getClass().getName())){
				// Runs last, so it replaces the branch result and drops any message arguments.
				msg = messageSource.getMessage(convertedErrorCode, null, getDefaultErrorMessage(locale), locale);
			}
		}catch(Exception ex){
			logger.error( ex.getMessage(), ex);
			// The catch uses the built-in text directly, so a failing message source is not called
			// again.
			msg = ERROR_MESSAGE_DEFAULT;
		}
		return msg;
	}

	/**
	 * Tries Spring's request locale first; if that throws or yields null, parses _appLang such as
	 * "ko_KR". The result can still be null if both fail.
	 */
	private Locale getLocale( HttpServletRequest request, String _appLang){
		Locale locale = null;
		try{
			locale = RequestContextUtils.getLocale( request );
		}catch(Exception ex){
			ex.printStackTrace();
		}

		if( locale == null ){
			try{
				locale = org.springframework.util.StringUtils.parseLocaleString( _appLang);
			}catch(Exception e){
			}
		}
		return locale;
	}

	public MessageSource getMessageSource() {
		return messageSource;
	}
	public void setMessageSource(MessageSource messageSource) {
		this.messageSource = messageSource;
	}
	public Properties getErrorProps() {
		return errorProps;
	}
	public void setErrorProps(Properties errorProps) {
		this.errorProps = errorProps;
	}

	@Override
	public String findOrginErrorMessage( HttpServletRequest request, Exception e, String _appLang, String _errorCode, String convertedErrorCode){
		Locale locale = getLocale( request, _appLang );
		String msg = "";

		try{
			if( e instanceof ServiceException){
				// A ServiceException looks up its original code with a blank default and falls
				// back to its original message.
				msg = messageSource.getMessage(((ServiceException) e).getOrgErrorCode(), null, "", locale);
				if( msg == null || msg.trim().equals("") ){
					msg = ((ServiceException) e).getOrgErrorMessage();
				}
			}else if( e instanceof UserException ){
				// A UserException with an original code uses its stored message; a null or blank
				// message falls back to a lookup by _errorCode with the exception's arguments.
				if( ((UserException) e).getOrgErrorCode() != null){
					msg = ((UserException) e).getOrgErrorMessage();
				}
				if( msg == null || msg.trim().equals("") ){
					String[] args = ((BaseException)e).getMessageValue();
					msg = messageSource.getMessage(_errorCode, args, getDefaultErrorMessage(locale), locale);
				}
			}else if( e instanceof BaseException){
				String[] args = ((BaseException)e).getMessageValue();
				msg = messageSource.getMessage(_errorCode, args, getDefaultErrorMessage(locale), locale);
			}else if( e instanceof SQLException ){
				// A non-zero vendor code is appended, so code 1400 gives "... >> SQL ERROR CODE :
				// 1400"; a zero code appends nothing.
				String sqlErrorCode =  ((SQLException) e).getErrorCode() != 0 ? " >> SQL ERROR CODE : " + String.valueOf(((SQLException)e).getErrorCode()) : "";
				msg = messageSource.getMessage(_errorCode, null, getDefaultErrorMessage(locale), locale) + sqlErrorCode;
			} else {
				msg = messageSource.getMessage(_errorCode, null, getDefaultErrorMessage(locale), locale);
			}
		}catch( Exception ex) {
			// On failure msg keeps the value reached so far, which starts as "".
			logger.error( ex.getMessage(), ex);
		}

		if(logger.isDebugEnabled()){
			// convertedErrorCode is only logged here, not used in the lookup.
			logger.debug("CONVERTED ERROR CODE : {}", convertedErrorCode);
		}
		return msg;
	}


}
