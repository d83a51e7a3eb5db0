/*
 * Handles submit from the address field. An IME Go action or an Enter key-down reads the Input
 * activity's text and opens it as an internal home page, a URL, or a search query.
 */
package co.kr36.krypton.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.util.UrlUtils;

final class UberEditorActionListener implements TextView.OnEditorActionListener {
    final UberEditText editText;

    UberEditorActionListener(UberEditText uberEditText) {
        this.editText = uberEditText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean consumed = false;
        // Only the key-down of Enter is taken, so one press does not open the page twice.
        if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
            Input inputActivity = editText.input;
            // The text is read from the activity's inputText field, not from the TextView passed
            // in.
            final String rawInput = inputActivity.inputText.getText().toString();
            final String url = rawInput.trim();
            if (url.isEmpty()) {
                inputActivity.openUrl("krypton://", false);
            } else if (UrlUtils.looksLikeUrl(url))  {
                inputActivity.openUrl(url, false);
            } else {
                // Text that does not look like a URL is turned into a search query before it is
                // opened.
                final String query = SearchRequests.normalizeQuery(url);
                inputActivity.openUrl(query, false);
            }
            consumed = true;
        }

        // Returns true only when the action was handled, so other actions keep their default
        // behaviour.
        return consumed;
    }
}
