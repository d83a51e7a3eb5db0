package co.kr36.krypton;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.ProxyConfig;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.tor.TorService;

import engine.Engine;
import engine.Tab;

import java.io.File;
import java.time.Duration;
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
        TorService.proxyConfig.set(new ProxyConfig());
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File("stubs/tor").getAbsolutePath();
        return Robolectric.buildActivity(Main.class, intent).setup();
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap at x, a second after the last one, so no detector sees a double tap. */
    public static void tap(View view, float x) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event comes 50 ms after the down, well short of a long press.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static void tap(View view) {
        tap(view, view.getWidth() / 2f);
    }

    /** A press held for a second. */
    public static void longPress(View view) {
        // The looper runs for a second between down and up, so the long-press timeout fires while
        // the press is held.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** An Envelope of the kind, for the engine stand-in to raise. */
    public static Envelope envelope(int kind) {
        Envelope e = new Envelope();
        e.kind = kind;
        return e;
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void runUntil(String what, BooleanSupplier condition) {
        // Wall-clock time, since the servers and engine threads run in real time, not on the
        // looper's clock.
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
                // The pause gives background threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the active tab has finished loading a page whose URL starts with the prefix. */
    public static Shell loaded(String urlPrefix) {
        runUntil("a loaded page at " + urlPrefix, () -> {
            // ShellManager.instance is null until Main has created it.
            Shell shell = ShellManager.instance == null ? null : ShellManager.instance.getActiveShell();
            return shell != null && !shell.loading && shell.getCurrentUrlSummary() != null
                    && shell.getCurrentUrlSummary().url.startsWith(urlPrefix);
        });
        // The condition has already shown the active shell is non-null.
        return ShellManager.instance.getActiveShell();
    }

    /** The text of the page the engine holds for the tab. */
    public static String page(Shell shell) {
        // The cast holds only while the engine's web contents is a Tab.
        return ((Tab) shell.contentViewCore.getWebContents()).pageText();
    }
}
