/*
 * Asks the system input method manager to show the soft keyboard for the find-in-page input, and
 * does nothing when the service lookup returns null.
 */
package co.kr36.krypton.view;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    final FindInPageOverlay overlay;

    ShowKeyboardTask(FindInPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) overlay.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(overlay.findInput, 0);
        }
    }
}
