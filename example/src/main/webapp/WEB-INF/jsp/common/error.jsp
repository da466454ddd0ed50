<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<div class="error">[<span id="errorCode"><c:out value="${ERROR_CODE}"/></span>] <span id="errorMessage"><c:out value="${ERROR_MESSAGE}"/></span></div>
