/*
 * Decides at startup, as a Spring Condition, whether outbound metrics run. matches reads the
 * console address, site code, API key and timeouts from the environment and calls getMetricsInfo,
 * which builds a client through buildCustomRequestFactory and fetches the metrics config. The
 * reply, or a fixed fallback, is copied into rx.metrics.* JVM system properties and then combined
 * with the local rx.outbound.metrics.enabled property.
 */
package com.obvitor.pmix.outbound.metrics;

import java.util.Objects;

import javax.net.ssl.SSLContext;

import lombok.extern.slf4j.Slf4j;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.ssl.SSLContextBuilder;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.core.type.AnnotatedTypeMetadata;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.DefaultUriBuilderFactory;
import org.springframework.web.util.UriComponentsBuilder;

@Slf4j
public class EnableMetrics implements Condition {
    /**
     * Anonymous subclass keeps the full generic type, so exchange can read the body as ApiResponse
     * with an RxMetricsDTO payload despite erasure.
     */
    final ParameterizedTypeReference<ApiResponse<RxMetricsDTO>> typeMetricsDTO = new ParameterizedTypeReference<ApiResponse<RxMetricsDTO>>() {};

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        String property = context.getEnvironment().getProperty("rx.outbound.metrics.enabled");
        String baseUrl = context.getEnvironment().getProperty("rx.console.baseUrl");
        String siteCode = context.getEnvironment().getProperty("rx.console.siteCode");
        String apiKey = context.getEnvironment().getProperty("rx.console.apiKey");
        // Both default to 100000 when unset and become millisecond timeouts on the request
        // factory.
        Long connectionTimeout = context.getEnvironment().getProperty("rx.outbound.client.connectionTimeout", Long.class, 100_000L);
        Long receiveTimeout = context.getEnvironment().getProperty("rx.outbound.client.receiveTimeout", Long.class, 100_000L);
        log.debug("Metrics enabled:{}", property);
        String metricsInfoUri = "/api/metrics/metricsConfig/";
        // With siteCode S1 the request goes to baseUrl plus /api/metrics/metricsConfig/S1, and
        // getMetricsInfo appends ?srsType=outbound; a null part becomes the text null.
        String url = baseUrl + metricsInfoUri + siteCode;
        RxMetricsDTO metricsInfo = getMetricsInfo(url, siteCode, apiKey, connectionTimeout, receiveTimeout);
        log.debug("metricsInfo = {}", metricsInfo);
        // Written before the check below, so these are set even when metrics end up disabled; a
        // null url or site code is stored as empty.
        System.setProperty("rx.metrics.url", Objects.toString(metricsInfo.getUrl(), ""));
        System.setProperty("rx.metrics.siteCode", Objects.toString(metricsInfo.getSiteCode(), ""));
        System.setProperty("rx.metrics.outbound.time", String.valueOf(metricsInfo.getTime()));
        // Either value missing disables metrics, whatever the local property or the console flag
        // say.
        if (metricsInfo.getUrl() == null || metricsInfo.getSiteCode() == null) {
            log.warn("Metrics Info from Console has no url or site code, Disabling Metrics");
            return false;
        }
        // Worked cases: property true with console enabled gives true, and true with console
        // disabled gives false. Any text other than true in any case, such as yes, gives false. No
        // property defers to the console.
        boolean valueFromApp = Objects.nonNull(property);
        if(valueFromApp) {//value provided from properties file, not null
            boolean enabledValueFromApp = Boolean.parseBoolean(property);
            return enabledValueFromApp && metricsInfo.isEnabled();//metrics is enabled only when both of them are enabled.
        }
        return metricsInfo.isEnabled(); // property not set in the application config, use console's value.
    }

    /**
     * Never returns null or lets an Exception out: failures while building the client, calling or
     * reading are logged and replaced by the same fallback used for an empty reply, built from
     * siteCode.
     */
    public RxMetricsDTO getMetricsInfo(String url, String siteCode, String apiKey, Long connectionTimeout, Long receiveTimeout) throws RuntimeException {
        log.info("Fetching Metrics Info...");
        try {
            HttpComponentsClientHttpRequestFactory requestFactory = buildCustomRequestFactory(connectionTimeout, receiveTimeout);
            RestTemplate template = new RestTemplateBuilder().requestFactory(() -> requestFactory).uriTemplateHandler(new DefaultUriBuilderFactory()).build();
            HttpHeaders httpHeaders = new HttpHeaders();
            // The key goes in a header named apiKey; the GET carries headers and no body.
            httpHeaders.add("apiKey", apiKey);
            HttpEntity<?> httpEntity = new HttpEntity<>(httpHeaders);
            // fromHttpUrl rejects text without an http or https scheme, such as one beginning with
            // null, and the catch below handles it.
            UriComponentsBuilder uriBuilder = UriComponentsBuilder.fromHttpUrl(url).queryParam("srsType", "outbound");
            ResponseEntity<ApiResponse<RxMetricsDTO>> exchange = template.exchange(uriBuilder.toUriString(), HttpMethod.GET, httpEntity, typeMetricsDTO);
            ApiResponse<RxMetricsDTO> body = exchange.getBody();
            log.info("Received Metrics Info for request: {}", uriBuilder.toUriString());
            if(Objects.nonNull(body) && Objects.nonNull(body.data)) {
                RxMetricsDTO data = body.data;
                // The enabled flag is kept as the console sent it.
                return data;
            }else{
                return new RxMetricsDTO(siteCode, 15L, "", false);
            }
        }catch (Exception ex){
            log.warn("Unable Get Outbound Metrics Info from Console Disabling Metrics", ex);
            return new RxMetricsDTO(siteCode, 15L, "", false);
        }
    }

    /**
     * Builds a factory over a pooled client that serves both https and http; returns null if any
     * step throws, logging only the exception message.
     */
    public HttpComponentsClientHttpRequestFactory buildCustomRequestFactory(Long connectionTimeout, Long receiveTimeout) {
        HttpComponentsClientHttpRequestFactory requestFactory = null;

        SSLConnectionSocketFactory sslSocketFactory = null;
        SSLContext sslContext = null;
        HttpClient httpClient = null;
        DefaultHostnameVerifier hostNameVerifier = new DefaultHostnameVerifier();

        try {
            sslContext = new SSLContextBuilder()
                    .setProtocol("SSL")
                    .build();
            sslSocketFactory = new SSLConnectionSocketFactory(sslContext, hostNameVerifier);
            // https goes through the SSL factory with the standard hostname verifier and http
            // through plain sockets; the pool picks one by the request's scheme.
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", sslSocketFactory)
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .build();
            PoolingHttpClientConnectionManager clientConnectionMgr = new PoolingHttpClientConnectionManager(registry);
            httpClient = HttpClients.custom().useSystemProperties().setConnectionManager(clientConnectionMgr).build();
            requestFactory = new HttpComponentsClientHttpRequestFactory();
            // The Long timeouts are narrowed with intValue, so they must fit in an int.
            requestFactory.setConnectTimeout(connectionTimeout.intValue());
            requestFactory.setReadTimeout(receiveTimeout.intValue());
            requestFactory.setHttpClient(httpClient);
        } catch (Exception e) {
            log.error("Error in creating http client {}", e.getMessage());
        }
        return requestFactory;
    }
}
