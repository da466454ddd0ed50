/*
 * Defines the authentication exception category: each constructor forwards unchanged to
 * BaseException, which maps the codes and records the throwing location, and getType reports AUTH.
 * setDebuggingMessage returns AuthenticationException so a chained throw keeps this type.
 * ExceptionCodeHolder.getDefaultErrorCode has no branch for this class, so it gives "9999" unless
 * its table lists the class name.
 */
package com.calverel.framework.commons.exception;

public class AuthenticationException extends BaseException {

    public TYPE getType() {
        return TYPE.AUTH;
    }

    public AuthenticationException(String errorCode, String[] messageValue, Throwable e) {
        super(errorCode, messageValue, e);
    }

    public AuthenticationException(String errorCode, Throwable e) {
        super(errorCode, e);
    }

    public AuthenticationException(String errorCode, String messageCode, String[] messageValue, Throwable e) {
        super(errorCode, messageCode, messageValue, e);
    }

    /**
     * Private, so outside code cannot build one without an error code.
     */
    private AuthenticationException(){
        super();
    }

    
	public AuthenticationException(String errorCode, String[] messageValue) {
        super(errorCode, messageValue);
    }

    public AuthenticationException(String errorCode) {
        super(errorCode);
    }

    public AuthenticationException(String errorCode, String messageCode, String[] messageValue) {
    	super(errorCode, messageCode, messageValue);
    }

    public AuthenticationException setDebuggingMessage(String debuggingMessage){
        super.setDebuggingMessage(debuggingMessage);
        return this;
    }
}
