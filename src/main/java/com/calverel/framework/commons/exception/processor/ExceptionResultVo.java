/*
 * Mutable holder for one error as it is processed: the standard code and message, their converted
 * vendor forms, the originals before conversion, where the error arose, and free-form maps. No
 * method validates, copies or converts a value, so callers decide which fields get filled and in
 * what order. Unset strings read null except backendChannelGuid, which starts empty. Unset int
 * line numbers read 0. additionalInfoMap is the only map that exists before any setter runs.
 */
package com.calverel.framework.commons.exception.processor;

import java.util.HashMap;
import java.util.Map;

public class ExceptionResultVo {
	/**
	 * 표준 에러 코드 (사이트 공통 정책)
	 */
	private String errorCode;

	/**
	 * standard error code를 변환한 vendor error code
	 */
	private String convertedErrorCode;

	/**
	 * 표준 에러 메시지 (사이트 공통)
	 */
	private String errorMessage;

	/**
	 * standard error message를 변환한 vendor error message
	 */
	private String convertedErrorMessage;

	/**
	 * errorCode 변경 여부. 기본값은 false이다.
	 */
	private boolean isErrorCodeChanged = false;

	/**
	 * Stored and returned as a plain String; this class enforces no set of allowed values.
	 */
	private String errorType;

	/**
	 * 변환 전 원본 에러 코드
	 */
	private String orgErrorCode;

	/**
	 * 변환 전 원본 에러 메시지
	 */
	private String orgErrorMessage;

	/**
	 * 에러가 발생한 프로그램 명
	 */
	private String programName;

	/**
	 * 에러가 발생한 프로그램의 라인 번호
	 */
	private String programLine;

	/**
	 * server 정보
	 */
	private String serverInfo;

	private String returnServiceId;

	/**
	 * 변환전 exception
	 */
	private Throwable exception;

	private String baseBizClass;

	private String orgClassName;

	/**
	 * 원본 에러가 발생한 프로그램의 라인 번호
	 */
	private int orgLineNumber;

	private String orgMethodName;

	private String bizClassName;

	/**
	 * Starts at 0, so an unset line reads as 0; programLine, by contrast, is a String and starts
	 * null.
	 */
	private int bizLineNumber;

	private String bizMethodName;

	/**
	 * 에러가 발생된 채널 guid
	 */
	private String backendChannelGuid = "";
	/**
	 * Starts null, unlike backendChannelGuid above, which starts as an empty string.
	 */
	private String backendServiceId;
	/**
	 * exception 공통 정보
	 */
	private Map<String, Object> exceptionCommon;

	/**
	 * cause로부터 추출한 inner exception 정보가 담겨있는 map
	 */
	private Map<String, Object> exceptionCause;

	/**
	 * 부가 정보. 에러 OUT 구성시 사용하면 된다.
	 */
	private Map<String, Object> additionalInfoMap = new HashMap<String, Object>();

	/**
	 * 포워딩 해야 할 대상 뷰의 논리적 이름 (즉 viewName)
	 */
	private String errorViewName;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getConvertedErrorCode() {
		return convertedErrorCode;
	}

