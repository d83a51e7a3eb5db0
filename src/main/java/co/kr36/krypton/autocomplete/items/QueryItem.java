package co.kr36.krypton.autocomplete.items;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.util.UrlUtils;

/**
 * Autocomplete entry for what the user typed, kept whole for opening and shown without its scheme.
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

    @Override
    public final void open(boolean download) {
        Input.instance.openUrl(this.query, download);
    }

    @Override
    public final String getDisplayText() {
        return this.displayText;
    }

}
