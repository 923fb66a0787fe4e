package com.obvitor.pmix.outbound.config.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;

import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BasicAuthTest {

    /**
     * Guarded by Basic authentication, this path is the probe for which credentials the service
     * currently accepts.
     */
    private static final String PROTECTED = "/actuator/srscache";

    @Test
    void acceptsTheConsoleUserAndChallengesOthers() throws Exception {
        assertEquals(200, Http.get(PROTECTED, "ohuser", "ohpass").statusCode());
        HttpResponse<String> refused = Http.get(PROTECTED, "ohuser", "wrong");
        assertEquals(401, refused.statusCode());
        assertTrue(refused.headers().firstValue("WWW-Authenticate").orElse("").startsWith("Basic "));
        // the error page answers too, which needs matchers that tell the servlets apart
        assertEquals(401, Http.json(refused).get("status"));
        // A call with no credentials at all is refused the same way as a wrong password.
        assertEquals(401, Http.get(PROTECTED).statusCode());
    }

    @Test
    void withoutConsoleCredentialsLetsRequestsThroughAsTheDefaultUser() {
        // With empty credentials, pushCredentials returns only once a call without credentials is
        // let in.
        Http.pushCredentials("", "");
        try {
            assertEquals(200, Http.get(PROTECTED).statusCode());
            // The admin refresh stays guarded even while untrusted calls reach the protected path.
            assertEquals(401, Http.get("/management/refresh").statusCode());
        } finally {
            Http.pushCredentials("ohuser", "ohpass");
        }
    }

    @Test
    void groupSiteWithoutConsoleCredentialsLetsRequestsThrough() throws Exception {
        RunningService.CONSOLE.merge(Map.of("site", Map.of("siteType", "GROUP", "groupCode", "OH", "useGroupHceCred", false),
                "auth", Map.of("username", "", "password", "", "urn", "urn://OH")));
        RunningService.CONSOLE.push("SRS_REFRESH", Map.of());
        try {
            Http.await(10, () -> Http.get(PROTECTED).statusCode() != 401);
            assertEquals(200, Http.get(PROTECTED).statusCode());
        } finally {
            Http.restore("site");
            Http.restore("auth");
            RunningService.CONSOLE.push("SRS_REFRESH", Map.of());
            // The restore is done only when anonymous calls are refused again and ohuser is
            // accepted.
            Http.await(10, () -> Http.get(PROTECTED).statusCode() == 401 && Http.get(PROTECTED, "ohuser", "ohpass").statusCode() == 200);
        }
    }

    /** The group site has no console user of its own; its HCEs' credentials are the only ones. */
    @Test
    void groupHceCredentialsLetOnlyTheGroupsHcesIn() throws Exception {
        Map<String, Object> noUser = new HashMap<>();
        // Map.of rejects null values, so a HashMap carries the explicit null credentials.
        noUser.put("username", null);
        noUser.put("password", null);
        RunningService.CONSOLE.merge(Map.of("site", Map.of("siteType", "GROUP", "groupCode", "OH", "useGroupHceCred", true),
                "auth", noUser));
        RunningService.CONSOLE.push("SRS_REFRESH", Map.of());
        try {
            Http.await(10, () -> Http.get(PROTECTED, "ohhce2user", "ohhce2pass").statusCode() == 200);
            assertEquals(401, Http.get(PROTECTED, "ohhce2user", "ohhce1pass").statusCode());
            assertEquals(401, Http.get(PROTECTED, "anyone", "anything").statusCode());
        } finally {
            Http.restore("site");
            Http.restore("auth");
            RunningService.CONSOLE.push("SRS_REFRESH", Map.of());
            Http.await(10, () -> Http.get(PROTECTED, "ohhce2user", "ohhce2pass").statusCode() == 401
                    && Http.get(PROTECTED, "ohuser", "ohpass").statusCode() == 200);
        }
    }

    /** Untrusted callers were let in; when the console's credentials cannot be read on a refresh, they are refused. */
    @Test
    void unreadableConsoleCredentialsRefuseUntrustedCallers() throws Exception {
        Http.pushCredentials("", "");
        // singletonMap accepts a null value, so the auth entry becomes null and cannot be read on
        // the next refresh.
        RunningService.CONSOLE.merge(Collections.singletonMap("auth", null));
        RunningService.CONSOLE.push("SRS_REFRESH", Map.of());
        try {
            Http.await(10, () -> Http.get(PROTECTED).statusCode() == 401);
            // The site code with its console key still reaches the admin refresh, so refusing
            // untrusted callers does not lock out administration.
            assertEquals(200, Http.get("/management/refresh", "OH", "oh-console-key").statusCode());
        } finally {
            Http.restore("auth");
            Http.pushCredentials("ohuser", "ohpass");
        }
    }
}
