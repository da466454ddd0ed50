package com.calverel.framework.commons.exception.processor;

import java.util.Properties;

import org.springframework.core.Ordered;

/**
 * Extends Ordered so several extractors can be ranked, and isSupport picks the one that handles an
 * exception. findErrorCodeForSiteErrorCodePolicy takes findErrorCode's result, and
 * findOriginErrorCode takes both earlier codes.
 */
public interface IErrorCodeExtractor extends Ordered {
	/**
	 * 이 구현 클래스가 에러코드를 추출할 수 있는 exception인지 확인한다.
	 */
	public boolean isSupport(Exception e);

	/**
	 * exception으로부터 에러코드를 추출한다.
	 * 
	 * @param e
	 * @param props
	 * @return
	 */
	public String findErrorCode(Exception e, Properties props);

	/**
	 * findErrorCode()가 추출한 에러 코드를 사이트 에러 코드 정책에 따라 처리한다.
	 * 
	 * @param departExtractedErrorCode
	 * @param e
	 * @param props
	 * @return
	 */
	public String findErrorCodeForSiteErrorCodePolicy(String departExtractedErrorCode, Exception e, Properties props);

	/**
	 * 변환 전 원본 에러 코드를 추출한다.
	 * 
	 * @param finalPolicyErrorCode
	 * @param departExtractedErrorCode
	 * @param e
	 * @param props
	 * @return
	 */
	public String findOriginErrorCode(String finalPolicyErrorCode, String departExtractedErrorCode, Exception e, Properties props);

	/**
	 * Exception 규격에 따라 returnServiceId를 리턴한다.
	 * 
	 * @param e
	 * @return
	 */
	public String getReturnServiceId(Exception e);
}
