// Stand-in for the native browser engine behind co.kr36.krypton.jni.Bridge. It is not a renderer:
// it keeps the state a renderer keeps (tabs, history, settings, rules, proxy, cookies), loads pages
// over java.net and answers the Bridge contract. Java reaches it through handle (the Robolectric
// shadow of Bridge.javaToNative); what only a page's script or a user's gesture starts is sent
// with raise; received lets a test read what Java sent; reset starts it afresh, as a new process
// would.
package engine;

import co.kr36.krypton.jni.Entry;
import co.kr36.krypton.jni.EntryList;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.Flag;
import co.kr36.krypton.jni.HttpAuthResponse;
import co.kr36.krypton.jni.LaunchedShell;
import co.kr36.krypton.jni.ProxyConfig;
import co.kr36.krypton.jni.SearchResults;
import co.kr36.krypton.jni.ShellCommand;
import co.kr36.krypton.jni.ShellReply;
import co.kr36.krypton.jni.SslDetails;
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
    private static final Map<Long, CompletableFuture<HttpAuthResponse>> PENDING_AUTH =
            new ConcurrentHashMap<>();

    private static volatile ConfigMessage settings;
    private static volatile Set<String> blockingRules = Collections.emptySet();
    private static volatile Set<String> httpsRules = Collections.emptySet();
    private static ProxyConfig proxy;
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
     * For a new window (kind 3) an unknown launchedShell is first registered as a tab.
     */
    public static Envelope raise(Envelope envelope) {
        if (envelope.kind == 3 && Tab.byId(envelope.launchedShell.shellId) == null) {
            Tab.register(envelope.launchedShell.shellId, envelope.launchedShell.nativeHandle, 0);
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
        final HttpAuthResponse cancelled = new HttpAuthResponse();
        cancelled.cancelled = true;
        for (CompletableFuture<HttpAuthResponse> answer : PENDING_AUTH.values()) {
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
                final Tab tab = Tab.open(request.parentShellId);
                final Envelope reply = Java.envelope(3);
                reply.launchedShell = new LaunchedShell();
                reply.launchedShell.shellId = tab.id;
                reply.launchedShell.nativeHandle = tab.handle;
                return reply;
            }
            case 23:
                return shellCommand(request.shellCommand);
            case 11: {
                final long id = nextRequestId();
                daemon(() -> {
                    final Net.Response r = Net.fetch(null, request.fetchUrl, null);
                    final Envelope result = Java.envelope(13);
                    result.searchResults = new SearchResults();
                    result.searchResults.fetchId = id;
                    result.searchResults.payload =
                            r.error == 0 && r.code < 400 ? r.body : new byte[0];
                    Java.call(result);
                });
                final Envelope reply = Java.envelope(12);
                reply.fetchId = id;
                return reply;
            }
            case 22:
                settings = request.settings;
                return null;
            case 7:
                blockingRules = lines(request.blockingRules);
                return null;
            case 28:
                httpsRules = lines(request.httpsRules);
                return null;
            case 25:
                setProxy(request.proxyConfig);
                return null;
            case 33:
                Net.COOKIES.getCookieStore().removeAll();
                Tab.clearLogs();
                return null;
            case 10: {
                final CompletableFuture<HttpAuthResponse> answer =
                        PENDING_AUTH.remove(request.httpAuthResponse.id);
                if (answer != null) {
                    answer.complete(request.httpAuthResponse);
                }
                return null;
            }
            // These answers are dropped, since no page script or load waits on them here; a real
            // engine would act on them by resuming the dialog or the load.
            case 15: // JavaScript dialog answer
            case 17: // certificate error answer
            case 32: // favourites
                return null;
            default:
                throw new IllegalStateException("unknown kind: " + request.kind);
        }
    }

    private static Envelope shellCommand(ShellCommand command) {
        final Tab tab = Tab.byId(command.shellId);
        final ShellReply reply = new ShellReply();
        switch (command.code) {
            case 4:
                if (tab != null) {
                    tab.close();
                }
                return null;
            case 6:
                reply.log = new EntryList();
                reply.log.lines = tab == null ? new Entry[0] : tab.log();
                break;
            case 7:
                reply.shellId = tab != null && Tab.byId(tab.parentId) != null ? tab.parentId : 0;
                break;
            case 8:
                if (tab != null) {
                    tab.load(command.url, command.userAgentOverride);
                }
                return null;
            case 9:
                if (tab != null) {
                    tab.reloadAs(command.userAgentOverride);
                }
                return null;
            case 10:
                reply.flags = new Flag();
                reply.flags.active = tab != null && tab.url().startsWith("http:");
                break;
            case 11:
                reply.sslDetails = new SslDetails();
                if (tab != null && tab.url().startsWith("https:")) {
                    // The TLS details are fixed whatever the server negotiated, while a real
                    // engine reports those of the connection.
                    reply.sslDetails.code = 128;
                    reply.sslDetails.key = "AES_128_GCM";
                    reply.sslDetails.label = "ECDHE_RSA";
                    reply.sslDetails.region = "TLS 1.2";
                }
                break;
            case 14:
                reply.visibleUrl = tab == null ? "" : tab.url();
                break;
            case 15: // favourites are switched off
                return null;
            case 18:
                if (tab != null) {
                    tab.find(command.findRequest);
                }
                return null;
            case 20:
                if (tab != null) {
                    tab.uploaded = command.paths;
                }
                return null;
            default:
                throw new IllegalStateException("unknown shell command: " + command.code);
        }
        final Envelope envelope = Java.envelope(24);
        envelope.shellReply = reply;
        return envelope;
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

    static void setProxy(ProxyConfig config) {
        synchronized (PROXY_LOCK) {
            proxy = config;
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
            return proxy.proxy;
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
    static CompletableFuture<HttpAuthResponse> expectAuth(long id) {
        final CompletableFuture<HttpAuthResponse> answer = new CompletableFuture<>();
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
