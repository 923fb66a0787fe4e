package com.obvitor.pmix.outbound.console;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

class ConsoleProxyTest {

    private final ConsoleProxy console = Http.bean(ConsoleProxy.class);

    @Test
    void readsTheGroupsHceCredentialsAsAList() {
        assertEquals(List.of("OHHCE1", "OHHCE2"), console.loadHceByGroupCode().stream().map(HCECredential::getSiteCode).toList());
    }

    @Test
    void readsTheHceApiKeysAsAMap() {
        assertEquals(Map.of("OHHCE1", "ohhce1-key", "OHHCE2", "ohhce2-key"), console.getHceApikeysByGroupCode());
    }

    @Test
    void keepsTheHubInfoUntilCleared() throws Exception {
        String cached = console.getHubInfoV2().newUrl;
        RunningService.CONSOLE.merge(Map.of("hubInfo", Map.of("newUrl", "http://127.0.0.1:18091/hub/moved")));
        try {
            assertEquals(cached, console.getHubInfoV2().newUrl);
            console.clearHubInfo();
            assertEquals("http://127.0.0.1:18091/hub/moved", console.getHubInfoV2().newUrl);
        } finally {
            Http.restore("hubInfo");
            // Clearing again after the restore drops the moved URL from the cache, so later tests
            // read the original one.
            console.clearHubInfo();
        }
    }

    @Test
    void aWrongApiKeyIsAnswered401() throws Exception {
        RunningService.CONSOLE.merge(Map.of("apiKey", "other-key"));
        try {
            assertEquals(HttpStatus.UNAUTHORIZED, assertThrows(HttpClientErrorException.class, console::getAllCertInfo).getStatusCode());
        } finally {
            Http.restore("apiKey");
        }
    }

    /** A refused interface list is an error, not a site without interfaces. */
    @Test
    void aRefusedInterfaceListFailsTheLookup() {
        // The lookup runs in the constructor, so with a wrong key creating the proxy throws.
        assertThrows(IllegalStateException.class, () -> new InterfaceProxy("http://127.0.0.1:18090", "OH", "wrong-key", 5000L, 5000L));
    }
}
