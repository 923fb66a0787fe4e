/*
 * Resolves which outbound interfaces are active. It checks a static cache first, then the
 * rx.interface.list system property as a comma-separated string, and otherwise asks the console
 * through InterfaceProxy using the rx.console settings. A console result is stored in the static
 * field and mirrored into that system property, so later calls skip the remote lookup.
 * getInterfaceList wraps this lookup and can turn an empty result into a "*" wildcard. getFhirFlag
 * reads the static list to set a validation switch.
 */
package com.obvitor.pmix.outbound;

import com.obvitor.pmix.outbound.console.InterfaceProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;

public class InterfaceHelper {

    private static final Logger log = LoggerFactory.getLogger(InterfaceHelper.class);
    private static List<String> interfaceList = null;

    /**
     * Synchronized so concurrent first callers cannot both run the remote fetch and cache write.
     * Example: an empty list with rx.outbound.interface.enable.all=true returns ["*"]; with the
     * default false, the empty list is returned unchanged.
     */
    static public synchronized List<String> getInterfaceList(Environment environment) {
        log.info("Get Interface List");
        List<String> il = getInterfaceListInternal(environment);

        boolean enableAll = environment.getProperty("rx.outbound.interface.enable.all", Boolean.class, false);
        log.info("Enable All interface if No Interface Selected : {}", enableAll);
        return il.isEmpty() && enableAll ? Collections.singletonList("*") : il;
    }

    static private List<String> getInterfaceListInternal(Environment environment) {
        if (interfaceList != null) {
            return interfaceList;
        }

        // A value here, whether set externally or mirrored by an earlier call, is split on commas
        // without trimming, so "A, B" yields "A" and " B". This split result is not written to the
        // static cache.
        String iflStr = System.getProperty("rx.interface.list");
        if (iflStr != null) {
            String[] parts = iflStr.split(",");
            return Arrays.asList(parts);
        }

        String baseUrl = environment.getProperty("rx.console.baseUrl");
        String siteCode = environment.getProperty("rx.console.siteCode");
        String apiKey = environment.getProperty("rx.console.apiKey");

        // Both timeouts default to 100000 when unset and are passed to InterfaceProxy unchanged.
        Long connectionTimeout = environment.getProperty("rx.outbound.client.connectionTimeout", Long.class, 100000L);
        Long receiveTimeout = environment.getProperty("rx.outbound.client.receiveTimeout", Long.class, 100000L);

        System.out.println("baseUrl = " + baseUrl);
        InterfaceProxy interfaceProxy = new InterfaceProxy(baseUrl, siteCode, apiKey, connectionTimeout, receiveTimeout);
        List<String> interfaceList = interfaceProxy.getInterfaceList();
        // This is the only assignment of the static cache, and getFhirFlag reads it.
        InterfaceHelper.interfaceList = interfaceList;

        String interfaceListStr = interfaceList.stream().collect(Collectors.joining(","));
        System.setProperty("rx.interface.list", interfaceListStr);
        return interfaceList;
    }

    /**
     * Returns true when the cached list holds FHIR4 or FHIR3. It also publishes that result as the
     * hapi.fhir.validation.enabled system property.
     */
    static public boolean getFhirFlag() {
        List<String> il = interfaceList;
        boolean enabled = il.contains("FHIR4") || il.contains("FHIR3");

        System.setProperty("hapi.fhir.validation.enabled", String.valueOf(enabled));

        return enabled;


    }

}
