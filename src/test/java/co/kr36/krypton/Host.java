package co.kr36.krypton;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.Choice;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.tor.TorService;

import engine.Engine;
import engine.Tab;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's part under Robolectric: what the device gives the app (its native library folder,
 * holding the Tor stand-in, and a real process id), and the main looper run until a condition
 * holds.
 */
public final class Host {

    /** Builds Main through its lifecycle with the given launch intent. */
    public static ActivityController<Main> launch(Intent intent) {
        // As in a new process, the engine starts afresh and no proxy is decided yet: nothing of
        // the last test's run may leak into this one.
        Engine.reset();
        TorService.proxyConfig.set(new Choice());
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File("stubs/tor").getAbsolutePath();
        return Robolectric.buildActivity(Main.class, intent).setup();
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void runUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the active tab has finished loading a page whose URL starts with the prefix. */
    public static Shell loaded(String urlPrefix) {
        runUntil("a loaded page at " + urlPrefix, () -> {
            Shell shell = ShellManager.instance == null ? null : ShellManager.instance.getActiveShell();
            return shell != null && !shell.loading && shell.getCurrentUrlSummary() != null
                    && shell.getCurrentUrlSummary().url.startsWith(urlPrefix);
        });
        return ShellManager.instance.getActiveShell();
    }

    /** The text of the page the engine holds for the tab. */
    public static String page(Shell shell) {
        return ((Tab) shell.contentView.getWebContents()).pageText();
    }
}
