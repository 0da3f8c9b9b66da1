/*
 * Stand-in for the backend servers (identity/OAuth, market config, market site and eShop, online
 * API, app-suite settings, notifications), which cannot be reached from here. One request to
 * StandInServer: parsed path, query, headers and body, the market it is for, the bearer token it
 * carries, and the ways to answer it.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Call {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final StandInServer server;
    private final HttpExchange exchange;
    private final List<String> segments = new ArrayList<>();
    private final Map<String, List<String>> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private String body;
    private boolean answered;

    Call(StandInServer server, HttpExchange exchange) {
        this.server = server;
        this.exchange = exchange;
        String rawPath = exchange.getRequestURI().getRawPath();
        for (String segment : rawPath == null ? new String[0] : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                // In a path "+" is a plus, not a space.
                segments.add(decode(segment.replace("+", "%2B")));
            }
        }
        parsePairs(exchange.getRequestURI().getRawQuery(), query);
    }

    public StandInServer server() {
        return server;
    }

    public State state() {
        return server.state();
    }

    Tokens tokens() {
        return server.tokens();
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    /** Path segments, empty ones dropped (so "a//b" is a, b) and decoded. */
    public List<String> segments() {
        return Collections.unmodifiableList(segments);
    }

    /** The segment at this index from the end (1 = last). */
    public String segmentFromEnd(int index) {
        return segments.size() >= index ? segments.get(segments.size() - index) : null;
    }

    public String path() {
        return String.join("/", segments);
    }

    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> queryAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String body() throws IOException {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return body;
    }

    /** The body as an application/x-www-form-urlencoded form (first value per key). */
    public Map<String, String> form() throws IOException {
        Map<String, List<String>> pairs = new LinkedHashMap<>();
        parsePairs(body(), pairs);
        Map<String, String> form = new LinkedHashMap<>();
        pairs.forEach((key, values) -> form.put(key, values.get(0)));
        return form;
    }

    /** The body as a JSON object, or null if it is not one. */
    public JsonObject jsonBody() throws IOException {
        try {
            JsonElement element = JsonParser.parseString(body());
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** This server's own base URL as the client reached it ("http://host:port/"). */
    public String selfUrl() {
        String host = header("Host");
        return host == null || host.isEmpty() ? server.baseUrl() : "http://" + host + "/";
    }

    /**
     * The market the request is for. The library puts it in different places: a "markets/<id>"
     * path part (the online URL this server hands out), the x-tenant-context header, or the first
     * host label (https://cz.example/, https://cz-eshop.example/). Null if none names a market.
     */
    public State.Market market() {
        State state = state();
        for (int i = 0; i + 1 < segments.size(); i++) {
            if (segments.get(i).equals("markets")) {
                State.Market market = state.market(segments.get(i + 1));
                if (market != null) {
                    return market;
                }
            }
        }
        State.Market market = state.market(header("x-tenant-context"));
        if (market != null) {
            return market;
        }
        String host = header("Host");
        if (host != null) {
            String label = host.split("[.:]")[0].split("-")[0];
            for (State.Market candidate : state.markets) {
                if (candidate.id.equalsIgnoreCase(label)) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /** Claims of a valid "Authorization: Bearer" token of this server, or null. */
    public JsonObject bearer() {
        String authorization = header("Authorization");
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return tokens().verify(authorization.substring(7).trim());
    }

    /** Like bearer(), but answers 401 itself and returns null when the token is missing or bad. */
    public JsonObject requireBearer() throws IOException {
        JsonObject claims = bearer();
        if (claims == null) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            error(401, "Authorization has been denied for this request.");
        }
        return claims;
    }

    public boolean answered() {
        return answered;
    }

    public void addHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    public void json(int status, Object value) throws IOException {
        text(status, "application/json; charset=utf-8", GSON.toJson(value));
    }

    /** {"Message": message}, the error shape of the market-site API. */
    public void error(int status, String message) throws IOException {
        json(status, obj("Message", message));
    }

    /** {"error": code, "error_description": description}, the OAuth error shape. */
    public void oauthError(int status, String code, String description) throws IOException {
        json(status, obj("error", code, "error_description", description));
    }

    public void empty(int status) throws IOException {
        answered = true;
        exchange.sendResponseHeaders(status, -1);
    }

    public void redirect(String location) throws IOException {
        addHeader("Location", location);
        empty(302);
    }

    public void text(int status, String contentType, String text) throws IOException {
        bytes(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }

    public void bytes(int status, String contentType, byte[] bytes) throws IOException {
        answered = true;
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** A JSON object from key, value pairs; null values are left out. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                object.add((String) keysAndValues[i], GSON.toJsonTree(value));
            }
        }
        return object;
    }

    private static void parsePairs(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }
}
