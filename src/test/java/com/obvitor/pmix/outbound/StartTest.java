package com.obvitor.pmix.outbound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.security.crypto.RxCeritificateFactoryBean;
import com.obvitor.pmix.outbound.service.DataShareService;

import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void startsAgainstTheConsoleWithItsCertificatesIepdVersionsAndHub() {
        RxCeritificateFactoryBean certificates = RunningService.bean(RxCeritificateFactoryBean.class);
        assertEquals("CN=KY PMP", certificates.getCertificate("KY").getSubjectX500Principal().getName());
        // Counts every loaded certificate, not only the KY one checked above.
        assertEquals(3, certificates.getAllCertificate().size());
        assertEquals("PMIX1", RunningService.bean(DataShareService.class).getInboundSrsInfoMap().get("urn://TN"));
        assertEquals("http://127.0.0.1:18091/hub/pmix2", RunningService.bean(ConsoleProxy.class).getHubInfoV2().newUrl);
        assertNotNull(RunningService.CONTEXT.getBean("trustedServiceEndPoint2"));
    }
}
