package co.kr36.krypton.autocomplete;

import android.widget.Filter;

import co.kr36.krypton.autocomplete.items.HistoryItem;
import co.kr36.krypton.autocomplete.items.QueryItem;
import co.kr36.krypton.autocomplete.items.SuggestionItem;
import co.kr36.krypton.history.Candidate;
import co.kr36.krypton.history.StoreHolder;
import co.kr36.krypton.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the typed-text row and the history rows off the UI thread, then asks for phrase
 * suggestions when autocomplete is on. Empty text gives no rows.
 */
final class SuggestionFilter extends Filter {
    final AutoCompleteAdapter adapter;

    SuggestionFilter(AutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence constraint) {
        // A null constraint counts as empty. Text is trimmed, so whitespace alone gives no rows.
        String text = constraint == null ? "" : constraint.toString().trim();
        List<SuggestionItem> rows = new ArrayList<>();
        if (!text.isEmpty()) {
            rows.add(new QueryItem(text));
            // Read once into a local. Before HistoryLoader has run it is null, and only the
            // typed-text row is offered.
            StoreHolder store = StoreHolder.instance;
            if (store != null) {
                for (Candidate candidate : store.search(text)) {
                    rows.add(new HistoryItem(candidate));
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = rows;
        results.count = rows.size();
        return results;
    }

    /**
     * Runs on the UI thread. The phrases are asked for after the rows are set, so an answer can't
     * be cleared by them.
     */
    @Override
    protected final void publishResults(CharSequence constraint, FilterResults results) {
        adapter.setRows((List<SuggestionItem>) results.values);
        // A count above 0 means the trimmed text was not empty, since the typed-text row is always
        // added first. So the constraint is not null here.
        if (results.count > 0 && SettingsManager.instance.autocompleteEnabled) {
            // Trimmed again so the query matches the text the rows were built from.
            SearchRequests.requestSuggestions(constraint.toString().trim(), adapter);
        } else {
            SearchRequests.dropPending();
        }
    }
}
