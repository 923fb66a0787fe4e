/*
 * Runs an HTTP server on the loopback address that answers from a JSON map read at start. handle
 * logs every request, then routes it. Paths under /operator/ skip the apiKey header check and
 * accept only loopback callers; all other calls must carry the apiKey held in the data. A POST to
 * the path of metricsConfig.url is stored in metrics. GETs get an envelope of status, data, error
 * and statusCode, and site calls answer only for the configured siteCode. push writes an event
 * frame to each open events stream, drops streams whose write fails, and stores the new id as
 * "state". merge replaces the whole map, so a reader sees either the old copy or the new one.
 */
package stubs.console;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small stand-in for the management console. It answers the calls listed in
 * stubs/console/README.md from a JSON data file (default stubs/console/console.json), serves the
 * event stream, records the metrics it receives, and offers operator calls under /operator/ to push
 * events, change the data and read the recorded metrics. It listens on 127.0.0.1 only.
 *
 * Certificate entries name a PEM file ("certFile"); a relative name is resolved against the working
 * directory (the project root). The answer carries "certKey": Base64 of the PEM body lines (header
 * and footer left out), which is what CertificationUtils.getX509Certificate reads.
 */
public final class ConsoleStandIn {

    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String API = "/api/belretia/";
    private static final String METRICS_CONFIG = "/api/metrics/metricsConfig/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<EventStream> streams = new CopyOnWriteArrayList<>();
    private final List<Object> metrics = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile Map<String, Object> data;

    private ConsoleStandIn(Map<String, Object> data, int port) throws IOException {
        this.data = data;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "console-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        Path dataFile = Path.of(args.length > 0 ? args[0] : "stubs/console/console.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18090;
        ConsoleStandIn console = start(dataFile, port);
        System.out.println("console stand-in on http://127.0.0.1:" + console.port() + " with " + dataFile);
    }

    public static ConsoleStandIn start(Path dataFile, int port) throws IOException {
        Map<String, Object> data = JSON.readValue(dataFile.toFile(), new TypeReference<LinkedHashMap<String, Object>>() {
        });
        ConsoleStandIn console = new ConsoleStandIn(data, port);
        console.server.start();
        return console;
    }

