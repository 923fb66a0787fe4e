/*
 * Talks to the management console over REST and keeps the latest answers in volatile fields, so
 * request threads read them without a remote call. Methods that fetch also replace the stored
 * value and never store null. The plain getters return what the last fetch stored, which is empty
 * or false before any fetch. groupCode reads siteSettings, so getGroupHceCredentials must run
 * before the HCE loads, or they fall back to this site's own code. Hub info is held in the Spring
 * cache named hubInfo until clearHubInfo evicts it.
 */
package com.obvitor.pmix.outbound.console;

import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.metrics.ApiResponse;
import com.obvitor.pmix.outbound.util.ObjectUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.reactive.function.client.WebClient;

import reactor.core.publisher.Flux;

/**
 * The program's client of the management console. Every answer comes in the ApiResponse envelope;
 * the apiKey and SRS headers are added by the clients ConsoleConfig builds. Values read per request
 * are cached here and refreshed by the load and clear members; an HTTP error of the console reaches
 * the caller as the RestTemplate's exception.
 */
@Component
public class ConsoleProxy {

    private static final Logger log = LoggerFactory.getLogger(ConsoleProxy.class);

    private final RestTemplate restTemplate;
    private final WebClient webClient;
    private final String siteCode;

    /**
     * Empty until getGroupHceCredentials runs; the three is... checks and groupCode all read this
     * map.
     */
    private volatile Map<String, Object> siteSettings = Collections.emptyMap();
    private volatile List<HCECredential> hceListOfGroupSite = Collections.emptyList();
    private volatile Map<String, String> hceAPikeysMap = Collections.emptyMap();
    private volatile List<TaxPmixRoleDTO> listTaxPmixRoles = Collections.emptyList();
    private volatile Map<String, String> taxPmixMap = Collections.emptyMap();
    private volatile boolean useHubSessionId;

    public ConsoleProxy(@Qualifier("consoleRestTemplate") RestTemplate restTemplate, WebClient.Builder webClientBuilder,
            @Value("${rx.console.siteCode}") String siteCode) {
        this.restTemplate = restTemplate;
        // Built once from the injected builder, so settings made on that builder apply to the
        // event stream.
        this.webClient = webClientBuilder.build();
        this.siteCode = siteCode;
    }

    /**
     * Sends a GET with no body, fills the path placeholders from uriVariables in order and unwraps
     * the envelope's data; an empty body gives null.
     */
    private <T> T get(String path, ParameterizedTypeReference<ApiResponse<T>> type, Object... uriVariables) {
        ApiResponse<T> body = restTemplate.exchange(path, HttpMethod.GET, null, type, uriVariables).getBody();
        return body == null ? null : body.data;
    }

    public List<RxConsoleDTO> getAllCertInfo() {
        return get("/api/belretia/certificates/{siteCode}", new ParameterizedTypeReference<ApiResponse<List<RxConsoleDTO>>>() {
        }, siteCode);
    }

    public RxConsoleDTO getSrsInboundInfo(String code) {
        // The code becomes a URN through ObjectUtil.toUrn and fills the urn query parameter, which
        // the template encodes.
        return get("/api/belretia/certificate?urn={urn}", new ParameterizedTypeReference<ApiResponse<RxConsoleDTO>>() {
        }, ObjectUtil.toUrn(code));
    }

    /**
     * The method takes no arguments, so the cache holds one entry; Spring's proxy serves it on
     * calls that come from other beans.
     */
    @Cacheable("hubInfo")
    public ResponseDTO getHubInfoV2() {
        return get("/api/belretia/hubinfo/{siteCode}", new ParameterizedTypeReference<ApiResponse<ResponseDTO>>() {
        }, siteCode);
    }

    /**
     * Evicting all entries makes the next getHubInfoV2 call fetch again; the body only logs.
     */
    @CacheEvict(value = "hubInfo", allEntries = true)
    public void clearHubInfo() {
        log.debug("Hub info cache cleared");
    }

    public AuthInfoSetting getAuthDetails() {
        return get("/api/belretia/auth/{siteCode}", new ParameterizedTypeReference<ApiResponse<AuthInfoSetting>>() {
        }, siteCode);
    }

    /**
     * The console's current state id; it changes with every change the console pushes.
     */
    public String getConsoleState() {
        return get("/api/belretia/state", new ParameterizedTypeReference<ApiResponse<String>>() {
        });
    }

    public List<String> getFacilities() {
        return get("/api/belretia/facilities/{siteCode}", new ParameterizedTypeReference<ApiResponse<List<String>>>() {
        }, siteCode);
    }

