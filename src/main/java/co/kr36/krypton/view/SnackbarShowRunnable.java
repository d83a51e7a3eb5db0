/*
 * Runnable that shows a message on the snackbar overlay and schedules the overlay's hide task.
 */
package co.kr36.krypton.view;

import android.view.View;

final class SnackbarShowRunnable implements Runnable {

    final SnackbarOverlay overlay;
    final String message;

    SnackbarShowRunnable(SnackbarOverlay overlay, String message) {
        this.overlay = overlay;
        this.message = message;
    }

    @Override
    public final void run() {
        overlay.text.setText(message);
        overlay.setVisibility(View.VISIBLE);
        // Any pending hide is cancelled before the new one is posted, so each new message stays
        // visible for the full 5000 ms.
        overlay.removeCallbacks(overlay.hideTask);
        overlay.postDelayed(overlay.hideTask, 5000L);
    }
}
