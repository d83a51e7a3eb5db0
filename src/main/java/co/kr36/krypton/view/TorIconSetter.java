/*
 * Sets the ControlBar's tor icon to yellow or white and stores the drawable id as the view's tag.
 * TorYellowToGreen reads that tag to decide whether to turn the icon green.
 */
package co.kr36.krypton.view;

import co.kr36.krypton.x.R;

/**
 * Sets static tor icons for this controlBar
 */
final class TorIconSetter implements Runnable {

    final ControlBar controlBar;
    final boolean yellow;

    TorIconSetter(ControlBar controlBar, boolean yellow) {
        this.controlBar = controlBar;
        this.yellow = yellow;
    }

    @Override
    public final void run() {

        if (yellow) {
            controlBar.torIcon.setImageResource(R.drawable.tor_yellow);
            controlBar.torIcon.setTag(Integer.valueOf(R.drawable.tor_yellow));
        } else {
            controlBar.torIcon.setImageResource(R.drawable.tor_white);
            controlBar.torIcon.setTag(Integer.valueOf(R.drawable.tor_white));
        }
    }
}
