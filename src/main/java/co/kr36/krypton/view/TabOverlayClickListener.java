package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.activity.Input;

/**
 * Opens the input activity and closes the tab overlay.
 */
final class TabOverlayClickListener implements View.OnClickListener {
    final TabOverlay overlay;

    TabOverlayClickListener(TabOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        Input.startNewShell();
        overlay.hide();
    }
}
