package com.obvitor.pmix.outbound.config.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvitor.pmix.outbound.Http;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class BasicAuthTest {

    private static final String PROTECTED = "/actuator/srscache";

    @Test
    void acceptsTheConsoleUserAndChallengesOthers() throws Exception {
        assertEquals(200, Http.get(PROTECTED, "ohuser", "ohpass").statusCode());
        HttpResponse<String> refused = Http.get(PROTECTED, "ohuser", "wrong");
        assertEquals(401, refused.statusCode());
        assertTrue(refused.headers().firstValue("WWW-Authenticate").orElse("").startsWith("Basic "));
        // the error page answers too, which needs matchers that tell the servlets apart
        assertEquals(401, Http.json(refused).get("status"));
        assertEquals(401, Http.get(PROTECTED).statusCode());
    }

    @Test
    void withoutConsoleCredentialsLetsRequestsThroughAsTheDefaultUser() {
        Http.pushCredentials("", "");
        try {
            assertEquals(200, Http.get(PROTECTED).statusCode());
            assertEquals(401, Http.get("/management/refresh").statusCode());
        } finally {
            Http.pushCredentials("ohuser", "ohpass");
        }
    }
}
