/*
 * Clears the find-in-page input when a tap lands on its right edge. FindTouchListener feeds it
 * touch events through a gesture detector.
 */
package co.kr36.krypton.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ClearTextGestureListener extends GestureDetector.SimpleOnGestureListener {

    final FindTouchListener touchListener;

    ClearTextGestureListener(FindTouchListener findTouchListener) {
        touchListener = findTouchListener;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        // Returning true marks the down event consumed, so the view keeps delivering the rest of
        // the gesture, including the up that completes a tap.
        return true;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // A tap counts when x reaches the width minus the right compound padding; for example,
        // width 400 and padding 48 clear on any x of 352 or more.
        if (e.getX() >= touchListener.overlay.findInput.getWidth() -
                touchListener.overlay.findInput.getCompoundPaddingRight()) {
            touchListener.overlay.findInput.setText("");
        }
        return false;
    }
}
