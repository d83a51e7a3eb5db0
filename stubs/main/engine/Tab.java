// Part of the stand-in for the native browser engine: one tab, the native WebContents with its
// NavigationController. Java's shell commands reach it through Engine; the content-layer
// stand-ins (org.chromium.content.browser) hold it by its WebContents handle.
package engine;

import co.kr36.krypton.jni.Entry;
import co.kr36.krypton.jni.FindRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.content_public.browser.NavigationController;
import org.chromium.content_public.browser.WebContents;

public final class Tab implements WebContents, NavigationController {

    private static final Map<Long, Tab> TABS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    final long id;
    final long handle;
    final long parentId;
    volatile boolean desktop;
    volatile String[] uploaded = {};

    private final List<Page> history = new ArrayList<>();
    private int index = -1;
    private final List<Entry> log = new ArrayList<>();
    private PageLoad load;
    private volatile String selection = "";
    private String findQuery;
    private int findIndex = -1;
    private volatile Runnable pageListener;

    private Tab(long id, long handle, long parentId) {
        this.id = id;
        this.handle = handle;
        this.parentId = parentId;
    }

    /** A new tab with the next shell id and its own WebContents handle. */
    static Tab open(long parentId) {
        final long id = NEXT_ID.getAndIncrement();
        return register(id, 0x7f000000L + (id << 8), parentId);
    }

    static Tab register(long id, long handle, long parentId) {
        final Tab tab = new Tab(id, handle, parentId);
        TABS.put(id, tab);
        NEXT_ID.accumulateAndGet(id + 1, Math::max);
        return tab;
    }

    static Tab byId(long id) {
        return TABS.get(id);
    }

    /** The tab whose WebContents handle this is, or null. */
    public static Tab forHandle(long handle) {
        for (Tab tab : TABS.values()) {
            if (tab.handle == handle) {
                return tab;
            }
        }
        return null;
    }

    /** Cancels every load and forgets every tab. */
    static void closeAll() {
        for (Tab tab : TABS.values()) {
            synchronized (tab) {
                if (tab.load != null) {
                    tab.load.cancelled = true;
                }
            }
        }
        TABS.clear();
    }

    static void clearLogs() {
        for (Tab tab : TABS.values()) {
            synchronized (tab) {
                tab.log.clear();
            }
        }
    }

    private synchronized Page current() {
        return index < 0 ? null : history.get(index);
    }

    /** The current entry's URL, or "". */
    String url() {
        final Page page = current();
        return page == null ? "" : page.url;
    }

    synchronized void log(int type, boolean blocked, String text) {
        final Entry entry = new Entry();
        entry.type = type;
        entry.enabled = blocked;
        entry.text = text;
        log.add(entry);
    }

    synchronized Entry[] log() {
        return log.toArray(new Entry[0]);
    }

    void load(String url, boolean desktop) {
        this.desktop = desktop;
        start(new PageLoad(this, url, -1));
    }

    void reloadAs(boolean desktop) {
        this.desktop = desktop;
        revisit(0);
    }

    /** Loads the entry offset from the current one again, reusing it. */
    private void revisit(int offset) {
        final PageLoad next;
        synchronized (this) {
            final int entry = index + offset;
            if (entry < 0 || entry >= history.size()) {
                return;
            }
            next = new PageLoad(this, history.get(entry).url, entry);
        }
        start(next);
    }

    /** A new load cancels the one running; the log starts afresh for the page it loads. */
    private void start(PageLoad next) {
        synchronized (this) {
            if (load != null) {
                load.cancelled = true;
            }
            load = next;
            log.clear();
        }
        Engine.daemon(next);
    }

    /** On the UI thread: the load's page becomes its entry (a new one drops forward entries). */
    void commit(PageLoad done, Page page) {
        synchronized (this) {
            if (done.entry < 0) {
                history.subList(index + 1, history.size()).clear();
                history.add(page);
                index = history.size() - 1;
            } else {
                history.set(done.entry, page);
                index = done.entry;
            }
            findQuery = null;
            findIndex = -1;
        }
        finished(done);
        final Runnable listener = pageListener;
        if (listener != null) {
            listener.run();
        }
    }

    synchronized void finished(PageLoad done) {
        if (load == done) {
            load = null;
        }
    }

    /** Java sends command 5 later and the tab is forgotten. */
    void close() {
        synchronized (this) {
            if (load != null) {
                load.cancelled = true;
                load = null;
            }
        }
        Java.later(() -> {
            TABS.remove(id);
            Java.send(Java.command(id, 5));
        });
    }

    /** Find in page over the page text: clear clears, findNext is "find next". */
    synchronized void find(FindRequest report) {
        if (report.clear) {
            findQuery = null;
            findIndex = -1;
            return;
        }
        final String query = report.query.toLowerCase();
        final String text = index < 0 ? "" : history.get(index).pageText().toLowerCase();
        int matches = 0;
        for (int at = text.indexOf(query); !query.isEmpty() && at >= 0;
                at = text.indexOf(query, at + 1)) {
            matches++;
        }
        if (!report.findNext || !report.query.equals(findQuery)) {
            findQuery = report.query;
            findIndex = matches > 0 ? 0 : -1;
        } else if (matches > 0) {
            findIndex = (findIndex + (report.forward ? 1 : matches - 1)) % matches;
        }
    }

    // WebContents

    @Override
    public NavigationController getNavigationController() {
        return this;
    }

    @Override
    public String getTitle() {
        final Page page = current();
        return page == null ? "" : page.title;
    }

    @Override
    public void stop() {
        synchronized (this) {
            if (load != null) {
                load.cancelled = true;
                load = null;
            }
        }
        Java.call(Java.command(id, 1));
    }

    // NavigationController

    @Override
    public synchronized boolean canGoBack() {
        return index > 0;
    }

    @Override
    public synchronized boolean canGoForward() {
        return index < history.size() - 1;
    }

    @Override
    public void goBack() {
        revisit(-1);
    }

    @Override
    public void goForward() {
        revisit(1);
    }

    @Override
    public void reload(boolean checkForRepost) {
        revisit(0);
    }

    // For the content-layer stand-ins

    /** The current page's title and body text, or "". */
    public String pageText() {
        final Page page = current();
        return page == null ? "" : page.pageText();
    }

    public String selection() {
        return selection;
    }

    public void select(String text) {
        selection = text;
    }

    /** Run on the UI thread after each commit. */
    public void setPageListener(Runnable listener) {
        pageListener = listener;
    }
}
