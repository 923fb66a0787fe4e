/*
 * These tests call the running service's FHIR endpoint over HTTP, parse each JSON answer into an
 * R4 Bundle, and compare sorted summary strings. The dispensed and statuses helpers turn a bundle
 * into those strings, so the order of entries in the bundle does not matter. search fails the test
 * on any status other than 200, so the helpers only ever see a parsed bundle. The hub fault test
 * swaps the TN certificate through a console push and puts it back in finally, so later tests
 * still see TN's own certificate.
 */
package com.obvitor.pmix.outbound.fhirserver.provider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.parser.IParser;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;
import com.obvitor.pmix.outbound.security.crypto.RxCeritificateFactoryBean;

import java.net.http.HttpResponse;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.Basic;
import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.MedicationDispense;
import org.hl7.fhir.r4.model.MedicationRequest;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Practitioner;
import org.hl7.fhir.r4.model.StringType;
import org.junit.jupiter.api.Test;

/** FHIR R4 MedicationDispense searches (MedicationDispenseResourceProviderR4) of the harness service. */
class FhirR4Test {

    /**
     * One parser from the cached R4 context is shared by every test; it reads both the search
     * results and the transaction answer.
     */
    private static final IParser JSON = FhirContext.forR4Cached().newJsonParser();

    @Test
    void oneStateGivesItsDispensesAndStatus() {
        Bundle bundle = search("TN");
        assertEquals(List.of("TN9001001 2026-06-22", "TN9001002 2026-11-03"), dispensed(bundle));
        // A search gives one status entry per requested state, made of its extension values:
        // status, system and message.
        assertEquals(List.of("Provided urn:TN Success"), statuses(bundle));
    }

    @Test
    void prescriberAddressIsOneWholeAddress() {
        // Takes the first MedicationRequest and then its first contained Practitioner; orElseThrow
        // fails the test if either one is missing.
        Practitioner prescriber = search("TN").getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(MedicationRequest.class::isInstance).map(MedicationRequest.class::cast).findFirst().orElseThrow()
                .getContained().stream().filter(Practitioner.class::isInstance).map(Practitioner.class::cast).findFirst().orElseThrow();
        // Each address becomes its line list, city, state and postal code, so "[300 CHURCH ST]" is
        // List.toString of one line. A single entry with one line shows the address was not split
        // into parts.
        assertEquals(List.of("[300 CHURCH ST] NASHVILLE TN 37203"), prescriber.getAddress().stream()
                .map(a -> a.getLine().stream().map(StringType::getValue).toList() + " " + a.getCity() + " " + a.getState()
                        + " " + a.getPostalCode()).toList());
    }

    @Test
    void twoStatesGiveBothDispensesAndAStatusEach() {
        // Several states go comma-separated in the one _state parameter.
        Bundle bundle = search("TN,IN");
        assertEquals(List.of("IN5001001 2026-05-19", "IN5001002 2026-09-01", "TN9001001 2026-06-22", "TN9001002 2026-11-03"),
                dispensed(bundle));
        assertEquals(List.of("Provided urn:IN Success", "Provided urn:TN Success"), statuses(bundle));
    }

    @Test
    void pmix2AndUnknownStatesAreRefused() {
        // Both codes must be refused with 400 and the same diagnostics; the state is passed as the
        // assertion message to show which one failed.
        for (String state : List.of("KY", "XX")) {
            HttpResponse<String> response = Http.get(searchUrl(state), "ohuser", "ohpass");
            assertEquals(400, response.statusCode(), state);
            // The diagnostics text is matched literally, including the trailing space before the
            // closing quote.
            assertTrue(response.body().contains("\"diagnostics\":\"Invalid Disclosing State (_State) \""), response.body());
        }
    }

    @Test
    void transactionReturnsItsBundle() {
        // Posts the resource fhir/transaction.json as application/fhir+json; there is no status
        // check, so a failed call shows up as a parse or value failure.
        HttpResponse<String> response = Http.post(RunningService.URL + "/fhir", "fhir/transaction.json", "application/fhir+json");
        Bundle bundle = JSON.parseResource(Bundle.class, response.body());
        assertEquals("OH-TX-3001", bundle.getIdElement().getIdPart());
        assertEquals(Bundle.BundleType.TRANSACTION, bundle.getType());
        // The first entry is cast to Patient, so any other resource type fails the test with a
        // ClassCastException.
        assertEquals("SMITH", ((Patient) bundle.getEntryFirstRep().getResource()).getNameFirstRep().getFamily());
    }

    /** The console names IN's certificate for TN, so the hub faults: TN's key did not encrypt the body. */
    @Test
    void hubFaultReasonReachesTheCaller() {
        // The restore sits in finally, so TN gets its own certificate back even if the assertion
        // fails.
        certificateOfTN("IN");
        try {
            assertEquals(List.of("FAULT_NOT_AUTH urn:TN The request body is not encrypted for disclosing state TN"),
                    statuses(search("TN")));
        } finally {
            certificateOfTN("TN");
        }
    }

    private static void certificateOfTN(String owner) {
        // Http waits for the first round of the console jobs, which reloads the certificates; a change must come after it
        RxCeritificateFactoryBean certificates = Http.bean(RxCeritificateFactoryBean.class);
        RunningService.CONSOLE.push("update_site", Map.of("urn", "urn://TN", "certFile", "stubs/keys/" + owner + ".pem",
                "privateKeySubject", "CN=TN PMP", "payload", "PMIX1"));
        Http.await(30, () -> certificates.getCertificate("TN").getSubjectX500Principal().getName().equals("CN=" + owner + " PMP"));
    }

    private static String searchUrl(String states) {
        // The query is read from fhir/search.query and the states are appended without URL
        // encoding, so "TN,IN" is sent as written.
        return RunningService.URL + "/fhir/MedicationDispense?" + Http.resource("fhir/search.query") + "&_state=" + states;
    }

    private static Bundle search(String states) {
        // The fixed credentials ohuser/ohpass must be the ones the service accepts;
        // ConsolePushTest changes them and restores them afterwards.
        HttpResponse<String> response = Http.get(searchUrl(states), "ohuser", "ohpass");
        assertEquals(200, response.statusCode(), response.body());
        return JSON.parseResource(Bundle.class, response.body());
    }

    /** Prescription number and fill date of each dispense, sorted. */
    private static List<String> dispensed(Bundle bundle) {
        // For each MedicationDispense, takes the identifier whose system ends in
        // "prescriptionNumber" and the first 10 characters of whenPrepared, so "2026-06-22T..."
        // gives "2026-06-22". A missing identifier, or a date shorter than 10 characters, throws.
        return bundle.getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(MedicationDispense.class::isInstance).map(MedicationDispense.class::cast)
                .map(md -> md.getIdentifier().stream().filter(id -> id.getSystem().endsWith("prescriptionNumber"))
                        .findFirst().orElseThrow().getValue() + " " + md.getWhenPreparedElement().getValueAsString().substring(0, 10))
                .sorted().toList();
    }

    /** Status, system and message of each status entry, sorted. */
    private static List<String> statuses(Bundle bundle) {
        // Each Basic resource gives its extension values in resource order, as primitive strings
        // joined by single spaces.
        return bundle.getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(Basic.class::isInstance).map(Basic.class::cast)
                .map(basic -> basic.getExtension().stream().map(e -> e.getValue().primitiveValue()).collect(Collectors.joining(" ")))
                .sorted().toList();
    }
}
