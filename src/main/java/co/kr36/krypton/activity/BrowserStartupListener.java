package co.kr36.krypton.activity;

import co.kr36.krypton.util.CrashReporter;
import co.kr36.krypton.util.SettingsManager;

import org.chromium.content.browser.BrowserStartupController;

/**
 * Completes startup once the browser process runs: marks the app started, releases the loaders
 * waiting on the latch, sends the settings and opens the first tab.
 */
final class BrowserStartupListener implements BrowserStartupController.StartupCallback {
    final Main main;

    BrowserStartupListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onSuccess(boolean alreadyStarted) {
        // Set before the countDown, so the loaders released by the latch already see started as
        // true.
        main.appState.started = true;
        main.appState.readyLatch.countDown();
        // Settings go to the engine only after the loaders have been released, and before the
        // first tab opens.
        SettingsManager.instance.pushNativeSettings();
        main.ensureShell();
    }

    @Override
    public final void onFailure() {
        // No throwable exists here, so the crash is reported by message only.
        CrashReporter.reportCrash(null, "browser startup failed");
        main.finish();
    }
}
