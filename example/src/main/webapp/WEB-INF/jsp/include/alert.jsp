<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p id="alert"><c:out value="${message}"/></p>
<script>
alert(document.getElementById('alert').textContent);
<c:choose>
<c:when test="${close}">window.close();</c:when>
<c:when test="${not empty url}">location.href = '<c:url value="${url}"/>';</c:when>
<c:otherwise>history.back();</c:otherwise>
</c:choose>
</script>
