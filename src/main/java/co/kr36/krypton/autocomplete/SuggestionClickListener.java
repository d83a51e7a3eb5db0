/*
 * Binds one suggestion item to a row view and opens that item when the row is tapped; getView
 * creates a fresh listener for each binding.
 */
package co.kr36.krypton.autocomplete;

import android.view.View;

import co.kr36.krypton.autocomplete.items.SuggestionItem;

/**
 * Opens the suggestion of a tapped row.
 */
final class SuggestionClickListener implements View.OnClickListener {
    final SuggestionItem item;

    SuggestionClickListener(SuggestionItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.open(false);
    }
}
