/*
 * Calls publish on the service's RxMeterRegistry bean and checks that the console recorded one
 * more body. The last recorded body must be a non-empty list whose meters all carry pdmpCode "OH".
 * Counting before and after allows for bodies that were already recorded.
 */
package com.obvitor.pmix.outbound.metrics;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RxMeterRegistryTest {

    @Test
    void publishSendsThisSitesMetersToTheConsole() {
        int before = RunningService.CONSOLE.metrics().size();
        Http.bean(RxMeterRegistry.class).publish();
        List<Object> received = RunningService.CONSOLE.metrics();
        assertTrue(received.size() > before);
        List<?> meters = (List<?>) received.getLast();
        assertFalse(meters.isEmpty());
        assertTrue(meters.stream().allMatch(m -> "OH".equals(((Map<?, ?>) m).get("pdmpCode"))), meters.toString());
    }
}
