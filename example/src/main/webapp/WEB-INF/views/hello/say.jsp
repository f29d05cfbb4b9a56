<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<p>${greeting}, ${name}!</p>
</body>
</html>
