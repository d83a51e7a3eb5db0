/*
 * Checks that each change made on the settings screen takes effect in three ways: the stored
 * preference, the config pushed to the engine, and the visible result in search, pages,
 * suggestions, proxy and data clearing. pushed returns the settings of the newest kind-22
 * envelope. setUp starts a LocalServer and maps the search, suggestion and secure.example hosts
 * onto it through engine.hostMap before launching Main, so their requests land on this machine.
 * tearDown clears that property and closes the server. click taps the preference's real list row
 * rather than changing the preference directly, and type opens Input by tapping the address bar
 * the way a user would.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.activity.Preferences;
import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.settings.ConfigMessage;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.tor.TorPaths;
import co.kr36.krypton.util.SettingsManager;
import co.kr36.krypton.view.UrlSummaryText;
import co.kr36.krypton.x.R;

import engine.Engine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The settings screen, opened from the overflow menu: each change as the program applies it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Serves the pages and records the requests made to the mapped hosts.
     */
    private LocalServer server;
    /**
     * Kept as a controller so tests can deliver new intents and drive the activity lifecycle.
     */
    private ActivityController<Main> main;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.page("/page.html", "<title>Cats</title>cats");
        String local = "=127.0.0.1:" + server.port();
        // The search and suggestion hosts are this machine's server.
        System.setProperty("engine.hostMap", "www.google.com" + local + ",duckduckgo.com" + local
                + ",ac.duckduckgo.com" + local + ",suggestqueries.google.com" + local
                + ",secure.example" + local);
        main = Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.loaded("krypton:");
    }

    @After
    public void tearDown() {
        System.clearProperty("engine.hostMap");
        server.close();
    }

    static Preferences openSettings() {
        OverflowMenuTest.choose(R.string.menu_item_settings);
        // Picking the menu item starts Preferences through an intent, which is then built into a
        // set-up activity.
        Intent intent = shadowOf(Main.instance).getNextStartedActivity();
        return Robolectric.buildActivity(Preferences.class, intent).setup().get();
    }

    /** Taps the preference's row on the screen. */
    static void click(Preferences screen, int key) {
        Preference preference = screen.findPreference(screen.getString(key));
        ListView list = screen.getListView();
        // Rows are matched by identity against the preference for the key; fail ends the test when
        // no row holds it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                // Idling lets the row's click handler and any dialog it opens run before the
                // caller continues.
                Host.idle();
                return;
            }
        }
        fail("no row for " + preference);
    }

    private static ConfigMessage pushed() {
        // Every pushed config is a kind-22 envelope, and the newest one reflects the last change.
        List<co.kr36.krypton.jni.Envelope> pushes = Engine.received(22);
        return pushes.get(pushes.size() - 1).settings;
    }

    /** Taps the middle of the address bar and types the text into the Input screen it opens. */
    private static Input type(String text) {
        UrlSummaryText bar = UrlSummaryText.instance;
        long now = SystemClock.uptimeMillis();
        // A down then an up at mid-width, 10 ms apart and 5 px from the top, make a tap.
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
        // The tap starts Input; the started intent is built into a set-up Input activity.
        Intent intent = shadowOf(Main.instance).getNextStartedActivity();
        Input input = Robolectric.buildActivity(Input.class, intent).setup().get();
        input.inputText.setText(text);
        // Returns only after at least one suggestion is listed.
        Host.runUntil("the suggestions", () -> input.autoCompleteAdapter.getCount() > 0);
        return input;
    }

    private Shell search(String text, String resultPrefix) {
        Input input = type(text);
        // GO submits the text; Input answers with an intent that is handed back to Main through
        // newIntent.
        input.inputText.onEditorAction(EditorInfo.IME_ACTION_GO);
        main.newIntent(shadowOf(input).getNextStartedActivity());
        return Host.loaded(resultPrefix);
    }

    /** Opens the URL in a new tab; the page loads under the URL with the given scheme. */
    private void openPage(String url, String scheme) {
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        Host.loaded(scheme + url.substring(url.indexOf(':') + 1));
    }

    @Test
    public void settingsFromTheMenuSwitchTheSearchToGoogle() {
        server.page("/search", "<title>dogs - Google</title>results");
        Preferences screen = openSettings();
        // The settings window carries FLAG_SECURE.
        assertTrue((screen.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // Counting first means any growth in kind-22 envelopes proves the choice was pushed.
        int pushes = Engine.received(22).size();
        click(screen, R.string.pref_key_search_engine);
        OverflowMenuTest.clickRow(OverflowMenuTest.dialog(), 0);
        assertTrue(Engine.received(22).size() > pushes);

        Shell shell = search("dogs", "https://www.google.com/search?");
        // The query is appended last as the q parameter.
        assertTrue(shell.getCurrentUrlSummary().url.endsWith("&q=dogs"));
        assertTrue(Host.page(shell).startsWith("dogs - Google"));
    }

    @Test
    public void adBlockWithoutPremiumIsSwitchedBackOff() {
        click(openSettings(), R.string.pref_key_ad_block);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Main.instance);
        // Reading with a default of true means false can only come from a stored false.
        assertFalse(prefs.getBoolean(Main.instance.getString(R.string.pref_key_ad_block), true));
        assertFalse(pushed().privacy.locationEnabled);
        // A freshly opened screen also shows the box unchecked.
        CheckBoxPreference again = (CheckBoxPreference) openSettings()
                .findPreference(Main.instance.getString(R.string.pref_key_ad_block));
        assertFalse(again.isChecked());
    }

    @Test
    public void httpsJavaScriptHistoryAutocompleteAndCrashReports() {
        Preferences screen = openSettings();
        // The first tap turns the setting off, so the page stays http; the second tap turns it on
        // again and the same address then loads as https.
        click(screen, R.string.pref_key_https_everywhere);
        assertFalse(pushed().pair.enabled);
        openPage("http://secure.example/page.html", "http:");
        click(screen, R.string.pref_key_https_everywhere);
        assertTrue(pushed().pair.enabled);
        openPage("http://secure.example/page.html", "https:");

        click(screen, R.string.pref_key_javascript_enabled);
        assertFalse(pushed().network.javascriptEnabled);
        // With JavaScript off, the search lands on the DuckDuckGo HTML results page.
        search("dogs", "https://duckduckgo.com/html/?q=dogs");
        // Suggestions are still fetched from the mapped suggestion host; each recorded request
        // line ends with a newline.
        Host.runUntil("the suggestions", () -> server.requests.contains("GET /ac/?q=dogs\n"));

        click(screen, R.string.pref_key_history_period);
        // Row 1 of the period dialog pushes a limit of 7 days.
        OverflowMenuTest.clickRow(OverflowMenuTest.dialog(), 1);
        assertEquals(7, pushed().limits.historyDays);

        int fetches = Engine.received(11).size();
        click(screen, R.string.pref_key_autocomplete_enabled);
        type("birds");
        // type still waits for at least one suggestion, yet no kind-11 envelope was added, so the
        // listed entries came from somewhere other than a fetch.
        assertEquals(fetches, Engine.received(11).size());

        click(screen, R.string.pref_key_auto_collect_crash_reports);
        // Stored as true, read against a default of false.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(
                screen.getString(R.string.pref_key_auto_collect_crash_reports), false));
    }

    @Test
    public void customProxyReplacesTor() {
        // Records every text the snackbar shows, so the wait below can look for a message that has
        // since been replaced.
        List<String> shown = new CopyOnWriteArrayList<>();
        ((TextView) Main.instance.findViewById(R.id.snackbar_text)).addTextChangedListener(
                new TextWatcher() {
                    public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
                    public void onTextChanged(CharSequence s, int a, int b, int c) {}
                    public void afterTextChanged(Editable s) {
                        shown.add(s.toString());
                    }
                });
        Preferences screen = openSettings();
        click(screen, R.string.pref_key_tor_always_on);
        // Turning Tor always-on first shows the starting message.
        Host.runUntil("Tor starting", () -> shown.contains("Starting Tor…"));

        // The proxy points at the local server's port.
        String proxy = "socks5://127.0.0.1:" + server.port();
        click(screen, R.string.pref_key_custom_proxy);
        String key = screen.getString(R.string.pref_key_custom_proxy);
        ((EditTextPreference) screen.findPreference(key)).getEditText().setText(proxy);
        // Confirming the edit dialog saves the typed proxy.
        OverflowMenuTest.press(AlertDialog.BUTTON_POSITIVE);
        // The Tor data directory identifies a running Tor child by its command line.
        String dataDir = TorPaths.torDir(Main.instance).getPath();
        // Done once the newest kind-25 envelope carries the proxy, the snackbar has announced it,
        // and no child process still runs with that directory.
        Host.runUntil("the custom proxy", () -> {
            List<co.kr36.krypton.jni.Envelope> sent = Engine.received(25);
            return proxy.equals(sent.get(sent.size() - 1).proxyConfig.proxy)
                    && shown.contains("Using Proxy: " + proxy)
                    && ProcessHandle.current().descendants().noneMatch(
                            p -> p.info().commandLine().orElse("").contains(dataDir));
        });
    }

    @Test
    public void clearDataClearsTheEngineAndHistoryOnOkOnly() {
        // Visiting the page gives history an entry that the "cats" suggestions can show.
        openPage(server.url("/page.html"), "http:");
        Preferences screen = openSettings();
        int clears = Engine.received(33).size();
        click(screen, R.string.pref_key_clear_data);
        OverflowMenuTest.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(clears, Engine.received(33).size());
        // Cancel sends no clear, and "cats" still lists two suggestions.
        assertEquals(2, type("cats").autoCompleteAdapter.getCount());

        click(screen, R.string.pref_key_clear_data);
        OverflowMenuTest.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(clears + 1, Engine.received(33).size());
        // OK sends exactly one clear, and the list drops to one suggestion.
        assertEquals(1, type("cats").autoCompleteAdapter.getCount());
    }

    @Test
    public void sendFeedbackDraftsAMailWithTheDetails() {
        click(openSettings(), R.string.pref_key_send_feedback);
        Intent mail = shadowOf(Main.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the body as the failure message shows the whole draft when a detail is missing.
        assertTrue(body, body.contains("Version Code: 1") && body.contains("Android SDK: 35"));
    }

    @Test
    public void unknownEngineFallsBackAndEarlyChangesAreNotPushed() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Main.instance);
        String engineKey = Main.instance.getString(R.string.pref_key_search_engine);
        prefs.edit().putString(engineKey, "google").commit();
        // A stored "google" selects the fallback suggestion provider, and "bing" selects the
        // primary one.
        assertSame(SearchRequests.fallbackProvider, SettingsManager.instance.autocompleteProvider);
        prefs.edit().putString(engineKey, "bing").commit();
        assertSame(SearchRequests.primaryProvider, SettingsManager.instance.autocompleteProvider);

        // The first Main is torn down and the push count taken before a second one is created.
        main.pause().stop().destroy();
        int pushes = Engine.received(22).size();
        ActivityController<Main> next =
                Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN));
        next.create();
        // After create alone the app state is not yet ready.
        assertFalse(Main.instance.appState.isReady());
        String javaScript = Main.instance.getString(R.string.pref_key_javascript_enabled);
        prefs.edit().putBoolean(javaScript, false).commit();
        // A change made before the app is ready pushes nothing.
        assertEquals(pushes, Engine.received(22).size());
        next.start().resume();
        Host.runUntil("startup", () -> Main.instance.appState.isReady());
        // Once startup completes, exactly one push follows, and it carries the change made
        // earlier.
        assertEquals(pushes + 1, Engine.received(22).size());
        assertFalse(pushed().network.javascriptEnabled);
    }
}
