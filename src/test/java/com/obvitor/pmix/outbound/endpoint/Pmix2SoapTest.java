/*
 * Posts SOAP envelopes to the PMIX2 endpoint, naming the operation in the action parameter of the
 * content type. A successful answer carries a status for each state and the NIEM report as escaped
 * text in ResponseData, which report parses a second time. Faults answer 500, with the message in
 * Text.
 */
package com.obvitor.pmix.outbound.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The PMIX2 SOAP endpoint (WSBasicProfile2Impl) as a requesting state's system calls it. */
class Pmix2SoapTest {

    private static final String HISTORY = "providePrescriptionDrugHistory";

    @Test
    void drugHistoryOfOneStateCarriesItsPrescriptions() {
        String response = call(HISTORY, "pmix2/ppdh-ky.xml", 200);
        assertEquals(List.of("KYProvided"), Http.texts(response, "Status"));
        // The prescription numbers come from the report inside ResponseData, not from the envelope
        // itself.
        assertEquals(List.of("KY7001001", "KY7001002", "KY7001003"), report(response, "PrescriptionNumberText"));
    }

    @Test
    void drugHistoryOfTwoStatesMergesTheirReports() {
        String response = call(HISTORY, "pmix2/ppdh-ky-in.xml", 200);
        // Each status joins the state and its result; sorted, because the two states' order is not
        // relied on.
        assertEquals(List.of("INProvided", "KYProvided"), Http.texts(response, "Status").stream().sorted().toList());
        assertEquals(List.of("IN5001001", "IN5001002", "KY7001001", "KY7001002", "KY7001003"),
                report(response, "PrescriptionNumberText").stream().sorted().toList());
    }

    @Test
    void emptyRequestDataIsAFault() {
        assertEquals(List.of("Error : RequestData content is empty"),
                Http.texts(call(HISTORY, "pmix2/ppdh-empty.xml", 500), "Text"));
    }

    @Test
    void requestOfAnotherSiteIsAFault() {
        // A request that names a site other than this one is refused as a fault.
        assertEquals(List.of("Error : Invalid Requesting Site Code"),
                Http.texts(call(HISTORY, "pmix2/ppdh-pa.xml", 500), "Text"));
    }

    @Test
    void picklistNamesTheMatchingPatients() {
        String response = call("providePatientPicklist", "pmix2/pppl-ky.xml", 200);
        assertEquals(List.of("KYProvided"), Http.texts(response, "Status"));
        assertEquals(List.of("SMITH", "SMITHERS"), report(response, "PersonSurName"));
        assertEquals(List.of("KY-100001", "KY-100003"), report(response, "IdentificationID"));
    }

    private static String call(String operation, String resource, int status) {
        HttpResponse<String> response = Http.post(RunningService.URL + "/service/pmix2", resource,
                "application/soap+xml; charset=UTF-8; action=\"http://www.norratro.org/" + operation + "\"");
        assertEquals(status, response.statusCode(), response.body());
        return response.body();
    }

    /** Elements of the NIEM 4 report carried as text in ResponseData. */
    private static List<String> report(String response, String element) {
        // The first ResponseData text is itself an XML document, so it is parsed again; get(0)
        // throws if no ResponseData is present.
        return Http.texts(Http.texts(response, "ResponseData").get(0), element);
    }
}
