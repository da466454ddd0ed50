/*
 * JSP tag that, when the tag closes, writes its value attribute URL-encoded in the configured
 * charset, which defaults to UTF-8. If encoding fails, it writes the raw value instead.
 */
package com.calverel.framework.commons.tags;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UrlEncodeTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(getClass());
	private HttpServletRequest request;
	private String charEncoding = "UTF-8";

	private String value;

	public void setValue(String value) {
		this.value = value;
	}

	public void setCharEncoding(String charEncoding) {
		this.charEncoding = charEncoding;
	}

	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		request = (HttpServletRequest) pageContext.getRequest();
		try {
			// Any write failure is wrapped in a JspException so the container handles it.
			out.write(generate());
		} catch (Exception e) {
			throw new JspException(e);
		}
		return EVAL_PAGE;
	}

	private String generate() {
		String result = "";
		try {
			// URLEncoder turns spaces into "+". For example, "a b&c" becomes "a+b%26c" under
			// UTF-8.
			result = URLEncoder.encode(value, charEncoding);
		} catch (Exception e) {
			// On any failure, such as an unknown charset name, the unencoded value is used
			// instead.
			result = value;
		}
		return result;
	}

}
