/*
 * JSP tag that reformats a date for display. A Date is formatted directly with outfmt through
 * DateUtil. A String is parsed with infmt and output with outfmt. The sentinel and empty strings
 * render as a dash, and any parse or cast error renders nothing.
 */
package com.calverel.framework.commons.tags;

import com.calverel.framework.commons.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormatDateTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;

	private String infmt = "yyyyMMdd";
	private String outfmt = "yyyy-MM-dd";
	private Object value = "";
	/**
	 * This sentinel is compared literally and, like the empty string, renders as a dash instead of
	 * being parsed.
	 */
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
		SimpleDateFormat sdf = null;

		String result = "";

		try {
			if(value instanceof Date) {
				result = DateUtil.getString((Date)value, this.outfmt);
			} else {
				// A value that is neither a Date nor a String fails this cast and, like a parse
				// error, is caught below and rendered as empty.
				result = (String) value;
				if(UNDEFINED.equals(result) || "".equals(result)) {
					result = "-";
				} else {
					// A local formatter per call avoids sharing SimpleDateFormat, which is not
					// thread-safe; applyPattern then reuses it for output. SimpleDateFormat parses
					// leniently by default, so out-of-range fields roll over instead of failing.
					sdf = new SimpleDateFormat(this.infmt);
					Date d = sdf.parse(result);
					sdf.applyPattern(this.outfmt);
					result = sdf.format(d);
				}
			}
		} catch (Exception e) {
			// Errors go to standard error rather than the logger.
			e.printStackTrace();
			return "";
		}

		return result;
	}

	public final String getInfmt() {
		return infmt;
	}

	public final void setInfmt(String infmt) {
		this.infmt = infmt;
	}

	public final String getOutfmt() {
		return outfmt;
	}

	public final void setOutfmt(String outfmt) {
		this.outfmt = outfmt;
	}

	public final Object getValue() {
		return value;
	}

	public final void setValue(Object value) {
		this.value = value;
	}
}
