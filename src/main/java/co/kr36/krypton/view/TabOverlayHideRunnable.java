/*
 * Runnable that hides the shared TabOverlay instance when it runs.
 */
package co.kr36.krypton.view;

final class TabOverlayHideRunnable implements Runnable {

    final TabSummary summary;

    TabOverlayHideRunnable(TabSummary summary) {
        this.summary = summary;
    }

    @Override
    public final void run() {
        TabOverlay.instance.hide();
    }
}
