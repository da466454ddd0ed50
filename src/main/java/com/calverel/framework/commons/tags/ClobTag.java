/*
 * JSP tag that writes a text value into the page at its end tag; the value is either a JDBC Clob
 * or a String. The text is read whole and HTML-escaped unless escapeXml is false, and newlines can
 * become <br /> tags. Any failure while reading or writing is rethrown as a JspException.
 */
package com.calverel.framework.commons.tags;

import java.io.IOException;
import java.sql.Clob;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClobTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;
	private Object value;
	private boolean includeTag = false;
	/**
	 * Escaping is on by default here, unlike CutStringTag.
	 */
	private boolean escapeXml = true;

	public void setValue(Object value) {
		this.value = value;
	}

	public void setIncludeTag(boolean includeTag) {
		this.includeTag = includeTag;
	}

	public void setEscapeXml(boolean escapeXml) {
		this.escapeXml = escapeXml;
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

	private String generate() throws SQLException, IOException {
		String result = "";

		if (value instanceof Clob) {
			Clob clob = (Clob) value;
			// Clob positions are 1-based, so (1, length) returns the full text as one String.
			result = clob.getSubString(1, (int) clob.length());
		} else {
			// Any other non-null type fails this cast and surfaces as a JspException; a null value
			// passes through to the check below.
			result = (String) value;
		}

		if (result == null) {
			return "";
		}

		if (escapeXml) {
			result = htmlEncode(result);
		}

		// This runs after escaping, so the inserted <br /> tags are not themselves escaped; \r
		// characters are left in place.
		if (includeTag) {
			result = StringUtils.replace(result, "\n", "<br />");
		}

		return result;
	}

	private String htmlEncode(String plainText) {
		if (plainText == null || plainText.length() == 0) {
			return "";
		}
		String result = plainText;

		// Ampersand is replaced first so entities added by later steps are not escaped twice, e.g.
		// a<b c becomes a&lt;b&nbsp;c.
		result = result.replace("&", "&amp;");
		result = result.replace("<", "&lt;");
		result = result.replace(">", "&gt;");
		result = result.replace(" ", "&nbsp;");
		result = result.replace("'", "&#39");
		result = result.replace("\"", "&#34");

		return result;
	}
}
