/*
 * Posts stored requests to the HTML report endpoint and checks three things: the page's table
 * text, the XML of the link mode and the error page. Every answer, including the error page, comes
 * back with 200.
 */
package com.obvitor.pmix.outbound.endpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obvitor.pmix.outbound.Http;
import com.obvitor.pmix.outbound.RunningService;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The HTML report (ReportController) of an EVNETEC request. */
class HtmlReportTest {

    @Test
    void reportShowsMedicationsPrescribersPharmaciesAndStatuses() {
        // Runs of whitespace become one space, so table cells match as plain substrings whatever
        // the page layout.
        String html = call("", "evnetec/ppdh-ky.xml").replaceAll("\\s+", " ");
        for (String shown : List.of("<th>Fill Date</th>", "<td>OXYCODONE HCL 10 MG TABLET</td>",
                "<td>ALPRAZOLAM 0.5 MG TABLET</td>", "<td>HYDROCODONE BITARTRATE AND ACETAMINOPHEN 5 MG-325 MG TABLET</td>",
                "<td>ALAN REED</td>", "<td>SUSAN PARK</td>", "<td>RIVER CITY PHARMACY</td>", "<td>BLUEGRASS DRUG</td>",
                "<td>KY</td><td>Provided</td>")) {
            assertTrue(html.contains(shown), shown + " in " + html);
        }
    }

    @Test
    void linkModeGivesTheLinkOfTheRequest() {
        String xml = call("?link=true", "evnetec/ppdh-ky.xml");
        assertEquals(List.of("OH-REQ-1001"), Http.texts(xml, "ReportRequestId"));
        // The link ends in 36 hex digits and hyphens, the length of a UUID in its usual text form.
        assertTrue(Http.texts(xml, "ReportLink").get(0).matches(".*/report_link/[0-9a-f-]{36}"), xml);
    }

    @Test
    void requestWithoutRequestingStateGivesTheErrorPage() {
        String html = call("", "report/no-from.xml");
        // A blank requesting state still answers 200; the error shows only in the page's message
        // paragraph.
        assertTrue(html.contains("<p id=\"message\">Requesting State cannot be blank</p>"), html);
    }

    private static String call(String query, String resource) {
        HttpResponse<String> response = Http.post(RunningService.URL + "/report/html" + query, resource, "application/xml");
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }
}
