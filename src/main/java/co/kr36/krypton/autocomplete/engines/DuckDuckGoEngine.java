/*
 * Turns search text into DuckDuckGo suggestion and search URLs, reads suggestion phrases back from
 * the suggestion JSON, and recovers the query from a DuckDuckGo results URL. The search URL
 * depends on the global JavaScript setting, which picks the root page or the /html/ page.
 * extractQuery accepts both paths, so any search URL built here maps back to its query.
 */
package co.kr36.krypton.autocomplete.engines;

import android.net.Uri;
import android.util.Log;

import co.kr36.krypton.util.SettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DuckDuckGoEngine implements SearchEngine {

    private static final String logTag = DuckDuckGoEngine.class.getName();
    
    public static String extractQuery(Uri uri) {
        if (("duckduckgo.com".equals(uri.getHost())) && 
            ("/".equals(uri.getPath()) || "/html/".equals(uri.getPath()))) {
            return uri.getQueryParameter("q");
        }
        return null;
    }
    
    @Override
    public final String buildSuggestUrl(final String query) {
        try {
            final StringBuilder sb = new StringBuilder(256);
            sb.append("https://ac.duckduckgo.com/ac/?q=");
            // UTF8 is an accepted alias for UTF-8. Spaces become + and reserved characters are
            // percent-escaped, so cats & dogs is sent as cats+%26+dogs.
            sb.append(URLEncoder.encode(query, "UTF8"));
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // The spec requires this is supported
            throw new RuntimeException(e);
        }
    }
    
    @Override
    public final List parseSuggestions(byte[] responseBytes) {
        final List results = new ArrayList();
        try {
            final String response = new String(responseBytes);
            // The body must be a JSON array of objects that each carry phrase, as in
            // [{"phrase":"cat"}]. Any JSONException ends the loop, and the list gathered so far is
            // returned, never null.
            final JSONArray jsonArray = new JSONArray(response);
            // At most ten suggestions are kept.
            final int resultsToParse = Math.min(jsonArray.length(), 10);
            for (int i = 0; i < resultsToParse; i++) {
                final JSONObject phraseJson = jsonArray.getJSONObject(i);
                if (phraseJson == null) {
                    Log.w(logTag, "skipping null search result");
                    continue;
                }
                final String phrase = phraseJson.getString("phrase");
                if (phrase == null) continue;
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
            String formatString;
            // The setting is read on every call, so a change applies to the next URL built.
            if (SettingsManager.instance.nativeSettings.network.javascriptEnabled) {
                formatString = "https://duckduckgo.com/?q=%s";
            }
            else {
                formatString = "https://duckduckgo.com/html/?q=%s";
            }
            sb.append(String.format(formatString, URLEncoder.encode(query, "UTF8")));
            return sb.toString();
        } catch (final UnsupportedEncodingException e) {
            // The spec requires this is supported
            throw new RuntimeException(e);
        }
    }

}
