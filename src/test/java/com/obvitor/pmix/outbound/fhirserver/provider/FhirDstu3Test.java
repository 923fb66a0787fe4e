package com.obvitor.pmix.outbound.fhirserver.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.parser.IParser;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.OutboundApplication;
import com.obvitor.pmix.outbound.RunningService;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.stream.Collectors;

import org.hl7.fhir.dstu3.model.Basic;
import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.MedicationDispense;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * FHIR DSTU3 MedicationDispense searches (MedicationDispenseResourceProvider) of a second service
 * started with the dstu3 profile against the same console and hub.
 */
class FhirDstu3Test {

    /**
     * A cached DSTU3 context, whose JSON parser reads every answer in this class.
     */
    private static final IParser JSON = FhirContext.forDstu3Cached().newJsonParser();
    private static ConfigurableApplicationContext service;
    private static String url;

    @BeforeAll
    static void start() {
        assertTrue(RunningService.URL.startsWith("http"));
        // Port 0 lets the server pick a free port, which is read back from local.server.port.
        service = OutboundApplication.start("--server.port=0", "--rx.outbound.fhirVersion=dstu3");
        url = "http://127.0.0.1:" + service.getEnvironment().getProperty("local.server.port") + "/fhir";
    }

    @AfterAll
    static void stop() {
        service.close();
    }

    @Test
    void pmix2StateIsAskedThroughThePmix2Hub() {
        Bundle bundle = search("KY");
        assertEquals(List.of("KY7001001 OXYCODONE HCL 10 MG TABLET 2026-10-02", "KY7001002 ALPRAZOLAM 0.5 MG TABLET 2026-09-14",
                "KY7001003 HYDROCODONE BITARTRATE AND ACETAMINOPHEN 5 MG-325 MG TABLET 2026-03-03"), dispensed(bundle));
        assertEquals(List.of("Provided urn:KY Success"), statuses(bundle));
    }

    @Test
    void pmix1StateIsAskedThroughThePmix1Hub() {
        Bundle bundle = search("TN");
        assertEquals(List.of("TN9001001 HYDROCODONE BITARTRATE AND ACETAMINOPHEN 10 MG-325 MG TABLET 2026-06-22",
                "TN9001002 ALPRAZOLAM 1 MG TABLET 2026-11-03"), dispensed(bundle));
        assertEquals(List.of("Provided urn:TN Success"), statuses(bundle));
    }

    @Test
    void blankPractitionerNameIsRefused() {
        HttpResponse<String> response = Http.get(url + "/MedicationDispense?"
                + Http.resource("fhir/search-no-practitioner-name.query") + "&_state=KY", "ohuser", "ohpass");
        // The refusal is a 400 whose JSON body carries the message under diagnostics.
        assertEquals(400, response.statusCode());
        assertTrue(response.body().contains("\"diagnostics\":\"Practitioner Name cannot be blank\""), response.body());
    }

    @Test
    void unknownStateGivesTheErrorBundle() {
        Bundle bundle = search("XX");
        // The error bundle is recognised by its id ERROR and by a Fault status that names the
        // state.
        assertEquals("ERROR", bundle.getIdElement().getIdPart());
        assertEquals(List.of("Fault XX Invalid DisclosingState (Site Not Found)"), statuses(bundle));
    }

    @Test
    void transactionReturnsItsBundle() {
        // The transaction bundle is posted to the base URL and comes back with its own id and
        // type.
        Bundle bundle = JSON.parseResource(Bundle.class, Http.post(url, "fhir/transaction.json", "application/fhir+json").body());
        assertEquals("OH-TX-3001", bundle.getIdElement().getIdPart());
        assertEquals(Bundle.BundleType.TRANSACTION, bundle.getType());
    }

    private static Bundle search(String state) {
        HttpResponse<String> response = Http.get(url + "/MedicationDispense?" + Http.resource("fhir/search.query") + "&_state=" + state,
                "ohuser", "ohpass");
        assertEquals(200, response.statusCode(), response.body());
        return JSON.parseResource(Bundle.class, response.body());
    }

    /** Prescription number, drug and fill date of each dispense, sorted. */
    private static List<String> dispensed(Bundle bundle) {
        return bundle.getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(MedicationDispense.class::isInstance).map(MedicationDispense.class::cast)
                .map(md -> md.getIdentifier().stream().filter(id -> !id.hasSystem()).findFirst().orElseThrow().getValue()
                        + " " + md.getMedicationReference().getDisplay()
                        + " " + md.getWhenPreparedElement().getValueAsString().substring(0, 10))
                .sorted().toList();
    }

    /** Status, system and message of each status entry. */
    private static List<String> statuses(Bundle bundle) {
        return bundle.getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(Basic.class::isInstance).map(Basic.class::cast)
                .map(basic -> basic.getExtension().stream().map(e -> e.getValue().primitiveValue()).collect(Collectors.joining(" ")))
                .toList();
    }
}
