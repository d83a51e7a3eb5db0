/*
 * Runs a fresh find-in-page search after each edit to the input, refreshing the cancel icon first.
 * The before and on-change callbacks are left empty.
 */
package co.kr36.krypton.view;

import android.text.Editable;
import android.text.TextWatcher;

final class FindTextWatcher implements TextWatcher {

    /**
     * Left empty because only the finished edit, seen in afterTextChanged, matters.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    final FindInPageOverlay overlay;

    FindTextWatcher(FindInPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Every edit updates the cancel icon, then searches again with the new text.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        FindInPageOverlay.updateCancelIcon(overlay);
        FindInPageOverlay.submitSearch(overlay);
    }
}
