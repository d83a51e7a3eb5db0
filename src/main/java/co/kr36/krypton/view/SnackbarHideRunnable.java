/*
 * Runnable that hides the given snackbar overlay by setting it to GONE when it runs.
 */
package co.kr36.krypton.view;

import android.view.View;

final class SnackbarHideRunnable implements Runnable {

    final SnackbarOverlay overlay;

    SnackbarHideRunnable(SnackbarOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.setVisibility(View.GONE);
    }
}
