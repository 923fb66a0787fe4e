package com.obvitor.pmix.outbound;

import static org.junit.jupiter.api.Assertions.fail;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Calls on the running service the way a user makes them, with bodies and queries kept under
 * src/test/resources, and waits for pushed changes to show.
 */
public final class Http {

    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static final ObjectMapper JSON = new ObjectMapper();

    static {
        // The scheduled jobs (reconnect, reload from the console) all run once right after start;
        // a change made while they run would be undone, so wait for that first round to end.
        ThreadPoolExecutor scheduler = (ThreadPoolExecutor) RunningService.bean(ScheduledExecutorService.class);
        await(30, () -> scheduler.getCompletedTaskCount() >= 3 && scheduler.getActiveCount() == 0);
    }

    private Http() {
    }

    public static <T> T bean(Class<T> type) {
        return RunningService.bean(type);
    }

    /**
     * GET on a path of the service, or on a full URL, with Basic credentials when a user and
     * password are given.
     */
    public static HttpResponse<String> get(String path, String... userPassword) {
        return send(request(path), userPassword);
    }

    /** POSTs the named test resource as the user ohuser; headers are name, value pairs. */
    public static HttpResponse<String> post(String path, String resource, String contentType, String... headers) {
        HttpRequest.Builder request = request(path).header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofString(resource(resource)));
        for (int i = 0; i < headers.length; i += 2) {
            request.header(headers[i], headers[i + 1]);
        }
        return send(request, "ohuser", "ohpass");
    }

    public static String resource(String name) {
        try (InputStream in = Http.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json(HttpResponse<String> response) throws IOException {
        return JSON.readValue(response.body(), Map.class);
    }

    /** The text of every element of that local name, in any namespace. */
    public static List<String> texts(String xml, String localName) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            NodeList nodes = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
                    .getElementsByTagNameNS("*", localName);
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < nodes.getLength(); i++) {
                texts.add(nodes.item(i).getTextContent());
            }
            return texts;
        } catch (Exception e) {
            throw new IllegalArgumentException(xml, e);
        }
    }

    public static void await(int seconds, Callable<Boolean> condition) {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        try {
            while (!condition.call()) {
                if (System.nanoTime() > end) {
                    fail("not within " + seconds + " s");
                }
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Pushes the credentials the service accepts (out_update) and waits until they are taken: they
     * are accepted, and a call without credentials is refused unless they are empty (untrusted).
     */
    public static void pushCredentials(String username, String password) {
        RunningService.CONSOLE.push("out_update", Map.of("username", username, "password", password));
        await(10, () -> get("/actuator/srscache", username, password).statusCode() == 200
                && get("/actuator/srscache").statusCode() == (username.isEmpty() ? 200 : 401));
    }

    /** A top-level entry of stubs/console/console.json, the console stand-in's data. */
    public static Object consoleData(String key) throws IOException {
        return JSON.readValue(new File("stubs/console/console.json"), Map.class).get(key);
    }

    /** Puts a top-level entry of stubs/console/console.json back into the console's data. */
    public static void restore(String key) throws IOException {
        RunningService.CONSOLE.merge(Map.of(key, consoleData(key)));
    }

    /** A path (starting with /) is on RunningService; anything else is a full URL. */
    private static HttpRequest.Builder request(String path) {
        return HttpRequest.newBuilder(URI.create(path.startsWith("/") ? RunningService.URL + path : path));
    }

    private static HttpResponse<String> send(HttpRequest.Builder request, String... userPassword) {
        if (userPassword.length == 2) {
            String pair = userPassword[0] + ":" + userPassword[1];
            request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8)));
        }
        try {
            return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
