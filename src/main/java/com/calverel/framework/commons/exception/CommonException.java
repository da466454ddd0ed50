/*
 * Defines the general exception category: constructors forward unchanged to BaseException, and
 * getType is not overridden, so it reports COMMON. The private no-arg constructor makes callers
 * supply an error code, and setDebuggingMessage returns CommonException for chaining.
 * getDefaultErrorCode gives "C9999" for this exact class, not for subclasses such as
 * UnexpectedException.
 */
package com.calverel.framework.commons.exception;

public class CommonException extends BaseException {

	public CommonException(String errorCode, String[] messageValue, Throwable e) {
		super(errorCode, messageValue, e);
	}

	public CommonException(String errorCode, Throwable e) {
		super(errorCode, e);
	}

	public CommonException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
		super(errorCode, messageCode, messageValue, e);
	}

	private CommonException(){
		super();
	}

	public CommonException(String errorCode, String[] messageValue) {
        super(errorCode, messageValue);
    }

    public CommonException(String errorCode) {
        super(errorCode);
    }

    public CommonException(String errorCode, String messageCode, String[] messageValue) {
    	super(errorCode, messageCode, messageValue);
    }

    public CommonException setDebuggingMessage(String debuggingMessage){
        super.setDebuggingMessage(debuggingMessage);
        return this;
    }

}