	public void setConvertedErrorCode(String convertedErrorCode) {
		this.convertedErrorCode = convertedErrorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getConvertedErrorMessage() {
		return convertedErrorMessage;
	}

	public void setConvertedErrorMessage(String convertedErrorMessage) {
		this.convertedErrorMessage = convertedErrorMessage;
	}

	public boolean isErrorCodeChanged() {
		return isErrorCodeChanged;
	}

	/**
	 * Always the negation of isErrorCodeChanged, for callers that test the unchanged case.
	 */
	public boolean isNotErrorCodeChanged() {
		return !isErrorCodeChanged;
	}

	/**
	 * Only this setter changes the flag, so it stays false unless a caller sets it.
	 */
	public void setErrorCodeChanged(boolean isErrorCodeChanged) {
		this.isErrorCodeChanged = isErrorCodeChanged;
	}

	public String getErrorType() {
		return errorType;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	/**
	 * Returns the live map, not a copy, so entries a caller adds through it are the same ones
	 * putAdditionalInfo writes.
	 */
	public Map<String, Object> getAdditionalInfoMap() {
		return additionalInfoMap;
	}

	/**
	 * Writes into whatever map is current; a repeated key replaces the earlier value, and after
	 * setAdditionalInfoMap(null) this throws NullPointerException.
	 */
	public void putAdditionalInfo(String key, Object value) {
		additionalInfoMap.put(key, value);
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

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramLine() {
		return programLine;
	}

	public void setProgramLine(String programLine) {
		this.programLine = programLine;
	}

	public String getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(String serverInfo) {
		this.serverInfo = serverInfo;
	}

	public String getReturnServiceId() {
		return returnServiceId;
	}

	public void setReturnServiceId(String returnServiceId) {
		this.returnServiceId = returnServiceId;
	}

	public Throwable getException() {
		return exception;
	}

	/**
	 * Keeps the given Throwable reference as is; nothing in this class reads its stack trace or
	 * cause.
	 */
	public void setException(Throwable exception) {
		this.exception = exception;
	}

	public String getBaseBizClass() {
		return baseBizClass;
	}

	public void setBaseBizClass(String baseBizClass) {
		this.baseBizClass = baseBizClass;
	}

	public int getOrgLineNumber() {
		return orgLineNumber;
	}

	public void setOrgLineNumber(int orgLineNumber) {
		this.orgLineNumber = orgLineNumber;
	}

	public String getOrgMethodName() {
		return orgMethodName;
	}

	public void setOrgMethodName(String orgMethodName) {
		this.orgMethodName = orgMethodName;
	}

	public String getOrgClassName() {
		return orgClassName;
	}

	public void setOrgClassName(String orgClassName) {
		this.orgClassName = orgClassName;
	}

	public String getBizClassName() {
		return bizClassName;
	}

	public void setBizClassName(String bizClassName) {
		this.bizClassName = bizClassName;
	}

	public int getBizLineNumber() {
		return bizLineNumber;
	}

	public void setBizLineNumber(int bizLineNumber) {
		this.bizLineNumber = bizLineNumber;
	}

	public String getBizMethodName() {
		return bizMethodName;
	}

	public void setBizMethodName(String bizMethodName) {
		this.bizMethodName = bizMethodName;
	}

	public String getBackendChannelGuid() {
		return backendChannelGuid;
	}

	public void setBackendChannelGuid(String backendChannelGuid) {
		this.backendChannelGuid = backendChannelGuid;
	}

	public Map<String, Object> getExceptionCommon() {
		return exceptionCommon;
	}

	/**
	 * Starts null, so getExceptionCommon returns null until this is called, unlike
	 * additionalInfoMap, which starts as an empty map.
	 */
	public void setExceptionCommon(Map<String, Object> exceptionCommon) {
		this.exceptionCommon = exceptionCommon;
	}

	public Map<String, Object> getExceptionCause() {
		return exceptionCause;
	}

	public void setExceptionCause(Map<String, Object> exceptionCause) {
		this.exceptionCause = exceptionCause;
	}

	public String getBackendServiceId() {
		return backendServiceId;
	}

	public void setBackendServiceId(String backendServiceId) {
		this.backendServiceId = backendServiceId;
	}

	public String getErrorViewName() {
		return errorViewName;
	}

	public void setErrorViewName(String errorViewName) {
		this.errorViewName = errorViewName;
	}

	/**
	 * Replaces the map object itself, so entries put before this call are not carried over and
	 * later putAdditionalInfo calls go into the supplied map.
	 */
	public void setAdditionalInfoMap(Map<String, Object> additionalInfoMap) {
		this.additionalInfoMap = additionalInfoMap;
	}
}
