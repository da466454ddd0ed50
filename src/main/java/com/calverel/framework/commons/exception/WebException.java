/*
 * Defines the web-layer exception category: constructors forward unchanged to BaseException for
 * code mapping and location capture, and getType reports WEB. setDebuggingMessage returns
 * WebException so a chained throw keeps this type. The private no-arg constructor requires callers
 * to supply an error code, and getDefaultErrorCode gives "W9999" for this exact class.
 */
package com.calverel.framework.commons.exception;

public class WebException extends BaseException {

	public TYPE getType() {
		return TYPE.WEB;
	}

	private WebException(){
		super();
	}

	public WebException(String errorCode, String[] messageValue, Throwable e) {
		super(errorCode, messageValue, e);
	}

	public WebException(String errorCode, Throwable e) {
		super(errorCode, e);
	}

	public WebException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
		super(errorCode, messageCode, messageValue, e);
	}
	
	public WebException(String errorCode, String[] messageValue) {
        super(errorCode, messageValue);
    }

    public WebException(String errorCode) {
        super(errorCode);
    }

    public WebException(String errorCode, String messageCode, String[] messageValue) {
    	super(errorCode, messageCode, messageValue);
    }

    public WebException setDebuggingMessage(String debuggingMessage){
        super.setDebuggingMessage(debuggingMessage);
        return this;
    }
}
