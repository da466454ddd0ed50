package com.calverel.framework.commons.exception.processor;

import javax.servlet.http.HttpServletRequest;

/**
 * Three message lookups: by the original code, by the standardized code with its converted
 * original code, and by the standardized code with the pre-conversion code. vendorAdditionalMsg
 * carries vendor-specific extra text.
 */
public interface IErrorMessageFinder {
	/**
	 * 표준 에러 코드로부터 메시지를 읽어들인다.
	 * 
	 * @param request
	 * @param e
	 * @param orgErrorCode
	 * @param vendorAdditionalMsg
	 *            vendor별 추가적인 에러 메시지
	 * @return
	 */
	public String findErrorMessage(HttpServletRequest request, Exception e, String orgErrorCode, String vendorAdditionalMsg);

	/**
	 * 표준화를 마친 에러 코드로부터 메시지를 읽어들인다.
	 * 
	 * @param request
	 * @param e
	 * @param standardErrorCode
	 * @param convertedOrgErrorCode
	 * @param vendorAdditionalMsg
	 * @return
	 */
	public String findConvertedErrorMessage(HttpServletRequest request, Exception e, String standardErrorCode, String convertedOrgErrorCode,
			String vendorAdditionalMsg);

	/**
	 * 변환 전 에러 코드로부터 메시지를 읽어들인다.
	 * 
	 * @param request
	 * @param e
	 * @param standardErrorCode
	 * @param orgErrorCode
	 * @param vendorAdditionalMsg
	 * @return
	 */
	public String findOrginErrorMessage(HttpServletRequest request, Exception e, String standardErrorCode, String orgErrorCode,
			String vendorAdditionalMsg);
}
