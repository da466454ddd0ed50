/*
 * Defines the user-facing exception category: constructors forward unchanged to BaseException for
 * code mapping and location capture, and getType reports USER. setDebuggingMessage and
 * setErrorPageUrl return UserException so chained calls keep this type. getDefaultErrorCode gives
 * "U9999" for this exact class.
 */
package com.calverel.framework.commons.exception;

public class UserException extends BaseException {

	private static final long serialVersionUID = -5767441522875065706L;

	/**
	 * Unlike ServiceException, no constructor fills orgErrorCode or orgErrorMessage, so both stay
	 * null until their setters are called.
	 */
	private String orgErrorCode;
	
	private String orgErrorMessage;
	
	public TYPE getType() {
		return TYPE.USER;
	}

	public UserException(String errorCode, String[] messageValue, Throwable e) {
		super(errorCode, messageValue, e);
	}

	public UserException(String errorCode, Throwable e) {
		super(errorCode, e);
	}

	public UserException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
		super(errorCode, messageCode, messageValue, e);
	}

	public UserException(String errorCode, String[] messageValue) {
        super(errorCode, messageValue);
    }

    public UserException(String errorCode) {
        super(errorCode);
    }

    public UserException(String errorCode, String messageCode, String[] messageValue) {
    	super(errorCode, messageCode, messageValue);
    }

    public UserException setDebuggingMessage(String debuggingMessage){
        super.setDebuggingMessage(debuggingMessage);
        return this;
    }

    /**
     * Lets a throw such as new UserException(code).setErrorPageUrl(url) still throw a
     * UserException.
     */
    public UserException setErrorPageUrl(String errorPageUrl) {
    	super.setErrorPageUrl(errorPageUrl);
    	return this;
    }

	public String getOrgErrorCode() {
		return orgErrorCode;
	}

	public void setOrgErrorCode(String orgErrorCode) {
		this.orgErrorCode = orgErrorCode;
	}

	public String getOrgErrorMessage() {
		return orgErrorMessage;
	}

	public void setOrgErrorMessage(String orgErrorMessage) {
		this.orgErrorMessage = orgErrorMessage;
	}

}
