/*
 * JSP tag that turns a stored attachment address into a link to the common download action. Only
 * values beginning with the configured attach.base_url are accepted. The prefix is stripped, ".."
 * sequences are removed, and the rest is URL-encoded into the query string with the display file
 * name. Anything else yields an empty string.
 */
package com.calverel.framework.commons.tags;

import com.calverel.framework.commons.util.PropertiesHelper;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DownloadTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	private HttpServletRequest request;

	private Object fullName;
	private Object fileName;


	public void setFullName(Object fullName) {
		this.fullName = fullName;
	}

	public void setFileName(Object fileName) {
		this.fileName = fileName;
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
		if(fullName == null){
			return "";
		}

		String _fullName = (String) fullName;
		String _fileName = (String) fileName;

		String result = "";

		try {
			// For example, if attach.base_url were /files/, the value /files/docs/a.pdf would
			// leave docs/a.pdf as the relative path.
			if(_fullName != null && _fullName.startsWith(PropertiesHelper.getString("attach.base_url"))) {
				_fullName = _fullName.substring(PropertiesHelper.getString("attach.base_url").length());

				// 상위 경로 이동(..) 제거
				_fullName = StringUtils.replace(_fullName, "..", "");
				// A second check runs on the URL-decoded form to catch encoded sequences such as
				// %2e%2e. When one is found, the decoded text replaces the encoded text before
				// removal.
				if(URLDecoder.decode(_fullName, "UTF-8").indexOf("..") > -1){
					_fullName = StringUtils.replace(URLDecoder.decode(_fullName, "UTF-8"), "..", "");
				}

				// The separator is written as &amp; because the link goes into HTML markup. A null
				// fileName makes URLEncoder.encode throw, so the link is dropped.
				result = request.getContextPath() + "/common/download.do?fullName=" + URLEncoder.encode(_fullName, "UTF-8") + "&amp;fileName=" + URLEncoder.encode(_fileName, "UTF-8");
			}
		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
			return "";
		}

		return result;
	}
}
