/*
 * Touch listener for a control bar that passes every motion event to a gesture detector built on a
 * plain ControlBarGestureListener, so the bar reacts only to the gestures that base listener
 * handles.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;
import android.view.View;

final class ControlBarDefaultTouchListener implements View.OnTouchListener {
    final ControlBar bar;
    private android.support.v4.view.GestureDetectorCompat detector;

    ControlBarDefaultTouchListener(ControlBar bar) {
        this.bar = bar;
        detector = new android.support.v4.view.GestureDetectorCompat(bar.getContext(), new co.kr36.krypton.util.ControlBarGestureListener());
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The detector's result decides whether the event counts as consumed.
        return detector.onTouchEvent(motionEvent);
    }
}
