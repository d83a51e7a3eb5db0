package co.kr36.krypton.activity;

import co.kr36.krypton.tor.TorPaths;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.util.BackgroundInitializer;

import java.io.File;

/**
 * Prepares Tor's directory, which Tor requires to be private, and launches the Tor service once
 * startup has completed.
 */
final class TorSetupTask implements Runnable {
    final Main main;

    TorSetupTask(Main main) {
        this.main = main;
    }

    @Override
    public final void run() {
        File torDir = TorPaths.torDir(main);
        torDir.mkdirs();
        // Access is first removed for everyone, then given back to the owner only. The directory
        // ends up private to the app's user.
        torDir.setReadable(false, false);
        torDir.setWritable(false, false);
        torDir.setExecutable(false, false);
        torDir.setReadable(true, true);
        torDir.setWritable(true, true);
        torDir.setExecutable(true, true);

        // The directory is ready before the wait, so Tor is launched only after startup, into a
        // private directory.
        BackgroundInitializer.awaitLatch(main.appState.readyLatch);
        TorService.launch(main);
    }
}
