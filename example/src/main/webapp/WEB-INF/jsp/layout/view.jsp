<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>calverel-framework example</title>
</head>
<body>
<div id="body"><jsp:include page="${BODY_URL}"/></div>
</body>
</html>
