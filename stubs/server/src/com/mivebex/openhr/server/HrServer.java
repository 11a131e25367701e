/* Stand-in for the app's HR backend, which cannot be had: a small HTTP server (JDK HttpServer + Gson). */
package com.mivebex.openhr.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The backend stand-in. It serves every route below {@link #API} (the app's base URL is
 * {@link #baseUrl()}, e.g. http://127.0.0.1:PORT/api, and data/Url.java reads it from the system
 * property "openhr.server"). Requests are parsed into a {@link Req} (query string, url-encoded form,
 * multipart form or a flat JSON object) and answered with the reply envelope the app parses:
 * {"status":0,"msg":"...","result":...}.
 * <p>
 * Routes: every class in package {@code com.mivebex.openhr.server.routes} that implements
 * {@link Routes} and has a public no-argument constructor is found at start and registers its
 * handlers with {@link #route(String, Route)}. Handlers run one at a time.
 * <p>
 * State: {@link #store()} keeps records by table, {@link #accounts()} the users, their tokens and
 * the verification codes. Nothing is preloaded; every reply comes from what the app sent before.
 */
public class HrServer {
    private HttpHandler outside;

    /** Path prefix of every route; the app's base URL ends with it. */
    public static final String API = "/api";
    public static final String ROUTES_PACKAGE = "com.mivebex.openhr.server.routes";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** How many items of a list each caller got so far (see {@link Req#page(List)}). */
    private final Map<String, Integer> delivered = new LinkedHashMap<>();
    private final RecordStore store = new RecordStore();
    private final Accounts accounts;
    private HttpServer http;
    private ExecutorService executor;

    public HrServer() {
        accounts = new Accounts(this);
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one) with every route class. */
    public static HrServer start(int port) throws IOException {
        HrServer server = new HrServer();
        server.registerAll();
        server.listen(port);
        return server;
    }

    private static HrServer shared;

    /**
     * One server for a whole test run (per class loader), started on first use; it also sets the
     * system property "openhr.server" to its base URL unless that is set already. data/Url reads
     * the property once, when it loads: call this before any app class is used.
     */
    public static synchronized HrServer shared() throws IOException {
        if (shared == null) {
            shared = start(0);
            if (System.getProperty("openhr.server") == null) {
                System.setProperty("openhr.server", shared.baseUrl());
            }
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        final HrServer server = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                server.stop();
            }
        }));
        System.out.println("HrServer listening at " + server.baseUrl());
        System.out.println("Start the app with -Dopenhr.server=" + server.baseUrl());
        System.out.flush();
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newSingleThreadExecutor();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL to hand to the app as "openhr.server": http://127.0.0.1:PORT/api. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Forgets every record, user, token, code and paging position (routes stay). */
    public void reset() {
        store.clear();
        accounts.clear();
        synchronized (this) {
            delivered.clear();
        }
    }

    public RecordStore store() {
        return store;
    }

    public Accounts accounts() {
        return accounts;
    }

    /** Convenience for tests: the last verification code sent to a phone number or e-mail address. */
    public String lastCode(String phoneOrEmail) {
        return accounts.lastCode(phoneOrEmail);
    }

    /**
     * Adds a handler for a path below {@link #API}, e.g. "/user/userLogin". A full app URL or a path
     * that already starts with /api is accepted too. A later registration of the same path replaces
     * the earlier one.
     */
    public synchronized void route(String path, Route handler) {
        if (routes.put(normalize(path), handler) != null) {
            throw new IllegalStateException("two routes for " + path);
        }
    }

    public synchronized boolean hasRoute(String path) {
        return routes.containsKey(normalize(path));
    }

    /** The registered paths, sorted (for logs and checks). */
    public synchronized List<String> paths() {
        return new ArrayList<>(new TreeSet<>(routes.keySet()));
    }

    private static String normalize(String path) {
        String p = path;
        int scheme = p.indexOf("://");
        if (scheme >= 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash >= 0 ? p.substring(slash) : "/";
        }
        int query = p.indexOf('?');
        if (query >= 0) {
            p = p.substring(0, query);
        }
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        if (p.startsWith(API + "/")) {
            p = p.substring(API.length());
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** Registers the routes of every {@link Routes} class in {@link #ROUTES_PACKAGE}. */
    public void registerAll() {
        for (Class<?> type : routeClasses()) {
            try {
                ((Routes) type.getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register routes of " + type.getName(), e);
            }
        }
    }

    private static List<Class<?>> routeClasses() {
        List<String> names = new ArrayList<>();
        String dir = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = HrServer.class.getClassLoader().getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).listFiles();
                    if (files != null) {
                        for (File f : files) {
                            addClassName(names, f.getName());
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.startsWith(dir + "/") && name.indexOf('/', dir.length() + 1) < 0) {
                            addClassName(names, name.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + ROUTES_PACKAGE, e);
        }
        Collections.sort(names);
        List<Class<?>> result = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(ROUTES_PACKAGE + "." + name);
                if (Routes.class.isAssignableFrom(type) && !type.isInterface()
                        && !java.lang.reflect.Modifier.isAbstract(type.getModifiers())) {
                    result.add(type);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    private static void addClassName(List<String> names, String fileName) {
        if (fileName.endsWith(".class") && fileName.indexOf('$') < 0) {
            String name = fileName.substring(0, fileName.length() - ".class".length());
            if (!names.contains(name)) {
                names.add(name);
            }
        }
    }

    /** The next page of a list for a caller: from the start when first, else after what it got. */
    synchronized <T> List<T> nextPage(String key, List<T> all, boolean first, int pageSize) {
        Integer got = delivered.get(key);
        int from = first || got == null ? 0 : got;
        List<T> page = new ArrayList<>();
        for (int i = from; i < all.size() && page.size() < pageSize; i++) {
            page.add(all.get(i));
        }
        delivered.put(key, from + page.size());
        return page;
    }

    // ---------------------------------------------------------------- request handling

    /** Answers the requests outside /api (object storage for uploads), if a route file sets one. */
    public synchronized void outside(HttpHandler handler) {
        outside = handler;
    }

    private void handle(HttpExchange exchange) throws IOException {
        HttpHandler other;
        synchronized (this) {
            other = outside;
        }
        if (other != null && !exchange.getRequestURI().getRawPath().startsWith(API + "/")) {
            other.handle(exchange);
            return;
        }
        String path = normalize(exchange.getRequestURI().getRawPath());
        Reply reply;
        try {
            Req req = Req.parse(this, exchange, path);
            Route route;
            synchronized (this) {
                route = routes.get(path);
            }
            if (route == null) {
                log("no route for " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                reply = Reply.fail(404, "接口不存在");
                send(exchange, 404, reply);
                return;
            }
            reply = route.handle(req);
            if (reply == null) {
                reply = Reply.ok(null);
            }
        } catch (Reply.Fail fail) {
            reply = fail.reply();
        } catch (Exception e) {
            log("error in " + path + ": " + e);
            e.printStackTrace(System.out);
            reply = Reply.fail(500, "服务器异常");
        }
        send(exchange, 200, reply);
    }

    private static void send(HttpExchange exchange, int code, Reply reply) throws IOException {
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The server's log: stdout, one line a message. */
    public static void log(String message) {
        System.out.println("[HrServer] " + message);
        System.out.flush();
    }

    public static Gson gson() {
        return GSON;
    }
}
