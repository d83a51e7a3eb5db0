// Part of the stand-in for the native browser engine: one committed history entry and what the
// engine reads from its HTML (title, text, subresources).
package engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Page {

    private static final Pattern TITLE =
            Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern HIDDEN = Pattern.compile(
            "<(head|script|style)\\b.*?</\\1\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern SUBRESOURCE = Pattern.compile(
            "\\ssrc\\s*=\\s*[\"']([^\"']*)[\"']|<link\\b[^>]*?\\shref\\s*=\\s*[\"']([^\"']*)[\"']",
            Pattern.CASE_INSENSITIVE);

    final String url;
    final String title;
    final String text;

    Page(String url, String html) {
        this.url = url;
        final Matcher title = TITLE.matcher(html);
        this.title = title.find() ? plain(title.group(1)) : url;
        this.text = plain(TAG.matcher(HIDDEN.matcher(html).replaceAll(" ")).replaceAll(" "));
    }

    /** Title, then body text. */
    String pageText() {
        return title + "\n\n" + text;
    }

    /** The src="…" attributes and <link href="…"> targets of the page, as written. */
    static List<String> subresources(String html) {
        final List<String> refs = new ArrayList<>();
        final Matcher m = SUBRESOURCE.matcher(html);
        while (m.find()) {
            refs.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        return refs;
    }

    private static String plain(String html) {
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&")
                .replaceAll("\\s+", " ").trim();
    }
}
