/*
 * Retrieves the list of interface names for one site code with an HTTP GET and exposes it through
 * getInterfaceList. getListInterface builds a fresh pooled HttpClient request factory with
 * buildCustomRequestFactory and wraps it in a RestTemplate. It sends the apiKey header, unwraps
 * the data field of the ApiResponse body, and destroys the factory whether the call succeeds or
 * fails. The connection and read timeouts given to the constructor are narrowed to int and passed
 * to the request factory.
 */
package com.obvitor.pmix.outbound.console;

import com.obvitor.pmix.outbound.metrics.ApiResponse;

import java.util.List;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContexts;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.DefaultUriTemplateHandler;

/**
 * Fetches the site's interface list once, in the constructor, and keeps that same list for the
 * life of the object. A failed fetch fails the construction.
 */
public class InterfaceProxy {
    private static final Logger log = LoggerFactory.getLogger(InterfaceProxy.class);
    private final String baseUrl;
    private final String siteCode;
    private final String apiKey;
    private final Long connectionTimeout;
    private final Long readTimeout;
    /**
     * Assigned once in the constructor from getListInterface; later direct calls to
     * getListInterface return a new list but do not update this field.
     */
    private final List<String> interfaceList;

    /*
     * The important part is here to preserve generic type information at runtime,
     * which is then interpreted by Jackson to convert the REST response data into
     * the correct <T> <R> type for you.
     */
    final ParameterizedTypeReference<ApiResponse<List<String>>> typeRefListString = new ParameterizedTypeReference<ApiResponse<List<String>>>() {
    };

    /**
     * All fields are assigned before the fetch because getListInterface reads baseUrl, siteCode,
     * apiKey and both timeouts; calling it earlier would see them still null.
     */
    public InterfaceProxy(String baseUrl, String siteCode,  String apiKey, Long connectionTimeout, Long readTimeout) {
        this.baseUrl = baseUrl;
        this.siteCode = siteCode;
        this.apiKey = apiKey;
        this.connectionTimeout = connectionTimeout;
        this.readTimeout = readTimeout;
        // This blocking HTTP call runs during construction, and any failure fails construction.
        interfaceList = this.getListInterface();
    }

    public List<String> getListInterface() {
        // A new factory, and with it a new connection pool, is built for each call and destroyed
        // in the finally block, so no connections are reused between calls.
        HttpComponentsClientHttpRequestFactory requestFactory = buildCustomRequestFactory(connectionTimeout, readTimeout);
        DefaultUriTemplateHandler defaultUriTemplateHandler = new DefaultUriTemplateHandler();
        RestTemplate template = new RestTemplateBuilder()
                .requestFactory(() -> requestFactory)
                .uriTemplateHandler(defaultUriTemplateHandler)
                .build();

        final HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.add("apiKey", apiKey);

        final HttpEntity<Object> objectHttpEntity = new HttpEntity<>(httpHeaders);

        final String url = baseUrl + "/api/belretia/interface/" + siteCode;

        log.info(" List Interface Url : {}", url);
        try {
            // A non-2xx status, an I/O error or a conversion error thrown here is caught below and
            // rethrown as IllegalStateException with the original exception as its cause.
            final ResponseEntity<ApiResponse<List<String>>> exchange = template.exchange(url, HttpMethod.GET, objectHttpEntity, typeRefListString);
            final ApiResponse<List<String>> body = exchange.getBody();
            // An empty response body leaves body null, and the resulting NullPointerException is
            // also turned into IllegalStateException by the catch.
            return body.data;
        } catch (Exception ex) {
            log.warn("Http Error In Getting Interface List");
            throw new IllegalStateException("Http Error In Getting Interface List", ex);
        } finally {
            // buildCustomRequestFactory returns null when its setup throws, hence the null check
            // before destroying.
            if (requestFactory != null) {
                try {
                    // destroy closes the underlying HttpClient and its pool; an error here is only
                    // logged, so it cannot replace the returned list or the exception already
                    // being thrown.
                    requestFactory.destroy();
                } catch (Exception closeEx) {
                    log.warn("Error Closing Http Client", closeEx);
                }
            }
        }

    }

    /**
     * Builds a factory whose HttpClient uses the system default SSL context for https and a plain
     * socket factory for http, both registered in a pooling connection manager. Any exception
     * during setup is printed and null is returned instead of a factory.
     */
    public HttpComponentsClientHttpRequestFactory buildCustomRequestFactory(Long connectionTimeout, Long receiveTimeout) {
        HttpComponentsClientHttpRequestFactory requestFactory = null;
        SSLConnectionSocketFactory sslSocketFactory = null;
        SSLContext sslContext = null;
        HttpClient httpClient = null;
        HttpClientBuilder clientBuilder = HttpClientBuilder.create();

        try {
            sslContext = SSLContexts.createSystemDefault();

            sslSocketFactory = new SSLConnectionSocketFactory(sslContext);
            clientBuilder.setSSLSocketFactory(sslSocketFactory);

            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", sslSocketFactory)
                    .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();

            PoolingHttpClientConnectionManager clientConnectionMgr = new PoolingHttpClientConnectionManager(registry);
            // useSystemProperties lets standard JVM properties such as proxy settings apply, while
            // the explicit connection manager supplies the socket factories registered above.
            httpClient = HttpClientBuilder.create().useSystemProperties().setConnectionManager(clientConnectionMgr).build();

            requestFactory = new HttpComponentsClientHttpRequestFactory();
            // intValue narrows the Long timeouts, so values above Integer.MAX_VALUE wrap; a null
            // timeout throws NullPointerException here, which the catch below turns into a null
            // return.
            requestFactory.setConnectTimeout(connectionTimeout.intValue());
            requestFactory.setReadTimeout(receiveTimeout.intValue());
            requestFactory.setHttpClient(httpClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestFactory;
    }

    /**
     * Returns the list captured at construction; it is null if the response's data field was null.
     */
    public List<String> getInterfaceList() {
        return interfaceList;
    }


}
