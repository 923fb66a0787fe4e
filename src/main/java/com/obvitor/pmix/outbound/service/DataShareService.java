/*
 * Keeps one concurrent string-to-string map in a Spring service so other beans can share entries
 * across threads.
 */
package com.obvitor.pmix.outbound.service;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.springframework.stereotype.Service;

@Service
public class DataShareService {
    private final ConcurrentMap<String, String> inboundSrsInfoMap = new ConcurrentHashMap<>(50);

    /**
     * Returns the live map itself, so callers' puts and removes change the shared state directly.
     */
    public ConcurrentMap<String, String> getInboundSrsInfoMap() {
        return inboundSrsInfoMap;
    }

}
