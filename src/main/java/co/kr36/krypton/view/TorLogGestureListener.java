/*
 * Gestures on the control bar's log area. A long press opens a titled dialog showing the Tor
 * service's buffered log text, and a single tap calls toggle(true) on the service. Both do nothing
 * while TorService.instance is null.
 */
package co.kr36.krypton.view;

import android.app.AlertDialog;
import android.view.MotionEvent;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.tor.LogBuffer;
import co.kr36.krypton.tor.TorService;

final class TorLogGestureListener extends co.kr36.krypton.util.ControlBarGestureListener {
    final ControlBarLogTouchListener listener;
    TorLogGestureListener(ControlBarLogTouchListener listener) {
        super();
        this.listener = listener;
    }
    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        if (TorService.instance != null) {
            LogBuffer buffer = TorService.instance.logBuffer;
            Main main = Main.instance;
            // The dialog is built on the main activity singleton rather than the touched view's
            // context.
            AlertDialog.Builder builder = new AlertDialog.Builder(main);
            builder.setTitle("Tor Log");
            builder.setMessage(buffer.getText());
            builder.show();
        }
    }
    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        if (TorService.instance != null) {
            TorService.instance.toggle(true);
        }
        // The tap is consumed even when no service exists.
        return true;
    }
}