    public void stop() {
        for (EventStream stream : streams) {
            stream.close();
        }
        streams.clear();
        server.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Bodies received on the metrics publish url, as parsed JSON, in order. */
    public List<Object> metrics() {
        return new ArrayList<>(metrics);
    }

    /** Request lines ("GET /api/belretia/state") received so far, in order. */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** Merges the given object over the top-level data. */
    public synchronized void merge(Map<String, Object> changes) {
        Map<String, Object> next = new LinkedHashMap<>(data);
        next.putAll(changes);
        data = next;
    }

    /** Sends the event with a fresh id to every connected stream; the id becomes the console state. */
    public String push(String event, Object eventData) {
        String id = UUID.randomUUID().toString();
        merge(Map.<String, Object>of("state", id));
        String frame;
        try {
            frame = "id:" + id + "\nevent:" + event + "\ndata:" + JSON.writeValueAsString(withCertKey(eventData)) + "\n\n";
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        for (EventStream stream : streams) {
            if (!stream.send(frame)) {
                streams.remove(stream);
            }
        }
        return id;
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        requests.add(method + " " + uri);
        System.out.println("console: " + method + " " + uri);
        try {
            if (path.startsWith("/operator/")) {
                operator(ex, method, path);
            } else if (!Objects.equals(ex.getRequestHeaders().getFirst("apiKey"), data.get("apiKey"))) {
                error(ex, 401, "UNAUTHORIZED", "Invalid apiKey");
            } else if ("POST".equals(method) && path.equals(URI.create(String.valueOf(map("metricsConfig").get("url"))).getPath())) {
                metrics.add(JSON.readValue(ex.getRequestBody(), Object.class));
                send(ex, 200, "application/json", JSON.writeValueAsBytes(envelope(null)));
            } else if (!"GET".equals(method)) {
                error(ex, 405, "METHOD_NOT_ALLOWED", "Method not allowed");
            } else if (path.startsWith(METRICS_CONFIG)) {
                answerForSite(ex, path.substring(METRICS_CONFIG.length()), data.get("metricsConfig"));
            } else if (path.startsWith(API)) {
                api(ex, path.substring(API.length()).split("/"), uri.getRawQuery());
            } else {
                error(ex, 404, "NOT_FOUND", "Not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            error(ex, 500, "INTERNAL_SERVER_ERROR", e.toString());
        }
    }

    private void api(HttpExchange ex, String[] p, String query) throws IOException {
        String name = p[0];
        if (p.length == 1) {
            switch (name) {
                case "state" -> answer(ex, data.get("state"));
                case "taxonomy" -> answer(ex, data.get("taxonomy"));
                case "certificate" -> certificate(ex, query);
                default -> error(ex, 404, "NOT_FOUND", "Not found");
            }
            return;
        }
        String code = p[1];
        if ("hce".equals(name)) {
            Object value = p.length == 2 ? data.get("hce") : p.length == 3 && "apikeys".equals(p[2]) ? data.get("hceApiKeys") : null;
            if (value == null || !code.equals(map("site").get("groupCode"))) {
                error(ex, 404, "NOT_FOUND", "Unknown group " + code);
            } else {
                answer(ex, value);
            }
            return;
        }
        if (p.length != 2) {
            error(ex, 404, "NOT_FOUND", "Not found");
            return;
        }
        switch (name) {
            case "certificates" -> answerForSite(ex, code, certificates());
            case "hubinfo" -> answerForSite(ex, code, data.get("hubInfo"));
            case "auth" -> answerForSite(ex, code, data.get("auth"));
            case "facilities" -> answerForSite(ex, code, data.get("facilities"));
            case "site" -> answerForSite(ex, code, data.get("site"));
            case "hubsession" -> answerForSite(ex, code, data.get("useHubSessionId"));
            case "interface" -> answerForSite(ex, code, data.get("interfaces"));
            case "events" -> {
                if (code.equals(data.get("siteCode"))) {
                    ex.getResponseHeaders().set("Content-Type", "text/event-stream");
                    ex.getResponseHeaders().set("Cache-Control", "no-cache");
                    ex.sendResponseHeaders(200, 0);
                    ex.getResponseBody().flush();
                    streams.add(new EventStream(ex));
                } else {
                    error(ex, 404, "NOT_FOUND", "Unknown site " + code);
                }
            }
            default -> error(ex, 404, "NOT_FOUND", "Not found");
        }
    }

    private void certificate(HttpExchange ex, String query) throws IOException {
        String urn = null;
        for (String pair : Objects.toString(query, "").split("&")) {
            if (pair.startsWith("urn=")) {
                urn = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        for (Object cert : certificates()) {
            if (Objects.equals(((Map<?, ?>) cert).get("urn"), urn)) {
                answer(ex, cert);
                return;
            }
        }
        error(ex, 404, "NOT_FOUND", "Unknown certificate " + urn);
    }

    private List<Object> certificates() {
        List<Object> list = new ArrayList<>();
        for (Object entry : (List<?>) data.getOrDefault("certificates", List.of())) {
            list.add(withCertKey(entry));
        }
        return list;
    }

    /** An object naming a "certFile" gets "certKey" in its place. */
    private static Object withCertKey(Object value) {
        if (!(value instanceof Map<?, ?> entry) || entry.get("certFile") == null) {
            return value;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        entry.forEach((k, v) -> out.put(String.valueOf(k), v));
        Object certFile = out.remove("certFile");
        try {
            StringBuilder body = new StringBuilder();
            for (String line : Files.readAllLines(Path.of(String.valueOf(certFile)).toAbsolutePath())) {
                if (!line.isBlank() && !line.startsWith("-----")) {
                    body.append(body.length() == 0 ? "" : "\n").append(line.trim());
                }
            }
            out.put("certKey", Base64.getEncoder().encodeToString(body.toString().getBytes(StandardCharsets.US_ASCII)));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + certFile, e);
        }
        return out;
    }

    private void operator(HttpExchange ex, String method, String path) throws IOException {
        if (!ex.getRemoteAddress().getAddress().isLoopbackAddress()) {
            error(ex, 403, "FORBIDDEN", "Loopback only");
            return;
        }
        switch (method + " " + path) {
            case "POST /operator/events" -> {
                Map<?, ?> body = JSON.readValue(ex.getRequestBody(), Map.class);
                String id = push(String.valueOf(body.get("event")), body.get("data"));
                send(ex, 200, "text/plain", id.getBytes(StandardCharsets.UTF_8));
            }
            case "POST /operator/data" -> {
                merge(JSON.readValue(ex.getRequestBody(), new TypeReference<LinkedHashMap<String, Object>>() {
                }));
                send(ex, 200, "application/json", JSON.writeValueAsBytes(data));
            }
            case "GET /operator/metrics" -> send(ex, 200, "application/json", JSON.writeValueAsBytes(metrics));
            default -> error(ex, 404, "NOT_FOUND", "Not found");
        }
    }

    private Map<?, ?> map(String key) {
        return data.get(key) instanceof Map<?, ?> m ? m : Map.of();
    }

    private void answerForSite(HttpExchange ex, String siteCode, Object value) throws IOException {
        if (siteCode.equals(data.get("siteCode"))) {
            answer(ex, value);
        } else {
            error(ex, 404, "NOT_FOUND", "Unknown site " + siteCode);
        }
    }

    private static Map<String, Object> envelope(Object value) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", "OK");
        body.put("data", value);
        body.put("error", null);
        body.put("statusCode", "200");
        return body;
    }

    private static void answer(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json", JSON.writeValueAsBytes(envelope(value)));
    }

    private static void error(HttpExchange ex, int code, String status, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("data", null);
        body.put("error", message);
        body.put("statusCode", String.valueOf(code));
        send(ex, code, "application/json", JSON.writeValueAsBytes(body));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getRequestBody().close();
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class EventStream {
        private final HttpExchange exchange;

        EventStream(HttpExchange exchange) {
            this.exchange = exchange;
        }

        synchronized boolean send(String frame) {
            try {
                OutputStream out = exchange.getResponseBody();
                out.write(frame.getBytes(StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        synchronized void close() {
            try {
                exchange.close();
            } catch (RuntimeException ignored) {
                // already closed
            }
        }
    }
}
