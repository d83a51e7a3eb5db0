package co.kr36.krypton.view;

/**
 * Assumes TabOverlay.instance is set when this runs.
 */
final class TabOverlayRefreshRunnable implements Runnable {

    final TabSummary summary;

    TabOverlayRefreshRunnable(TabSummary summary) {
        this.summary = summary;
    }

    @Override
    public final void run() {
        TabOverlay.instance.hide();
    }
}
