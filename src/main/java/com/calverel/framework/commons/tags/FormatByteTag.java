/*
 * JSP tag that prints a byte count in readable form through FileUtil.getFileSizeToString, and
 * falls back to the fixed text 0Byte when that conversion throws.
 */
package com.calverel.framework.commons.tags;

import com.calverel.framework.commons.util.FileUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatByteTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;

	/**
	 * This is a primitive long, so an unset attribute is formatted as zero.
	 */
	private long value;


	public void setValue(long value) {
		this.value = value;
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
            result = FileUtil.getFileSizeToString(value);
		} catch (Exception e) {
            // A conversion error prints this fixed text instead of failing the page; write
            // failures still become a JspException.
            result = "0Byte";
		}

		return result;
	}
}
