// Stand-in for the native browser engine behind co.kr36.krypton.jni.Bridge. It is not a renderer:
// it keeps the state a renderer keeps (tabs, history, settings, rules, proxy, cookies), loads pages
// over java.net and answers the Bridge contract. Java reaches it through handle (the Robolectric
// shadow of Bridge.javaToNative); what only a page's script or a user's gesture starts is sent
// with raise; received lets a test read what Java sent; reset starts it afresh, as a new process
// would.
package engine;

import co.kr36.krypton.jni.Choice;
import co.kr36.krypton.jni.DataChunk;
import co.kr36.krypton.jni.Entry;
import co.kr36.krypton.jni.EntryList;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.Flag;
import co.kr36.krypton.jni.Metadata;
import co.kr36.krypton.jni.Record;
import co.kr36.krypton.jni.ShellReply;
import co.kr36.krypton.jni.TimeRange;
import co.kr36.krypton.jni.TraceEvent;
import co.kr36.krypton.settings.ConfigMessage;

import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {

    private static final List<byte[]> RECEIVED = new ArrayList<>();
    private static final Object PROXY_LOCK = new Object();
    private static final AtomicLong REQUEST_IDS = new AtomicLong(1);
    private static final Map<Long, CompletableFuture<TraceEvent>> PENDING_AUTH =
            new ConcurrentHashMap<>();

    private static volatile ConfigMessage settings;
    private static volatile Set<String> blockingRules = Collections.emptySet();
    private static volatile Set<String> httpsRules = Collections.emptySet();
    private static Choice proxy;
    static volatile String locale = "";
    static volatile String acceptLanguage = "";

    private Engine() {
    }

    /** Answers one request from Java: the reply bytes, or null for none. */
    public static byte[] handle(byte[] requestBytes) {
        final Envelope request = Java.parse(requestBytes);
        synchronized (RECEIVED) {
            RECEIVED.add(requestBytes.clone());
        }
        final Envelope reply = answer(request);
        return reply == null ? null : MessageNano.toByteArray(reply);
    }

    /**
     * Sends the Envelope to Java on the UI thread as the engine would, and returns Java's reply.
     * For a new window (kind 3) an unknown body.start/body.end is first registered as a tab.
     */
    public static Envelope raise(Envelope envelope) {
        if (envelope.kind == 3 && Tab.byId(envelope.body.start) == null) {
            Tab.register(envelope.body.start, envelope.body.end, 0);
        }
        return Java.call(envelope);
    }

    /** Copies of the Envelopes of this kind Java has sent, in order. */
    public static List<Envelope> received(int kind) {
        final List<Envelope> found = new ArrayList<>();
        synchronized (RECEIVED) {
            for (byte[] bytes : RECEIVED) {
                final Envelope e = Java.parse(bytes);
                if (e.kind == kind) {
                    found.add(e);
                }
            }
        }
        return found;
    }

    /** Forgets all state, as a new process would start; pending loads and auth requests end. */
    public static void reset() {
        Tab.closeAll();
        synchronized (RECEIVED) {
            RECEIVED.clear();
        }
        final TraceEvent cancelled = new TraceEvent();
        cancelled.success = true;
        for (CompletableFuture<TraceEvent> answer : PENDING_AUTH.values()) {
            answer.complete(cancelled);
        }
        PENDING_AUTH.clear();
        settings = null;
        blockingRules = Collections.emptySet();
        httpsRules = Collections.emptySet();
        setProxy(null);
        Net.COOKIES.getCookieStore().removeAll();
    }

    private static Envelope answer(Envelope request) {
        switch (request.kind) {
            case 2: {
                final Tab tab = Tab.open(request.timestamp);
                final Envelope reply = Java.envelope(3);
                reply.body = new TimeRange();
                reply.body.start = tab.id;
                reply.body.end = tab.handle;
                return reply;
            }
            case 23:
                return shellCommand(request.audio);
            case 11: {
                final long id = nextRequestId();
                daemon(() -> {
                    final Net.Response r = Net.fetch(null, request.source, null);
                    final Envelope result = Java.envelope(13);
                    result.stats = new DataChunk();
                    result.stats.timestamp = id;
                    result.stats.payload =
                            r.error == 0 && r.code < 400 ? r.body : new byte[0];
                    Java.call(result);
                });
                final Envelope reply = Java.envelope(12);
                reply.duration = id;
                return reply;
            }
            case 22:
                settings = request.target;
                return null;
            case 7:
                blockingRules = lines(request.title);
                return null;
            case 28:
                httpsRules = lines(request.message);
                return null;
            case 25:
                setProxy(request.error);
                return null;
            case 33:
                Net.COOKIES.getCookieStore().removeAll();
                Tab.clearLogs();
                return null;
            case 10: {
                final CompletableFuture<TraceEvent> answer =
                        PENDING_AUTH.remove(request.extra.timestamp);
                if (answer != null) {
                    answer.complete(request.extra);
                }
                return null;
            }
            case 15: // JavaScript dialog answer
            case 17: // certificate error answer
            case 32: // favourites
                return null;
            default:
                throw new IllegalStateException("unknown kind: " + request.kind);
        }
    }

    private static Envelope shellCommand(Record command) {
        final Tab tab = Tab.byId(command.startTime);
        final ShellReply video = new ShellReply();
        switch (command.level) {
            case 4:
                if (tab != null) {
                    tab.close();
                }
                return null;
            case 6:
                video.log = new EntryList();
                video.log.items = tab == null ? new Entry[0] : tab.log();
                break;
            case 7:
                video.shellId = tab != null && Tab.byId(tab.parentId) != null ? tab.parentId : 0;
                break;
            case 8:
                if (tab != null) {
                    tab.load(command.tag, command.muted);
                }
                return null;
            case 9:
                if (tab != null) {
                    tab.reloadAs(command.muted);
                }
                return null;
            case 10:
                video.flags = new Flag();
                video.flags.active = tab != null && tab.url().startsWith("http:");
                break;
            case 11:
                video.sslDetails = new Metadata();
                if (tab != null && tab.url().startsWith("https:")) {
                    video.sslDetails.code = 128;
                    video.sslDetails.key = "AES_128_GCM";
                    video.sslDetails.label = "ECDHE_RSA";
                    video.sslDetails.region = "TLS 1.2";
                }
                break;
            case 14:
                video.visibleUrl = tab == null ? "" : tab.url();
                break;
            case 15: // favourites are switched off
                return null;
            case 18:
                if (tab != null) {
                    tab.find(command.extras);
                }
                return null;
            case 20:
                if (tab != null) {
                    tab.uploaded = command.tags;
                }
                return null;
            default:
                throw new IllegalStateException("unknown shell command: " + command.level);
        }
        final Envelope reply = Java.envelope(24);
        reply.video = video;
        return reply;
    }

    /** The non-empty, non-comment lines, lower case. */
    private static Set<String> lines(String text) {
        final Set<String> lines = new HashSet<>();
        for (String line : text.split("\n")) {
            line = line.trim().toLowerCase();
            if (!line.isEmpty() && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        return lines;
    }

    static void setProxy(Choice choice) {
        synchronized (PROXY_LOCK) {
            proxy = choice;
            PROXY_LOCK.notifyAll();
        }
    }

    /** The proxy value once Java has decided one (kind 1), or null after 30 s without. */
    static String awaitProxy() {
        final long end = System.currentTimeMillis() + 30000;
        synchronized (PROXY_LOCK) {
            while (proxy == null || proxy.kind == 0) {
                final long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                try {
                    PROXY_LOCK.wait(left);
                } catch (InterruptedException e) {
                    return null;
                }
            }
            return proxy.value;
        }
    }

    /** Ad block is on and a rule matches the host or one of its parent domains. */
    static boolean blocked(String host) {
        final ConfigMessage s = settings;
        if (host == null || s == null || s.privacy == null || !s.privacy.locationEnabled) {
            return false;
        }
        for (String h = host.toLowerCase(); ; h = h.substring(h.indexOf('.') + 1)) {
            if (blockingRules.contains(h)) {
                return true;
            }
            if (h.indexOf('.') < 0) {
                return false;
            }
        }
    }

    /** With HTTPS upgrade on, an http URL whose host is in the rules becomes https (logged). */
    static String upgrade(Tab tab, String url) {
        final ConfigMessage s = settings;
        if (s == null || s.pair == null || !s.pair.enabled || !url.startsWith("http:")) {
            return url;
        }
        final String host = android.net.Uri.parse(url).getHost();
        if (host == null || !httpsRules.contains(host.toLowerCase())) {
            return url;
        }
        final String upgraded = "https:" + url.substring(5);
        Net.log(tab, 3, false, "HTTPS upgrade: " + url + " -> " + upgraded);
        return upgraded;
    }

    /** System property engine.hostMap = "host=127.0.0.1:port,…", as --host-resolver-rules. */
    static Map<String, String> hostMap() {
        final Map<String, String> map = new HashMap<>();
        for (String rule : System.getProperty("engine.hostMap", "").split(",")) {
            final int eq = rule.indexOf('=');
            if (eq > 0) {
                map.put(rule.substring(0, eq).trim().toLowerCase(), rule.substring(eq + 1).trim());
            }
        }
        return map;
    }

    /** Waits for Java's answer (kind 10) to an auth request (kind 9) with this id. */
    static CompletableFuture<TraceEvent> expectAuth(long id) {
        final CompletableFuture<TraceEvent> answer = new CompletableFuture<>();
        PENDING_AUTH.put(id, answer);
        return answer;
    }

    /** Ids for fetches and auth requests. */
    static long nextRequestId() {
        return REQUEST_IDS.getAndIncrement();
    }

    static void daemon(Runnable r) {
        final Thread t = new Thread(r, "engine");
        t.setDaemon(true);
        t.start();
    }
}
