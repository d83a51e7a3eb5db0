// Stand-in for Chromium's org.chromium.content.browser.BrowserStartupController: starts the engine
// stand-in once and reports the start on the UI thread.
package org.chromium.content.browser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import engine.Natives;

import org.chromium.base.library_loader.ProcessInitException;

public class BrowserStartupController {

    public interface StartupCallback {
        void onSuccess(boolean alreadyStarted);

        void onFailure();
    }

    private static BrowserStartupController instance;

    private boolean started;

    private BrowserStartupController() {
    }

    public static BrowserStartupController get(Context context) {
        if (instance == null) {
            instance = new BrowserStartupController();
        }
        return instance;
    }

    /** The library must be loaded first (LibraryLoader.ensureInitialized). */
    public void startBrowserProcessesAsync(final StartupCallback callback)
            throws ProcessInitException {
        if (!Natives.isLoaded()) {
            throw new ProcessInitException("native library not loaded");
        }
        // This stub never calls onFailure, while Chromium's controller reports a failed start
        // through it.
        new Handler(Looper.getMainLooper()).post(() -> {
            final boolean alreadyStarted = started;
            if (!started) {
                Natives.startBrowser();
                started = true;
            }
            callback.onSuccess(alreadyStarted);
        });
    }
}
