package co.kr36.krypton.autocomplete;

import android.net.Uri;

import co.kr36.krypton.autocomplete.engines.DuckDuckGoEngine;
import co.kr36.krypton.autocomplete.engines.GoogleEngine;
import co.kr36.krypton.autocomplete.engines.SearchEngine;
import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.jni.SearchResults;
import co.kr36.krypton.util.SettingsManager;

import java.util.List;

/**
 * Search URLs and phrase suggestions from the search engine chosen in settings. Suggestions are
 * fetched by the engine: the fetch id returned by httpFetch comes back with the response body.
 */
public final class SearchRequests {

    public static final SearchEngine primaryProvider = new DuckDuckGoEngine();

    public static final SearchEngine fallbackProvider = new GoogleEngine();

    /**
     * Only the latest request is answered; an older response is dropped.
     */
    private static volatile long pendingFetchId;

    private static volatile AutoCompleteAdapter pendingAdapter;

    public static String normalizeQuery(String query) {
        // The URL format depends on the provider chosen in settings at the time of the call.
        return SettingsManager.instance.autocompleteProvider.buildSearchUrl(query);
    }

    /**
     * The query when the uri is a results page of a known engine, else null.
     */
    public static String resolveUri(Uri uri) {
        String query = DuckDuckGoEngine.extractQuery(uri);
        // The DuckDuckGo format is tried first; Google's is tried only when that gives null.
        return query != null ? query : GoogleEngine.extractQuery(uri);
    }

    static void requestSuggestions(String query, AutoCompleteAdapter adapter) {
        // The adapter is stored before the fetch starts, so an answer matching the new id finds it
        // already set.
        pendingAdapter = adapter;
        pendingFetchId = Bridge.httpFetch(SettingsManager.instance.autocompleteProvider.buildSuggestUrl(query));
    }

    /** Rows set without asking for phrases: the pending request's answer adds nothing. */
    static void dropPending() {
        // The fetch id is kept; the null adapter alone stops the answer from being used.
        pendingAdapter = null;
    }

    public static void onSearchComplete(SearchResults results) {
        // The answer is used only if its id matches the latest request and the adapter is still
        // set.
        if (results.fetchId == pendingFetchId && pendingAdapter != null) {
            List phrases = SettingsManager.instance.autocompleteProvider.parseSuggestions(results.payload);
            pendingAdapter.setPhrases(phrases);
        }
    }
}
