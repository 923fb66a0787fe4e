/*
 * Builds the clients that talk to the console service. One is a blocking RestTemplate over a
 * pooled Apache HTTP client, the other a reactive WebClient.Builder over Reactor Netty, and both
 * point at the console base URL. Both send the identifying headers from setConsoleHeaders: API
 * key, SRS hash and version, a per-instance UUID and the build time. The post-construct init sets
 * useHttpProxy from the JVM proxy properties, and httpConnector reads that flag. It also supplies
 * a scheduled thread pool and turns on Spring scheduling.
 */
package com.obvitor.pmix.outbound.config;

import com.obvitor.pmix.outbound.bean.SrsInfo;
import com.obvitor.pmix.outbound.util.ObjectUtil;

import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.annotation.PostConstruct;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.http.client.HttpClient;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.info.BuildProperties;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.boot.web.client.RestTemplateCustomizer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.http.client.reactive.ClientHttpConnector;
import org.springframework.http.client.reactive.ReactorClientHttpConnector;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.util.DefaultUriTemplateHandler;

import reactor.netty.transport.ProxyProvider;

@Configuration
@EnableScheduling
public class ConsoleConfig {

    private static final Logger log = LoggerFactory.getLogger(ConsoleConfig.class);

    /**
     * Relative request paths on both clients are resolved against this URL.
     */
    @Value("${rx.console.baseUrl}")
    private String consoleBaseUrl;

    @Value("${rx.console.apiKey}")
    private String apiKey;

    /**
     * Read timeout in milliseconds, 10000 unless set. Only the blocking client's request factory
     * uses it, and the value must fit in an int because it is passed through intValue.
     */
    @Value("${rx.outbound.client.receiveTimeout:10000}")
    private Long receiveTimeout;

    /**
     * Connect timeout in milliseconds, 10000 unless set. Like the read timeout, only the
     * RestTemplate's factory uses it; the reactive client keeps Reactor Netty's defaults.
     */
    @Value("${rx.outbound.client.connectionTimeout:10000}")
    private Long connectionTimeout;

    @Autowired
    private BuildProperties buildProperties;

    @Autowired private SrsInfo srsInfo;

    /**
     * A random value for each instance of this configuration, sent as x-srs-uuid. Each running
     * process therefore reports its own id for its whole lifetime.
     */
    private String uuid = UUID.randomUUID().toString();

    private boolean useHttpProxy = false;

    @PostConstruct
    protected void init() {

        String httpProxyHost = System.getProperty("http.proxyHost");
        String httpProxyPort = System.getProperty("http.proxyPort");

        // The proxy is used only when both properties pass isNotNullEmpty. A host without a port
        // leaves the reactive client connecting directly.
        useHttpProxy = ObjectUtil.isNotNullEmpty(httpProxyHost) && ObjectUtil.isNotNullEmpty(httpProxyPort);
        log.debug("http.proxyHost : {}",  httpProxyHost);
        log.debug("http.proxyPort : {}",  httpProxyPort);
    }

    /**
     * The request factory for the blocking console client. If any step below throws, the stack
     * trace is printed and this method returns null instead of a factory.
     */
    @Bean("consoleHttpClientRF")
    public HttpComponentsClientHttpRequestFactory buildCustomRequestFactory() {

        HttpComponentsClientHttpRequestFactory requestFactory = null;
        SSLConnectionSocketFactory sslSocketFactory = null;
        SSLContext sslContext = null;
        HttpClient httpClient = null;

        // Checks that the server certificate matches the host name being called.
        DefaultHostnameVerifier hostNameVerifier = new DefaultHostnameVerifier();

        //setup httpClient
        HttpClientBuilder clientBuilder = HttpClientBuilder.create();

        try{
            // no trust material loaded: the default trust store is used
            sslContext = new SSLContextBuilder().setProtocol("SSL").build();

            sslSocketFactory = new SSLConnectionSocketFactory(sslContext, hostNameVerifier);

            clientBuilder.setSSLSocketFactory(sslSocketFactory);

            // Sends https through the SSL socket factory and http through plain sockets. The
            // pooled connection manager takes its socket factories from this registry.
            Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                    .register("https", sslSocketFactory)
                    .register("http", PlainConnectionSocketFactory.getSocketFactory())
                    .build();

            PoolingHttpClientConnectionManager clientConnectionMgr = new PoolingHttpClientConnectionManager(registry);
            // useSystemProperties lets this client pick up JVM settings such as the standard proxy
            // properties, separately from the useHttpProxy flag.
            httpClient = HttpClients.custom()
                    .useSystemProperties()
                    .setConnectionManager(clientConnectionMgr)
                    .build();

            requestFactory = new HttpComponentsClientHttpRequestFactory();
            requestFactory.setConnectTimeout(connectionTimeout.intValue()); // ms
            requestFactory.setReadTimeout(receiveTimeout.intValue()); // ms

            requestFactory.setHttpClient(httpClient);

        }
        catch(Exception e){
            e.printStackTrace();
        }

        return requestFactory;
    }


