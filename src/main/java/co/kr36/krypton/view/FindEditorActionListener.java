package co.kr36.krypton.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class FindEditorActionListener implements TextView.OnEditorActionListener {

    final FindInPageOverlay overlay;

    FindEditorActionListener(FindInPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Matches the search action, or a hardware Enter key on key-down only, so one key press does not
        // search twice.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER &&
                event.getAction() == KeyEvent.ACTION_DOWN) {

            FindInPageOverlay.submitSearch(overlay);
            // Returning true consumes the action; false lets the default editor handling run.
            return true;
        } else {
            return false;
        }
    }
}
