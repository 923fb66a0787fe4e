/*
 * Checks the service's own endpoints. These are the public info endpoint, the management refresh
 * that only the site's admin credentials may call, and the srscache actuator, which shows cached
 * keys with the secrets masked.
 */
package com.obvitor.pmix.outbound.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;
import com.obvitor.pmix.outbound.console.ConsoleProxy;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EndpointsTest {

    private static final String REFRESH = "/management/refresh";

    @Test
    void infoShowsTheBuildWithoutCredentials() throws Exception {
        HttpResponse<String> response = Http.get("/api/info");
        assertEquals(200, response.statusCode());
        Map<String, Object> info = Http.json(response);
        assertEquals("pmix-outbound", info.get("name"));
        // Only the version prefix is checked; on failure the message shows the whole info map.
        assertTrue(info.get("buildVersion").toString().startsWith("1.0.0_"), info.toString());
        assertEquals("OH", info.get("siteCode"));
    }

    @Test
    void refreshReloadsForTheAdmin() throws Exception {
        HttpResponse<String> response = Http.get(REFRESH, "OH", "oh-console-key");
        assertEquals(200, response.statusCode());
        Map<String, Object> body = Http.json(response);
        assertEquals("success", body.get("status"));
        assertEquals(200, body.get("statusCode"));
        // No credentials give 401, while valid non-admin credentials give 403: authenticated, but
        // not allowed.
        assertEquals(401, Http.get(REFRESH).statusCode());
        assertEquals(403, Http.get(REFRESH, "ohuser", "ohpass").statusCode());
    }

    @Test
    void refreshPassesOnTheConsoles401() throws Exception {
        RunningService.CONSOLE.merge(Map.of("apiKey", "other-key"));
        try {
            HttpResponse<String> response = Http.get(REFRESH, "OH", "oh-console-key");
            assertEquals(401, response.statusCode());
            Map<String, Object> body = Http.json(response);
            assertEquals("error", body.get("status"));
            assertEquals(401, body.get("statusCode"));
            assertEquals("Invalid SiteCode or ApiKey", body.get("message"));
        } finally {
            Http.restore("apiKey");
        }
    }

    @Test
    void srsCacheShowsKeysAndMasksSecrets() throws Exception {
        // Loads the HCE API keys first, so the cache holds them to be shown masked.
        Http.bean(ConsoleProxy.class).getHceApikeysByGroupCode();
        HttpResponse<String> response = Http.get("/actuator/srscache", "ohuser", "ohpass");
        assertEquals(200, response.statusCode());
        Map<String, Object> cache = Http.json(response);
        assertTrue(((Map<?, ?>) cache.get("public_keys")).containsKey("urn://KY"), cache.toString());
        // Each secret becomes six asterisks while its key stays readable.
        assertEquals(Map.of("OHHCE1", "******", "OHHCE2", "******"), cache.get("hce_api_key"));
        assertEquals("******", ((Map<?, ?>) cache.get("auth")).get("password"));
    }
}
