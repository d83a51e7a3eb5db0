/*
 * Click handler for a forward control: it asks the active shell to go forward, and closes the
 * overflow popup only when that navigation took place.
 */
package co.kr36.krypton.view;

import android.view.View;

import co.kr36.krypton.activity.Main;

final class ForwardClickListener implements View.OnClickListener {
    final BackForwardBar bar;

    ForwardClickListener(BackForwardBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onClick(View view) {
        if (Main.instance.getActiveShell().goForward()) {
            OverflowMenu.dismissPopup();
        }
    }
}
