// Loaded by every page of the viewer. JsHandler.search calls the function below with the stored
// search text once the page has loaded.

// Lower-cases ASCII letters only, as SQLite's LIKE ignores their case and no other; the length
// stays the same, so offsets in the result are offsets in the text.
function uiWebview_AsciiLowerCase(text) {
	return text.replace(/[A-Z]/g, function (c) { return c.toLowerCase(); });
}

// Wraps every occurrence of text in the body in a marked span; the rest of the page is kept.
function uiWebview_HighlightAllOccurencesOfString(text) {
	if (!text || !document.body) {
		return 0;
	}
	var key = uiWebview_AsciiLowerCase(text);
	var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT, null, false);
	var nodes = [];
	while (walker.nextNode()) {
		nodes.push(walker.currentNode);
	}
	var count = 0;
	for (var i = 0; i < nodes.length; i++) {
		var node = nodes[i];
		if (/^(SCRIPT|STYLE)$/.test(node.parentNode.nodeName)) {
			continue;
		}
		var at;
		while ((at = uiWebview_AsciiLowerCase(node.nodeValue).indexOf(key)) >= 0) {
			var match = node.splitText(at);
			node = match.splitText(key.length);
			var mark = document.createElement("span");
			mark.className = "uiWebview_Highlight";
			mark.style.backgroundColor = "#FFEB3B";
			mark.style.color = "#000000";
			match.parentNode.replaceChild(mark, match);
			mark.appendChild(match);
			count++;
		}
	}
	return count;
}
