<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>New tab</title>
<style>
body { background: {{bgColor}}; color: #eeeeee; font-family: sans-serif; margin: 2em; text-align: center; }
.detail { color: #9e9e9e; word-wrap: break-word; }
</style>
</head>
<body>
<div>{{{svgData}}}</div>
<p class="detail">{{url}}</p>
</body>
</html>
