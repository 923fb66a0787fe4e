package com.obvitor.pmix.outbound;

import static org.junit.jupiter.api.Assertions.fail;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Calls on the running service the way a user makes them, and waits for pushed changes to show.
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

    /** GET on the service, with Basic credentials when a user and password are given. */
    public static HttpResponse<String> get(String path, String... userPassword) {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(RunningService.URL + path));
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

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json(HttpResponse<String> response) throws IOException {
        return JSON.readValue(response.body(), Map.class);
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

    /** Puts a top-level entry of stubs/console/console.json back into the console's data. */
    public static void restore(String key) throws IOException {
        RunningService.CONSOLE.merge(Map.of(key, JSON.readValue(new File("stubs/console/console.json"), Map.class).get(key)));
    }
}
