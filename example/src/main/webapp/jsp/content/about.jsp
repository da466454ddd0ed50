<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h1>About</h1>
<p>A JSP contents page for <c:out value="${requestScope.service}"/>.</p>
