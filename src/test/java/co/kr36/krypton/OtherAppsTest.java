/*
 * Drives Main under Robolectric with intents that other apps send, with the crash reporter and
 * with the fling-to-fullscreen gesture. Each test gets a new LocalServer whose /a, /b and /crash
 * paths back the pages and the crash upload. System properties point the crash report URL and, in
 * some tests, an engine host map at that server, and stop clears them so they can't reach the next
 * test. Most tests begin with started(), which launches Main and waits for the start page. They
 * then deliver intents through newIntent and check the tab count, the activities started and
 * server.requests.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.util.CrashReporter;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.x.R;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Issue 10: intents from other apps, crash reports and fullscreen. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    /**
     * Created anew for each test; its request log is what the load and crash assertions count.
     */
    private LocalServer server;

    /**
     * The handler in place before the test, put back in stop so later tests find it unchanged.
     */
    private Thread.UncaughtExceptionHandler systemHandler;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        server.page("/a", "<html><head><title>A</title></head><body>first</body></html>");
        server.page("/b", "<html><head><title>B</title></head><body>second</body></html>");
        // Crash uploads get a 201 with an empty JSON body; the tests read only the request log.
        server.serve("/crash", 201, "application/json", "{}");
        // Points crash uploads at /crash on this server, where postedReport reads them back.
        System.setProperty("crash.report.url", server.url("/crash"));
        // Main wraps the handler it finds: start from none, so only this test's Main reports.
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @After
    public void stop() {
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
        System.clearProperty("crash.report.url");
        // Cleared in every test, even those that never set it, so a host map never carries over.
        System.clearProperty("engine.hostMap");
        server.close();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private static Intent search(String action, String query) {
        Intent intent = new Intent(action);
        intent.putExtra(SearchManager.QUERY, query);
        return intent;
    }

    private static int tabCount() {
        // The number of shells on the stack; the start page alone counts as 1.
        return ShellManager.instance.shellStack.getCount();
    }

    private static ActivityController<Main> started() {
        ActivityController<Main> main = Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.loaded("krypton:");
        return main;
    }

    @Test
    public void viewSearchAndAssistIntentsOpenPagesAndInput() {
        System.setProperty("engine.hostMap", "duckduckgo.com=127.0.0.1:" + server.port());
        // The root and /html/ answer with the same page, so the results load whichever of the two
        // the search uses.
        server.page("/", "<html><head><title>Results</title></head><body>owls found</body></html>");
        server.page("/html/", "<html><head><title>Results</title></head><body>owls found</body></html>");
        ActivityController<Main> main = started();

        main.newIntent(view(server.url("/a")));
        Shell tab = Host.loaded(server.url("/a"));
        // A view intent opens a new tab: the start page plus /a makes 2.
        assertEquals(2, tabCount());

        Intent replace = view(server.url("/b"));
        // With this extra the URL loads in the active tab instead of a new one, hence the same
        // Shell and still 2 tabs.
        replace.putExtra("open_in_active_shell", true);
        main.newIntent(replace);
        assertSame(tab, Host.loaded(server.url("/b")));
        assertEquals(2, tabCount());
        // The page text reads as the title, a blank line, then the body text.
        assertEquals("B\n\nsecond", Host.page(tab));

        main.newIntent(search(Intent.ACTION_SEARCH, "owls"));
        Shell results = Host.loaded("https://duckduckgo.com/");
        // The search query travels as the q parameter.
        assertEquals("owls", Uri.parse(results.getCurrentUrlSummary().url).getQueryParameter("q"));
        assertEquals("Results\n\nowls found", Host.page(results));
        assertEquals(3, tabCount());

        // ASSIST opens no tab; it starts the Input activity, flagged for a new shell, and the
        // count stays at 3.
        main.newIntent(new Intent("android.intent.action.ASSIST"));
        Intent input = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("co.kr36.krypton.activity.Input", input.getComponent().getClassName());
        assertTrue(input.getBooleanExtra("is_for_new_shell", false));
        assertEquals(3, tabCount());
    }

    @Test
    public void searchesWithoutAReadableQueryOpenNothing() {
        ActivityController<Main> main = started();

        // An empty query, and after it no query extra at all, both open nothing.
        main.newIntent(search(Intent.ACTION_WEB_SEARCH, ""));
        main.newIntent(new Intent(Intent.ACTION_SEARCH));

        // Extras another app wrote that cannot be read back: a value of an unknown type.
        Parcel entries = Parcel.obtain();
        // Built by hand: one entry whose key is the query extra and whose type tag, 9999, names no
        // known type, so the value can't be read.
        entries.writeInt(1);
        entries.writeString(SearchManager.QUERY);
        entries.writeInt(9999);
        Parcel bundle = Parcel.obtain();
        // Bundle header first (the length of the entries, then a fixed word), then the entries
        // themselves.
        bundle.writeInt(entries.dataSize());
        bundle.writeInt(0x4C444E42);
        bundle.appendFrom(entries, 0, entries.dataSize());
        // Rewinds so readBundle parses from the header.
        bundle.setDataPosition(0);
        Bundle extras = bundle.readBundle();
        Intent unreadable = new Intent(Intent.ACTION_SEARCH);
        unreadable.replaceExtras(extras);
        main.newIntent(unreadable);
        // Runs whatever the three intents queued before the tabs are counted.
        Host.idle();

        assertEquals(1, tabCount());
        assertEquals("krypton://", ShellManager.instance.getActiveShell().getCurrentUrlSummary().url);
    }

    @Test
    public void intentsBeforeStartupAreParkedOneAtATime() {
        // The same process id and native library folder that Host.launch sets, but Main is built
        // by hand so it can be held at create, before startup finishes.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File("stubs/tor").getAbsolutePath();
        ActivityController<Main> main = Robolectric.buildActivity(Main.class, view(server.url("/a")));
        main.create();
        // After create alone, startup has not finished.
        assertFalse(main.get().appState.started);

        // The first to arrive is held; a later one, and the launch intent, give way to it.
        main.newIntent(new Intent("android.intent.action.ASSIST"));
        main.newIntent(view(server.url("/b")));
        // Neither intent has acted yet: no Input activity has started and there are no tabs.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(0, tabCount());

        // The rest of the lifecycle lets startup complete; then the held ASSIST runs, so Input
        // starts and only the start page exists.
        main.start().resume().visible();
        Host.loaded("krypton:");
        assertTrue(main.get().appState.started);
        Intent input = shadowOf(main.get()).getNextStartedActivity();
        assertEquals("co.kr36.krypton.activity.Input", input.getComponent().getClassName());
        assertEquals(1, tabCount());

        // Once started, an intent is handled at once.
        main.newIntent(view(server.url("/b")));
        Host.loaded(server.url("/b"));
        assertEquals(2, tabCount());
        // Only the /b sent after startup reached the server; the held-back /b and the launch
        // intent's /a were never loaded.
        assertEquals("[GET /b\n]", server.requests.toString());
    }

    /** Throws on the UI thread, and hands what escapes to the default handler as Android does. */
    private static void crashOnUiThread(String message) {
        // Posted as a task so the exception is raised on the main looper, as on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            throw new IllegalStateException(message);
        });
        try {
            // Robolectric rethrows the task's exception from idle on the test thread, so it is
            // caught here and passed to the default handler by hand.
            Host.idle();
        } catch (IllegalStateException e) {
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Looper.getMainLooper().getThread(), e);
            return;
        }
        // Reached only when the posted task did not throw.
        throw new AssertionError("nothing was thrown");
    }

    private String postedReport() {
        // The latest request: a form POST whose single field holds the report.
        String request = server.requests.get(server.requests.size() - 1);
        assertTrue(request.startsWith("POST /crash\nField2="));
        // Decodes everything after the first '=', which is the Field2 value.
        return URLDecoder.decode(request.substring(request.indexOf('=') + 1), StandardCharsets.UTF_8);
    }

    @Test
    public void uncaughtExceptionIsPostedOrMailed() {
        ActivityController<Main> main = started();
        // After startup the latest dialog is the terms dialog; ticking its crash-report box and
        // accepting leads to the upload below.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        ((CheckBox) terms.findViewById(R.id.crash_report_checkbox)).setChecked(true);
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();

        crashOnUiThread("owls crashed");
        // One request so far, the crash report, since the start page asks nothing of this server.
        assertEquals(1, server.requests.size());
        String report = postedReport();
        assertTrue(report.startsWith("-- Begin Crash Report --\nPackage: co.kr36.krypton.x\n"));
        assertTrue(report.contains("\nStartup Complete: true\n"));
        assertTrue(report.contains("\nStack trace:\njava.lang.IllegalStateException: owls crashed\n"));
        // The trace carries this class's lambda frame, so it is the posted task's own trace.
        assertTrue(report.contains("at co.kr36.krypton.OtherAppsTest.lambda$crashOnUiThread"));

        // The setting switched off: the report becomes a mail draft.
        setting(main.get(), false);
        crashOnUiThread("owls crashed again");
        // Still one request: with the setting off, nothing is posted.
        assertEquals(1, server.requests.size());
        Intent mail = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)
                .contains("java.lang.IllegalStateException: owls crashed again\n"));
    }

    /**
     * null removes the key so the default applies; true or false is stored as given. commit writes
     * at once, so the next report sees it.
     */
    private static void setting(Main main, Boolean autoCollect) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(main).edit();
        String key = main.getString(R.string.pref_key_auto_collect_crash_reports);
        (autoCollect == null ? edit.remove(key) : edit.putBoolean(key, autoCollect)).commit();
    }

    @Test
    public void reportIsPostedUntilTermsAcceptedThenOnlyWithTheSetting() {
        Main main = started().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        String accepted = main.getString(R.string.pref_key_accepted_tos_version);

        // Terms not yet accepted: the report is posted although the setting is off.
        setting(main, false);
        CrashReporter.reportCrash(new IllegalStateException("before terms"), null);
        assertTrue(postedReport().contains("IllegalStateException: before terms"));

        // With terms version 1 recorded as accepted, the setting decides between posting and
        // mailing.
        prefs.edit().putInt(accepted, 1).commit();
        setting(main, true);
        // The second argument shows up in the report as its Extras line.
        CrashReporter.reportCrash(new IllegalStateException("box ticked"), "extra words");
        assertTrue(postedReport().contains("\nExtras: extra words\n"));
        // Two posts so far: "before terms" and "box ticked".
        assertEquals(2, server.requests.size());

        // Unset, the setting's default (off) applies; with no mail app a toast says so.
        setting(main, null);
        CrashReporter.reportCrash(new IllegalStateException("no setting"), null);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .contains("IllegalStateException: no setting"));
        // With this flag, starting an activity that nothing resolves fails, as it does with no
        // mail app installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        CrashReporter.reportCrash(new IllegalStateException("no mail app"), null);
        Host.idle();
        assertEquals("No email client installed!", ShadowToast.getTextOfLatestToast());
        // Neither mailed report was posted, so the count stays at 2.
        assertEquals(2, server.requests.size());
    }

    private static void flingDown(View bar) {
        // Moves the clock 400 ms ahead first, so each fling starts well after the last touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        long t = SystemClock.uptimeMillis();
        float x = bar.getWidth() / 2f;
        // Down near the top, then 44 px downward in 30 ms (y 2 to 46): a fast downward fling.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 40, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 46, 0));
        Host.idle();
    }

    private static boolean fullscreen(Main main) {
        // Fullscreen is read from the window's FLAG_FULLSCREEN bit.
        return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void flingDownGoesFullscreenWithPremiumAndBackOrReturnUndoesIt() {
        ActivityController<Main> controller = started();
        Main main = controller.get();
        View bar = ControlBar.instance;

        // Without the companion app, the fling leaves the bar shown and the window normal.
        flingDown(bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(fullscreen(main));

        // The companion app, signed with the app's key, unlocks it.
        PackageManager pm = main.getPackageManager();
        // Any signature works as long as the app and the companion share it.
        Signature key = new Signature("0123456789abcdef");
        // Gives the app itself the same signature the companion gets below.
        shadowOf(pm).getInternalMutablePackageInfo(main.getPackageName()).signatures = new Signature[] {key};
        PackageInfo companion = new PackageInfo();
        companion.packageName = "co.kr36.krypton.r";
        companion.signatures = new Signature[] {key};
        shadowOf(pm).installPackage(companion);

        flingDown(bar);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(fullscreen(main));
        // Back leaves fullscreen and shows the bar again.
        main.onBackPressed();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(fullscreen(main));

        flingDown(bar);
        assertTrue(fullscreen(main));
        // Going through pause, stop, restart and resume also leaves fullscreen.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(fullscreen(main));
    }
}