    /**
     * Reloads this site's settings: site type, group code, whether the group's HCE credentials are
     * accepted, and whether required-field validation is on.
     */
    public Map<String, Object> getGroupHceCredentials() {
        Map<String, Object> settings = get("/api/belretia/site/{siteCode}", new ParameterizedTypeReference<ApiResponse<Map<String, Object>>>() {
        }, siteCode);
        // A null answer becomes an empty map, so the checks below read false instead of failing.
        siteSettings = settings == null ? Collections.emptyMap() : settings;
        return siteSettings;
    }

    public boolean isGroupSite() {
        // Compared ignoring case, so "group" also counts; a missing siteType becomes an empty
        // string and reads false.
        return "GROUP".equalsIgnoreCase(Objects.toString(siteSettings.get("siteType"), ""));
    }

    public boolean isUseGroupHceCred() {
        // Only a Boolean true counts; a missing key or a string such as "true" reads false.
        return Boolean.TRUE.equals(siteSettings.get("useGroupHceCred"));
    }

    public boolean isRequiredFieldsValidationEnabled() {
        return Boolean.TRUE.equals(siteSettings.get("requiredFieldsValidation"));
    }

    /**
     * A group site may not send FHIR queries on to the hub.
     */
    public void checkIfGroupSendingFhirReq(String reqMessageType) {
        // Example: a group site with type "fhir-r4" uppercases to "FHIR-R4" and is rejected; a
        // null type always passes.
        if (isGroupSite() && reqMessageType != null && reqMessageType.toUpperCase().startsWith("FHIR")) {
            throw new RxValidationException("FHIR requests are not allowed for a group site");
        }
    }

    private String groupCode() {
        // Falls back to this site's own code when the settings hold no groupCode, as they do
        // before the first settings load.
        return Objects.toString(siteSettings.get("groupCode"), siteCode);
    }

    public List<HCECredential> loadHceByGroupCode() {
        List<HCECredential> list = get("/api/belretia/hce/{groupCode}", new ParameterizedTypeReference<ApiResponse<List<HCECredential>>>() {
        }, groupCode());
        hceListOfGroupSite = list == null ? Collections.emptyList() : list;
        return hceListOfGroupSite;
    }

    public List<HCECredential> getHceListOfGroupSite() {
        return hceListOfGroupSite;
    }

    public Map<String, String> getHceApikeysByGroupCode() {
        Map<String, String> keys = get("/api/belretia/hce/{groupCode}/apikeys", new ParameterizedTypeReference<ApiResponse<Map<String, String>>>() {
        }, groupCode());
        hceAPikeysMap = keys == null ? Collections.emptyMap() : keys;
        return hceAPikeysMap;
    }

    public Map<String, String> getHceAPikeysMap() {
        return hceAPikeysMap;
    }

    public boolean getUseHubSessionIdBySiteCode() {
        // A null answer and a false answer both store false.
        useHubSessionId = Boolean.TRUE.equals(get("/api/belretia/hubsession/{siteCode}", new ParameterizedTypeReference<ApiResponse<Boolean>>() {
        }, siteCode));
        return useHubSessionId;
    }

    public boolean getUseHubSessionId() {
        return useHubSessionId;
    }

    /**
     * Reloads the taxonomy: each taxonomy code maps to its override role, else its PMIX role.
     */
    public void loadTaxonomy() {
        List<TaxPmixRoleDTO> roles = get("/api/belretia/taxonomy", new ParameterizedTypeReference<ApiResponse<List<TaxPmixRoleDTO>>>() {
        });
        listTaxPmixRoles = roles == null ? Collections.emptyList() : roles;
        // A later duplicate of a taxonomy code replaces the earlier value; the LinkedHashMap keeps
        // the order in which each code first appeared.
        taxPmixMap = listTaxPmixRoles.stream().collect(Collectors.toMap(TaxPmixRoleDTO::getTaxonomyCode,
                ObjectUtil::mapToPmixRole, (a, b) -> b, LinkedHashMap::new));
    }

    public List<TaxPmixRoleDTO> getListTaxPmixRoles() {
        return listTaxPmixRoles;
    }

    public Map<String, String> getTaxPmixMap() {
        return taxPmixMap;
    }

    /**
     * The console's event stream for this site; each event has an id, a name and a JSON data body.
     */
    public Flux<ServerSentEvent<Object>> serverSentEventFlux() {
        // The Flux is cold: the request is made on each subscription, and an error status ends the
        // stream with an error signal.
        return webClient.get().uri("/api/belretia/events/{siteCode}", siteCode).retrieve()
                .bodyToFlux(new ParameterizedTypeReference<ServerSentEvent<Object>>() {
                });
    }
}
