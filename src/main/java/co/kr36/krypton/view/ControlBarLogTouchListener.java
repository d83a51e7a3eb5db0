/*
 * Touch listener for the control bar's log area. It sends motion events through a gesture detector
 * to TorLogGestureListener, which maps a tap and a long press to Tor service actions.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;
import android.view.View;

final class ControlBarLogTouchListener implements View.OnTouchListener {
    final ControlBar bar;
    private android.support.v4.view.GestureDetectorCompat detector;

    ControlBarLogTouchListener(ControlBar bar) {
        this.bar = bar;
        detector = new android.support.v4.view.GestureDetectorCompat(bar.getContext(), new TorLogGestureListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return detector.onTouchEvent(motionEvent);
    }
}
