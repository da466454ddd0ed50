/*
 * JSP tag that shortens text for display with HtmlUtil and appends endStr where the text is cut.
 * With includeTag set, korSubstring does the cut and escapeXml can then HTML-escape the result;
 * otherwise cutStringTag is used. Errors from the cutting helpers are logged and render nothing,
 * while write failures become a JspException.
 */
package com.calverel.framework.commons.tags;

import com.calverel.framework.commons.util.HtmlUtil;

import java.io.IOException;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CutStringTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;

	private Object value;
	/**
	 * The defaults are a limit of 300 passed to the helpers, "..." as the suffix, and no escaping.
	 */
	private int size = 300;
	private String endStr = "...";
	private boolean includeTag = false;
	private boolean escapeXml = false;


	public void setValue(Object value) {
		this.value = value;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setEndStr(String endStr) {
		this.endStr = endStr;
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
			// A null or empty suffix becomes an empty string before generate hands it to the
			// helpers, and the normalised value is stored back into the field.
			endStr = StringUtils.defaultIfEmpty(this.endStr, "");

			out.write(generate());

			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	private String generate() throws SQLException, IOException {
		if(value == null){
			return "";
		}

		// A non-String value fails this cast outside the inner try, so it becomes a JspException
		// rather than empty output.
		String result = (String) value;

		try {
			// A size of zero or less skips cutting and returns the text unchanged, unescaped even
			// when escapeXml is set.
			if(size > 0){
				if(includeTag){
					// Escaping follows the cut, so the limit applies to the raw text and no entity
					// is split. escapeXml has an effect only when includeTag is also set.
					if(escapeXml) {
						result = HtmlUtil.korSubstring(result, size, this.endStr);
						result = htmlEncode(result);
					} else {
						result = HtmlUtil.korSubstring(result, size, this.endStr);
					}
				} else {
					result = HtmlUtil.cutStringTag(result, size, this.endStr);
				}
			}
		}
		catch (Exception e) {
			// Helper failures are logged with their stack trace and render as an empty string.
			logger.error(e.getMessage(), e);
			return "";
		}

		return result;
	}

	private String htmlEncode(String plainText) {
		if (plainText == null || plainText.length() == 0) {
			return "";
		}
		String result = plainText;

		result = result.replace("&", "&amp;");
		result = result.replace("<", "&lt;");
		result = result.replace(">", "&gt;");
		result = result.replace(" ", "&nbsp;");
		result = result.replace("'", "&#39");
		result = result.replace("\"", "&#34");

		return result;
	}
}
