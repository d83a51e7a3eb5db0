/*
 * Runtime checks that throw when a condition fails. The thread checks compare the main looper with
 * the calling thread's looper, the process check depends on a static flag that enableChecks sets,
 * and a debug-only trap crashes on a marker string.
 */
package co.kr36.krypton.util;

import android.os.Looper;
import android.util.Log;

import co.kr36.krypton.activity.Main;

public final class Assertions {
    private static final String tag = Main.class.getName();

    /**
     * Starts false and only enableChecks sets it, so assertBrowserProcess throws until
     * enableChecks has run in this process.
     */
    private static boolean checksEnabled = false;

    public static void enableChecks() {
        Log.w(tag, "checks are enabled!");
        checksEnabled = true;
    }

    public static void fail(String message) {
        throw new AssertionError(message);
    }

    public static void check(boolean assertion, String message) {
        if (!assertion) {
            throw new AssertionError(message);
        }
    }

    public static void assertNotOnUiThread() {
        if (isOnUiThread()) {
            throw new AssertionError("on ui thread");
        }
    }

    /**
     * Only debug builds react, and a null string is skipped. Otherwise any string containing the
     * marker throws a RuntimeException rather than an AssertionError.
     */
    public static void failOnKillString(String s) {
        if (CrashReporter.isDebugBuild() && s != null) {
            if (s.contains("kr36diediedie")) {
                throw new RuntimeException("kr36diediedie");
            }
        }
    }

    public static void assertOnUiThread() {
        if (!isOnUiThread()) {
            throw new AssertionError("not on ui thread");
        }
    }

    public static void assertBrowserProcess() {
        if (!checksEnabled) {
            throw new AssertionError("not on browser process");
        }
    }

    private static boolean isOnUiThread() {
        // myLooper is null on a thread without a looper, and that compares unequal, so such
        // threads count as off the UI thread.
        return Looper.getMainLooper().equals(Looper.myLooper());
    }
}
