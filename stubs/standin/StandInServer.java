/*
 * Stand-in for the backend servers that the app and its libraries talk to (identity/OAuth, market
 * config, market site and eShop, online API for labels and settings, app-suite settings,
 * notifications, the skin app's own API), which cannot be reached from here. One small HTTP server
 * on 127.0.0.1 that answers the paths those libraries call, from in-memory state loaded from
 * stubs/standin/seed.json.
 *
 * Routes are matched on the END of the path (see route()), so whatever the library puts before
 * them (a market id, "api/online/APP/", an environment part) does not matter. The answers for the
 * identity endpoints, the online config and the eShop endpoints name this server's own URLs, so
 * the library's later calls come back here.
 *
 * The app's own API (com/tallavia/skinexpert: master data, clients, events, consultations, sets)
 * is SkinExpertRoutes; the app reaches it with AppSettings.saveServerUrl(baseUrl() + "v1/") (any
 * prefix works). More APIs are added as one more XxxRoutes.register(this) in the constructor, each
 * route registered with route(method, pathSuffix, handler).
 *
 * Alone: java -cp target/classes:<gson jar> standin.StandInServer [port]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** System property naming another seed file. */
    public static final String SEED_PROPERTY = "standin.seed";
    /** Relative to the working directory, i.e. the project root where Maven runs. */
    public static final String DEFAULT_SEED = "stubs/standin/seed.json";

    private final State state;
    private final Tokens tokens = new Tokens();
    private final List<Entry> routes = new ArrayList<>();
    private final List<String> requestLog = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private static final class Entry {
        final String method;
        final List<String> pattern;
        final Route handler;

        Entry(String method, List<String> pattern, Route handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    private StandInServer(int port, State state) throws IOException {
        this.state = state;
        IdentityRoutes.register(this);
        OnlineRoutes.register(this);
        AccountRoutes.register(this);
        NotificationRoutes.register(this);
        SkinExpertRoutes.register(this);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stand-in-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Starts on this port (0 = a free one) with the seed file. */
    public static StandInServer start(int port) throws IOException {
        Path seed = Paths.get(System.getProperty(SEED_PROPERTY, DEFAULT_SEED));
        return new StandInServer(port, State.load(seed));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The live data; lock on it when changing it while requests may run. */
    public State state() {
        return state;
    }

    Tokens tokens() {
        return tokens;
    }

    // ---- test hooks ----

    /** The server stops honouring every access token issued so far; refresh tokens still work. */
    public void expireAccessTokens() {
        tokens.expireAccessTokens();
    }

    /** How many requests had a path ending in these segments (case-insensitive), e.g. "connect/token". */
    public int requestCount(String pathSuffix) {
        String suffix = pathSuffix.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        int count = 0;
        synchronized (requestLog) {
            for (String path : requestLog) {
                if (path.equals(suffix) || path.endsWith("/" + suffix)) {
                    count++;
                }
            }
        }
        return count;
    }

    // ---- routing ----

    /**
     * Registers a handler for requests whose path ends with these segments, e.g.
     * route("GET", "api/v1/customers/customer/{@literal *}/profile", ...). "*" stands for any one
     * segment; case is ignored. The longest matching pattern wins, then the one with fewer "*".
     */
    public void route(String method, String pathSuffix, Route handler) {
        List<String> pattern = Arrays.asList(pathSuffix.replaceAll("^/+|/+$", "").split("/"));
        routes.add(new Entry(method, pattern, handler));
    }

    private void dispatch(HttpExchange exchange) {
        Call call = null;
        try {
            call = new Call(this, exchange);
            synchronized (requestLog) {
                requestLog.add(call.path().toLowerCase(Locale.ROOT));
            }
            Entry best = null;
            int bestScore = -1;
            boolean otherMethod = false;
            for (Entry entry : routes) {
                int score = score(entry.pattern, call.segments());
                if (score < 0) {
                    continue;
                }
                if (!entry.method.equalsIgnoreCase(call.method())) {
                    otherMethod = true;
                } else if (score > bestScore) {
                    best = entry;
                    bestScore = score;
                }
            }
            if (best == null) {
                call.error(otherMethod ? 405 : 404, "No resource for " + call.method() + " /" + call.path());
                return;
            }
            synchronized (state) {
                best.handler.handle(call);
            }
            if (!call.answered()) {
                call.empty(204);
            }
        } catch (Exception e) {
            try {
                if (call != null && !call.answered()) {
                    call.error(500, e.toString());
                }
            } catch (IOException ignored) {
                // The client went away.
            }
        } finally {
            exchange.close();
        }
    }

    /** -1 if the pattern is not the path's tail; else higher for longer, more literal patterns. */
    private static int score(List<String> pattern, List<String> path) {
        if (pattern.size() > path.size()) {
            return -1;
        }
        int offset = path.size() - pattern.size();
        int literals = 0;
        for (int i = 0; i < pattern.size(); i++) {
            String part = pattern.get(i);
            if (part.equals("*")) {
                continue;
            }
            if (!part.equalsIgnoreCase(path.get(offset + i))) {
                return -1;
            }
            literals++;
        }
        return pattern.size() * 100 + literals;
    }
}
