// A stand-in for the ad service, which can't be had here; used by the tests and the README example.
// Run: java stubs/adserver/AdServer.java stubs/adserver/ads.jsonl 8765   (ads file, port; binds 127.0.0.1)
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs a loopback HTTP server that records the path, query and form fields of every POST to
 * /v2/b/get or /v2/b/close in requests. A get answers with JSON holding the first h lines of the
 * ads file, with {base} replaced by the server's own URL; h is clamped to the number of ads, and
 * all ads are sent when h is missing or not a number. A close prints the banner field and returns
 * {}. A GET for a plain file name in the ads file's folder serves that file, and any other request
 * gets a 404.
 */
public final class AdServer {
    public static final class Request {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;

        Request(String path, Map<String, String> query, Map<String, String> form) {
            this.path = path;
            this.query = query;
            this.form = form;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    private final File dir;
    private final List<String> ads = new ArrayList<>();

    private AdServer(File adsFile, int port) throws IOException {
        dir = adsFile.getAbsoluteFile().getParentFile();
        for (String line : Files.readAllLines(adsFile.toPath(), UTF_8)) if (!line.isBlank()) ads.add(line.strip());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static AdServer start(File adsFile, int port) throws IOException { return new AdServer(adsFile, port); }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("POST") && (path.equals("/v2/b/get") || path.equals("/v2/b/close"))) {
                Map<String, String> query = parse(ex.getRequestURI().getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
                boolean isForm = type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded");
                Map<String, String> form = isForm ? parse(body) : Map.of();
                requests.add(new Request(path, query, form));
                String json, base = baseUrl();
                if (path.endsWith("/get")) {
                    int h = ads.size();
                    try { h = Math.max(0, Math.min(h, Integer.parseInt(query.get("h")))); } catch (RuntimeException ignored) { }
                    long t = System.currentTimeMillis();
                    json = "{\"timestamp\":" + t + ",\"items\":[" + String.join(",", ads.subList(0, h)).replace("{base}", base)
                            + "],\"sync\":{\"updated\":" + t + "},\"servers\":[\"" + base + "\"]}";
                } else {
                    System.out.println("close: " + form.get("banner"));
                    json = "{}";
                }
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(UTF_8));
                return;
            }
            String name = path.substring(1);
            File file = new File(dir, name);
            if (method.equals("GET") && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                    && !name.contains("/") && !name.contains("\\") && file.isFile()) {
                String type = URLConnection.guessContentTypeFromName(name);
                send(ex, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> map = new LinkedHashMap<>();
        if (s != null) for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return Collections.unmodifiableMap(map);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java AdServer.java ADS_FILE PORT");
            System.exit(2);
        }
        System.out.println("AdServer on " + start(new File(args[0]), Integer.parseInt(args[1])).baseUrl());
    }
}
