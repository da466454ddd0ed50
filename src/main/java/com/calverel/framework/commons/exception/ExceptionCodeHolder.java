/*
 * Holds two static Properties tables, shared by every exception, that translate raw codes;
 * BaseException consults them whenever an error code or message code is set. Install the tables
 * before the exceptions are built, because translation happens when a code is set and a later
 * table change does not alter existing instances.
 */
package com.calverel.framework.commons.exception;

import java.util.Properties;

public class ExceptionCodeHolder {

	private static Properties errorCodeproperties;
	
	private static Properties messageCodeproperties;
	
	public static String getDefaultErrorCode(Throwable e){

		String exceptionClassName = e.getClass().getName();
		
		// An entry keyed by the class name wins. Otherwise the class name must match exactly, so
		// subclasses fall through: a ServiceException with no entry gets "9999", not "B9999".
		if(errorCodeproperties!=null && errorCodeproperties.containsKey(exceptionClassName)){
			return errorCodeproperties.getProperty(exceptionClassName);
		}else if(BizException.class.getName().equals(exceptionClassName)){
			return "B9999";
		}else if(CommonException.class.getName().equals(exceptionClassName)){
			return "C9999";
		}else if(UserException.class.getName().equals(exceptionClassName)){
			return "U9999";
		}else if(WebException.class.getName().equals(exceptionClassName)){
			return "W9999";
		}else{
			return "9999";
		}
	}
	
	/**
	 * Returns the mapped code when the key exists, else the argument itself (null for null).
	 */
	public static String getErrorCode(String code){
		if(errorCodeproperties!=null && code!=null && errorCodeproperties.containsKey(code)){
			return errorCodeproperties.getProperty(code);
		}else{
			return code;
		}
	}
	
	/**
	 * Applies the same rule as getErrorCode, but against the message table.
	 */
	public static String getMessageCode(String code){
		if(messageCodeproperties!=null && code!=null && messageCodeproperties.containsKey(code)){
			return messageCodeproperties.getProperty(code);
		}else{
			return code;
		}
	}

	public static Properties getErrorCodeproperties() {
		return errorCodeproperties;
	}



	
	public static void setErrorCodeproperties(Properties errorCodeproperties) {
		ExceptionCodeHolder.errorCodeproperties = errorCodeproperties;
	}

	public static Properties getMessageCodeproperties() {
		return messageCodeproperties;
	}

	public static void setMessageCodeproperties(Properties messageCodeproperties) {
		ExceptionCodeHolder.messageCodeproperties = messageCodeproperties;
	}
	
}
