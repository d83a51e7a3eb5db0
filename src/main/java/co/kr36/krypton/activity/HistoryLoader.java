package co.kr36.krypton.activity;

import co.kr36.krypton.history.StoreHolder;

/**
 * Creates the history store that records the pages loaded in this run.
 */
final class HistoryLoader implements Runnable {
    final Main main;

    HistoryLoader(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // Until this runs the instance is null, and SuggestionFilter then offers no history rows.
        StoreHolder.instance = new StoreHolder();
    }
}
