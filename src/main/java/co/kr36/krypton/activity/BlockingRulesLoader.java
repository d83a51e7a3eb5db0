package co.kr36.krypton.activity;

import co.kr36.krypton.jni.Bridge;
import co.kr36.krypton.util.AssetCache;
import co.kr36.krypton.util.BackgroundInitializer;

/**
 * Sends the shipped blocking rules, one host pattern a line, to the engine once startup has
 * completed.
 */
final class BlockingRulesLoader implements Runnable {
    /**
     * Must be a live activity: it is used for reading the asset and as the latch owner's holder.
     */
    final Main main;

    BlockingRulesLoader(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        // The file is read before the wait, so reading overlaps startup; the rules reach the
        // engine only after the latch opens.
        String rules = AssetCache.readText(main, "blocking_rules.txt");
        BackgroundInitializer.awaitLatch(main.appState.readyLatch);
        Bridge.updateBlockingRules(rules);
    }
}
