<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p>Service <c:out value="${requestScope.service}"/>: <span id="message"><c:out value="${message}"/></span>
(<span id="length"><c:out value="${length}"/></span> characters)</p>
