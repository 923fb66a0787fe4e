/*
 * Binds code-to-name role pairs from the rx.role prefix into mapping, then completes them in init
 * after binding.
 */
package com.obvitor.pmix.outbound.bean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * A helper class for mapping responder role
 * key:     role code
 * value:   role name
 *
 */
@ConfigurationProperties(
        prefix = "rx.role",
        ignoreUnknownFields = true,
        ignoreInvalidFields = true
)
public class RoleMap {

    /**
     * With nothing configured, init seeds P, D and C defaults. Otherwise it adds an upper-case
     * copy of each key without replacing an existing entry, so {p=Pharmacy} becomes {p=Pharmacy,
     * P=Pharmacy}.
     */
    @PostConstruct
    public void init () {
        if (mapping.isEmpty()) {
            mapping.putIfAbsent("P", "Pharmacy");
            mapping.putIfAbsent("D", "Physicians");
            mapping.putIfAbsent("C", "Clinic");

        } else {
            //Convert to upper case
            final HashMap<String, String> temp = new HashMap<>(mapping);
            // Iterates a snapshot so that entries are never added to the map being looped over.
            temp.forEach((k, v) -> mapping.putIfAbsent(k.toUpperCase(), v));
        }
    }

    /**
     * LinkedHashMap keeps the insertion order of the defaults and bound entries, unless setMapping
     * swaps in another map.
     */
    private Map<String, String> mapping = new LinkedHashMap<>();

    public Map<String, String> getMapping() {
        return mapping;
    }

    public void setMapping(Map<String, String> mapping) {
        this.mapping = mapping;
    }
}
