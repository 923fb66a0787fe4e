/*
 * Posts stored XML requests to the EVNETEC REST endpoint of the running service and reads elements
 * of the XML answer by local name. Where two states answer, the values are sorted before they are
 * compared. One test points the console's hub URL at a closed port; in finally it restores the URL
 * and waits until the service has dropped the closed one.
 */
package com.obvitor.pmix.outbound.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;
import com.obvitor.pmix.outbound.console.ConsoleProxy;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The EVNETEC 2017071 REST interface (OutboundContorller). */
class EvnetecRestTest {

    @Test
    void drugHistoryOfOneStateListsItsMedications() {
        String response = call("evnetec/ppdh-ky.xml", 200);
        assertEquals(List.of("OXYCODONE HCL 10 MG TABLET", "ALPRAZOLAM 0.5 MG TABLET",
                "HYDROCODONE BITARTRATE AND ACETAMINOPHEN 5 MG-325 MG TABLET"), Http.texts(response, "DrugDescription"));
        // The dates follow the same order as the descriptions above, newest fill first.
        assertEquals(List.of("2026-10-02", "2026-09-14", "2026-03-03"), Http.texts(response, "LastFillDate"));
    }

    @Test
    void drugHistoryOfTwoStatesListsBoth() {
        String response = call("evnetec/ppdh-ky-in.xml", 200);
        // Sorted, because the test does not rely on the order in which the two states' answers are
        // merged.
        assertEquals(List.of("2026-03-03", "2026-05-19", "2026-09-01", "2026-09-14", "2026-10-02"),
                Http.texts(response, "LastFillDate").stream().sorted().toList());
        assertEquals(List.of("INDK", "KYDK"), Http.texts(response, "PDMPState").stream().sorted().toList());
    }

    /** No hub listens on port 1, so each state's call fails; each is reported, not the whole query. */
    @Test
    void unreachableHubIsReportedForEachState() throws Exception {
        ConsoleProxy console = Http.bean(ConsoleProxy.class);
        Map<Object, Object> hubInfo = new HashMap<>((Map<?, ?>) Http.consoleData("hubInfo"));
        String closed = "http://127.0.0.1:1/hub/pmix2";
        hubInfo.put("newUrl", closed);
        RunningService.CONSOLE.merge(Map.of("hubInfo", hubInfo));
        // The hub_update push makes the service reload its hub info; await then polls until the
        // proxy shows the closed URL.
        RunningService.CONSOLE.push("hub_update", Map.of());
        try {
            Http.await(10, () -> closed.equals(console.getHubInfoV2().newUrl));
            String response = call("evnetec/ppdh-ky-in.xml", 200);
            assertEquals(List.of("INDM", "KYDM"), Http.texts(response, "PDMPState").stream().sorted().toList());
        } finally {
            Http.restore("hubInfo");
            RunningService.CONSOLE.push("hub_update", Map.of());
            Http.await(10, () -> !closed.equals(console.getHubInfoV2().newUrl));
        }
    }

    @Test
    void picklistGivesTheHubsAccountNumber() {
        // The queryType header set to PPPL turns the same request into a picklist.
        String response = call("evnetec/ppdh-ky.xml", 200, "queryType", "PPPL");
        assertEquals(List.of("KY-100001"), Http.texts(response, "PatientAccountNumber"));
    }

    @Test
    void unknownPatientIsReportedAsNotFound() {
        String response = call("evnetec/ppdh-unknown.xml", 200);
        // There is no MedicationDispensed element at all, yet the state is still listed with its
        // own code.
        assertEquals(List.of(), Http.texts(response, "MedicationDispensed"));
        assertEquals(List.of("KYDJ"), Http.texts(response, "PDMPState"));
    }

    @Test
    void invalidDisclosingStateGivesTheErrorMessage() {
        assertEquals(List.of("Invalid Disclosing State"), Http.texts(call("evnetec/ppdh-xx.xml", 500), "Description"));
    }

    private static String call(String resource, int status, String... headers) {
        HttpResponse<String> response = Http.post(RunningService.URL + "/webapi/evnetec/2017071", resource,
                "application/xml", headers);
        // The body is the failure message, so a wrong status shows what the service answered.
        assertEquals(status, response.statusCode(), response.body());
        return response.body();
    }
}
