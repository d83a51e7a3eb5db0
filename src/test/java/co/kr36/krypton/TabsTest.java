/*
 * Drives Main against pages from a LocalServer to check how tabs, kept in the shellStack of
 * ShellManager.instance, are opened, switched, closed and navigated. Each test launches the
 * activity with an intent, waits on Host.loaded for a URL, then acts through real views (the tab
 * grid, the overflow menu, the Back key) or by raising envelopes on Engine as the native side
 * would. Whether the tab grid shows is read from the visibility of TabOverlay.instance. The Before
 * method serves two pages, titled A and B, and the After method closes the server, so each test
 * starts from those two pages.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.ContextMenu;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.LaunchedShell;
import co.kr36.krypton.jni.ShellCommand;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.view.FindInPageOverlay;
import co.kr36.krypton.view.TabOverlay;
import co.kr36.krypton.x.R;

import engine.Engine;


import org.chromium.content.browser.ContentVideoView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the tab grid, tabs the page opens, Back and forward. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Created anew in serve before each test and closed in stop after it.
     */
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer();
        server.page("/a", "<html><head><title>A</title></head><body>first</body></html>");
        server.page("/b", "<html><head><title>B</title></head><body>second</body></html>");
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Tab order in shellStack follows opening order: index 0 is the first tab, and a tab opened
     * later is appended at the end.
     */
    private static ShellManager tabs() {
        return ShellManager.instance;
    }

    /** Launched with page a, then page b from another app: two tabs. */
    private ActivityController<Main> twoTabs() {
        // The second view intent goes through newIntent, so the same Main receives page b and
        // opens it in another tab, which the count of two confirms.
        ActivityController<Main> main = Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/a"))));
        Host.loaded(server.url("/a"));
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/b"))));
        Host.loaded(server.url("/b"));
        assertEquals(2, tabs().shellStack.getCount());
        return main;
    }

    /**
     * Taps the tabs button and checks the overlay became visible before returning the grid, so
     * callers always start with the grid shown.
     */
    private static GridView openGrid(Main main) {
        Host.tap(main.findViewById(R.id.tabs_button));
        assertEquals(View.VISIBLE, TabOverlay.instance.getVisibility());
        return (GridView) main.findViewById(R.id.tabs_dyna_grid);
    }

    /**
     * Raises a long press on a link with an empty content URL; the toast shows a new tab was
     * opened, and the Shell returned is the tab that loads the link.
     */
    private static Shell openLink(String url) {
        Envelope press = new Envelope();
        press.kind = 1;
        press.contextMenu = new ContextMenu();
        press.contextMenu.linkUrl = url;
        press.contextMenu.contentUrl = "";
        Engine.raise(press);
        Host.idle();
        assertEquals("Opened in a new tab", ShadowToast.getTextOfLatestToast());
        return Host.loaded(url);
    }

    /**
     * Tiles must show each tab's own screenshot, a tile tap must switch tabs and hide the grid, a
     * tile's kill button must drop that tab, and the new-tab button must start Input.
     */
    @Test
    public void gridShowsScreenshotsSwitchesClosesAndOpensInput() {
        Main main = twoTabs().get();
        Shell a = (Shell) tabs().shellStack.getItem(0);

        GridView grid = openGrid(main);
        assertEquals(2, grid.getChildCount());
        assertEquals(2, grid.getNumColumns());
        for (int i = 0; i < 2; i++) {
            ImageView shot = grid.getChildAt(i).findViewById(R.id.screenshot);
            Shell shell = (Shell) tabs().shellStack.getItem(i);
            assertNotNull(shell.screenshot);
            // assertSame shows the tile displays the very Bitmap object held on the Shell.
            assertSame(shell.screenshot, ((BitmapDrawable) shot.getDrawable()).getBitmap());
        }

        // Tile 0 is tab a, which is in the background after b opened, so this click must change
        // the active shell.
        grid.getChildAt(0).performClick();
        Host.idle();
        assertSame(a, tabs().getActiveShell());
        assertEquals(View.GONE, TabOverlay.instance.getVisibility());
        assertEquals("A\n\nfirst", Host.page(a));

        grid = openGrid(main);
        // The kill button sits inside the tile; killing b while a is active leaves a active, and
        // the already open grid drops to one child without being reopened.
        grid.getChildAt(1).findViewById(R.id.kill).performClick();
        Host.idle();
        assertEquals(1, tabs().shellStack.getCount());
        assertSame(a, tabs().getActiveShell());
        assertEquals(1, grid.getChildCount());

        // The started intent asks Input for a new shell, the grid is hidden, and Main is not
        // finishing.
        main.findViewById(R.id.new_tab).performClick();
        Intent input = shadowOf(main).getNextStartedActivity();
        assertEquals("co.kr36.krypton.activity.Input", input.getComponent().getClassName());
        assertTrue(input.getBooleanExtra("is_for_new_shell", false));
        assertEquals(View.GONE, TabOverlay.instance.getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pageOpensLinksAndWindowsInNewTabs() {
        ActivityController<Main> controller = Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/a"))));
        Shell parent = Host.loaded(server.url("/a"));

        // child is opened from parent's page, so it records parent as its parent shell; the Back
        // test below relies on this link to return from the child to the parent.
        Shell child = openLink(server.url("/b"));
        assertNotSame(parent, child);
        assertSame(parent, child.getParentShell());
        assertEquals("B\n\nsecond", Host.page(child));

        // A new window, opened while the grid shows: the engine names a tab of its own and Java
        // shows it; not yet left, its tile has no screenshot.
        GridView grid = openGrid(controller.get());
        // An envelope of kind 3 with a LaunchedShell, raised while the grid is open, makes Java
        // append a third tab and make it active.
        Envelope window = new Envelope();
        window.kind = 3;
        window.launchedShell = new LaunchedShell();
        window.launchedShell.shellId = 9000;
        window.launchedShell.nativeHandle = 0x7e000000L + 9000;
        Engine.raise(window);
        Host.idle();
        assertEquals(3, tabs().shellStack.getCount());
        Shell opened = tabs().getActiveShell();
        assertSame(opened, tabs().shellStack.getItem(2));
        // The new tab has never been left, so it has no screenshot and its tile uses the
        // empty_screenshot drawable; the bitmaps are compared by pixels with sameAs, not by
        // identity.
        assertNull(opened.screenshot);
        ImageView shot = grid.getChildAt(2).findViewById(R.id.screenshot);
        BitmapDrawable empty = (BitmapDrawable) controller.get().getDrawable(R.drawable.empty_screenshot);
        assertTrue(empty.getBitmap().sameAs(((BitmapDrawable) shot.getDrawable()).getBitmap()));

        // Reset so the toast read below can only come from this command and not from the one
        // openLink already showed.
        ShadowToast.reset();
        Envelope toast = new Envelope();
        // A shell command of code 17 aimed at the new window's shell id ends in the same toast as
        // opening a link in a new tab.
        toast.kind = 23;
        toast.shellCommand = new ShellCommand();
        toast.shellCommand.shellId = window.launchedShell.shellId;
        toast.shellCommand.code = 17;
        Engine.raise(toast);
        Host.idle();
        assertEquals("Opened in a new tab", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAndOverflowRowGoBackAndForward() {
        ActivityController<Main> controller = Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/a"))));
        Main main = controller.get();
        Host.loaded(server.url("/a"));

        Host.tap(main.findViewById(R.id.overflow_button));
        ListPopupWindow menu = ShadowListPopupWindow.getLatestListPopupWindow();
        // backForwardRow gives -1 when no row matches: with only page a in the tab, the overflow
        // menu has no back/forward row.
        assertEquals(-1, backForwardRow(menu.getListView()));
        menu.dismiss();

        // launchWithUrl only starts an intent; handing that intent to newIntent delivers it to
        // this Main, and b loads into the existing tab, since the count stays at one.
        Main.launchWithUrl(main, false, server.url("/b"));
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        Shell shell = Host.loaded(server.url("/b"));
        assertEquals(1, tabs().shellStack.getCount());

        // Back reuses the same Shell: Host.loaded returns that shell again once page a is back.
        main.onBackPressed();
        assertSame(shell, Host.loaded(server.url("/a")));
        assertEquals("A\n\nfirst", Host.page(shell));

        Host.tap(main.findViewById(R.id.overflow_button));
        menu = ShadowListPopupWindow.getLatestListPopupWindow();
        ListView list = menu.getListView();
        // getChildAt counts only the rows laid out, so the adapter index is made relative to the
        // first visible position.
        View row = list.getChildAt(backForwardRow(list) - list.getFirstVisiblePosition());
        row.findViewById(R.id.forward).performClick();
        Host.loaded(server.url("/b"));
        assertEquals("B\n\nsecond", Host.page(shell));
        // Pressing forward also closes the menu.
        assertFalse(menu.isShowing());
    }

    /**
     * Matches by item id, which the adapter sets to the string resource of the row's label, and
     * returns the adapter position or -1.
     */
    private static int backForwardRow(ListView list) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == R.string.menu_item_back_forward) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Back handles one thing per press in a fixed order: find bar, fullscreen video, tab grid,
     * hidden control bar, page history, closing a child tab, and finally moving the task back.
     */
    @Test
    public void backClosesOverlaysThenShowsBarThenGoesBackThenClosesChildThenLeaves() {
        ActivityController<Main> controller = Host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(server.url("/a"))));
        Main main = controller.get();
        Shell parent = Host.loaded(server.url("/a"));
        // child also opens page a, then b is loaded into it as the active tab, so child has
        // exactly one history entry to go back to.
        Shell child = openLink(server.url("/a"));
        Main.launchWithUrl(main, false, server.url("/b"));
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        Host.loaded(server.url("/b"));

        // One overlay per press: find in page, then the video, then the tab grid.
        openGrid(main);
        // All three overlays are shown at once, so each press is checked to close only the
        // topmost: find first, then the video while the grid stays visible, then the grid.
        ContentVideoView.enterFullscreen(child.contentViewCore);
        FindInPageOverlay.instance.setVisibility(View.VISIBLE);
        main.onBackPressed();
        assertEquals(View.GONE, FindInPageOverlay.instance.getVisibility());
        assertNotNull(ContentVideoView.getContentVideoView());
        main.onBackPressed();
        assertNull(ContentVideoView.getContentVideoView());
        assertEquals(View.VISIBLE, TabOverlay.instance.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, TabOverlay.instance.getVisibility());

        // Then the hidden control bar comes back, before any navigation.
        ControlBar.instance.setVisible(false);
        main.onBackPressed();
        assertEquals(View.VISIBLE, ControlBar.instance.getVisibility());
        // Bringing the bar back must not navigate; child still shows b.
        assertEquals(server.url("/b"), child.getCurrentUrlSummary().url);

        // Then history, then the child closes and its parent shows.
        main.onBackPressed();
        Host.loaded(server.url("/a"));
        assertSame(child, tabs().getActiveShell());
        // With no history left, Back closes child with a toast and shows parent again, leaving one
        // tab.
        main.onBackPressed();
        Host.idle();
        assertEquals("Closed the tab", ShadowToast.getTextOfLatestToast());
        assertSame(parent, tabs().getActiveShell());
        assertEquals(1, tabs().shellStack.getCount());

        // A tab with neither history nor parent leaves the app.
        assertFalse(shadowOf(main).isTaskMovedToBack());
        // With no history and no parent, Back moves the task back but keeps the tab, unlike
        // killing the last tab from the grid, which finishes Main.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertSame(parent, tabs().getActiveShell());
    }

    @Test
    public void closingTheActiveTabShowsAnotherAndTheLastFinishes() {
        Main main = twoTabs().get();
        Shell a = (Shell) tabs().shellStack.getItem(0);
        Shell b = tabs().getActiveShell();

        GridView grid = openGrid(main);
        // Killing the active tab b makes a active; a's view parent becomes the ShellManager, b's
        // is cleared, and the activity stays.
        grid.getChildAt(1).findViewById(R.id.kill).performClick();
        Host.idle();
        assertSame(a, tabs().getActiveShell());
        assertSame(tabs(), a.getParent());
        assertNull(b.getParent());
        assertFalse(main.isFinishing());

        // Killing the last remaining tile empties the stack and finishes Main.
        grid.getChildAt(0).findViewById(R.id.kill).performClick();
        Host.idle();
        assertTrue(tabs().shellStack.isEmpty());
        assertTrue(main.isFinishing());
    }
}
