package co.kr36.krypton.autocomplete.engines;

import java.util.List;

/**
 * Provider contract: build suggestion URLs, parse suggestion responses, and build search URLs from
 * a query.
 */
public interface SearchEngine {

    /**
     * Build a URL for retrieving suggestions for searches.
     */
    String buildSuggestUrl(String query);

    /**
     * Parse a list of suggested queries from a JSON response returned by the
     * given provider and return the results.
     */
    List parseSuggestions(byte[] postResult);

    /**
     * Build a URL that results in a search using the specified endpoint when
     * loaded.
     */
    String buildSearchUrl(String query);

}
