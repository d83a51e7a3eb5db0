/*
 * Ties the soft keyboard to the find-in-page input's focus: gaining focus shows the keyboard, and
 * losing focus hides both the keyboard and the whole overlay.
 */
package co.kr36.krypton.view;

import android.view.View;

final class FindFocusChangeListener implements android.view.View.OnFocusChangeListener {

    final FindInPageOverlay overlay;

    FindFocusChangeListener(FindInPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            overlay.setImeVisibility(true);
        } else {
            overlay.setImeVisibility(false);
            overlay.hide();
        }
    }
}
