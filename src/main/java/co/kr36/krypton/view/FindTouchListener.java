/*
 * Routes raw touches on the find input through a gesture detector, whose ClearTextGestureListener
 * clears the text on a tap over the right drawable.
 */
package co.kr36.krypton.view;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;
import android.view.View;

final class FindTouchListener implements android.view.View.OnTouchListener {

    final FindInPageOverlay overlay;
    // gestureDetector handles taps on the clear drawable at the right edge of findInput
    private GestureDetectorCompat gestureDetector;

    FindTouchListener(FindInPageOverlay overlay) {
        this.overlay = overlay;
        gestureDetector = new GestureDetectorCompat(overlay.getContext(), new ClearTextGestureListener(this));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector's result is returned, so the down event counts as consumed whenever
        // ClearTextGestureListener.onDown returns true.
        return gestureDetector.onTouchEvent(event);
    }
}
