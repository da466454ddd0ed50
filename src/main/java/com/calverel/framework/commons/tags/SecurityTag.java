/*
 * JSP tag that prints a value encrypted or decrypted with AES through SecurityUtil. It can mask
 * all but the first size characters with asterisks. Failures are printed to standard error, and
 * the page gets whatever result had been reached.
 */
package com.calverel.framework.commons.tags;

import com.calverel.framework.commons.util.SecurityUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;

	private String value;
	private int size = 0;
	private boolean encode = true;
	/**
	 * Only the mode AES is handled; any other mode skips the cipher step, so masking then works on
	 * an empty result.
	 */
	private String mode = "AES";


	public void setValue(String value) {
		this.value = value;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setEncode(boolean encode) {
		this.encode = encode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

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

	private String generate() {
		String result = "";

		try {
			if("AES".equals(this.mode)) {
				result = encode ? SecurityUtil.encryptAES(value) : SecurityUtil.decryptAES(value);
			}

			if(size > 0){
				// Keeps the first size characters and pads back to the original length with *,
				// e.g. size 3 on abcdef gives abc***. A size beyond the result length throws here,
				// so the unmasked result is printed.
				result = StringUtils.rightPad(result.substring(0, size), result.length(), "*");
			}
		} catch (Exception e) {
			// Only the stack trace is printed, and the page still renders.
			e.printStackTrace();
		}
		return result;
	}

}
