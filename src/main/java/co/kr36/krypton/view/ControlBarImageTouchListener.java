/*
 * Touch listener for an image on the control bar. Its gesture detector is driven by a
 * ControlBarImageGestureListener that holds this object and reads its bar and image fields, and
 * onTouch only forwards events to that detector.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class ControlBarImageTouchListener implements View.OnTouchListener {
    final ControlBar bar;
    final ImageView image;
    private android.support.v4.view.GestureDetectorCompat detector;

    ControlBarImageTouchListener(ControlBar bar, ImageView image) {
        this.bar = bar;
        this.image = image;
        // Both fields are assigned above, before this object is handed to the gesture listener
        // that reads them.
        detector = new android.support.v4.view.GestureDetectorCompat(bar.getContext(), new ControlBarImageGestureListener(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return detector.onTouchEvent(motionEvent);
    }
}
