<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<div class="contents"><jsp:include page="${CONTENTS_PAGE_URL}"/></div>
