package com.obvitor.pmix.outbound.config;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Column headers of the HTML report, bound from rx.report.headers
 * key:     report section
 * value:   field name to header text
 */
@ConfigurationProperties(
        prefix = "rx.report",
        ignoreUnknownFields = true,
        ignoreInvalidFields = true
)
public class ReportProperties {

    private Map<String, Map<String, String>> headers = new LinkedHashMap<>();

    public Map<String, Map<String, String>> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, Map<String, String>> headers) {
        this.headers = headers;
    }
}
