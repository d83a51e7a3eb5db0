/*
 * Each test starts Main with a main intent on the start page, then plays the engine's side: it
 * raises envelopes on Engine or loads URLs from a LocalServer, and checks what the app does
 * through Robolectric shadows, namely toasts, dialogs, DownloadManager requests, started
 * activities, the clipboard, the text-selection action mode and the window's fullscreen flag.
 * Replies the app sends back to the engine are read from Engine.received, through the helpers
 * uploaded and proxy. Files is a content provider registered by the upload test that answers every
 * query with one fixed file path.
 */
package co.kr36.krypton.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import co.kr36.krypton.Host;
import co.kr36.krypton.LocalServer;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.ContextMenu;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.ShellCommand;
import co.kr36.krypton.tor.TorService;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.x.R;

import engine.Engine;
import engine.Tab;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.chromium.content.browser.ContentVideoView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What a page asks for that ends in an intent, a download, a picker, an action bar or a view. */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    /**
     * Set in start before each test; shell is the start-page tab that the envelopes and loads are
     * aimed at.
     */
    private Main main;
    private Shell shell;

    @Before
    public void start() {
        main = Host.launch(new Intent(Intent.ACTION_MAIN)).get();
        shell = Host.loaded("krypton:");
    }

    @Test
    public void longPressOpensLinkOrOffersContent() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.page("/next", "<title>Next</title>next page");
            // A link with an empty content URL opens straight into a new tab with a toast; a
            // content URL with an empty link instead shows a menu titled with that URL.
            longPress(server.url("/next"), "");
            assertEquals(main.getString(R.string.toast_new_tab), ShadowToast.getTextOfLatestToast());
            Shell opened = Host.loaded(server.url("/next"));
            assertNotSame(shell, opened);
            assertEquals(2, ShellManager.instance.shellStack.getCount());

            longPress("", server.url("/img.png"));
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(server.url("/img.png"), shadowOf(menu).getTitle().toString());
            assertEquals(Arrays.asList(main.getString(R.string.context_menu_content_save_content),
                    main.getString(R.string.context_menu_content_copy_url)), Arrays.asList(shadowOf(menu).getItems()));
            // Item 1 is copy URL, by the item order asserted above; it puts the URL on the
            // clipboard and toasts.
            shadowOf(menu).clickOnItem(1);
            Host.idle();
            ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(server.url("/img.png"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(main.getString(R.string.toast_copied_url), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void attachmentAsksThenEnqueuesDownload() throws Exception {
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        try (LocalServer server = new LocalServer()) {
            String url = server.url("/files/report.pdf");
            // The attachment disposition makes the load end in a download prompt instead of a
            // page.
            server.serve("/files/report.pdf", 200, "application/pdf", "%PDF-1.4",
                    "Content-Disposition", "attachment; filename=\"report.pdf\"");
            AlertDialog ask = downloadDialog(url);
            assertEquals(main.getString(R.string.prompt_start_download), shadowOf(ask).getTitle().toString());
            assertEquals(url, shadowOf(ask).getMessage().toString());
            // Cancelling must enqueue nothing; downloadDialog then loads the URL again to get a
            // fresh prompt.
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            Host.idle();
            assertEquals(0, shadowOf(downloads).getRequestCount());

            downloadDialog(url).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Host.idle();
            assertEquals(1, shadowOf(downloads).getRequestCount());
            DownloadManager.Request request = shadowOf(downloads).getRequest(0);
            // The request keeps the URL, the served MIME type and a destination ending in the file
            // name.
            assertEquals(Uri.parse(url), shadowOf(request).getUri());
            assertEquals("application/pdf", shadowOf(request).getMimeType().toString());
            assertTrue(shadowOf(request).getDestination().toString().endsWith("/report.pdf"));
        }
    }

    /**
     * With a direct connection a save goes straight to DownloadManager; after Tor is toggled on
     * with a custom proxy set, the same save first shows a confirm dialog whose message is the
     * warning plus the URL, and only its positive button enqueues.
     */
    @Test
    public void savingContentWarnsOnlyWhileTorIsOn() {
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        String image = "http://127.0.0.1:9/img.png";
        // The first save waits until the Tor icon's tag is the tor_white resource.
        Host.runUntil("the Tor service", () -> Integer.valueOf(R.drawable.tor_white)
                .equals(main.findViewById(R.id.tor_icon).getTag()));
        longPress("", image);
        // Item 0 of the content menu is save, by the order asserted in the long-press test.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Host.idle();
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(image), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        // The proxy is stored with commit, which writes at once, before the toggle that is
        // expected to pass it to the engine.
        PreferenceManager.getDefaultSharedPreferences(main).edit()
                .putString(main.getString(R.string.pref_key_custom_proxy), "http://127.0.0.1:9").commit();
        TorService.instance.toggle(true);
        // proxy reads the latest proxy configuration sent to the engine, so this waits until the
        // toggle has reached it.
        Host.runUntil("the custom proxy", () -> proxy().equals("http://127.0.0.1:9"));
        longPress("", image);
        Dialog menu = ShadowDialog.getLatestDialog();
        shadowOf((AlertDialog) menu).clickOnItem(0);
        Host.idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(menu, confirm);
        assertEquals(main.getString(R.string.warning_download_no_proxy) + "\n" + image,
                shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(2, shadowOf(downloads).getRequestCount());

        // Toggling again must go back to an empty proxy, and the test waits for that before it
        // ends.
        TorService.instance.toggle(true);
        Host.runUntil("a direct connection", () -> proxy().isEmpty());
    }

    @Test
    public void uploadSendsThePickedPath() {
        // Registers Files under the authority of the first picked URI, so resolving that URI goes
        // through Files.query.
        Robolectric.setupContentProvider(Files.class, "h8.files");
        ShadowActivity.IntentForResult pick = pickFile();
        // pickFile raises a shell command with code 19; the app answers with a chooser wrapping
        // ACTION_GET_CONTENT under request code 1.
        assertEquals(1, pick.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        // A content URI is resolved through the _data column, so the path sent back is the one
        // Files returns, not anything inside the URI.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://h8.files/doc/7")));
        assertEquals(Arrays.asList("/sdcard/Download/notes.txt"), uploaded());

        // A file URI needs no provider: its path is sent as is.
        shadowOf(main).receiveResult(pickFile().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/a.txt")));
        assertEquals(Arrays.asList("/sdcard/a.txt"), uploaded());

        // Newer downloads providers name a file "raw:" and its path, or "msf:" and a number.
        ProviderInfo downloads = new ProviderInfo();
        downloads.authority = "com.android.providers.downloads.documents";
        downloads.packageName = main.getPackageName();
        downloads.name = Files.class.getName();
        shadowOf(main.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(main.getPackageManager()).addIntentFilterForProvider(new ComponentName(main, Files.class),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Robolectric.setupContentProvider(Files.class, downloads.authority);
        shadowOf(main).receiveResult(pickFile().intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.authority, "raw:/sdcard/Download/b.txt")));
        // A raw: document id yields the path after the prefix, while msf:12 is looked up through
        // the provider and gives the fixed path of Files.
        assertEquals(Arrays.asList("/sdcard/Download/b.txt"), uploaded());
        shadowOf(main).receiveResult(pickFile().intent, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.authority, "msf:12")));
        assertEquals(Arrays.asList("/sdcard/Download/notes.txt"), uploaded());

        // A cancelled pick still sends a reply, with an empty path list, and the error toast shows
        // after idling.
        shadowOf(main).receiveResult(pickFile().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Arrays.asList(), uploaded());
        Host.idle();
        assertEquals("Error selecting file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void intentLinkStartsBrowsableActivity() {
        // The intent: URL becomes an intent with the browsable category, no component, data
        // rebuilt from its scheme and path, and the named package.
        shell.loadUrl("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
        Host.runUntil("the intent", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        assertEquals(Uri.parse("zxing://scan/"), started.getData());
        assertEquals("com.example.scanner", started.getPackage());

        // An intent URI the app cannot use is answered with success false and a toast that appends
        // the URI to the invalid-URI text.
        Envelope bad = Engine.raise(intentLink("intent:#Intent;X.k=v;end"));
        assertFalse(bad.success);
        Host.idle();
        assertEquals(main.getString(R.string.toast_invalid_uri) + "intent:#Intent;X.k=v;end",
                ShadowToast.getTextOfLatestToast());

        // With checkActivities on, Robolectric fails a start no activity can handle, so the same
        // link that succeeded before now answers false.
        assertTrue(Engine.raise(intentLink("intent://a/#Intent;scheme=x;end")).success);
        shadowOf(main.getApplication()).checkActivities(true);
        assertFalse(Engine.raise(intentLink("intent://a/#Intent;scheme=x;end")).success);
    }

    @Test
    public void textSelectionOffersWhatTheSelectionAllows() throws Exception {
        // The WebContents here is an engine Tab, whose selection is read for the select-all check.
        Tab tab = (Tab) shell.contentViewCore.getWebContents();
        // The two flags of selectText change the menu: neither gives select all, copy and share;
        // the first alone gives select all, cut, copy and paste; both leave only select all and
        // paste.
        shell.contentViewCore.selectText("hello", false, false);
        ActionMode mode = actionMode();
        assertEquals(Arrays.asList(R.id.select_action_menu_select_all, R.id.select_action_menu_copy,
                R.id.select_action_menu_share), items(mode.getMenu()));
        mode.getMenu().performIdentifierAction(R.id.select_action_menu_copy, 0);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy ends the action mode.
        assertNull(actionMode());

        shell.contentViewCore.selectText("field", true, false);
        mode = actionMode();
        assertEquals(Arrays.asList(R.id.select_action_menu_select_all, R.id.select_action_menu_cut,
                R.id.select_action_menu_copy, R.id.select_action_menu_paste), items(mode.getMenu()));
        mode.getMenu().performIdentifierAction(R.id.select_action_menu_select_all, 0);
        assertEquals(Host.page(shell), tab.selection());
        // Select all keeps the same action mode open, while paste ends it.
        assertSame(mode, actionMode());
        mode.getMenu().performIdentifierAction(R.id.select_action_menu_paste, 0);
        assertNull(actionMode());

        shell.contentViewCore.selectText("secret", true, true);
        assertEquals(Arrays.asList(R.id.select_action_menu_select_all, R.id.select_action_menu_paste),
                items(actionMode().getMenu()));
        actionMode().finish();
    }

    @Test
    public void videoFullscreenAndItsExit() {
        View decor = main.getWindow().getDecorView();
        ContentVideoView.enterFullscreen(shell.contentViewCore);
        ContentVideoView video = ContentVideoView.getContentVideoView();
        // Entering fullscreen puts the video view first in the decor view, hides the control bar
        // and sets the window's fullscreen flag.
        assertSame(video, ((ViewGroup) decor).getChildAt(0));
        assertEquals(View.GONE, ControlBar.instance.getVisibility());
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Raising an envelope of kind 36 undoes all three: the video view is gone, the bar shows
        // and the flag is cleared.
        Engine.raise(Host.envelope(36));
        assertNull(ContentVideoView.getContentVideoView());
        assertEquals(-1, ((ViewGroup) decor).indexOfChild(video));
        assertEquals(View.VISIBLE, ControlBar.instance.getVisibility());
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ContentVideoView.enterFullscreen(shell.contentViewCore);
        // Back also leaves fullscreen and brings the bar back.
        main.onBackPressed();
        assertNull(ContentVideoView.getContentVideoView());
        assertEquals(View.VISIBLE, ControlBar.instance.getVisibility());
    }

    /**
     * Reads the decor view's private primary action mode by reflection, so it depends on that
     * field name; null means no mode is active.
     */
    private ActionMode actionMode() throws Exception {
        View decor = main.getWindow().getDecorView();
        Field field = decor.getClass().getDeclaredField("mPrimaryActionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(decor);
    }

    /**
     * Collects the item ids in menu order, so assertions check both which items show and where.
     */
    private static List<Integer> items(Menu menu) {
        Integer[] ids = new Integer[menu.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = menu.getItem(i).getItemId();
        }
        return Arrays.asList(ids);
    }

    /**
     * Remembers the latest dialog first and waits for a different one, so a prompt left from an
     * earlier call is never returned.
     */
    private AlertDialog downloadDialog(String url) {
        Dialog before = ShadowDialog.getLatestDialog();
        shell.loadUrl(url);
        Host.runUntil("the download dialog", () -> ShadowDialog.getLatestDialog() != before);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Raises a shell command with code 19 for the test's shell and returns what the app started
     * for a result, or null if it started nothing.
     */
    private ShadowActivity.IntentForResult pickFile() {
        Envelope command = Host.envelope(23);
        command.shellCommand = new ShellCommand();
        command.shellCommand.shellId = shell.shellId;
        command.shellCommand.code = 19;
        Engine.raise(command);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Takes the last kind-23 envelope the engine received, requires its code to be 20 and returns
     * its paths; at least one such envelope must have been sent.
     */
    private static List<String> uploaded() {
        List<Envelope> sent = Engine.received(23);
        ShellCommand last = sent.get(sent.size() - 1).shellCommand;
        assertEquals(20, last.code);
        return Arrays.asList(last.paths);
    }

    private static void longPress(String link, String content) {
        Envelope press = Host.envelope(1);
        press.contextMenu = new ContextMenu();
        press.contextMenu.linkUrl = link;
        press.contextMenu.contentUrl = content;
        Engine.raise(press);
        Host.idle();
    }

    /**
     * Returns the proxy of the latest kind-25 envelope, which the Tor test polls until the toggle
     * shows up.
     */
    private static String proxy() {
        List<Envelope> sent = Engine.received(25);
        return sent.get(sent.size() - 1).proxyConfig.proxy;
    }

    /**
     * Builds a kind-8 envelope that carries only the intent URI.
     */
    private static Envelope intentLink(String uri) {
        Envelope link = Host.envelope(8);
        link.intentUri = uri;
        return link;
    }

    /** A provider that keeps a file path in its _data column, as the media provider does. */
    public static final class Files extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_data"});
            cursor.addRow(new Object[] {"/sdcard/Download/notes.txt"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
