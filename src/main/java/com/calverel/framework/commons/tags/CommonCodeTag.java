/*
 * JSP tag that looks up common codes through ComCodeUtil and either exposes the result as a scoped
 * variable or prints it. The attributes pick the lookup: a domain id wins, then a code id.
 * Otherwise the whole group is fetched and turned into a list of key/value maps for iteration. The
 * result is stored under var when var is set, and otherwise printed only when it is a String.
 */
package com.calverel.framework.commons.tags;

import com.calverel.framework.commons.util.code.ComCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.el.VariableMapper;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.taglibs.standard.tag.common.core.Util;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonCodeTag extends TagSupport {
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	private HttpServletRequest request;

	private String domainId;
	private String groupId;
	private String codeId;
	private String var = null;
	private int scope = PageContext.PAGE_SCOPE;


	public int doEndTag() throws JspException {
		JspWriter out = pageContext.getOut();
		request = (HttpServletRequest) pageContext.getRequest();

		Object result;
		try {
			result = new Object();
			// Null and empty strings are treated alike for both selectors; groupId is passed as
			// given in every branch.
			if(domainId != null && !"".equals(domainId)) {
				result = ComCodeUtil.getDomainCode(domainId, groupId, codeId, request);
			} else if(codeId != null && !"".equals(codeId)) {
				result = ComCodeUtil.getCommonGroupCode(groupId, codeId, request);
			} else {
				// Each entry becomes a map with the fixed keys "key" and "value", so a page can
				// iterate and use ${item.key}. The list follows the returned map's key order.
				Map<String, String> groupCd = ComCodeUtil.getCommonGroupCode(groupId, request);

				//map to ArrayList
				List<Map<String, String>> groupCdList = new ArrayList<Map<String, String>>();
				for(String key : groupCd.keySet()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("key", key);
					map.put("value", groupCd.get(key));
					groupCdList.add(map);
				}
				result = groupCdList;
			}
			if (var != null) {
				// In page scope the EL variable mapping of the same name is cleared first, so
				// later expressions resolve the new attribute rather than an earlier mapping.
				if (scope == PageContext.PAGE_SCOPE) {
					VariableMapper vm = pageContext.getELContext()
							.getVariableMapper();
					if (vm != null)
						vm.setVariable(var, null);
				}
				pageContext.setAttribute(var, result, scope);
			} else {
				// Without var, a list or any other non-String result produces no output at all.
				if (result instanceof String)
					out.append((String)result);
			}

			return EVAL_PAGE;
		} catch (Exception e) {
			throw new JspException(e);
		}
	}


	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}


	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}


	public void setVar(String var) {
		this.var = var;
	}

	/**
	 * Scope names are converted by the JSTL Util helper; when the attribute is absent the field
	 * keeps page scope.
	 */
	public void setScope(String scope) {
		this.scope = Util.getScope(scope);
	}
}
