/*
 * Suggestion holding one search phrase. Opening routes the phrase through
 * SearchRequests.normalizeQuery before Input.instance.openUrl, and it offers no second display
 * text.
 */
package co.kr36.krypton.autocomplete.items;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.autocomplete.SearchRequests;

public final class PhraseItem extends SuggestionItem {

    private final String phrase;

    public PhraseItem(String phrase) {
        this.phrase = phrase;
    }

    @Override
    public final String getText() {
        return this.phrase;
    }

    @Override
    public final void open(boolean newShell) {
        Input.instance.openUrl(SearchRequests.normalizeQuery(this.phrase), newShell);
    }

    @Override
    public final String getDisplayText() {
        return null;
    }

}
