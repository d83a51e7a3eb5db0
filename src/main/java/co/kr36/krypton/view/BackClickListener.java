/*
 * Click handler for a back control: it asks the active shell to go back, and closes the overflow
 * popup only when that navigation took place.
 */
package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.activity.Main;

final class BackClickListener implements View.OnClickListener {
    final BackForwardBar bar;

    BackClickListener(BackForwardBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View v) {
        if (Main.instance.getActiveShell().goBack()) {
            OverflowMenu.dismissPopup();
        }
    }
}
