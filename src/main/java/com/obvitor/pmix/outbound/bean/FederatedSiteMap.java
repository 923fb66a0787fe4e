package com.obvitor.pmix.outbound.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Federated site mapping
 * key:     disclosing site code
 * value:   comma-separated disclosing states it stands for
 *
 */
@ConfigurationProperties(
        prefix = "rx.federatedsite",
        ignoreUnknownFields = true,
        ignoreInvalidFields = true
)
public class FederatedSiteMap {

    private Map<String, String> mapping = new LinkedHashMap<>();

    public Map<String, String> getMapping() {
        return mapping;
    }

    public void setMapping(Map<String, String> mapping) {
        this.mapping = mapping;
    }
}
