package co.kr36.krypton.activity;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.util.AssetCache;
import co.kr36.krypton.util.BackgroundInitializer;

/**
 * Sends the shipped HTTPS rules, one host a line to upgrade to https, to the engine once startup
 * has completed.
 */
final class HttpsRulesLoader implements Runnable {
    final Main main;

    HttpsRulesLoader(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // The file is read before the wait, so reading overlaps startup; the rules reach the
        // engine only after the latch opens.
        String rules = AssetCache.readText(main, "https_rules.txt");
        BackgroundInitializer.awaitLatch(main.appState.readyLatch);
        Bridge.updateHttpsRules(rules);
    }
}
