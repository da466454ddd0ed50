<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.calverel.framework.commons.menu.MenuHelper" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fw" uri="http://www.calverel.com/framework/tags" %>
<div id="menu"><%= MenuHelper.getInstance().getMenuHTML("gnb", "1000", "100030", "menu.vm", request) %></div>
<c:set var="text"><b>first</b>
second</c:set>
<c:set var="encrypted"><fw:security value="secret"/></c:set>
<fw:commonCode groupId="status" var="statusCodes"/>
<dl>
	<dt>clob</dt><dd id="clob"><fw:clob value="${text}" includeTag="true"/></dd>
	<dt>commonCode</dt><dd id="commonCode"><fw:commonCode groupId="status" codeId="10"/>, <fw:commonCode groupId="status" codeId="20"/>,
		<fw:commonCode domainId="sample" groupId="color" codeId="R"/>, <c:forEach var="code" items="${statusCodes}">${code.key}=${code.value} </c:forEach></dd>
	<dt>cutString</dt><dd id="cutString"><fw:cutString value="<b>대한민국 만세</b>" size="8"/></dd>
	<dt>download</dt><dd id="download"><fw:download fullName="/upload/2024/report.pdf" fileName="보고서.pdf"/></dd>
	<dt>formatByte</dt><dd id="formatByte"><fw:formatByte value="1572864"/></dd>
	<dt>formatDate</dt><dd id="formatDate"><fw:formatDate value="20240105" outfmt="yyyy.MM.dd"/></dd>
	<dt>formatPhoneNumber</dt><dd id="formatPhoneNumber"><fw:formatPhoneNumber value="0212345678"/></dd>
	<dt>security</dt><dd id="security"><fw:security value="${encrypted}" encode="false" size="2"/></dd>
	<dt>urlEncode</dt><dd id="urlEncode"><fw:urlEncode value="가 나"/></dd>
</dl>
