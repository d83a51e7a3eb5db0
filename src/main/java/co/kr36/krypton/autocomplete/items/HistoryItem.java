/*
 * Suggestion built from a history match: it shows the page URL without its scheme and opens the
 * full URL, scheme included, through Input.instance.
 */
package co.kr36.krypton.autocomplete.items;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.history.Candidate;
import co.kr36.krypton.util.UrlUtils;

import com.google.common.base.Strings;

public final class HistoryItem extends SuggestionItem {

    private final String displayUrl;
    private final Candidate candidate;

    public HistoryItem(Candidate candidate) {
        this.candidate = candidate;
        // This is computed once, so a later change to the record's URL reaches open but not the
        // displayed text.
        this.displayUrl = UrlUtils.stripScheme(candidate.info.url.toString());
    }

    @Override
    public final String getText() {
        // The title is used unless it is null or empty, in which case the scheme-less URL stands in.
        return Strings.isNullOrEmpty(candidate.info.title) ? displayUrl : candidate.info.title;
    }

    @Override
    public final void open(boolean newShell) {
        Input.instance.openUrl(this.candidate.info.url.toString(), newShell);
    }

    @Override
    public final String getDisplayText() {
        return displayUrl;
    }

}
