/*
 * Runs a JDK HttpServer on a free loopback port so tests can serve fixed responses and check what
 * the app asked for. serve stores each response under its exact path. answer looks the response up
 * by the request's path, ignoring the query, and falls back to a plain-text 404. Each request is
 * logged before the response is chosen, so requests for unknown paths show up too. The server
 * starts in the constructor and keeps its port until close.
 */
package co.kr36.krypton;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 for the tests: fixed responses by path, and a record of each request
 * (method, path and query, then the request body).
 */
public final class LocalServer implements AutoCloseable {

    /**
     * Thread-safe because the server's handler thread adds entries while the test thread reads
     * them; a bodyless GET of /b is logged as "GET /b\n".
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private final HttpServer server;

    private final Map<String, String[]> responses = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, which url and port read back; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at the root catches every path, so answer does its own lookup.
        server.createContext("/", this::answer);
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Serves an HTML page at the path. */
    public void page(String path, String html) {
        serve(path, 200, "text/html", html);
    }

    /** Serves a response at the path; headers come in name, value pairs. */
    public void serve(String path, int status, String type, String body, String... headers) {
        // Array layout: status, type, body, then headers; serve("/p", 200, "text/css", "x",
        // "Set-Cookie", "id=1") stores {"200", "text/css", "x", "Set-Cookie", "id=1"}.
        String[] response = new String[headers.length + 3];
        response[0] = String.valueOf(status);
        response[1] = type;
        response[2] = body;
        System.arraycopy(headers, 0, response, 3, headers.length);
        // A later call for the same path replaces the earlier response.
        responses.put(path, response);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n" + body);
        String[] response = responses.get(exchange.getRequestURI().getPath());
        if (response == null) {
            response = new String[]{"404", "text/plain", "not found"};
        }
        // The bound i + 1 < length drops a trailing header name that has no value.
        for (int i = 3; i + 1 < response.length; i += 2) {
            exchange.getResponseHeaders().add(response[i], response[i + 1]);
        }
        byte[] bytes = response[2].getBytes(StandardCharsets.UTF_8);
        // Set after the loop, so the given type replaces any Content-Type that came in the header
        // pairs.
        exchange.getResponseHeaders().set("Content-Type", response[1]);
        // The declared length is the UTF-8 byte count, which differs from the character count for
        // non-ASCII bodies.
        exchange.sendResponseHeaders(Integer.parseInt(response[0]), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for exchanges still in progress.
        server.stop(0);
    }
}
