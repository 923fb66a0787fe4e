package com.obvitor.pmix.inbound.config;

import static org.springframework.security.web.util.matcher.AntPathRequestMatcher.antMatcher;

import com.obvitor.pmix.outbound.config.security.HttpBasicFilter;
import com.obvitor.pmix.inbound.config.security.RxBasicAuthenticationEntryPoint;

import java.util.Arrays;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configurers.CsrfConfigurer;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.www.BasicAuthenticationFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;
import org.springframework.security.web.util.matcher.RequestMatcher;

@Configuration
public class ApplicationSecurityConfig {

    /**
     * Exact paths only; "/" opens the root alone, not everything below it.
     */
    private final static String[] AUTH_WHITELIST = {
            "/",
            // UI
            "/index.html",
            "/main.js",
            // UI API
            "/api/info"
    };

    private final RxBasicAuthenticationEntryPoint authenticationEntryPoint;
    private final HttpBasicFilter httpBasicFilter;

    public ApplicationSecurityConfig(HttpBasicFilter httpBasicFilter,
                                     RxBasicAuthenticationEntryPoint authenticationEntryPoint) {
        this.httpBasicFilter = httpBasicFilter;
        this.authenticationEntryPoint = authenticationEntryPoint;
    }

    @Bean
    SecurityFilterChain securityFilterChain(final HttpSecurity http) throws Exception {
        // Matchers are checked in order and the first match decides, so the open paths and OPTIONS
        // requests must stay above the management and catch-all rules. Sessions are stateless, so
        // every request carries its own Basic credentials, and requests without valid ones get the
        // entry point's response. The custom filter runs after Basic credentials are processed.
        return http.csrf(CsrfConfigurer::disable)
                .authorizeHttpRequests(requests -> requests
                        // Controllers with following paths can be accessible without any credentials
                        // Ant matchers: with the CXF and FHIR servlets beside the DispatcherServlet,
                        // pattern strings cannot be resolved (the error page check fails on them)
                        .requestMatchers(Arrays.stream(AUTH_WHITELIST).map(AntPathRequestMatcher::antMatcher).toArray(RequestMatcher[]::new)).permitAll()
                        .requestMatchers(antMatcher(HttpMethod.OPTIONS, "/**")).permitAll()
                        // Controllers with following paths can be accessible only with ADMIN authority
                        .requestMatchers(antMatcher("/management/**")).hasAuthority("ADMIN")
                        // Other controllers can be accessible with USER and DEFAULT authorities
                        .anyRequest().hasAnyAuthority("USER", "DEFAULT"))
                .httpBasic(basic -> basic.authenticationEntryPoint(authenticationEntryPoint))
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .addFilterAfter(httpBasicFilter, BasicAuthenticationFilter.class)
                .build();
    }
}
