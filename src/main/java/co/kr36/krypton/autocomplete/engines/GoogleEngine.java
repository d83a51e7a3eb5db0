/*
 * Builds Google suggestion and search URLs for a query, both tagged with LocaleInfo.languageTag as
 * hl. It parses the suggestion reply into at most ten phrases and recovers the query from a Google
 * results URL. extractQuery matches the host and /search path that buildSearchUrl produces, so a
 * built URL maps back to its query.
 */
package co.kr36.krypton.autocomplete.engines;

import android.net.Uri;
import android.util.Log;

import co.kr36.krypton.util.LocaleInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoogleEngine implements SearchEngine {

    private static final String logTag = GoogleEngine.class.getName();

    /**
     * Host and path must match exactly. Anything else, a missing host or a missing q gives null.
     */
    public static String extractQuery(Uri uri) {
        if (("www.google.com".equals(uri.getHost())) && "/search".equals(uri.getPath())) {
            return uri.getQueryParameter("q");
        }
        return null;
    }
    
    @Override
    public final String buildSuggestUrl(final String query) {
        try {
            final StringBuilder sb = new StringBuilder(256);
            // languageTag is appended without encoding, while the query is encoded as UTF-8 to
            // agree with the ie and oe parameters.
            sb.append("https://suggestqueries.google.com/complete/search?ie=utf-8&oe=utf-8&client=firefox&hl=");
            sb.append(LocaleInfo.languageTag).append("&q=");
            sb.append(URLEncoder.encode(query, "UTF8"));
            return sb.toString();
        } catch (final UnsupportedEncodingException e) {
            // The spec requires this is supported
            throw new RuntimeException(e);
        }
    }

    @Override
    public final List parseSuggestions(byte[] responseBytes) {
        final List results = new ArrayList();
        try {
            final String response = new String(responseBytes);
            // The reply must be an array whose second element is the list of phrases:
            // ["cat",["cat","cats"]] yields cat and cats. A missing or non-array element throws
            // JSONException, which is caught below and gives an empty list.
            final JSONArray rootJson = new JSONArray(response);
            final JSONArray jsonArray = rootJson.getJSONArray(1);
            if (jsonArray == null) {
                Log.e(logTag, "Failed to process JSON results for google search");
                return results;
            }
            // Only the first ten phrases are kept. A JSON failure partway through keeps those
            // already added.
            final int resultsToParse = Math.min(jsonArray.length(), 10);
            for (int i = 0; i < resultsToParse; i++) {
                final String phrase = jsonArray.getString(i);
                if (phrase == null) {
                    Log.w(logTag, "skipping null search result");
                    continue;
                }
                results.add(phrase);
            }
        } catch (JSONException e) {
            Log.e(logTag, "Failed to process JSON results", e);
        }
        return results;
    }
    
    @Override
    public final String buildSearchUrl(String query) {
        try {
            final StringBuilder sb = new StringBuilder(256);
            sb.append("https://www.google.com/search?ie=utf-8&oe=utf-8&hl=");
            sb.append(LocaleInfo.languageTag).append("&q=");
            sb.append(URLEncoder.encode(query, "UTF8"));
            return sb.toString();
        } catch (final UnsupportedEncodingException e) {
            // The spec requires this is supported
            throw new RuntimeException(e);
        }
    }

}
