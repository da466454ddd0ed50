/*
 * JSP tag that formats a phone number: it keeps only the digits and puts hyphens between an area
 * prefix, a middle block and the last four digits. Malformed input renders as an empty string.
 */
package com.calverel.framework.commons.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatPhoneNumberTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;

	private String value = "";
	private static final String UNDEFINED = "00000000";

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		request = (HttpServletRequest) pageContext.getRequest();

		try {
			out.write(generate());

			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	private String generate() throws Exception {
		if(value == null){
			return "";
		}

		String result = value;

		try {
			String firstStr = "";
			String secondStr = "";
			String thirdStr = "";
			String tmpStr = "";
			int secondPos = 0;

			if(result != null && result.length() > 0) {
				// Non-digits are removed first, so already hyphenated input is normalised before
				// splitting. Input with no digits leaves an empty string, and charAt then throws,
				// which renders empty.
				result = result.replaceAll("[^0-9]", "");
				// For example, 0311234567 gives prefix 031 and the rest 1234567. A number not
				// starting with 0 gets no prefix, and secondPos stays 0.
				if(result.charAt(0) == '0') {
					// 02로 시작하면 첫번째 블럭은 2자리, 그 외는 3자리이다.
					// ex) 02-XXX-XXXX, 02-XXXX-XXXX, 0XX-XXX-XXXX, 0XX-XXXX-XXXX
					secondPos = "02".equals(result.substring(0, 2)) ? 2 : 3;
					firstStr = result.substring(0, secondPos);
				}
				if(result.length() > firstStr.length()) {
					tmpStr = result.substring(secondPos, result.length());
					// The last four digits always form the final block, and a rest of four or
					// fewer digits becomes the middle block alone. For example, 15881234 becomes
					// 1588-1234, and 0312 becomes 031-2.
					if(tmpStr.length() > 4) {
						secondStr = tmpStr.substring(0, tmpStr.length() - 4);
						thirdStr = tmpStr.substring(tmpStr.length() - 4, tmpStr.length());
					} else {
						secondStr = tmpStr;
					}
				}

				// Hyphens are added only between non-empty blocks, so a missing part never leaves
				// a dangling separator.
				result = firstStr;
				if(secondStr.length() > 0) {
					result += (result.length() > 0 ? "-" : "") + secondStr;
				}
				if(thirdStr.length() > 0) {
					result += (result.length() > 0 ? "-" : "") + thirdStr;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

		return result;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}
