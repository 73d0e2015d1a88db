/*
 * Stand-in for the laundry operator's server (not the real server). It signs users in, keeps
 * balances, takes (pending) payments and records machine starts in memory, so that the app runs
 * here. JDK com.sun.net.httpserver on 127.0.0.1 only. The config service (vendor id, API key,
 * washboard URLs), the washboard API and its web pages share one port.
 *
 * Alone:  java -cp <classpath> standin.server.StandInServer [port]   (default port 8089, AppConfig.CONFIG_URL's)
 * Tests:  StandInServer.start(0) (a free port; port() tells which), StandInServer.stop().
 * Test hooks: smsCode(phone), markPaid(id), pendingPayments(), balance(login), cardNo(login),
 *         cycles(), serviceRequests(), setWallet(login, type, amount), setAutoRefill(login, card, amount, threshold),
 *         setLocationSetting(src, key, value), state reset by start().
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    private static HttpServer server;
    private static ExecutorService pool;
    static State state;

    /** Path patterns ({name} marks one path segment) in the order they are tried. */
    private static final Map<String, Http.Handler> ROUTES = new LinkedHashMap<>();

    private StandInServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        log("listening on http://127.0.0.1:" + port() + " (config and washboard); location code "
                + state.locations.keySet() + ", demo account demo@example.com / demo1234");
    }

    /** Starts on 127.0.0.1 at the port (0: a free one) with fresh state from the seed. */
    public static synchronized int start(int port) throws IOException {
        stop();
        state = State.load();
        if (ROUTES.isEmpty()) {
            Routes.register(ROUTES);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::dispatch);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        return port();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the address the app's first server setting points at. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    // ---- test hooks -------------------------------------------------------------------------

    /** The last SMS code made for a phone (digits only count), or null. */
    public static String smsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(State.digits(phone));
        }
    }

    /** Marks a pending payment paid (by its id, VA number or external id); false if none. */
    public static boolean markPaid(String id) {
        return state.markPaid(id);
    }

    /** Ids of the payments still pending, oldest first. */
    public static List<String> pendingPayments() {
        synchronized (state) {
            List<String> ids = new ArrayList<>();
            for (State.Payment p : state.payments.values()) {
                if (!p.paid) {
                    ids.add(p.id);
                }
            }
            return ids;
        }
    }

    /** An account's balance in hundredths (by email or phone), or -1 when there is none. */
    public static long balance(String login) {
        State.Account a = state.byLogin(login);
        return a == null ? -1 : a.balance;
    }

    /** Gives an account another wallet (trans type, e.g. "2") holding this balance in hundredths. */
    public static void setWallet(String login, String transType, long hundredths) {
        State.Account a = state.byLogin(login);
        synchronized (state) {
            a.wallets.put(transType, hundredths);
        }
    }

    /** Turns an account's auto-refill on, with its stored card (amount and threshold in hundredths). */
    public static void setAutoRefill(String login, String cardNo, long amount, long threshold) {
        State.Account a = state.byLogin(login);
        synchronized (state) {
            a.cardNo = cardNo;
            a.autoRefill = true;
            a.autoAmount = amount;
            a.autoThreshold = threshold;
        }
    }

    /** Changes one setting of a location's "location" block (e.g. mobil_capability). */
    public static void setLocationSetting(String src, String key, String value) {
        synchronized (state) {
            state.locationBySrc(src).json.getAsJsonObject("location").addProperty(key, value);
        }
    }

    /** Replaces one part of a location's data (e.g. "payment_method", "ads", "display", "languages") with the given JSON. */
    public static void setLocationData(String src, String key, String json) {
        synchronized (state) {
            state.locationBySrc(src).json.add(key, com.google.gson.JsonParser.parseString(json));
        }
    }

    /** True when an account signs in with this email or phone. */
    public static boolean hasAccount(String login) {
        return state.byLogin(login) != null;
    }

    /** The card stored for an account ("" when none). */
    public static String cardNo(String login) {
        State.Account a = state.byLogin(login);
        return a == null ? "" : a.cardNo;
    }

    /** Nicknames of an account's sub-accounts. */
    public static List<String> subAccounts(String login) {
        State.Account a = state.byLogin(login);
        synchronized (state) {
            return a == null ? new ArrayList<>() : new ArrayList<>(a.subNicknames.values());
        }
    }

    /** Started cycles as "uln/machine/amount". */
    public static List<String> cycles() {
        synchronized (state) {
            List<String> out = new ArrayList<>();
            for (State.Cycle c : state.cycles) {
                out.add(c.uln + "/" + c.machine + "/" + c.amount);
            }
            return out;
        }
    }

    /** Service requests received, as "uln/machine/problem/name/phone/email". */
    public static List<String> serviceRequests() {
        synchronized (state) {
            return new ArrayList<>(state.serviceRequests);
        }
    }

    // ---- plumbing ---------------------------------------------------------------------------

    static void log(String text) {
        System.out.println("[stand-in server] " + text);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Http.Reply reply;
        try {
            reply = null;
            for (Map.Entry<String, Http.Handler> route : ROUTES.entrySet()) {
                Map<String, String> vars = match(route.getKey(), path);
                if (vars != null) {
                    Http.Req req = new Http.Req(ex, vars);
                    reply = route.getValue().handle(req);
                    break;
                }
            }
            if (reply == null) {
                reply = path.startsWith("/api/") ? Http.Reply.error(404, "Not found: " + path)
                        : WebPages.page(new Http.Req(ex, new LinkedHashMap<>()));
            }
        } catch (Exception e) {
            reply = Http.Reply.error(500, "Server error: " + e);
        }
        log(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.code);
        Http.send(ex, reply);
    }

    private static Map<String, String> match(String pattern, String path) {
        String[] p = pattern.split("/");
        String[] a = path.split("/");
        if (p.length != a.length) {
            return null;
        }
        Map<String, String> vars = new LinkedHashMap<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].startsWith("{") && p[i].endsWith("}")) {
                vars.put(p[i].substring(1, p[i].length() - 1), a[i]);
            } else if (!p[i].equals(a[i])) {
                return null;
            }
        }
        return vars;
    }
}
