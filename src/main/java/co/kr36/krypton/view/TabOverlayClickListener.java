package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.Globals;
import co.kr36.krypton.activity.Input;
import co.kr36.krypton.util.SettingsProfile;

/**
 * Opens the input activity and closes the tab overlay. The settings profile read is not used.
 */
final class TabOverlayClickListener implements View.OnClickListener {
    final TabOverlay overlay;

    TabOverlayClickListener(TabOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View view) {
        SettingsProfile settingsProfile = Globals.helper;
        Input.startNewShell();
        overlay.hide();
    }
}
