/*
 * Adds a Spring Boot Actuator web endpoint with id "srscache" whose single read operation returns
 * a snapshot of the data cached by the console proxy, the certificate factory, the template
 * resolver and the data share service. API key values, the password and certificates are reduced
 * to masks or serial numbers before they are returned. The result is a plain map that the actuator
 * serializes as JSON.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.obvitor.pmix.outbound.config.security.RxBasicAuthenticationService;
import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.console.HCECredential;
import com.obvitor.pmix.outbound.console.ResponseDTO;
import com.obvitor.pmix.outbound.resolver.RxTemplateResolver;
import com.obvitor.pmix.outbound.security.crypto.RxCeritificateFactoryBean;
import com.obvitor.pmix.outbound.service.DataShareService;

import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.actuate.endpoint.annotation.ReadOperation;
import org.springframework.boot.actuate.endpoint.web.annotation.WebEndpoint;
import org.springframework.stereotype.Component;

@WebEndpoint(id = "srscache")
@Component
@RequiredArgsConstructor
public class SrsCacheMetricsEndpoint {

    private final static Logger log = LoggerFactory.getLogger(SrsCacheMetricsEndpoint.class);

    private final ConsoleProxy consoleProxy;
    private final RxCeritificateFactoryBean rxCertFactoryBean;
    private final RxTemplateResolver rxTemplateResolver;
    private final DataShareService dataShareService;
    private final RxBasicAuthenticationService authenticationService;

    /**
     * Served as a GET on the actuator base path plus /srscache; each call reads the current values
     * from the collaborators, so the output reflects their state at that moment.
     */
    @ReadOperation
    public Map<String, Object> getAllCache() {
        List<HCECredential> hceListOfGroupSite = consoleProxy.getHceListOfGroupSite();
        ResponseDTO hubInfoV2 = consoleProxy.getHubInfoV2();
        Map<String, Object> results = new HashMap<>();
        results.put("hce_list", hceListOfGroupSite);
        results.put("hub_info", hubInfoV2);
        // The map keys stay visible so it is clear which entries have API keys, but each non-null
        // key value is replaced by a mask.
        results.put("hce_api_key", maskValues(consoleProxy.getHceAPikeysMap()));
        // Each certificate is reported only by its serial number as a BigInteger string; the
        // source is a map, so the keys passed to toMap are unique.
        Map<String, String> allCertificate = rxCertFactoryBean.getAllCertificate().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey,
                        e -> e.getValue().getSerialNumber().toString()));
        results.put("public_keys", allCertificate);
        results.put("tax_code", consoleProxy.getTaxPmixMap());
        results.put("html_report_template", rxTemplateResolver.getReportTemplate());
        results.put("html_error_template", rxTemplateResolver.getErrorTemplate());
        results.put("tax_pmix_roles", consoleProxy.getListTaxPmixRoles());
        results.put("use_hub_session_id", consoleProxy.getUseHubSessionId());
        results.put("iepd_version_inbounds", dataShareService.getInboundSrsInfoMap());

        // LinkedHashMap keeps username, password, allowUntrusted in this order in the output.
        Map<String, String> auth= new LinkedHashMap<>();
        auth.put("username", authenticationService.getUsername());
        // A set password shows as the mask and an unset one stays null, so the output tells
        // whether a password exists without revealing it.
        auth.put("password", authenticationService.getPassword() == null ? null : "******");
        auth.put("allowUntrusted", authenticationService.getAllowUntrusted().toString());
        results.put("auth", auth);

        return results;
    }

    /**
     * A value that is not a Map, including null, is returned unchanged. A Map is copied in
     * iteration order with each non-null value replaced by "******" and nulls kept, e.g.
     * {"NY":"k1","CA":null} becomes {"NY":"******","CA":null}.
     */
    private static Object maskValues(Object source) {
        if (!(source instanceof Map)) {
            return source;
        }
        Map<Object, Object> masked = new LinkedHashMap<>();
        ((Map<?, ?>) source).forEach((k, v) -> masked.put(k, v == null ? null : "******"));
        return masked;
    }
}
