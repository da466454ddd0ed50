/*
 * Represents an error reported by a backend service. It keeps the backend's raw code and message
 * alongside BizException's mapped codes, and adds holders for tracing details such as the uuid,
 * service id, error stacks and program location. Only the two-argument constructor exists, so the
 * other fields are filled afterward through setters, some of which return this for chaining.
 * getType reports SERVICE instead of the inherited BIZ.
 */
package com.calverel.framework.commons.exception;

import java.util.List;
import java.util.Map;

public class ServiceException extends BizException {
	
	private String orgErrorCode;
	
	private String orgErrorMessage;
	
	private String uuid;	
	
	private String backendServiceId;
	
	private List<Map<String, Object>> errorStacks;	

	private String backendProgramName;		
	
	private String backendProgramLineNumber;	
	
	private String backendErrorCode;

	private String backendChannelId;	
	
	public ServiceException(String orgErrorCode, String orgErrorMessage) {
		// The backend code serves as both error code and message code, and the message becomes the
		// only message argument. For ("E100", "timeout"), messageValue is ["timeout"] and
		// errorCode is whatever the error table maps "E100" to, or "E100" itself. No cause is
		// passed, so the recorded location is this exception's own first frame.
		super(orgErrorCode, orgErrorCode, new String[]{orgErrorMessage});
		// Keeps the raw code, because errorCode may have been translated by ExceptionCodeHolder.
		this.orgErrorCode = orgErrorCode;
		this.orgErrorMessage = orgErrorMessage;
	}

    public ServiceException setDebuggingMessage(String debuggingMessage){
        super.setDebuggingMessage(debuggingMessage);
        return this;
    }	
	
	public TYPE getType() {
		return TYPE.SERVICE;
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

	/**
	 * Changes only this field; the messageValue set at construction still holds the earlier
	 * message.
	 */
	public ServiceException setOrgErrorMessage(String orgErrorMessage) {
		this.orgErrorMessage = orgErrorMessage;
		return this;
	}

	public String getUuid() {
		return uuid;
	}

	public ServiceException setUuid(String uuid) {
		this.uuid = uuid;
		return this;
	}

	public String getBackendServiceId() {
		return backendServiceId;
	}

	public ServiceException setBackendServiceId(String backendServiceId) {
		this.backendServiceId = backendServiceId;
		return this;
	}

	public List<Map<String, Object>> getErrorStacks() {
		return errorStacks;
	}

	public ServiceException setErrorStacks(List<Map<String, Object>> errorStacks) {
		this.errorStacks = errorStacks;
		return this;
	}

	public String getBackendProgramName() {
		return backendProgramName;
	}

	public void setBackendProgramName(String backendProgramName) {
		this.backendProgramName = backendProgramName;
	}

	public String getBackendProgramLineNumber() {
		return backendProgramLineNumber;
	}

	public void setBackendProgramLineNumber(String backendProgramLineNumber) {
		this.backendProgramLineNumber = backendProgramLineNumber;
	}

	public String getBackendErrorCode() {
		return backendErrorCode;
	}

	public void setBackendErrorCode(String backendErrorCode) {
		this.backendErrorCode = backendErrorCode;
	}

	public String getBackendChannelId() {
		return backendChannelId;
	}

	public void setBackendChannelId(String backendChannelId) {
		this.backendChannelId = backendChannelId;
	}
}
