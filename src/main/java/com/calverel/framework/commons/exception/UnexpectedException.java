/*
 * Defines an unexpected-failure exception that extends CommonException with a uuid holder; each
 * constructor forwards unchanged, so BaseException maps the codes and records the throwing
 * location. It inherits COMMON from getType, and without its own override setDebuggingMessage
 * returns CommonException. getDefaultErrorCode gives it "9999" rather than "C9999" unless the
 * table lists the class.
 */
package com.calverel.framework.commons.exception;

public class UnexpectedException extends CommonException {

	private static final long serialVersionUID = 333606647457237505L;

	private String uuid;
	
	public UnexpectedException(String errorCode, String[] messageValue, Throwable e) {
		super(errorCode, messageValue, e);
	}

	public UnexpectedException(String errorCode, Throwable e) {
		super(errorCode, e);
	}

	public UnexpectedException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
		super(errorCode, messageCode, messageValue, e);
	}

	public UnexpectedException(String errorCode, String[] messageValue) {
		super(errorCode, messageValue);
	}

	public UnexpectedException(String errorCode) {
		super(errorCode);
	}

	public UnexpectedException(String errorCode, String messageCode, String[] messageValue) {
		super(errorCode, messageCode, messageValue);
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

}
