// Part of the stand-in for the native browser engine: one navigation of a tab, run on its own
// daemon thread; everything it tells Java goes to the UI thread, in order.
package engine;

import co.kr36.krypton.jni.DownloadRequest;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.HttpAuthRequest;
import co.kr36.krypton.jni.HttpAuthResponse;
import co.kr36.krypton.jni.Jni;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PageLoad implements Runnable {

    private static final Pattern REALM =
            Pattern.compile("Basic\\s+realm=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]*)");

    final Tab tab;
    final String url;
    /** The history entry it loads again, or -1 for a new one. */
    final int entry;
    volatile boolean cancelled;

    PageLoad(Tab tab, String url, int entry) {
        this.tab = tab;
        this.url = url;
        this.entry = entry;
    }

    @Override
    public void run() {
        final Envelope loading = Java.command(tab.id, 1);
        loading.shellCommand.loading = true;
        ui(loading, progress(0.1));
        if (url.regionMatches(true, 0, "krypton:", 0, 8)) {
            final Envelope request = Java.envelope(5);
            request.render = new Jni.Render();
            request.render.type = Jni.Render.SCHEME;
            request.render.scheme = new Jni.Render.Scheme();
            request.render.scheme.url = url;
            commit(url, ui(request));
        } else if (url.regionMatches(true, 0, "intent:", 0, 7)) {
            final Envelope request = Java.envelope(8);
            request.intentUri = url;
            ui(request);
            end();
        } else {
            fetch();
        }
    }

    private void fetch() {
        Net.Response r = Net.fetch(tab, url, null);
        // Only a Basic challenge with a quoted realm prompts Java. Chromium also answers schemes
        // such as Digest and NTLM, which here leave the 401 response as the page.
        while (r.code == 401) {
            final Matcher realm = REALM.matcher(String.valueOf(r.header("WWW-Authenticate")));
            if (!realm.find()) {
                break;
            }
            final long id = Engine.nextRequestId();
            final CompletableFuture<HttpAuthResponse> answer = Engine.expectAuth(id);
            final Envelope request = Java.envelope(9);
            request.httpAuthRequest = new HttpAuthRequest();
            request.httpAuthRequest.id = id;
            request.httpAuthRequest.host = android.net.Uri.parse(r.url).getHost();
            request.httpAuthRequest.realm = realm.group(1);
            ui(request);
            if (cancelled) {
                return;
            }
            // Inverted sense: success = cancelled, and the 401 response is the page.
            final HttpAuthResponse credentials = answer.join();
            if (credentials.cancelled) {
                break;
            }
            r = Net.fetch(tab, r.url, "Basic " + Base64.getEncoder().encodeToString(
                    (credentials.username + ":" + credentials.password)
                            .getBytes(StandardCharsets.UTF_8)));
        }

        // Only a Content-Disposition of attachment starts a download here. Chromium also downloads
        // responses whose MIME type it cannot render.
        final String disposition = r.header("Content-Disposition");
        if (r.error != 0) {
            final Envelope request = Java.envelope(5);
            request.render = new Jni.Render();
            request.render.type = Jni.Render.ERROR;
            request.render.error = new Jni.Render.Error();
            request.render.error.url = r.url;
            request.render.error.errorDomain = "net";
            request.render.error.reason = r.error;
            request.render.error.localizedDescription = "net::ERR_" + r.errorName;
            commit(r.url, ui(request));
        } else if (disposition != null
                && disposition.trim().toLowerCase().startsWith("attachment")) {
            final String type = r.header("Content-Type");
            final Matcher name = FILE_NAME.matcher(disposition);
            final Envelope request = Java.envelope(4);
            request.download = new DownloadRequest();
            request.download.url = r.url;
            request.download.mimeType = type == null ? "" : type.split(";")[0].trim();
            request.download.fileName = name.find() ? name.group(1).trim() : "";
            ui(request);
            end();
        } else {
            final String html = r.text();
            final String type = r.header("Content-Type");
            if (type == null || type.contains("html")) {
                // Every subresource is fetched before the page commits, and no script runs.
                // Chromium commits on the main response and loads subresources afterward.
                subresources(r.url, html);
            }
            commit(r.url, html);
        }
    }

    /** Fetches what the page refers to, unless ad block blocks its host. */
    private void subresources(String base, String html) {
        for (String ref : Page.subresources(html)) {
            final String resource;
            try {
                resource = new URL(new URL(base), ref.trim()).toString();
            } catch (MalformedURLException e) {
                continue;
            }
            if (cancelled) {
                return;
            } else if (!resource.startsWith("http:") && !resource.startsWith("https:")) {
                continue;
            } else if (Engine.blocked(android.net.Uri.parse(resource).getHost())) {
                tab.log(1, true, resource);
            } else {
                Net.fetch(tab, resource, null);
            }
        }
    }

    /** Commits the page Java rendered (its kind 6 reply; null when cancelled). */
    private void commit(String committedUrl, Envelope rendered) {
        if (rendered != null) {
            commit(committedUrl, rendered.html);
        }
    }

    /** Commits the page and tells Java. */
    private void commit(String committedUrl, String html) {
        final Page committed = new Page(committedUrl, html);
        Java.onUi(() -> {
            if (cancelled) {
                return;
            }
            tab.commit(this, committed);
            final Envelope urlCommand = Java.command(tab.id, 12);
            urlCommand.shellCommand.url = committedUrl;
            Java.send(urlCommand);
            Java.send(progress(1.0));
            Java.send(Java.command(tab.id, 13));
            Java.send(Java.command(tab.id, 16));
            Java.send(Java.command(tab.id, 1));
        });
    }

    /** A load that commits nothing: loading ends. */
    private void end() {
        ui(Java.command(tab.id, 1));
        tab.finished(this);
    }

    private Envelope progress(double fraction) {
        final Envelope e = Java.command(tab.id, 2);
        e.shellCommand.progress = fraction;
        return e;
    }

    /** Sends the Envelopes on the UI thread unless the load was cancelled; the last reply. */
    private Envelope ui(Envelope... envelopes) {
        final Envelope[] reply = new Envelope[1];
        Java.onUi(() -> {
            for (Envelope e : envelopes) {
                if (!cancelled) {
                    reply[0] = Java.send(e);
                }
            }
        });
        return reply[0];
    }
}
