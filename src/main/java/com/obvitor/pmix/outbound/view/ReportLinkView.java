/*
 * Renders a report response as XML holding the model's requestId and link, buffered in memory and
 * then written out through AbstractView's helpers.
 */
package com.obvitor.pmix.outbound.view;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

public class ReportLinkView extends AbstractView {

    public String getContentType() {
        return "application/xml";
    }

    protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response) throws Exception {

        Object link = model.get("link");
        Object requestId = model.get("requestId");

        // Model values are concatenated as they are; a missing key prints as "null".
        String template = "<ReportResponse>\n" +
                "  <ReportRequestId>" + requestId + "</ReportRequestId>\n" +
                "  <ReportLink>https://localhost/v_1/report_link/" + link + "</ReportLink>\n" +
                "</ReportResponse>\n";

        try (ByteArrayOutputStream temporaryOutputBody = createTemporaryOutputStream()) {
            // getBytes with no argument encodes with the platform default charset.
            temporaryOutputBody.write(template.getBytes());
            // writeToResponse sets the content length from the buffer and copies it into the
            // response.
            writeToResponse(response, temporaryOutputBody);
        } finally {
            logger.debug("ReportLinkView renderMergedOutputModel Done");
        }
    }
}
