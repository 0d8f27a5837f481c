/*
 * Local stand-in for the five outside web services the Solvoza app calls through Retrofit:
 * the local search and geocoder APIs, the OpenStreetMap (Nominatim-style) place search,
 * the three-word address service, the URL shortener, and the app's own backend
 * (/api/hello, /api/extractnaviinfo). Every answer is computed from the request and the
 * data file (default stubs/web/places.json). Point the app at it with -Dsolvoza.serviceUrl=<base URL>.
 */
package web;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WebServices {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final double SEARCH_RADIUS_M = 20000, NEAR_M = 50;

    /** One entry of the data file. */
    static class Place {
        String name, address, phone, words;
        double lat, lng;
        List<String> types;
    }

    /** The whole data file. */
    static class Data { String newsUrl; List<Place> places; }

    /** A request that cannot be answered; becomes an HTTP 400 with a JSON error. */
    static class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;
        BadRequest(String message) { super(message); }
    }

    private final Path dataFile;
    private final Map<Integer, String> shortUrls = new ConcurrentHashMap<>();
    private final AtomicInteger shortCounter = new AtomicInteger();
    private Data data;
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    public WebServices(Path dataFile) { this.dataFile = dataFile; }

    public WebServices() { this(Paths.get("stubs/web/places.json")); }

    public String start(int port) throws IOException {
        Data d = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Data.class);
        if (d.places == null) d.places = new ArrayList<>();
        data = d;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "web-stub"); t.setDaemon(true); return t; });
        server.setExecutor(executor);
        // HttpServer's dispatcher thread inherits daemon status from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        try {
            String url = new WebServices().start(port);
            System.out.println("Web service stand-in running at " + url);
            System.out.println("Run the app with -Dsolvoza.serviceUrl=" + url);
            Thread.currentThread().join();
        } catch (IOException e) {
            System.err.println("Cannot start: " + e);
            System.exit(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            if (path.equals("/urlshortener/v1/url")) {
                if (!"POST".equals(ex.getRequestMethod())) { send(ex, 405, error("POST only")); return; }
                shorten(ex);
                return;
            }
            if (path.startsWith("/s/")) { redirect(ex, path.substring(3)); return; }
            Object answer;
            switch (path) {
                case "/search/local/V1/localSearch": answer = localSearch(q); break;
                // The geocoder is imitated by a case-insensitive substring test on each place's
                // address, answered in data-file order, not by parsing and ranking the address.
                case "/geocode/V1/geoCoder": answer = features(filter(q.get("query"), false)); break;
                case "/search": answer = osmSearch(q.get("q")); break;
                case "/v2/forward": answer = forward(q.get("addr")); break;
                case "/v2/reverse": answer = reverse(q.get("coords")); break;
                case "/api/hello": answer = hello(); break;
                case "/api/extractnaviinfo": answer = extractNaviInfo(q.get("url")); break;
                default: send(ex, 404, error("not found: " + path)); return;
            }
            send(ex, 200, answer);
        } catch (BadRequest | IllegalArgumentException | JsonSyntaxException e) {
            send(ex, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            send(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    private Object localSearch(Map<String, String> q) {
        final double lat = number(q.get("lat"), "lat"), lon = number(q.get("lon"), "lon");
        List<Place> found = new ArrayList<>();
        String gc = q.get("gc"), text = q.get("query");
        for (Place p : data.places) {
            boolean match = gc != null ? hasType(p, gc) : text == null || contains(p.name, text);
            if (match && distance(lat, lon, p.lat, p.lng) <= SEARCH_RADIUS_M) found.add(p);
        }
        Collections.sort(found, Comparator.comparingDouble((Place p) -> distance(lat, lon, p.lat, p.lng)));
        return features(found);
    }

    private Object osmSearch(String text) {
        List<Object> out = new ArrayList<>();
        // Places match by a case-insensitive substring of their name only and come in data-file
        // order, where Nominatim geocodes the whole query and ranks results by importance.
        for (Place p : filter(text, true)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("lat", String.valueOf(p.lat));
            m.put("lon", String.valueOf(p.lng));
            m.put("display_name", p.name + ", " + p.address);
            // Sent with every result, whereas Nominatim adds namedetails only when the request
            // asks for it with namedetails=1.
            m.put("namedetails", Collections.singletonMap("name", p.name));
            out.add(m);
        }
        return out;
    }

    private Object forward(String words) {
        for (Place p : data.places)
            if (p.words != null && p.words.equalsIgnoreCase(words)) return wordsAnswer(p);
        return wordsAnswer(null);
    }

    private Object reverse(String coords) {
        String[] parts = coords == null ? new String[0] : coords.split(",");
        if (parts.length != 2) throw new BadRequest("coords must be <lat>,<lng>");
        // Words come back only for a data-file place that has words and lies within 50 m of the
        // point, otherwise words and geometry are null, whereas the three-word service names a
        // square for any coordinate.
        Place p = nearest(number(parts[0].trim(), "lat"), number(parts[1].trim(), "lng"), true);
        return wordsAnswer(p);
    }

    private void shorten(HttpExchange ex) throws IOException {
        JsonObject body = GSON.fromJson(readBody(ex.getRequestBody()), JsonObject.class);
        if (body == null || !body.has("longUrl") || body.get("longUrl").isJsonNull())
            throw new BadRequest("longUrl missing");
        String longUrl = body.get("longUrl").getAsString();
        int n = shortCounter.incrementAndGet();
        // Short links live only in this process's memory and are numbered from 1 on each start, so
        // they vanish when the server stops, unlike links from a real shortener.
        shortUrls.put(n, longUrl);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("kind", "urlshortener#url");
        m.put("id", baseUrl + "/s/" + n);
        m.put("longUrl", longUrl);
        send(ex, 200, m);
    }

    private void redirect(HttpExchange ex, String key) throws IOException {
        String target = key.matches("\\d{1,9}") ? shortUrls.get(Integer.parseInt(key)) : null;
        if (target == null) { send(ex, 404, error("unknown short url")); return; }
        ex.getResponseHeaders().set("Location", target);
        ex.sendResponseHeaders(302, -1);
    }

    private Object hello() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "ok");
        m.put("googleApiKey", "");
        m.put("localInfoFg", false);
        m.put("title", "News");
        m.put("url", data.newsUrl);
        return m;
    }

    private Object extractNaviInfo(String link) {
        int qm = link == null ? -1 : link.indexOf('?');
        if (qm < 0) throw new BadRequest("no place in link");
        String query = link.substring(qm + 1);
        if (query.indexOf('#') >= 0) query = query.substring(0, query.indexOf('#'));
        Map<String, String> q = parseQuery(query);
        double lat, lng;
        try {
            lat = Double.parseDouble(q.get("lat"));
            lng = Double.parseDouble(q.get("lng"));
        } catch (RuntimeException e) {
            throw new BadRequest("no place in link");
        }
        Place near = nearest(lat, lng, false);
        String dest = q.get("destination");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", dest != null && !dest.isEmpty() ? dest : near != null ? near.name : "");
        m.put("lat", lat);
        m.put("lng", lng);
        m.put("url", link);
        m.put("topUrl", "http://navi.example/");
        m.put("address", near == null ? null : near.address);
        m.put("detail", null);
        m.put("phone", near == null ? null : near.phone);
        return m;
    }

    // ---- helpers ----

    private List<Place> filter(String text, boolean byName) {
        List<Place> out = new ArrayList<>();
        for (Place p : data.places) if (contains(byName ? p.name : p.address, text)) out.add(p);
        return out;
    }

    private static Object features(List<Place> places) {
        List<Object> list = new ArrayList<>();
        for (Place p : places) {
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("Name", p.name);
            f.put("Geometry", Collections.singletonMap("Coordinates", p.lng + "," + p.lat));
            Map<String, Object> prop = new LinkedHashMap<>();
            prop.put("Address", p.address);
            prop.put("Tel1", p.phone);
            f.put("Property", prop);
            list.add(f);
        }
        return Collections.singletonMap("Feature", list);
    }

    private static Object wordsAnswer(Place p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("words", p == null ? null : p.words);
        Map<String, Object> g = null;
        if (p != null) { g = new LinkedHashMap<>(); g.put("lat", p.lat); g.put("lng", p.lng); }
        m.put("geometry", g);
        return m;
    }

    /** Nearest place (optionally only those with words) within NEAR_M metres, else null. */
    private Place nearest(double lat, double lng, boolean withWords) {
        Place best = null;
        double bestD = NEAR_M;
        for (Place p : data.places) {
            if (withWords && p.words == null) continue;
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestD) { best = p; bestD = d; }
        }
        return best;
    }

    private static boolean hasType(Place p, String gc) {
        if (p.types != null) for (String t : p.types) if (t.startsWith(gc)) return true;
        return false;
    }

    private static boolean contains(String hay, String needle) {
        return hay != null && needle != null && !needle.isEmpty()
                && hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    private static double number(String s, String name) {
        try { return Double.parseDouble(s); } catch (RuntimeException e) { throw new BadRequest(name + " must be a number"); }
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)), v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!m.containsKey(k)) m.put(k, v);
        }
        return m;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (UnsupportedEncodingException e) { throw new IllegalStateException(e); }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Object error(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", "error");
        m.put("message", message);
        return m;
    }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
    }
}
