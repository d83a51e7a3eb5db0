/*
 * On a single tap, this captures a screenshot of the active shell, when both a shell manager and
 * an active shell exist, and then shows the tab overlay if one exists. Each check covers a null
 * singleton, and the tap is always consumed.
 */
package co.kr36.krypton.view;

import android.view.MotionEvent;

import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.util.ViewUtils;

final class ShowTabsGestureListener extends co.kr36.krypton.util.ControlBarGestureListener {
    final ControlBarTouchListener listener;
    ShowTabsGestureListener(ControlBarTouchListener listener) {
        super();
        this.listener = listener;
    }
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (ShellManager.instance != null) {
            Shell shell = ShellManager.instance.getActiveShell();
            if (shell != null) {
                shell.captureScreenshot();
            }
        }
        if (TabOverlay.instance != null) {
            ViewUtils.showView(TabOverlay.instance);
        }
        return true;
    }
}
