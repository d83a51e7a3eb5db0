/*
 * Turns the tor icon green only when its tag shows the yellow drawable is set, so a white or
 * already green icon stays as it is.
 */
package co.kr36.krypton.view;

import co.kr36.krypton.x.R;

/**
 * Sets tor icon from yellow to green
 */
public final class TorYellowToGreen implements Runnable {

    final ControlBar controlBar;

    public TorYellowToGreen(ControlBar controlBar) {
        this.controlBar = controlBar;
    }

    @Override
    public final void run() {

        // The tag holds an Integer, so equals against the autoboxed yellow id matches the value
        // TorIconSetter stored.
        if (controlBar.torIcon.getTag() != null &&
                controlBar.torIcon.getTag().equals(R.drawable.tor_yellow)) {
            controlBar.torIcon.setImageResource(R.drawable.tor_green);
            controlBar.torIcon.setTag(Integer.valueOf(R.drawable.tor_green));
        }
    }
}
