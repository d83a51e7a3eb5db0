/*
 * Gesture callbacks for the control bar. A downward fling, for premium users only, hides the bar
 * and makes the window fullscreen.
 */
package co.kr36.krypton.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.view.ControlBar;

public class ControlBarGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
        // Claiming the down event keeps GestureDetector sending the rest of the gesture; without
        // it onFling would not be reached.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!PremiumFeatures.arePremiumFeaturesEnabled()) {
            // premium feature
            return true;
        }

        // Screen y grows downward, so a larger end y means a downward swipe; upward flings are
        // consumed with no effect.
        if (e2.getY() > e1.getY()) {
            // swiped down
            ControlBar.instance.setVisible(false);
            ViewUtils.setFullscreen(Main.instance.getWindow(), true);
        }
        return true;
    }
}
