/*
 * Gestures on the URL summary text. A single tap is split by x position: the right compound area
 * stops loading, the left area opens the page info dialog, and the middle opens input with the
 * current summary state. A long press shows the URL context menu.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;

final class UrlSummaryGestureListener extends co.kr36.krypton.util.ControlBarGestureListener {
    final UrlSummaryTouchListener touchListener;

    UrlSummaryGestureListener(UrlSummaryTouchListener touchListener) {
        super();
        this.touchListener = touchListener;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        int right = touchListener.summary.getWidth() - touchListener.summary.getCompoundPaddingRight();
        int left = touchListener.summary.getCompoundPaddingLeft();
        // The edges are the compound paddings. With width 500, right padding 48 and left padding
        // 40, x of 452 or more stops loading, x of 40 or less opens page info, and anything in
        // between opens input.
        if (x >= right) {
            // ShellManager.instance is read without a null check, unlike the active shell it
            // returns.
            Shell shell = ShellManager.instance.getActiveShell();
            if (shell != null) {
                shell.stopLoading();
            }
        } else if (x <= left) {
            PageInfoDialog.show();
        } else {
            // The summary may still be null if updateFromShell has not stored one yet.
            Input.startWithState(touchListener.summary.summary);
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        UrlSummaryText.showContextMenu(touchListener.summary);
    }
}
