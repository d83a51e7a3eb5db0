/*
 * Gesture listener for an image on the control bar. A single tap opens the overflow menu anchored
 * to that image, and the bar's context is taken from the touch listener.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;

final class ControlBarImageGestureListener extends co.kr36.krypton.util.ControlBarGestureListener {
    final ControlBarImageTouchListener listener;
    ControlBarImageGestureListener(ControlBarImageTouchListener listener) {
        super();
        this.listener = listener;
    }
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        OverflowMenu.show(listener.bar.getContext(), listener.image);
        // Returning true consumes the tap.
        return true;
    }
}