    /**
     * The blocking console client. Paths resolve against consoleBaseUrl, requests go through the
     * pooled Apache factory, and intercept adds the console headers to every request.
     */
    @Bean("consoleRestTemplate")
    public RestTemplate consoleRestTemplate(@Qualifier("consoleHttpClientRF") HttpComponentsClientHttpRequestFactory consoleHttpClientRF) {

        DefaultUriTemplateHandler defaultUriTemplateHandler = new DefaultUriTemplateHandler();
        defaultUriTemplateHandler.setBaseUrl(consoleBaseUrl);

        RestTemplate rt = new RestTemplateBuilder(new RestTemplateCustomizer[0])
                .requestFactory(() -> consoleHttpClientRF)
                .interceptors(new ClientHttpRequestInterceptor[] { this::intercept})
                .uriTemplateHandler(defaultUriTemplateHandler)
                .build();

        return rt;
    }

    /**
     * Runs once per outgoing RestTemplate request. The header values are therefore computed fresh
     * each time, and add appends them next to any value the caller already set for the same name.
     */
    public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException  {
        HttpHeaders headers = request.getHeaders();

        setConsoleHeaders(headers);
        return execution.execute(request, body);
    }

    /* Reactive Web Client */

    @Bean
    public ClientHttpConnector httpConnector() throws SSLException {
        // A default client SSL context that uses the JVM's standard trust material.
        SslContext sslContext = SslContextBuilder.forClient().build();

        reactor.netty.http.client.HttpClient httpClient = reactor.netty.http.client.HttpClient.create();

        // Uses a proxy only when init found both proxy properties set.
        if (useHttpProxy) {
            log.debug("useHttpProxy for reactor.netty.http.client.HttpClient");

            // Reads the system properties again here rather than keeping them. A port that is not
            // a number makes getProxyPort throw, and this bean then fails to build.
            httpClient = httpClient
                    .proxy(p -> p.type(ProxyProvider.Proxy.HTTP)
                            .host(System.getProperty("http.proxyHost"))
                            .port(getProxyPort(System.getProperty("http.proxyPort")))
                    );
        }

        // Force debug
        ReactorClientHttpConnector reactorClientHttpConnector = new ReactorClientHttpConnector(
                httpClient.wiretap(true)
                        .secure(sslContextSpec -> sslContextSpec.sslContext(sslContext))
        );

        return reactorClientHttpConnector;
    }

    /**
     * Logs and rethrows, so a bad port such as "80a", or a null one, fails with a
     * NumberFormatException instead of quietly dropping the proxy.
     */
    private int getProxyPort(String property) {
        try {
            return Integer.parseInt(property);
        }
        catch(RuntimeException e) {
            log.error("Invalid Http Proxy Port",  e);
            throw e;
        }
    }

    /**
     * Clients built from this builder share the Netty connector, the base URL and the console
     * headers. defaultHeaders runs setConsoleHeaders once, when the builder is made, so these
     * header values are fixed from then on.
     */
    @Bean
    public WebClient.Builder webClientBuilder(ClientHttpConnector clientHttpConnector) {
        return WebClient.builder()
                .clientConnector(clientHttpConnector)
                .baseUrl(consoleBaseUrl)
                .defaultHeaders(this::setConsoleHeaders);
    }

    /**
     * add appends and does not replace. The hash is looked up with no default, so a missing entry
     * adds a null value, while a missing version falls back to "v3".
     */
    private void setConsoleHeaders(HttpHeaders headers) {
        headers.add("apiKey", apiKey);
        headers.add("x-srs-hash", srsInfo.getInfo().get("hash"));
        headers.add("x-srs-uuid", uuid);
        headers.add("x-srs-version", srsInfo.getInfo().getOrDefault("buildVersion" , "v3"));

        // The build time is sent as decimal milliseconds since the epoch.
        long epochMilli = buildProperties.getTime().toEpochMilli();
        headers.add("x-srs-build-date", String.valueOf(epochMilli));
    }

    @Bean
    public ScheduledExecutorService scheduledExecutorService() {

        // One core thread for each available processor, for example 8 on a host reporting eight
        // CPUs.
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(corePoolSize);

        return scheduledExecutorService;
    }
}
