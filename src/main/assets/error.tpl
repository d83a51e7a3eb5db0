<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>Page not available</title>
<style>
body { background: {{bgColor}}; color: #eeeeee; font-family: sans-serif; margin: 2em; }
.detail { color: #9e9e9e; word-wrap: break-word; }
</style>
</head>
<body>
<div>{{{svgData}}}</div>
<h1>Page not available</h1>
{{#url}}<p class="detail">{{url}}</p>{{/url}}
<p>{{localizedDescription}}</p>
<p class="detail">{{errorDomain}} {{reason}}</p>
</body>
</html>
