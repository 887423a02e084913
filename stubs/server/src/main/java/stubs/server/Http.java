// Stand-in for the app's backend (stubs/server): the real servers can't be had here.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request to the stand-in server: its parameters (query string, then a form body) and
 * the ways to answer it.
 */
final class Http {
    final HttpExchange exchange;
    final Map<String, String> params = new LinkedHashMap<>();
    final byte[] body;

    Http(HttpExchange exchange, boolean readForm) throws IOException {
        this.exchange = exchange;
        body = exchange.getRequestBody().readAllBytes();
        parseForm(exchange.getRequestURI().getRawQuery());
        if (readForm) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.putIfAbsent(name, value);
            } catch (IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
    }

    /** The parameter, or null when it is missing, empty or the text "null". */
    String get(String name) {
        String v = params.get(name);
        return v == null || v.isEmpty() || v.equals("null") ? null : v;
    }

    int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    long getLong(String name, long def) {
        try {
            return Long.parseLong(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The server's root URL as the client called it, e.g. http://127.0.0.1:8080/. */
    String base() {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null) {
            host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
        }
        return "http://" + host + "/";
    }

    void send(int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    void send(int status, String type, String text) throws IOException {
        send(status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
