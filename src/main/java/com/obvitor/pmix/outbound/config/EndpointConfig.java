package com.obvitor.pmix.outbound.config;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.rest.server.IResourceProvider;
import ca.uhn.fhir.rest.server.RestfulServer;

import com.obvitor.pmix.outbound.condition.EnableFHIR;
import com.obvitor.pmix.outbound.condition.EnablePMIX2;
import com.obvitor.pmix.outbound.endpoint.WSBasicProfile2Impl;
import com.obvitor.pmix.outbound.resolver.RxTemplateResolver;
import com.obvitor.pmix.outbound.service.OutboundServiceAdapter;
import com.obvitor.pmix.outbound.util.RxLogger;
import com.obvitor.pmix.srs.logger.SRSLoggerService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.ServletRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;

/**
 * The endpoints the console's interface list switches on: the PMIX2 SOAP endpoint and the FHIR
 * server of the profile that rx.outbound.fhirVersion selects; and the HTML report templates.
 */
@Configuration
public class EndpointConfig {

    @Bean("trustedServiceEndPoint2")
    @Conditional(EnablePMIX2.class)
    public Endpoint trustedServiceEndPoint2(Bus bus, RxLogger rxLogger, OutboundServiceAdapter adapter,
            @Value("${rx.console.siteCode}") String siteCode, SRSLoggerService srsLoggerService,
            @Value("${rx.basicAuthentication.pmixService:true}") boolean securePmixServiceAuth) {
        // The implementation gets the adapter, both loggers and the site code;
        // securePmixServiceAuth is true when the property is absent.
        EndpointImpl endpoint = new EndpointImpl(bus,
                new WSBasicProfile2Impl(rxLogger, adapter, siteCode, srsLoggerService, securePmixServiceAuth));
        // Publishes at an address relative to the CXF servlet path before the endpoint is handed
        // to the context.
        endpoint.publish("/pmix2");
        return endpoint;
    }

    @Bean
    @Profile("dstu3")
    public FhirContext fhirContextDstu3() {
        return FhirContext.forDstu3();
    }

    @Bean
    @Profile("r4")
    public FhirContext fhirContextR4() {
        return FhirContext.forR4();
    }

    /**
     * Needs exactly one FhirContext bean, so one of the dstu3 and r4 profiles, not both, must be
     * active whenever EnableFHIR matches.
     */
    @Bean
    @Conditional(EnableFHIR.class)
    public ServletRegistrationBean<RestfulServer> fhirServlet(FhirContext fhirContext, List<IResourceProvider> providers) {
        RestfulServer server = new RestfulServer(fhirContext);
        server.setResourceProviders(providers);
        return new ServletRegistrationBean<>(server, "/fhir/*");
    }

    @Bean
    public RxTemplateResolver rxTemplateResolver() throws IOException {
        // Both templates are read when this bean is created; a missing file fails startup with the
        // IOException.
        return new RxTemplateResolver(read("report/report.html"), read("report/reporterror.html"));
    }

    private static String read(String path) throws IOException {
        // Try-with-resources closes the stream once the whole file is copied into a UTF-8 string.
        try (InputStream in = new ClassPathResource(path).getInputStream()) {
            return StreamUtils.copyToString(in, StandardCharsets.UTF_8);
        }
    }
}
