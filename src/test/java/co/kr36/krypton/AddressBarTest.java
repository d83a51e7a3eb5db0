package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import co.kr36.krypton.activity.Input;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.autocomplete.items.SuggestionItem;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.shell.ShellManager;
import co.kr36.krypton.view.UrlSummaryText;
import co.kr36.krypton.x.R;

import com.sun.net.httpserver.HttpServer;

import engine.Engine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The address screen as the user reaches it: the bar in Main, typing and Go in Input. */
@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {

    /**
     * Set by server(), which every test calls first, so the helpers below can use it.
     */
    private ActivityController<Main> main;

    @After
    public void clearHostMap() {
        System.clearProperty("engine.hostMap");
    }

    private LocalServer server() throws Exception {
        LocalServer server = new LocalServer();
        // The title Cats later shows up as the text of this page's history row.
        server.page("/a.html", "<html><head><title>Cats</title></head><body>A</body></html>");
        // "/" answers DuckDuckGo's results page (/?q=...), and /search answers Google's.
        server.page("/", "<html><head><title>results</title></head><body>R</body></html>");
        server.page("/search", "<html><head><title>google</title></head><body>G</body></html>");
        // Answers the suggestion fetch, which asks for /ac/?q=..., with two phrases in the
        // list-of-phrase-objects form that the DuckDuckGo engine parses.
        server.serve("/ac/", 200, "application/json", "[{\"phrase\":\"cats\"},{\"phrase\":\"cat videos\"}]");
        String local = "=127.0.0.1:" + server.port();
        System.setProperty("engine.hostMap", "ac.duckduckgo.com" + local + ",duckduckgo.com" + local
                + ",www.google.com" + local);
        main = Host.launch(new Intent(Intent.ACTION_MAIN));
        // Each test begins once the first tab shows the krypton: start page.
        Host.loaded("krypton:");
        return server;
    }

    /** Taps the address bar and builds the Input it starts. */
    private Input tapBar() {
        Host.tap(UrlSummaryText.instance);
        // Tapping the bar only queues an intent for Input; the test builds that activity from the
        // intent, and setup takes it through create, start and resume.
        return Robolectric.buildActivity(Input.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /** Types the text, presses Go and hands Main what Input sends it. */
    private void go(Input input, String text) {
        input.inputText.setText(text);
        // IME_ACTION_GO follows the same path as the keyboard's Go key.
        input.inputText.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Input answers with an intent for Main, which newIntent delivers to Main as a new intent.
        main.newIntent(shadowOf(input).getNextStartedActivity());
    }

    private static int icon(TextView view, int side) {
        // The side index follows getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom.
        Drawable d = view.getCompoundDrawables()[side];
        // Returns the resource id the drawable was created from, or 0 when that side has no
        // drawable.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private static int tabs() {
        // One tab per entry in the shell stack.
        return ShellManager.instance.shellStack.getCount();
    }

    @Test
    public void typedUrlOrSearchOpensInTheTabOrANewOne() throws Exception {
        try (LocalServer server = server()) {
            Shell tab = main.get().getActiveShell();
            String page = "127.0.0.1:" + server.port() + "/a.html";

            Input input = tapBar();
            assertEquals("", input.inputText.getText().toString());
            go(input, "  ");
            assertSame(tab, Host.loaded("krypton://"));
            assertEquals(1, tabs());
            assertTrue(server.requests.isEmpty());

            go(tapBar(), page);
            assertSame(tab, Host.loaded("http://" + page));
            assertEquals(page, UrlSummaryText.instance.getText().toString());

            input = tapBar();
            assertEquals("http://" + page, input.inputText.getText().toString());
            // Selected from the end back to the start: all of it.
            assertEquals(page.length() + 7, input.inputText.getSelectionStart());
            assertEquals(0, input.inputText.getSelectionEnd());
            // Plain words are a search on the default engine, DuckDuckGo. The bar shows the query
            // rather than the URL, and the results request reaches the server as GET /?q=cats.
            go(input, "cats");
            assertSame(tab, Host.loaded("https://duckduckgo.com/?q=cats"));
            assertEquals("cats", UrlSummaryText.instance.getText().toString());
            assertTrue(server.requests.contains("GET /?q=cats\n"));

            input = tapBar();
            // For a search page the field holds the query with the cursor at its end (4, 4) rather
            // than a selection.
            assertEquals("cats", input.inputText.getText().toString());
            assertEquals(4, input.inputText.getSelectionStart());
            assertEquals(4, input.inputText.getSelectionEnd());
            // Tapping the area around the field finishes Input and sends Main an intent with no
            // data, which keeps the same tab and opens no new one.
            input.findViewById(R.id.input_background).performClick();
            assertTrue(input.isFinishing());
            Intent back = shadowOf(input).getNextStartedActivity();
            assertNull(back.getData());
            main.newIntent(back);
            Host.idle();
            assertSame(tab, main.get().getActiveShell());
            assertEquals(1, tabs());

            // Choosing google in the shared preferences makes the next search use Google.
            PreferenceManager.getDefaultSharedPreferences(main.get()).edit()
                    .putString(main.get().getString(R.string.pref_key_search_engine), "google").commit();
            main.get().findViewById(R.id.tabs_button).performClick();
            // A new tab is started from the tabs screen, so the Input it starts opens its result
            // in a second tab rather than the active one.
            main.get().findViewById(R.id.new_tab).performClick();
            input = Robolectric.buildActivity(Input.class, shadowOf(main.get()).getNextStartedActivity())
                    .setup().get();
            go(input, "dogs");
            // Google's search URL carries its encoding and language parameters before q, so only
            // its prefix and the &q=dogs ending are checked.
            Shell second = Host.loaded("https://www.google.com/search?");
            assertEquals(2, tabs());
            assertNotSame(tab, second);
            assertTrue(second.getCurrentUrlSummary().url.endsWith("&q=dogs"));
            // The bar shows the query for Google searches as well.
            assertEquals("dogs", UrlSummaryText.instance.getText().toString());
        }
    }

    @Test
    public void barShowsThePageItsStateAndProgress() throws Exception {
        try (LocalServer server = server();
             ServerSocket slow = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            UrlSummaryText bar = UrlSummaryText.instance;
            Shell tab = main.get().getActiveShell();
            // The level of this drawable tracks load progress, on the drawable level scale of 0 to
            // 10000.
            Drawable progress = tab.findViewById(R.id.progress_bar).getBackground();
            // On the start page the bar is empty, shows the search icon on the left and has no
            // icon on the right.
            assertEquals("", bar.getText().toString());
            assertEquals(R.drawable.search, icon(bar, 0));
            assertEquals(0, icon(bar, 2));

            String page = "127.0.0.1:" + server.port() + "/a.html";
            go(tapBar(), page);
            Host.loaded("http://" + page);
            assertEquals(page, bar.getText().toString());
            Spanned text = (Spanned) bar.getText();
            // One span colours the part after the host, from the first slash on, in the subtle
            // text colour; the host keeps the normal colour.
            ForegroundColorSpan[] subtle = text.getSpans(0, text.length(), ForegroundColorSpan.class);
            assertEquals(1, subtle.length);
            assertEquals(page.indexOf('/'), text.getSpanStart(subtle[0]));
            assertEquals(main.get().getColor(R.color.seaturtle_subtle_text_color), subtle[0].getForegroundColor());
            // A plain http page gets the warning icon on the left, and the refresh icon shows on
            // the right once it has loaded.
            assertEquals(R.drawable.warning, icon(bar, 0));
            assertEquals(R.drawable.refresh, icon(bar, 2));
            // When a load ends the level is full (10000), and it falls back to 0 within 200 ms of
            // main looper time.
            assertEquals(10000, progress.getLevel());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertEquals(0, progress.getLevel());

            go(tapBar(), "127.0.0.1:" + slow.getLocalPort() + "/slow.html");
            // While the slow socket has not answered, the tab is loading: the right icon becomes
            // close and the level is 1000, a tenth of full.
            Host.runUntil("loading", () -> tab.loading);
            assertEquals(R.drawable.close, icon(bar, 2));
            assertEquals(1000, progress.getLevel());
            try (Socket s = slow.accept(); OutputStream out = s.getOutputStream()) {
                // With no Content-Length header, an HTTP/1.0 body ends when the socket closes, so
                // closing it here completes the load.
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n<title>Slow</title>")
                        .getBytes(StandardCharsets.UTF_8));
            }
            Host.loaded("http://127.0.0.1:" + slow.getLocalPort());
            assertEquals(R.drawable.refresh, icon(bar, 2));

            // The space is encoded as + in the search URL, the bar shows the words, and the left
            // icon returns to search.
            go(tapBar(), "cat videos");
            Host.loaded("https://duckduckgo.com/?q=cat+videos");
            assertEquals("cat videos", bar.getText().toString());
            assertEquals(R.drawable.search, icon(bar, 0));
        }
    }

    @Test
    public void typingListsTheTextHistoryAndPhrases() throws Exception {
        try (LocalServer server = server()) {
            String page = "127.0.0.1:" + server.port() + "/a.html";
            // Visiting the page first gives the history store an entry titled Cats.
            go(tapBar(), page);
            Host.loaded("http://" + page);

            Input input = tapBar();
            input.inputText.setText("ca");
            // Waits for the four rows to arrive: the typed text, one history match and two
            // phrases, which come in later than the rest.
            Host.runUntil("phrases", () -> input.autoCompleteAdapter.getCount() == 4);
            assertTrue(server.requests.contains("GET /ac/?q=ca\n"));
            // The order is the query row, the history row showing the page title, and then the
            // phrases in the order the server sent them.
            String[] rows = {"ca", "Cats", "cats", "cat videos"};
            ListView list = input.findViewById(R.id.input_results);
            // Lets the list lay out its child views before they are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (int i = 0; i < rows.length; i++) {
                assertEquals(rows[i], ((SuggestionItem) input.autoCompleteAdapter.getItem(i)).getText());
                assertEquals(rows[i], ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
            }
            // The history row's second line is the page's URL without its scheme.
            assertEquals(page, ((TextView) list.getChildAt(1).findViewById(R.id.display_text)).getText().toString());
            String[] opens = {"https://duckduckgo.com/?q=ca", "http://" + page, null, "https://duckduckgo.com/?q=cat+videos"};
            // The query row searches the typed text and the history row opens its URL; each tapped
            // row asks to open in the active tab.
            for (int i : new int[] {0, 1, 3}) {
                list.getChildAt(i).performClick();
                Intent open = shadowOf(input).getNextStartedActivity();
                assertEquals(opens[i], open.getDataString());
                assertTrue(open.getBooleanExtra("open_in_active_shell", false));
            }

            // The cancel icon shows on the right while there is text. A tap at the field's right
            // edge clears the text and hides the icon, and empty text gives no rows.
            assertEquals(R.drawable.cancel, icon(input.inputText, 2));
            Host.tap(input.inputText, input.inputText.getWidth() - 1);
            assertEquals("", input.inputText.getText().toString());
            assertEquals(0, icon(input.inputText, 2));
            Host.runUntil("no rows", () -> input.autoCompleteAdapter.getCount() == 0);

            // A late answer for text that was cleared adds nothing; the next text gets its phrases.
            CountDownLatch late = new CountDownLatch(1);
            // This server holds each request until late is counted down and then answers with two
            // phrases.
            HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            slow.createContext("/", exchange -> {
                try {
                    late.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                byte[] body = "[{\"phrase\":\"late one\"},{\"phrase\":\"late two\"}]".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            slow.start();
            // Only the suggestion host is mapped to the slow server.
            System.setProperty("engine.hostMap", "ac.duckduckgo.com=127.0.0.1:" + slow.getAddress().getPort());
            try {
                // Records the engine threads that exist now, so the wait below can tell when a
                // thread started after this point has ended.
                Set<Thread> before = Thread.getAllStackTraces().keySet();
                // The size of Engine.received(11) grows with each fetch. Its value before typing
                // lets the wait below detect the new fetch.
                int fetches = Engine.received(11).size();
                input.inputText.setText("mo");
                Host.runUntil("the fetch", () -> Engine.received(11).size() > fetches);
                // The field is cleared while the fetch for "mo" is still held, so publishResults
                // sets empty rows and drops the pending adapter.
                Host.tap(input.inputText, input.inputText.getWidth() - 1);
                Host.runUntil("no rows", () -> input.autoCompleteAdapter.getCount() == 0);
                late.countDown();
                // Waits until every thread named engine that started after before has ended, which
                // means the late response has been handled.
                Host.runUntil("the late answer", () -> Thread.getAllStackTraces().keySet().stream()
                        .noneMatch(t -> t.getName().equals("engine") && !before.contains(t)));
                // The late answer added nothing, because no adapter was pending for it.
                assertEquals(0, input.autoCompleteAdapter.getCount());
                // With the latch open the slow server answers at once. mou has no history match,
                // so the rows are the typed text plus two phrases.
                input.inputText.setText("mou");
                Host.runUntil("phrases", () -> input.autoCompleteAdapter.getCount() == 3);
                assertEquals("late two", ((SuggestionItem) input.autoCompleteAdapter.getItem(2)).getText());
            } finally {
                // Stops the slow server at once, with no delay.
                slow.stop(0);
            }

            int asked = Engine.received(11).size();
            // With autocomplete switched off, typing gives only the typed-text and history rows
            // (2), and no new fetch is requested.
            PreferenceManager.getDefaultSharedPreferences(main.get()).edit()
                    .putBoolean(main.get().getString(R.string.pref_key_autocomplete_enabled), false).commit();
            input.inputText.setText("ca");
            Host.runUntil("rows", () -> input.autoCompleteAdapter.getCount() == 2);
            assertEquals(asked, Engine.received(11).size());
        }
    }
}
