package co.kr36.krypton.activity;

import co.kr36.krypton.util.UrlUtils;

/**
 * Loads the public suffix data behind UrlUtils' host check off the UI thread, so the first typed
 * address does not wait for it.
 */
final class DomainsLoader implements Runnable {
    final Main main;

    DomainsLoader(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // The answer is thrown away; the call is made only so the data gets loaded now.
        UrlUtils.looksLikeUrl("example.com");
    }
}
