// Stands in for the game's HTTP server (the endpoints in http/HttpURL.java and the pay server).
// JDK only: run alone with `java GameServer.java [push.json] [files dir]` or start it from a test.
package com.zalrilin.qile.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServer {

    /** One request as the server saw it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String rawQuery;
        public final Map<String, String> query;
        public final String body;

        Request(String method, String path, String rawQuery, String body) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
            this.query = decode(rawQuery);
            this.body = body;
        }

        /** The body read as a form (a=1&b=2), URL-decoded. */
        public Map<String, String> form() {
            return decode(body);
        }

        @Override
        public String toString() {
            return method + " " + path + (rawQuery == null ? "" : "?" + rawQuery)
                    + (body == null || body.isEmpty() ? "" : " " + body);
        }
    }

    /** Every request so far, oldest first. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final File pushJson;
    private final File filesDir;
    private final Map<String, Long> roleTimes = new ConcurrentHashMap<>();
    private final Set<String> userData = Collections.synchronizedSet(new HashSet<String>());
    private final Set<Request> awaited = Collections.synchronizedSet(new HashSet<Request>());
    private final AtomicInteger orders = new AtomicInteger();
    private volatile boolean paid;

    private GameServer(int port, File pushJson, File filesDir) throws IOException {
        this.pushJson = pushJson;
        this.filesDir = filesDir;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    public static GameServer start(int port, File pushJson, File filesDir) throws IOException {
        GameServer server = new GameServer(port, pushJson, filesDir);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Only tests call this: when true, pay checks answer SUCCESS with an order id. */
    public void markPaid(boolean paid) {
        this.paid = paid;
    }

    /** Requests to this path so far. */
    public List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** Waits for the next request to path not yet returned by await; null on timeout. */
    public Request await(String path, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (requests) {
            while (true) {
                for (Request r : requests) {
                    if (r.path.equals(path) && awaited.add(r)) {
                        return r;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                requests.wait(left);
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            Request req = new Request(method, path, rawQuery, body);
            System.out.println("server <- " + req);
            synchronized (requests) {
                requests.add(req);
                requests.notifyAll();
            }
            answer(ex, req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", "error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void answer(HttpExchange ex, Request req) throws IOException {
        String path = req.path;
        if (path.equals("/service/role_info")) {
            String key = req.query.get("server_id") + "|" + req.query.get("pid");
            Long time = roleTimes.computeIfAbsent(key, k -> System.currentTimeMillis() / 1000);
            json(ex, "{\"create_time\":\"" + time + "\"}");
        } else if (path.equals("/service/userData")) {
            boolean first = userData.add(req.query.get("device_id") + "|" + req.query.get("type_id"));
            json(ex, first ? "{\"code\":1,\"msg\":\"ok\"}" : "{\"code\":2,\"msg\":\"repeat\"}");
        } else if (path.equals("/qile/server/userDev.php") || path.equals("/qile/server/userDeviced.php")
                || path.equals("/qile/server/downLog.php")) {
            json(ex, "{\"code\":1}");
        } else if (path.equals("/qile/server/getPushContent.php")) {
            json(ex, pushFor(req.query.get("type_id")));
        } else if (path.equals("/service/pay/qqysdk")) {
            if (paid) {
                long now = System.currentTimeMillis();
                String order = String.format("ORD%04d%d", orders.incrementAndGet(), now);
                json(ex, "{\"msg\":\"SUCCESS\",\"order_id\":\"" + order + "\"}");
            } else {
                json(ex, "{\"msg\":\"FAILURE\"}");
            }
        } else if (path.startsWith("/files/")) {
            String name = path.substring("/files/".length());
            File file = new File(filesDir, name);
            String raw = ex.getRequestURI().getRawPath();
            if (name.contains("..") || raw.contains("..") || name.isEmpty()) {
                send(ex, 403, "text/plain", "refused".getBytes(StandardCharsets.UTF_8));
            } else if (!file.isFile()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
            }
        } else {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON array text under key typeId in the push file (an object keyed by type id), else []. */
    private String pushFor(String typeId) throws IOException {
        if (typeId == null || pushJson == null || !pushJson.isFile()) {
            return "[]";
        }
        String text = new String(Files.readAllBytes(pushJson.toPath()), StandardCharsets.UTF_8);
        int i = text.indexOf('{') + 1;
        while (i > 0 && i < text.length()) {
            int keyStart = text.indexOf('"', i);
            if (keyStart < 0) {
                break;
            }
            int keyEnd = skipString(text, keyStart);
            String key = text.substring(keyStart + 1, keyEnd - 1);
            int valueStart = text.indexOf(':', keyEnd) + 1;
            while (valueStart < text.length() && Character.isWhitespace(text.charAt(valueStart))) {
                valueStart++;
            }
            int valueEnd = skipValue(text, valueStart);
            if (key.equals(typeId)) {
                return text.substring(valueStart, valueEnd).trim();
            }
            i = text.indexOf(',', valueEnd) + 1;
        }
        return "[]";
    }

    // Index just past the string starting at the quote at i.
    private static int skipString(String s, int i) {
        for (int j = i + 1; j < s.length(); j++) {
            char c = s.charAt(j);
            if (c == '\\') {
                j++;
            } else if (c == '"') {
                return j + 1;
            }
        }
        return s.length();
    }

    // Index just past the JSON value starting at i (nested brackets, strings skipped).
    private static int skipValue(String s, int i) {
        int depth = 0;
        int j = i;
        while (j < s.length()) {
            char c = s.charAt(j);
            if (c == '"') {
                j = skipString(s, j);
                if (depth == 0) {
                    return j;
                }
                continue;
            }
            if (c == '[' || c == '{') {
                depth++;
            } else if (c == ']' || c == '}') {
                if (depth == 0) {
                    return j;
                }
                depth--;
                if (depth == 0) {
                    return j + 1;
                }
            } else if (c == ',' && depth == 0) {
                return j;
            }
            j++;
        }
        return j;
    }

    private static void json(HttpExchange ex, String text) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // a=1&b=2 into a map; values URL-decoded, kept raw when they do not decode.
    static Map<String, String> decode(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(urlDecode(key), urlDecode(value));
        }
        return map;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static void main(String[] args) throws IOException {
        File push = new File(args.length > 0 ? args[0] : "stubs/host/push.json");
        File files = new File(args.length > 1 ? args[1] : "stubs/host/files");
        start(8090, push, files);
        System.out.println("game server on http://127.0.0.1:8090 (push " + push + ", files " + files + ")");
    }
}
