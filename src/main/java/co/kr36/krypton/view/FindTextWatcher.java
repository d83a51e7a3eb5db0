package co.kr36.krypton.view;

import android.text.Editable;
import android.text.TextWatcher;

final class FindTextWatcher implements TextWatcher {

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
     * Every edit updates the query state first, then searches again, so the search always uses the
     * new text.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        String tag = FindInPageOverlay.TAG;
        new StringBuilder("afterTextChanged ").append(s.toString());
        // The query must be updated before search runs, because search reads the overlay's state.
        FindInPageOverlay.updateCancelIcon(overlay);
        FindInPageOverlay.submitSearch(overlay);
    }
}
