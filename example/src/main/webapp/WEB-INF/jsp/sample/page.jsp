<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p>Service <c:out value="${requestScope.service}"/> is a page with no code of its own (PageViewController).</p>
