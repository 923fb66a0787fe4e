/*
 * Holds a string map given at construction; the field is final, but getInfo returns that same map.
 */
package com.obvitor.pmix.outbound.bean;

import java.util.Map;

public class SrsInfo {

    private final Map<String, String> info;

    public Map<String, String> getInfo() {
        return info;
    }

    public SrsInfo(Map<String, String> info) {
        this.info = info;
    }
}
