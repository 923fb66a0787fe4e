package com.obvitor.pmix.inbound.config.security;

import org.springframework.security.web.authentication.www.BasicAuthenticationEntryPoint;
import org.springframework.stereotype.Component;

/**
 * Answers a request without valid credentials with 401 and a Basic challenge.
 */
@Component
public class RxBasicAuthenticationEntryPoint extends BasicAuthenticationEntryPoint {

    @Override
    public void afterPropertiesSet() {
        setRealmName("PMIX Outbound");
        super.afterPropertiesSet();
    }
}
