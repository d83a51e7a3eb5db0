/*
 * Touch listener for the control bar. It forwards motion events to a gesture detector driven by
 * ShowTabsGestureListener, so a single tap on the bar opens the tab overlay.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;
import android.view.View;

final class ControlBarTouchListener implements View.OnTouchListener {
    final ControlBar bar;
    private android.support.v4.view.GestureDetectorCompat detector;

    ControlBarTouchListener(ControlBar bar) {
        this.bar = bar;
        detector = new android.support.v4.view.GestureDetectorCompat(bar.getContext(), new ShowTabsGestureListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return detector.onTouchEvent(motionEvent);
    }
}
