/*
 * Stand-in for the laundry operator's server (not the real server): the request plumbing.
 * A request's query, form or JSON body, path variables and headers read as one set of named
 * values; a reply is a status code with a JSON (or HTML) body.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Http() {
    }

    /** One API path's handler. */
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    /** The request as the handlers read it. */
    static final class Req {
        final String method;
        final String path;
        final String body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();
        final String baseUrl;

        Req(HttpExchange ex, Map<String, String> pathVars) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            String host = headers.getOrDefault("host", "127.0.0.1:" + ex.getLocalAddress().getPort());
            baseUrl = "http://" + host;
            parseForm(ex.getRequestURI().getRawQuery(), params);
            body = read(ex.getRequestBody());
            String type = headers.getOrDefault("content-type", "");
            String trimmed = body.trim();
            if (type.contains("json") || trimmed.startsWith("{")) {
                readJson(trimmed);
            } else if (!trimmed.isEmpty()) {
                parseForm(body, params);
            }
            params.putAll(pathVars);
        }

        private void readJson(String text) {
            if (text.isEmpty()) {
                return;
            }
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                        JsonElement v = f.getValue();
                        params.put(f.getKey(), v.isJsonNull() ? null
                                : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: the handlers see no body values
            }
        }

        /** The first value present under any of the names, in params then headers; else null. */
        String get(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null) {
                    return v;
                }
            }
            for (String n : names) {
                String v = headers.get(n.toLowerCase());
                if (v != null) {
                    return v;
                }
            }
            return null;
        }

        /** As get, but "" when absent. */
        String str(String... names) {
            String v = get(names);
            return v == null ? "" : v.trim();
        }

        int num(int fallback, String... names) {
            try {
                return Integer.parseInt(str(names));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A reply: status code, content type and body text. */
    static final class Reply {
        final int code;
        final String type;
        final String body;

        Reply(int code, String type, String body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, Object body) {
            return new Reply(code, "application/json; charset=utf-8",
                    body instanceof String ? (String) body : GSON.toJson(body));
        }

        static Reply ok(Object body) {
            return json(200, body);
        }

        /** An error reply: {"status": code, "message": text}. */
        static Reply error(int code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", code);
            o.addProperty("message", message);
            return json(code, o);
        }

        static Reply html(int code, String body) {
            return new Reply(code, "text/html; charset=utf-8", body);
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    static void send(HttpExchange ex, Reply reply) throws IOException {
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    /** HTML-escapes text for the web pages. */
    static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
