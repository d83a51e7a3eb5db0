/*
 * Unit tests of the rules behind the address screen, run under Robolectric without any activity.
 * They cover UrlUtils' choice between a URL and a search, its sanitising and bar summaries, and
 * URL building and suggestion parsing by the DuckDuckGo and Google engines. They also cover how
 * the history store ranks, updates and prunes its entries. Only the engine test initialises
 * SettingsManager, because normalizeQuery and the DuckDuckGo search URL read its settings.
 */
package co.kr36.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import co.kr36.krypton.autocomplete.SearchRequests;
import co.kr36.krypton.autocomplete.engines.SearchEngine;
import co.kr36.krypton.history.Candidate;
import co.kr36.krypton.history.StoreHolder;
import co.kr36.krypton.util.InputParams;
import co.kr36.krypton.util.LocaleInfo;
import co.kr36.krypton.util.SettingsManager;
import co.kr36.krypton.util.UrlUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the address screen rests on: URL or search, the engines, the history ranking. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {

    @Test
    public void typedTextIsUrlOrSearchAndIsSanitised() {
        // Dotted hosts with a known suffix, IP addresses, ports and an explicit scheme count as
        // URLs, even with a space in the path.
        for (String url : new String[] {"example.com", "www.example.co.uk/a b", "example.com:8080/a",
                "127.0.0.1:8080/a.html", "10.0.0.2", "x://y"}) {
            assertTrue(url, UrlUtils.looksLikeUrl(url));
        }
        // A single word such as localhost, an unknown suffix, and text with spaces around a slash
        // or colon are treated as searches.
        for (String text : new String[] {"cats", "cat videos", "localhost", "what is 1/2",
                "example.notatld", "cats: the musical"}) {
            assertFalse(text, UrlUtils.looksLikeUrl(text));
        }
        assertEquals("http://example.com", UrlUtils.sanitizeUrl(" example.com "));
        assertEquals("https://example.com/", UrlUtils.sanitizeUrl("https://example.com/"));
        assertEquals("krypton://", UrlUtils.sanitizeUrl("krypton://"));
        assertEquals("example.com", UrlUtils.stripScheme("http://example.com/"));
        assertEquals("", UrlUtils.stripScheme("krypton://"));

        InputParams start = UrlUtils.buildUrlSummary("krypton://");
        assertTrue(start.isInternal && start.isBlank && !start.isSearch);
        InputParams about = UrlUtils.buildUrlSummary("krypton://about");
        assertEquals("about", about.text.toString());
        assertTrue(about.isInternal && !about.isBlank);
        InputParams page = UrlUtils.buildUrlSummary("http://example.com/a?b");
        assertEquals("example.com/a?b", page.text.toString());
        assertEquals(Uri.parse("http://example.com/a?b"), page.uri);
        assertFalse(page.isInternal || page.isSearch);
        Spanned text = (Spanned) page.text;
        // The span starts at 11, the index of the first slash in example.com/a?b, so only the path
        // and query are shown in the subtle colour.
        assertEquals(11, text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]));
        Spanned host = (Spanned) UrlUtils.buildUrlSummary("http://example.com").text;
        // A bare host has nothing after it, so it gets no span.
        assertEquals(0, host.getSpans(0, host.length(), ForegroundColorSpan.class).length);
        // DuckDuckGo's /html/ results path also counts as a search, and + decodes to a space.
        assertEquals("a b", UrlUtils.buildUrlSummary("https://duckduckgo.com/html/?q=a+b").text.toString());
        assertTrue(UrlUtils.buildUrlSummary("https://www.google.com/search?q=x").isSearch);
        // Only results paths count: /about with a q parameter is not a search.
        assertFalse(UrlUtils.buildUrlSummary("https://duckduckgo.com/about?q=x").isSearch);
    }

    @Test
    public void enginesBuildUrlsAndParseSuggestions() {
        SettingsManager.init(RuntimeEnvironment.getApplication());
        SearchEngine ddg = SearchRequests.primaryProvider;
        SearchEngine google = SearchRequests.fallbackProvider;
        // Spaces become + and & is percent-encoded as %26.
        assertEquals("https://ac.duckduckgo.com/ac/?q=a+b%26c", ddg.buildSuggestUrl("a b&c"));
        assertEquals("https://duckduckgo.com/?q=a+b%26c", ddg.buildSearchUrl("a b&c"));
        assertEquals("https://duckduckgo.com/?q=a+b%26c", SearchRequests.normalizeQuery("a b&c"));
        SettingsManager.instance.nativeSettings.network.javascriptEnabled = false;
        // With JavaScript off, DuckDuckGo's search URL uses the /html/ path.
        assertEquals("https://duckduckgo.com/html/?q=a+b%26c", ddg.buildSearchUrl("a b&c"));
        // Google puts its encoding and language parameters before q, and its suggest URL adds
        // client=firefox before hl.
        String hl = "ie=utf-8&oe=utf-8&hl=" + LocaleInfo.languageTag + "&q=a+b";
        assertEquals("https://www.google.com/search?" + hl, google.buildSearchUrl("a b"));
        assertEquals("https://suggestqueries.google.com/complete/search?" + hl.replace("hl=", "client=firefox&hl="),
                google.buildSuggestUrl("a b"));
        // resolveUri turns each engine's search URL back into the raw query.
        for (SearchEngine engine : new SearchEngine[] {ddg, google}) {
            assertEquals("a b&c", SearchRequests.resolveUri(Uri.parse(engine.buildSearchUrl("a b&c"))));
        }
        // A Google path other than /search gives null.
        assertNull(SearchRequests.resolveUri(Uri.parse("https://www.google.com/maps?q=x")));

        assertEquals(Arrays.asList("a", "b"), parse(ddg, "[{\"phrase\":\"a\"},{\"phrase\":\"b\"}]"));
        // An object without a phrase ends the list, so c after it is not returned.
        assertEquals(Collections.singletonList("a"), parse(ddg, "[{\"phrase\":\"a\"},{\"x\":1},{\"phrase\":\"c\"}]"));
        // Google's form is the query followed by an array of phrases.
        assertEquals(Arrays.asList("a", "b"), parse(google, "[\"q\",[\"a\",\"b\"]]"));
        StringBuilder twelve = new StringBuilder("[\"q\",[\"0\"");
        for (int i = 1; i < 12; i++) {
            twelve.append(",\"").append(i).append('"');
        }
        // Twelve phrases, 0 to 11, are cut to the first 10.
        assertEquals(10, parse(google, twelve + "]]").size());
        // Empty, HTML, object and one-element bodies give an empty list for both engines rather
        // than an exception.
        for (String bad : new String[] {"", "<html>busy</html>", "{}", "[\"q\"]"}) {
            assertTrue(bad, parse(ddg, bad).isEmpty());
            assertTrue(bad, parse(google, bad).isEmpty());
        }
    }

    private static List parse(SearchEngine engine, String body) {
        return engine.parseSuggestions(body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void historyRanksByMatchThenRecency() throws Exception {
        // Visits are recorded 2 ms apart so that each has its own, later visit time to rank by.
        StoreHolder store = new StoreHolder();
        String[][] visits = {
            {"http://example.com/cats", "Home"},
            {"http://b.test/2", "Vacation"},
            {"http://cars.test/", "Used"},
            {"http://a.test/1", "Big Cat"},
            {"http://c.test/3", "Pelican"},
            {"http://d.test/", "Dogs"},
            {"krypton://", "New tab"},
        };
        for (String[] visit : visits) {
            store.recordVisit(visit[0], visit[1]);
            Thread.sleep(2);
        }
        // Matching ignores case. The expected order is URL_STRONG, TITLE_STRONG, TITLE_WEAK,
        // URL_WEAK, and within TITLE_WEAK c.test/3, visited after b.test/2, comes first.
        assertRanks(store.search("CA"), "http://cars.test/ URL_STRONG", "http://a.test/1 TITLE_STRONG",
                "http://c.test/3 TITLE_WEAK", "http://b.test/2 TITLE_WEAK", "http://example.com/cats URL_WEAK");

        // Visiting the same URL again updates its title instead of adding a second entry.
        store.recordVisit("http://b.test/2", "Vacations");
        List<Candidate> found = store.search("vaca");
        assertRanks(found, "http://b.test/2 TITLE_STRONG");
        assertEquals("Vacations", found.get(0).info.title);
        // Two words that match different pages give no result.
        assertRanks(store.search("pelican vaca"));

        // Backdating the entry by three days lets prune(2) remove it, while dogs, visited moments
        // ago, stays.
        found.get(0).info.lastVisit -= TimeUnit.DAYS.toMillis(3);
        store.prune(2);
        assertTrue(store.search("vaca").isEmpty());
        assertEquals(1, store.search("dogs").size());
        // After clear, even a one-letter query finds nothing.
        store.clear();
        assertTrue(store.search("d").isEmpty());
    }

    private static void assertRanks(List<Candidate> found, String... expected) {
        String[] actual = new String[found.size()];
        for (int i = 0; i < actual.length; i++) {
            // Each entry is written as its URL, a space and its rank, to match the expected
            // strings.
            actual[i] = found.get(i).info.url + " " + found.get(i).rank;
        }
        assertEquals(Arrays.asList(expected), Arrays.asList(actual));
    }
}
