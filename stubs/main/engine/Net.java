// Part of the stand-in for the native browser engine: its network stack, java.net's
// HttpURLConnection through the proxy Java chose, with the engine's cookie jar, host map and
// HTTPS upgrade rules.
package engine;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

import org.chromium.base.CommandLine;
import org.chromium.content.browser.DeviceUtils;

final class Net {

    /**
     * Fixed strings, while Chromium builds its user agent from the running build and, on Android,
     * from the device's OS version and model.
     */
    static final String MOBILE_UA = "Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/LRX21O)"
            + " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/39.0.2171.93 Mobile Safari/537.36";
    static final String DESKTOP_UA = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/39.0.2171.93 Safari/537.36";

    static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private static final int TIMEOUT_MS = 30000;
    private static final Pattern CHARSET = Pattern.compile("charset=\"?([^\";]+)");

    private Net() {
    }

    /** What a fetch got: a response, or a net error (error < 0) and its name. */
    static final class Response {
        String url;
        int code;
        Map<String, List<String>> headers = Collections.emptyMap();
        byte[] body = new byte[0];
        int error;
        String errorName;

        String header(String name) {
            for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                if (name.equalsIgnoreCase(h.getKey())) {
                    return h.getValue().get(0);
                }
            }
            return null;
        }

        String text() {
            final String type = header("Content-Type");
            final Matcher m = CHARSET.matcher(type == null ? "" : type);
            return new String(body, m.find() ? Charset.forName(m.group(1).trim())
                    : StandardCharsets.UTF_8);
        }

        Response fail(int error, String errorName) {
            this.error = error;
            this.errorName = errorName;
            return this;
        }
    }

    /**
     * GETs url for tab (null: not for a page), following redirects; logs each request and
     * Set-Cookie in the tab. authorization goes with the first request only.
     */
    static Response fetch(Tab tab, String url, String authorization) {
        final Response r = new Response();
        r.url = url;
        for (int hop = 0; hop < 20; hop++) {
            r.url = Engine.upgrade(tab, r.url);
            final String proxyValue = Engine.awaitProxy();
            if (proxyValue == null) {
                return r.fail(-130, "PROXY_CONNECTION_FAILED");
            }
            Proxy proxy = proxy(proxyValue);
            try {
                final URI uri = new URI(r.url);
                final String scheme = String.valueOf(uri.getScheme()).toLowerCase();
                // Only http and https are fetched here. Chromium also loads other schemes itself,
                // such as data: and file:, and those give UNKNOWN_URL_SCHEME in this stub.
                if (!scheme.equals("http") && !scheme.equals("https")) {
                    return r.fail(-302, "UNKNOWN_URL_SCHEME");
                }
                URL target = uri.toURL();
                final String mapped =
                        Engine.hostMap().get(String.valueOf(uri.getHost()).toLowerCase());
                if (mapped != null) {
                    // The mapped address is on this machine: plain http, no proxy.
                    target = new URL("http://" + mapped + target.getFile());
                    proxy = Proxy.NO_PROXY;
                }
                final HttpURLConnection c = (HttpURLConnection) target.openConnection(proxy);
                c.setInstanceFollowRedirects(false);
                c.setConnectTimeout(TIMEOUT_MS);
                c.setReadTimeout(TIMEOUT_MS);
                c.setRequestProperty("User-Agent", userAgent(tab));
                if (!Engine.acceptLanguage.isEmpty()) {
                    c.setRequestProperty("Accept-Language", Engine.acceptLanguage);
                }
                for (String cookie : COOKIES.get(uri, Collections.emptyMap())
                        .getOrDefault("Cookie", Collections.emptyList())) {
                    c.addRequestProperty("Cookie", cookie);
                }
                if (hop == 0 && authorization != null) {
                    c.setRequestProperty("Authorization", authorization);
                }
                log(tab, 1, false, r.url);
                r.code = c.getResponseCode();
                r.headers = c.getHeaderFields();
                COOKIES.put(uri, r.headers);
                for (Map.Entry<String, List<String>> h : r.headers.entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(h.getKey())) {
                        for (String cookie : h.getValue()) {
                            log(tab, 2, false, cookie);
                        }
                    }
                }
                final String location = r.header("Location");
                if (r.code / 100 == 3 && r.code != 304 && location != null) {
                    c.disconnect();
                    r.url = new URL(uri.toURL(), location).toString();
                    continue;
                }
                final InputStream in = r.code >= 400 ? c.getErrorStream() : c.getInputStream();
                if (in != null) {
                    try (InputStream body = in) {
                        r.body = body.readAllBytes();
                    }
                }
                return r;
            } catch (Exception e) {
                return failure(r, e, proxy);
            }
        }
        return r.fail(-310, "TOO_MANY_REDIRECTS");
    }

    private static Response failure(Response r, Exception e, Proxy proxy) {
        if (e instanceof UnknownHostException) {
            return r.fail(-105, "NAME_NOT_RESOLVED");
        } else if (e instanceof SocketTimeoutException) {
            return r.fail(-118, "CONNECTION_TIMED_OUT");
        } else if (e instanceof SocketException && proxy != Proxy.NO_PROXY) {
            return r.fail(-130, "PROXY_CONNECTION_FAILED");
        } else if (e instanceof ConnectException) {
            return r.fail(-102, "CONNECTION_REFUSED");
        } else if (e instanceof SSLException) {
            return r.fail(-107, "SSL_PROTOCOL_ERROR");
        } else if (e instanceof IOException) {
            return r.fail(-2, "FAILED");
        }
        return r.fail(-300, "INVALID_URL");
    }

    /** "" = direct, "socks5://h:p" = SOCKS, "http://h:p" or "h:p" = HTTP proxy. */
    private static Proxy proxy(String value) {
        if (value.isEmpty()) {
            return Proxy.NO_PROXY;
        }
        final int start = value.indexOf("://");
        final String hostPort = start < 0 ? value : value.substring(start + 3);
        final int colon = hostPort.lastIndexOf(':');
        return new Proxy(value.startsWith("socks") ? Proxy.Type.SOCKS : Proxy.Type.HTTP,
                InetSocketAddress.createUnresolved(hostPort.substring(0, colon),
                        Integer.parseInt(hostPort.substring(colon + 1))));
    }

    private static String userAgent(Tab tab) {
        final boolean mobile = CommandLine.isInitialized()
                && CommandLine.getInstance().hasSwitch(DeviceUtils.USE_MOBILE_UA);
        return mobile && (tab == null || !tab.desktop) ? MOBILE_UA : DESKTOP_UA;
    }

    static void log(Tab tab, int type, boolean blocked, String text) {
        if (tab != null) {
            tab.log(type, blocked, text);
        }
    }
}
