/*
 * Robolectric tests that drive Main's Tor toggle and check the proxy choices Java publishes to the
 * engine stub as kind 25 Envelopes, read back through Engine.received, where the last one is the
 * current choice. Each test first calls start(), which waits until the service has published a
 * first choice and the icon is white. Each tap, preference edit or fed log line is followed by a
 * Host.runUntil wait before asserting. One test runs a real tor process, and another fakes Tor's
 * control socket to test reading the SOCKS port.
 */
package co.kr36.krypton.tor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import co.kr36.krypton.Host;
import co.kr36.krypton.LocalServer;
import co.kr36.krypton.activity.Main;
import co.kr36.krypton.jni.Envelope;
import co.kr36.krypton.jni.ProxyConfig;
import co.kr36.krypton.shell.Shell;
import co.kr36.krypton.util.StreamConsumer;
import co.kr36.krypton.view.ControlBar;
import co.kr36.krypton.view.SnackbarOverlay;
import co.kr36.krypton.x.R;

import engine.Engine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TorTest {

    /**
     * Set by start(); the tests read views, strings and preferences through it.
     */
    private Main main;

    @After
    public void noTorLeft() {
        // Destroys every child process whose executable path ends in "tor", so a failed test
        // leaves none running into the next; a child with no known command gives "", which never
        // matches.
        ProcessHandle.current().children().filter(p -> p.info().command().orElse("").endsWith("tor"))
                .forEach(ProcessHandle::destroy);
    }

    /**
     * The Tor icon turns Tor on and off. The name is short on purpose: the control socket lies in
     * Robolectric's data dir, /tmp/robolectric-{Class}_{method}{up to 20 digits}/…/ctl, and Java
     * connects only to paths of at most 106 characters, which leaves 10 for "TorTest_on".
     */
    @Test
    public void on() throws Exception {
        Shell shell = start();
        String ctl = TorPaths.controlSocketPath(main);
        // The message shows the path when it is too long.
        assertTrue(ctl, ctl.length() <= 106);
        View icon = main.findViewById(R.id.tor_icon);
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Counts the proxy choices already sent, so get(sent) below is the first one the tap
        // causes.
        int sent = Engine.received(25).size();
        // Snapshots the StreamConsumer threads before Tor starts, so the later check counts only
        // new ones.
        Set<Thread> before = consumers();
        Host.tap(icon);
        Host.runUntil("Starting Tor", () -> snackbar().equals(main.getString(R.string.prompt_starting_tor)));
        // The first choice after the tap has kind 0, which the engine stub's awaitProxy treats as
        // undecided, since no SOCKS port is known yet.
        assertEquals(0, Engine.received(25).get(sent).proxyConfig.kind);
        Host.runUntil("the SOCKS port", () -> proxy().proxy.startsWith("socks5:"));
        // Finds the Tor child by its ControlSocket argument; get() fails the test if no child
        // matches.
        ProcessHandle tor = ProcessHandle.current().children()
                .filter(p -> p.info().commandLine().orElse("").contains(" ControlSocket " + ctl)).findFirst().get();
        assertTrue(tor.info().commandLine().get().contains(
                " DataDirectory " + new File(TorPaths.torDir(main), "data").getAbsolutePath()));
        // Tor logs the port it chose; the published proxy must name that same port on 127.0.0.1.
        Matcher port = Pattern.compile("Socks listener listening on port (\\d+)\\.")
                .matcher(TorService.instance.logBuffer.getText());
        assertTrue(port.find());
        assertEquals("socks5://127.0.0.1:" + port.group(1), proxy().proxy);
        // Only Tor's own output is still read: the control connection that asked for the port is
        // closed, and its reading thread ends.
        Host.runUntil("the control connection closed", () -> {
            Set<Thread> reading = consumers();
            reading.removeAll(before);
            // Exactly two new reader threads remain once the control connection's reader has
            // ended.
            return reading.size() == 2;
        });
        // Java's reply to a kind 26 Envelope carries the same proxy as its last published choice.
        assertEquals(proxy().proxy, Engine.raise(Host.envelope(26)).proxyConfig.proxy);
        Host.idle();
        // Yellow, not green: Tor never logs Bootstrapped 100% here, since it is off the network.
        assertEquals(R.drawable.tor_yellow, icon.getTag());

        // The load goes to Tor, which refuses private addresses and is off the network anyway.
        try (LocalServer server = new LocalServer()) {
            server.page("/", "<title>Local</title>hello");
            shell.loadUrl(server.url("/"));
            Host.loaded(server.url("/"));
            // The message shows the page text when the check fails.
            assertTrue(Host.page(shell), Host.page(shell).contains("net::ERR_PROXY_CONNECTION_FAILED"));
            // No request reached the local server, so the load did not bypass the proxy.
            assertTrue(server.requests.isEmpty());
        }
        Host.runUntil("Tor's log of the request",
                () -> TorService.instance.logBuffer.getText().contains("Rejecting SOCKS request"));

        // A long press on the icon opens Tor's log in a dialog.
        Host.longPress(icon);
        AlertDialog log = (AlertDialog) ShadowDialog.getLatestDialog();
        String logText = ((TextView) log.findViewById(android.R.id.message)).getText().toString();
        assertTrue(logText.contains("[notice] Opened Control listener connection (ready) on " + ctl));
        assertTrue(logText.contains("Rejecting SOCKS request"));
        log.dismiss();

        Host.tap(icon);
        // The second tap stops Tor; tor is the process handle found above.
        Host.runUntil("Tor to exit", () -> !tor.isAlive());
        Host.runUntil("Tor stopped", () -> snackbar().equals(main.getString(R.string.prompt_tor_stopped)));
        // Off is still a decided choice: kind 1 with an empty proxy.
        assertEquals(1, proxy().kind);
        assertEquals("", proxy().proxy);
        assertEquals(R.drawable.tor_white, icon.getTag());
    }

    @Test
    public void serviceChoosesOffCustomProxyOrAlwaysOn() {
        start();
        // With no custom proxy and the toggle off, the first choice has no proxy.
        assertEquals("", proxy().proxy);
        View icon = main.findViewById(R.id.tor_icon);

        String custom = "socks5://127.0.0.1:9";
        // Setting a custom proxy publishes a new choice, but still no proxy while the toggle is
        // off.
        publishesAfter(() -> pref(R.string.pref_key_custom_proxy, custom));
        assertEquals("", proxy().proxy);

        // With a custom proxy set, the tap publishes that proxy as a decided choice.
        publishesAfter(() -> Host.tap(icon));
        assertEquals(1, proxy().kind);
        assertEquals(custom, proxy().proxy);
        Host.runUntil("Using Proxy", () -> snackbar().equals("Using Proxy: " + custom));
        Host.runUntil("a yellow icon", () -> Integer.valueOf(R.drawable.tor_yellow).equals(icon.getTag()));

        // "Keep Tor on" overrides a tap.
        publishesAfter(() -> pref(R.string.pref_key_tor_always_on, true));
        publishesAfter(() -> Host.tap(icon));
        assertEquals(custom, proxy().proxy);
        assertTrue(TorService.instance.isEnabled());

        publishesAfter(() -> pref(R.string.pref_key_tor_always_on, false));
        // With always-on cleared, the tap turns the service off and publishes an empty proxy.
        publishesAfter(() -> Host.tap(icon));
        assertEquals("", proxy().proxy);
        assertFalse(TorService.instance.isEnabled());
        Host.runUntil("a white icon", () -> Integer.valueOf(R.drawable.tor_white).equals(icon.getTag()));
        // No tor child process is left running at the end.
        assertFalse(ProcessHandle.current().children().anyMatch(p -> p.info().command().orElse("").endsWith("tor")));
    }

    @Test
    public void torOutputReachesSnackbarLogAndIcon() {
        start();
        Queue<String> sink = new ConcurrentLinkedQueue<>();
        // A line tagged [error] is shown as "Tor Error: " plus the whole line.
        String error = "Dec 13 01:51:15.000 [error] Could not bind to 127.0.0.1:9050";
        consume(error, sink);
        assertEquals("Tor Error: " + error, snackbar());

        consume("Dec 13 01:51:17.000 [notice] Bootstrapped 5% (conn): Connecting to a relay", sink);
        // A notice shows "Tor " plus the text after "[notice]", its leading space included, hence
        // the two spaces.
        assertEquals("Tor  Bootstrapped 5% (conn): Connecting to a relay", snackbar());
        consume("Dec 13 01:51:18.000 [warn] Problem bootstrapping. Stuck at 100%", sink);
        // A warn line leaves the snackbar unchanged, and its "100%" is not taken as done.
        assertEquals("Tor  Bootstrapped 5% (conn): Connecting to a relay", snackbar());
        assertFalse(TorService.instance.torRunning);

        // 100 % turns only a yellow icon green.
        String done = "Dec 13 01:51:19.000 [notice] Bootstrapped 100% (done): Done";
        consume(done, sink);
        assertEquals(main.getString(R.string.prompt_tor_ready), snackbar());
        // Only the Bootstrapped 100% notice sets torRunning.
        assertTrue(TorService.instance.torRunning);
        View icon = main.findViewById(R.id.tor_icon);
        assertEquals(R.drawable.tor_white, icon.getTag());
        ControlBar.instance.setVisibleOnUiThread(true);
        consume(done, sink);
        assertEquals(R.drawable.tor_green, icon.getTag());
        // The sink gets every raw line in order, the repeated done line included, whatever the
        // snackbar showed.
        assertEquals(List.of(error, "Dec 13 01:51:17.000 [notice] Bootstrapped 5% (conn): Connecting to a relay",
                "Dec 13 01:51:18.000 [warn] Problem bootstrapping. Stuck at 100%", done, done), List.copyOf(sink));
    }

    @Test
    public void controlConnectionReadsTheSocksPort() throws Exception {
        Path dir = Files.createTempDirectory("ctl");
        Path socket = dir.resolve("s");
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(socket));
            // The listener value lists two addresses; the port of the first, 9150, is returned.
            assertEquals(Integer.valueOf(9150), portFrom(server, socket,
                    "250 OK\r\n250-net/listeners/socks=\"127.0.0.1:9150\" \"127.0.0.1:9151\"\r\n250 OK\r\n"));
            // A 552 error for the key gives null instead of a port.
            assertNull(portFrom(server, socket, "250 OK\r\n552 Unrecognized key \"net/listeners/socks\"\r\n"));
        } finally {
            // The socket file goes first, because Files.delete needs the directory to be empty.
            Files.deleteIfExists(socket);
            Files.delete(dir);
        }
    }

    /** Answers one connection as Tor would once it has read the GETINFO command. */
    private static Integer portFrom(ServerSocketChannel server, Path socket, String reply) throws Exception {
        // Written by the fake Tor thread and read by the test only after join, which makes the
        // writes visible.
        StringBuilder read = new StringBuilder();
        Thread tor = new Thread(() -> {
            try (SocketChannel c = server.accept()) {
                ByteBuffer buffer = ByteBuffer.allocate(256);
                // Reads until the GETINFO line has arrived or the client stops sending, and only
                // then replies, as Tor answers after the command; clear() resets the position, so
                // each chunk is read from index 0.
                while (!read.toString().contains("GETINFO net/listeners/socks\n") && c.read(buffer.clear()) > 0) {
                    read.append(new String(buffer.array(), 0, buffer.position(), StandardCharsets.UTF_8));
                }
                c.write(ByteBuffer.wrap(reply.getBytes(StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        tor.start();
        // Connects on the test thread while the fake Tor thread accepts and answers.
        Integer port = ControlConnection.connectWithQueue(socket.toString()).getSocksPort();
        tor.join();
        // The client must send AUTHENTICATE before asking for the port.
        assertTrue(read.toString().startsWith("AUTHENTICATE\n"));
        return port;
    }

    /** Launches Main and waits until its Tor service has made its first choice. */
    private Shell start() {
        main = Host.launch(new Intent(Intent.ACTION_MAIN)).get();
        Shell shell = Host.loaded("krypton:");
        // A kind 25 Envelope plus a white icon means the service has published its first choice
        // with Tor off.
        Host.runUntil("the Tor service", () -> !Engine.received(25).isEmpty()
                && Integer.valueOf(R.drawable.tor_white).equals(main.findViewById(R.id.tor_icon).getTag()));
        return shell;
    }

    private static void consume(String line, Queue<String> sink) {
        int size = sink.size();
        // Feeds one line through StreamConsumer as a process's output would be read, collecting it
        // into sink.
        StreamConsumer.consume(new ByteArrayInputStream((line + "\n").getBytes(StandardCharsets.UTF_8)),
                "test", sink, true);
        // Waits for the sink to grow, then idles so the snackbar and icon updates the line posted
        // have run.
        Host.runUntil("the line", () -> sink.size() > size);
        Host.idle();
    }

    private static Set<Thread> consumers() {
        // The StreamConsumer threads alive now, which are the running output readers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof StreamConsumer)
                .collect(Collectors.toSet());
    }

    private static void publishesAfter(Runnable action) {
        int before = Engine.received(25).size();
        action.run();
        // Every action passed in must publish at least one new kind 25 Envelope, or the wait
        // fails.
        Host.runUntil("a proxy choice", () -> Engine.received(25).size() > before);
        Host.idle();
    }

    private void pref(int key, Object value) {
        android.content.SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(main).edit();
        // Only Boolean and String values are handled; any other type fails the String cast.
        if (value instanceof Boolean) {
            editor.putBoolean(main.getString(key), (Boolean) value);
        } else {
            editor.putString(main.getString(key), (String) value);
        }
        // commit, not apply, writes the change before returning.
        editor.commit();
    }

    private static ProxyConfig proxy() {
        List<Envelope> sent = Engine.received(25);
        // The last kind 25 Envelope is the current choice; this throws if none has been sent.
        return sent.get(sent.size() - 1).proxyConfig;
    }

    private static String snackbar() {
        return ((TextView) SnackbarOverlay.instance.findViewById(R.id.snackbar_text)).getText().toString();
    }
}
