/*
 * Defines the business-rule exception category: constructors forward unchanged to BaseException
 * for code mapping and location capture, and getType reports BIZ. setDebuggingMessage returns
 * BizException so a chained throw keeps this type. ServiceException extends this class and
 * overrides the type, and getDefaultErrorCode returns "B9999" only for this exact class.
 */
package com.calverel.framework.commons.exception;

public class BizException extends BaseException {

	public TYPE getType() {
		return TYPE.BIZ;
	}

	private BizException(){
		super();
	}

	public BizException(String errorCode, String[] messageValue, Throwable e) {
		super(errorCode, messageValue, e);
	}

	public BizException(String errorCode, Throwable e) {
		super(errorCode, e);
	}

	public BizException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
		super(errorCode, messageCode, messageValue, e);
	}
	
	public BizException(String errorCode, String[] messageValue) {
        super(errorCode, messageValue);
    }

    public BizException(String errorCode) {
        super(errorCode);
    }

    public BizException(String errorCode, String messageCode, String[] messageValue) {
    	super(errorCode, messageCode, messageValue);
    }

    public BizException setDebuggingMessage(String debuggingMessage){
        super.setDebuggingMessage(debuggingMessage);
        return this;
    }

}
