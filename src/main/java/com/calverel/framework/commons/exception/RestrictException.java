/*
 * Defines an exception whose constructors forward unchanged to BaseException for code mapping and
 * location capture, with setDebuggingMessage returning RestrictException for chaining. getType
 * reports WEB, the same category as WebException, so handlers that switch on the type treat both
 * alike. getDefaultErrorCode has no branch for it and gives "9999" unless the table lists the
 * class.
 */
package com.calverel.framework.commons.exception;

public class RestrictException extends BaseException {

	private RestrictException(){
		super();
	}

	public RestrictException(String errorCode, String[] messageValue, Throwable e) {
		super(errorCode, messageValue, e);
	}

	public RestrictException(String errorCode, Throwable e) {
		super(errorCode, e);
	}

	public RestrictException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
		super(errorCode, messageCode, messageValue, e);
	}

	public RestrictException(String errorCode, String[] messageValue) {
		super(errorCode, messageValue);
	}

	public RestrictException(String errorCode) {
		super(errorCode);
	}

	public RestrictException(String errorCode, String messageCode, String[] messageValue) {
		super(errorCode, messageCode, messageValue);
	}

	public RestrictException setDebuggingMessage(String debuggingMessage){
		super.setDebuggingMessage(debuggingMessage);
		return this;
	}

	public TYPE getType() {
		return TYPE.WEB;
	}
}
