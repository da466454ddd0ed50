/*
 * Derives error codes for an exception in three steps: findErrorCode picks a raw code from the
 * exception or from a class-name mapping, findErrorCodeForSiteErrorCodePolicy can rewrite that
 * code through regex mappings, and findOriginErrorCode picks the code reported as the original.
 * Each of these methods catches and logs its own failures and returns the value it had reached.
 * isSupport accepts any exception, and order is held for callers that rank extractors.
 */
package com.calverel.framework.commons.exception.processor;

import com.calverel.framework.commons.exception.BaseException;
import com.calverel.framework.commons.exception.ServiceException;
import com.calverel.framework.commons.exception.UserException;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultErrorCodeExtractor implements IErrorCodeExtractor {

	private final transient Logger logger= LoggerFactory.getLogger(DefaultErrorCodeExtractor.class);
	private int order = 100;
	/**
	 * Returned when no rule yields a code, or when a lookup fails before any code is assigned.
	 */
	private String defaultErrCode = "NC99999";
	/**
	 * Keys are regular expressions and values are replacement codes; while this is null, codes
	 * pass through unchanged.
	 */
	private Properties errorCodeMappingProperties;


	public DefaultErrorCodeExtractor() {

	}

	@Override
	public boolean isSupport(Exception e) {
		return true;
	}

	public boolean isSupport() {
		return true;
	}

	/**
	 * 오류코드 BaseException 인경우 errorCode를 그대로 반환한다.
	 *
	 * sqlException 인 경우 NextException 의 오류코드를 반환한다.
	 * @param e
	 */
	@Override
	public String findErrorCode(Exception e, Properties errorProps) {
		String errorCode = this.defaultErrCode;
		try{
			if( e instanceof BaseException){
				errorCode = ((BaseException) e).getErrorCode();
			} else if( e instanceof SQLException){
				// Uses the vendor code of the chained next exception; if there is none, the
				// failure is logged and the default code is returned.
				errorCode = Integer.toString(((SQLException) e).getNextException().getErrorCode());
			}else
			{
				// Other exception types are matched by fully qualified class name; unmapped ones
				// keep the default code.
				if( errorProps.containsKey(e.getClass().getName())){ // 예외 클래스명에 매핑된 error code를 적용한다.
					errorCode = errorProps.getProperty(e.getClass().getName()) ;
				}
			}
		}catch(Exception ex){
			logger.error( "[DefaultErrorCodeExtractor][findErrorCode]", ex);
		}
		return errorCode;
	}

	@Override
	public String findErrorCodeForSiteErrorCodePolicy(String errorCode, Exception ex, Properties errorProps) {
		if(errorCodeMappingProperties == null) return errorCode;
		try{
			Iterator keys = errorCodeMappingProperties.keySet().iterator();
			String keyPattern;
			// Properties keys come out in hash order, so when several patterns match the same
			// code, which one wins is not fixed.
			while( keys.hasNext() ){
				keyPattern = (String) keys.next();
				Pattern pattern = Pattern.compile(keyPattern);
				Matcher matcher = pattern.matcher(errorCode);
				// find() matches anywhere in the code, so the pattern "01" matches "NC01234" and
				// returns its mapped value.
				if( matcher.find() ){
					return errorCodeMappingProperties.getProperty(keyPattern);
				}
			}
		}catch(Exception e){
			logger.error( "[DefaultErrorCodeExtractor][findErrorCodeForSiteErrorCodePolicy]", e);
		}
		return errorCode;
	}

	@Override
	public String findOriginErrorCode(String errorCode, String convertedErrorCode, Exception e, Properties errorProps) {
		String orgErrorCode = null;
		try{
			if( e instanceof ServiceException ){
				orgErrorCode = ((ServiceException) e).getBackendErrorCode();
			} else if( e instanceof UserException){
					// A UserException prefers its own original code and falls back to its error
					// code.
					if( ((UserException) e).getOrgErrorCode() != null){
						orgErrorCode = ((UserException) e).getOrgErrorCode();
					} else {
						orgErrorCode = ((BaseException) e).getErrorCode();
					}
			} else {
				// Any other exception reports the errorCode passed in; convertedErrorCode is not
				// used.
				orgErrorCode = errorCode;
			}
		}catch(Exception ex){
			logger.error( "[DefaultErrorCodeExtractor][findOriginErrorCode]", ex);
		}
		return orgErrorCode;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	@Override
	public String getReturnServiceId( Exception ex ){
		String returnServiceId = null;
		try{
			if( ex instanceof BaseException){
				returnServiceId =((BaseException)ex).getReturnServiceId();
			}
		} catch(Exception e){
			logger.error( "[DefaultErrorCodeExtractor][getReturnServiceId]" ,e);
		}
		return returnServiceId;
	}

	public Properties getErrorCodeMappingProperties() {
		return errorCodeMappingProperties;
	}

	public void setErrorCodeMappingProperties(
			Properties errorCodeMappingProperties) {
		this.errorCodeMappingProperties = errorCodeMappingProperties;
	}
}
