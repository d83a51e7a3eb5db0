package co.kr36.krypton.autocomplete.items;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.util.UrlUtils;

/**
 * Autocomplete entry for what the user typed, shown without its scheme.
 */
public final class QueryItem extends SuggestionItem {

    private final String query;
    private final String displayText;
    
    public QueryItem(String query) {
        this.query = query;
        // Both getText and getDisplayText return this stripped form; only open uses the raw query.
        this.displayText = UrlUtils.stripScheme(query);
    }

    @Override
    public final String getText() {
        return this.displayText;
    }

    /**
     * Opens the text as Go does: as a URL when it looks like one, else as a search.
     */
    @Override
    public final void open(boolean newShell) {
        String url = UrlUtils.looksLikeUrl(this.query) ? this.query : SearchRequests.normalizeQuery(this.query);
        Input.instance.openUrl(url, newShell);
    }

    @Override
    public final String getDisplayText() {
        return this.displayText;
    }

}
