/*
 * Carries the error and message codes, message arguments and handling hints shared by the
 * framework's exception types. Each code-taking constructor passes the codes through
 * ExceptionCodeHolder and keeps the unmapped message code in orgMessageCode. It also records the
 * class, method and line of the first stack frame of the cause, or of this exception when no cause
 * is given. Subclasses override getType to name their category and narrow setDebuggingMessage to
 * their own type for chaining. The remaining fields are plain holders that callers set after
 * construction.
 */
package com.calverel.framework.commons.exception;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class BaseException extends java.lang.Exception implements Serializable {

	public enum TYPE { COMMON, WEB, BIZ, USER, AUTH, SERVICE };

	private String errorCode;

	private String messageCode;

	private String[] messageValue;
	
	private String returnServiceId;

	@Deprecated
	private String orgMessageCode;

	private String debuggingMessage;
	
	private String errorPageUrl;
	
	private Map httpResponseHeaderMap;

	private String exceptionClassName;

	private String exceptionThrowingMethodName;

	/**
	 * Stays zero until a stack frame is read, and can be negative when the frame has no line
	 * information.
	 */
	private int exceptionThrowingLineNumber;

	/**
	 * Defaults to true; setUseOriginTemplate also sets isUseOriginTemplateSetByUser, so readers
	 * can tell this default from an explicit choice.
	 */
	private boolean useOriginTemplate = true;
	
	private boolean isUseOriginTemplateSetByUser = false;

	private Map<String, Object> exceptionCause;

	private Map<String, Object> exceptionCommon;

	private boolean ignoreMetaReturnServiceId = false;

	private boolean doNotWriteErrorLog = false;
	
	
	public BaseException() {
		setMessageCode(null);
		setOrgMessageCode(null);
		setErrorCode(null);
		this.messageValue = null;
		
		setThrowingLocation(this);
	}
	
	public BaseException(String _errorCode, Throwable _e) {
		// With no message code given, the error code doubles as the message code, so ("E01", e)
		// looks up "E01" in both code tables.
		this(_errorCode, _errorCode, null, _e);
	}

	public BaseException(String _errorCode) {
		this(_errorCode, _errorCode, null);
	}

	public BaseException(String _errorCode, String[] _messageValue, Throwable _e) {
		this(_errorCode, _errorCode, _messageValue, _e);
	}

	public BaseException(String _errorCode, String[] _messageValue) {
		this(_errorCode, _errorCode, _messageValue);
	}
	
	public BaseException(String _errorCode, String _messageCode, String[] _messageValue, Throwable _e) {
		// Passing the cause to Exception makes it the getCause value, and the location is then
		// taken from the cause's top frame rather than from this exception.
		super(_e);
		setMessageCode(_messageCode);
		// Stores the raw message code before any mapping, whereas messageCode holds the mapped
		// one.
		setOrgMessageCode(_messageCode);
		setErrorCode(_errorCode);
		this.messageValue = _messageValue;
		
		setThrowingLocation(_e);
	}

	public BaseException(String _errorCode, String _messageCode, String[] _messageValue) {
		setMessageCode(_messageCode);
		setOrgMessageCode(_messageCode);
		setErrorCode(_errorCode);
		this.messageValue = _messageValue;
		
		// Reads the first frame of this exception's own stack trace, which was captured when it
		// was created.
		setThrowingLocation(this);
	}
	
	private void setThrowingLocation(Throwable e) {
	    
        StackTraceElement[] se = e.getStackTrace();
        // An empty trace, which the JVM may produce when it omits stack traces, leaves the three
        // location fields at null and zero.
        if (se != null && se.length > 0) {
            exceptionClassName = se[0].getClassName();
            exceptionThrowingMethodName = se[0].getMethodName();
            exceptionThrowingLineNumber = se[0].getLineNumber();
        }
	}
	
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		// Mapping runs on every call, so a code set later is translated too; a code absent from
		// the table, or a table that was never set, is kept as given.
		this.errorCode = ExceptionCodeHolder.getErrorCode(errorCode);
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String _messageCode) {
		// Looks up the message table, not the error table, so the same raw code may translate
		// differently as an error code and as a message code.
		this.messageCode = ExceptionCodeHolder.getMessageCode(_messageCode);
	}

	public String[] getMessageValue() {
		return messageValue;
	}

	public void setMessageValue(String[] messageValue) {
		this.messageValue = messageValue;
	}

	public String getDebuggingMessage() {
		return debuggingMessage;
	}

	public BaseException setDebuggingMessage(String debuggingMessage) {
		this.debuggingMessage = debuggingMessage;
		return this;
	}

	public String getExceptionClassName() {
		return exceptionClassName;
	}

	public void setExceptionClassName(String exceptionClassName) {
		this.exceptionClassName = exceptionClassName;
	}

	public String getExceptionThrowingMethodName() {
		return exceptionThrowingMethodName;
	}

	public void setExceptionThrowingMethodName(String exceptionThrowingMethodName) {
		this.exceptionThrowingMethodName = exceptionThrowingMethodName;
	}

	public int getExceptionThrowingLineNumber() {
		return exceptionThrowingLineNumber;
	}

	public void setExceptionThrowingLineNumber(int exceptionThrowingLineNumber) {
		this.exceptionThrowingLineNumber = exceptionThrowingLineNumber;
	}

	public TYPE getType() {
		return TYPE.COMMON;
	}

	public String getOrgMessageCode() {
		return orgMessageCode;
	}

	public void setOrgMessageCode(String orgMessageCode) {
		this.orgMessageCode = orgMessageCode;
	}

	public String getErrorPageUrl() {
		return errorPageUrl;
	}

	public BaseException setErrorPageUrl(String _errorPageUrl) {
		this.errorPageUrl = _errorPageUrl;
		return this;
	}

	/**
	 * messageValue is rendered with Arrays.toString, so a null array shows as null and elements
	 * appear in order.
	 */
	public String toString(){
		// Prints the runtime subclass name.
		return  getClass().getName() +
				"  ["
				+ "errorCode=" + this.errorCode
				+ ", messageCode=" + this.messageCode
				+ ", messageValue=" + Arrays.toString(this.messageValue)
				+ ", debuggingMessage=" + this.debuggingMessage
				+ ", exceptionClassName=" + this.exceptionClassName
				+ ", exceptionThrowingMethodName=" + this.exceptionThrowingMethodName
				+ ", exceptionThrowingLineNumber=" + this.exceptionThrowingLineNumber
				+ "]";
	}

	public Map getHttpResponseHeaderMap() {
		return httpResponseHeaderMap;
	}

	public void setHttpResponseHeaderMap(Map httpResponseHeaderMap) {
		this.httpResponseHeaderMap = httpResponseHeaderMap;
	}

	public String getReturnServiceId() {
		return returnServiceId;
	}

	public void setReturnServiceId(String returnServiceId) {
		this.returnServiceId = returnServiceId;
	}

    public boolean isUseOriginTemplate() {
        return useOriginTemplate;
    }

    public void setUseOriginTemplate(boolean useOriginTemplate) {
        this.useOriginTemplate = useOriginTemplate;
        // Any explicit call flips this flag, even one passing true, and the flag stays set
        // afterward.
        this.isUseOriginTemplateSetByUser = true;
    }

	public boolean isUseOriginTemplateSetByUser() {
		return isUseOriginTemplateSetByUser;
	}

	public void setExceptionCause(Map<String, Object> exceptionCause) {
		this.exceptionCause = exceptionCause;
	}

	public Map<String, Object> getExceptionCause() {
		return exceptionCause;
	}

	public Map<String, Object> getExceptionCommon() {
		return exceptionCommon;
	}

	public void setExceptionCommon(Map<String, Object> exceptionCommon) {
		this.exceptionCommon = exceptionCommon;
	}

	public boolean isIgnoreMetaReturnServiceId() {
		return ignoreMetaReturnServiceId;
	}

	public void setIgnoreMetaReturnServiceId(boolean ignoreMetaReturnServiceId) {
		this.ignoreMetaReturnServiceId = ignoreMetaReturnServiceId;
	}

	public boolean isDoNotWriteErrorLog() {
		return doNotWriteErrorLog;
	}

	public void setDoNotWriteErrorLog(boolean doNotWriteErrorLog) {
		this.doNotWriteErrorLog = doNotWriteErrorLog;
	}
	
}
