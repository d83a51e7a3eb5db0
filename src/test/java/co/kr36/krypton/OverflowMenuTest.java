/*
 * Tests the overflow menu and the address bar's long-press menu against pages on a LocalServer,
 * checking dialog rows, the activities started and the commands the app sent to the engine. setUp
 * serves /page.html, which sets a cookie, links /style.css and loads a script from ads.example.
 * The engine host map sends ads.example and secure.example to the local server, and Main is
 * launched onto its start page. The static helpers open the menu by tapping the overflow button,
 * find items by their label and act on the latest dialog, so each step works on whatever dialog
 * opened last. Engine.received(23) is read as a list of envelopes that the tests filter by
 * shellCommand code.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.FindRequest;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.view.BackForwardBar;
import co.kr36.krypton.view.UrlSummaryText;
import co.kr36.krypton.x.R;

import engine.Engine;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The overflow menu and the address bar's long-press menu on a locally served page. */
@RunWith(RobolectricTestRunner.class)
public class OverflowMenuTest {

    private LocalServer server;
    private ActivityController<Main> main;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The page, its stylesheet and its script make 3 requests, and the Set-Cookie header gives
        // Page info one cookie.
        server.serve("/page.html", 200, "text/html", "<html><head><title>Cats</title>"
                + "<link rel=\"stylesheet\" href=\"/style.css\"></head><body>cats, dogs, cats"
                + "<script src=\"http://ads.example/ad.js\"></script></body></html>",
                "Set-Cookie", "id=1; Path=/");
        server.serve("/style.css", 200, "text/css", "body {}");
        // A comma-separated list of host=address pairs; both hosts resolve to this server.
        System.setProperty("engine.hostMap", "ads.example=127.0.0.1:" + server.port()
                + ",secure.example=127.0.0.1:" + server.port());
        main = Host.launch(new Intent(Intent.ACTION_MAIN));
        Host.loaded("krypton:");
    }

    @After
    public void tearDown() {
        System.clearProperty("engine.hostMap");
        server.close();
    }

    /** Installs the premium companion, signed as the app is: only a test may. */
    static void installCompanion() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // Any signature works as long as the app and the companion share it.
        Signature key = new Signature("0a0b0c");
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {key};
        PackageInfo companion = new PackageInfo();
        companion.packageName = "co.kr36.krypton.r";
        companion.signatures = new Signature[] {key};
        packages.installPackage(companion);
    }

    private static void addActivity(ComponentName name, IntentFilter filter) throws Exception {
        ShadowPackageManager packages = shadowOf(Main.instance.getPackageManager());
        // The activity must be registered before a filter can be attached to it.
        packages.addActivityIfNotPresent(name);
        packages.addIntentFilterForActivity(name, filter);
    }

    static ListPopupWindow openMenu() {
        // Host.tap lets a second pass first, so successive taps on the button are not read as a
        // double tap.
        Host.tap(Main.instance.findViewById(R.id.overflow_button));
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    static List<String> items(ListPopupWindow menu) {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = menu.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The menu adapter's items are the label strings themselves.
            labels.add((String) adapter.getItem(i));
        }
        return labels;
    }

    /** Opens the menu and taps the item. */
    static void choose(int item) {
        ListPopupWindow menu = openMenu();
        // The item is found by its visible label in the current menu; the assertion fails if the
        // click is not performed.
        assertTrue(menu.performItemClick(items(menu).indexOf(Main.instance.getString(item))));
        Host.idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        Host.idle();
    }

    static void clickRow(AlertDialog dialog, int row) {
        ListView list = dialog.getListView();
        // Clicks through the ListView, so the dialog's click listener gets the row's view,
        // position and id.
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
        Host.idle();
    }

    private static List<String> rows(AlertDialog dialog) {
        List<String> rows = new ArrayList<>();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView builds each row fresh from the adapter, so the text follows the adapter's
            // current data even while the dialog stays open.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.page_info_text)).getText().toString());
        }
        return rows;
    }

    private Shell openPage(String url) {
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return Host.loaded(url);
    }

    private Intent started() {
        // The next activity started and not yet read; each call takes one off the queue.
        return shadowOf(Main.instance).getNextStartedActivity();
    }

    @Test
    public void pageInfoCountsTheLogAndListsBlockedRequests() {
        installCompanion();
        // With the companion installed and ad blocking on, the ads.example script is listed as
        // blocked.
        PreferenceManager.getDefaultSharedPreferences(Main.instance).edit()
                .putBoolean(Main.instance.getString(R.string.pref_key_ad_block), true).commit();
        String page = server.url("/page.html");
        openPage(page);

        choose(R.string.menu_item_page_info);
        AlertDialog info = dialog();
        assertEquals(page, shadowOf(info).getTitle().toString());
        // Plain http from the local server is neither verified nor encrypted; the page, stylesheet
        // and script make 3 requests with 1 blocked, and Set-Cookie gives one cookie.
        assertEquals(List.of("Identity not verified", "Connection not encrypted",
                "Requests 3 (blocked 1)", "Cookies 1"), rows(info));
        // Row 2 opens the request log and row 3 the cookies.
        info.getListView().getChildAt(2).performClick();
        Host.idle();
        assertEquals(List.of(page, server.url("/style.css"), "blocked: http://ads.example/ad.js"),
                rows(dialog()));
        // Closed so that the next child dialog becomes the latest.
        dialog().cancel();
        info.getListView().getChildAt(3).performClick();
        Host.idle();
        assertEquals(List.of("id=1; Path=/"), rows(dialog()));
        dialog().cancel();

        // Level 13 refreshes an open dialog with the log of the page now shown: a plain page in
        // the same tab counts only its own request. A cancelled dialog stops listening.
        String plain = server.url("/plain.html");
        server.page("/plain.html", "plain");
        // Loads the plain page in the same tab, so the open info dialog follows that tab.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(plain)).putExtra("open_in_active_shell", true));
        // The refresh arrives later, so the rows are polled until the count changes.
        Host.runUntil("the refresh", () -> rows(info).contains("Requests 1"));
        // No cookie row, since the plain page sets none.
        assertEquals(List.of("Identity not verified", "Connection not encrypted", "Requests 1"), rows(info));
        info.getListView().getChildAt(2).performClick();
        Host.idle();
        assertEquals(List.of(plain), rows(dialog()));
        dialog().cancel();
        // Once cancelled, the dialog must keep "Requests 1" even after the tab goes back to
        // /page.html.
        info.cancel();
        main.get().onBackPressed();
        Host.loaded(page);
        assertTrue(rows(info).contains("Requests 1"));
        // A new Page info dialog shows the original page's counts again.
        choose(R.string.menu_item_page_info);
        assertEquals(List.of("Identity not verified", "Connection not encrypted",
                "Requests 3 (blocked 1)", "Cookies 1"), rows(dialog()));
    }

    @Test
    public void shareOpenWithAndTheAddressBarMenu() throws Exception {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // A single text/plain SEND handler, so the share list has exactly one row.
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        addActivity(mail, send);
        String page = server.url("/page.html");
        openPage(page);

        choose(R.string.menu_item_share);
        assertEquals(1, dialog().getListView().getAdapter().getCount());
        clickRow(dialog(), 0);
        Intent sent = started();
        assertEquals(mail, sent.getComponent());
        assertEquals("Cats", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(page, sent.getStringExtra(Intent.EXTRA_TEXT));

        choose(R.string.menu_item_open_with);
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(page), view.getData());

        // Long press on the address bar: copy, paste, edit, share.
        Host.longPress(UrlSummaryText.instance);
        AlertDialog bar = dialog();
        assertEquals(page, shadowOf(bar).getTitle().toString());
        // Row 2 copies the address to the clipboard.
        clickRow(bar, 2);
        ClipboardManager clipboard =
                (ClipboardManager) Main.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Address copied", ShadowToast.getTextOfLatestToast());
        // Plain text on the clipboard reaches Input as its current_text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "birds"));
        // Reopens the same address bar dialog for the next row.
        bar.show();
        clickRow(bar, 3);
        assertEquals("birds", started().getStringExtra("current_text"));
        // A URI clip is pasted as the URI's text.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse(page)));
        bar.show();
        clickRow(bar, 3);
        assertEquals(page, started().getStringExtra("current_text"));
        bar.show();
        // Row 0 edits: Input opens with the current address.
        clickRow(bar, 0);
        assertEquals(page, started().getStringExtra("current_text"));
        bar.show();
        // Row 1 shares, opening the share list, whose one row sends the address.
        clickRow(bar, 1);
        clickRow(dialog(), 0);
        assertEquals(page, started().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void findAndDesktopSiteShowThePaidFeatureDialog() {
        openPage(server.url("/page.html"));
        // Commands counted before the menu action, so only those that come after it are checked.
        int commands = Engine.received(23).size();
        choose(R.string.menu_item_find_in_page);
        AlertDialog paid = dialog();
        assertEquals("Premium feature", shadowOf(paid).getTitle().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Uri.parse("market://details?id=co.kr36.krypton.r"), started().getData());
        // The find bar's container stays hidden.
        assertEquals(View.GONE, ((View) Main.instance.findViewById(R.id.find_input).getParent())
                .getVisibility());

        choose(R.string.menu_item_request_desktop);
        // Desktop site also shows the paid dialog, as a new instance distinct from the first.
        assertTrue(dialog() != paid && dialog().isShowing());
        assertFalse(Main.instance.getActiveShell().userAgentOverride);
        for (Envelope e : Engine.received(23).subList(commands, Engine.received(23).size())) {
            // No command with code 9 or 18 went to the engine; the find test below reads code 18
            // as find requests and code 9 as the reload carrying the agent.
            assertTrue(e.shellCommand.code != 9 && e.shellCommand.code != 18);
        }
    }

    @Test
    public void marketingOpensTheOtherEditionOrItsMarketPage() throws Exception {
        choose(R.string.menu_item_marketing);
        // Without the companion installed, its market page opens.
        assertEquals(Uri.parse("market://details?id=co.kr36.krypton.r"), started().getData());

        installCompanion();
        ComponentName launcher = new ComponentName("co.kr36.krypton.r", "co.kr36.krypton.r.Start");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Installed, with a launcher activity, the companion is started instead.
        addActivity(launcher, filter);
        choose(R.string.menu_item_marketing);
        assertEquals(launcher, started().getComponent());
    }

    @Test
    public void pageItemsShowOnlyOnALoadedExternalPage() {
        // On the start page, only these two items are offered.
        assertEquals(List.of("Settings", "Get premium"), items(openMenu()));
        openPage(server.url("/page.html"));
        assertEquals(List.of("Settings", "Page info", "Find in page", "Share", "Open with",
                "Request desktop site", "Get premium"), items(openMenu()));
        // With history, the back and forward row comes last.
        Main.instance.getActiveShell().loadUrl(server.url("/style.css"));
        // The second load gives the tab a back history.
        Host.loaded(server.url("/style.css"));
        ListPopupWindow menu = openMenu();
        // The eighth item, after the seven page items.
        assertEquals("Back and forward", items(menu).get(7));
        // Shown as a BackForwardBar view, not as a text row.
        assertTrue(menu.getListView().getChildAt(7) instanceof BackForwardBar);
    }

    @Test
    public void findSendsQueryRepeatAndClearAndDesktopFlipsTheAgent() {
        installCompanion();
        Shell shell = openPage(server.url("/page.html"));
        int commands = Engine.received(23).size();
        choose(R.string.menu_item_find_in_page);
        TextView find = Main.instance.findViewById(R.id.find_input);
        assertEquals(View.VISIBLE, ((View) find.getParent()).getVisibility());
        find.setText("cats");
        // The search action on the same text asks for the next match.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Emptying the box sends a clear.
        find.setText("");
        find.setText("dogs");
        // Back, caught before the input method, closes the find bar.
        find.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, ((View) find.getParent()).getVisibility());
        List<String> reports = new ArrayList<>();
        // Each code-18 command is summed up as query:forward+findNext+clear; a new forward search
        // for cats gives cats:truefalsefalse.
        for (Envelope e : Engine.received(23).subList(commands, Engine.received(23).size())) {
            FindRequest r = e.shellCommand.findRequest;
            if (e.shellCommand.code == 18) {
                reports.add(r.query + ":" + r.forward + r.findNext + r.clear);
            }
        }
        // Opening clears, then: new query, next match, clear, new query, clear on close.
        assertEquals(List.of(":falsefalsetrue", "cats:truefalsefalse", "cats:truetruefalse",
                ":falsefalsetrue", "dogs:truefalsefalse", ":falsefalsetrue"), reports);

        choose(R.string.menu_item_request_desktop);
        assertTrue(shell.userAgentOverride);
        // The last code-9 command carries the new agent choice.
        assertTrue(lastReload().shellCommand.userAgentOverride);
        // Waits for the reload to finish before the menu is read again.
        Host.loaded(server.url("/page.html"));
        // With the desktop agent on, the menu offers the way back.
        assertTrue(items(openMenu()).contains("Request mobile site"));
        choose(R.string.menu_item_request_mobile);
        assertFalse(shell.userAgentOverride);
        assertFalse(lastReload().shellCommand.userAgentOverride);
    }

    private static Envelope lastReload() {
        // Keeps the last match, or null when there is none.
        Envelope reload = null;
        for (Envelope e : Engine.received(23)) {
            reload = e.shellCommand.code == 9 ? e : reload;
        }
        return reload;
    }

    @Test
    public void pageInfoShowsIdentityAndEncryptionFromTheEngine() {
        // secure.example maps to the local server; identity and encryption rows come from what the
        // engine reports for it.
        openPage("https://secure.example/page.html");
        choose(R.string.menu_item_page_info);
        assertEquals(List.of("Identity verified", "128-bit AES_128_GCM ECDHE_RSA TLS 1.2",
                "Requests 3", "Cookies 1"), rows(dialog()));
    }
}
