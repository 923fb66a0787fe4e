/*
 * A servlet filter, run once per request, that decides whether an unauthenticated request gets a
 * placeholder identity before the rest of the chain runs. URIs under the context path plus
 * /management pass through untouched. For other requests it reads the allow-untrusted and
 * site-group flags from RxBasicAuthenticationService, which can change at runtime. It may place a
 * token with the DEFAULT authority in the current SecurityContext, and on site-group systems it
 * flags the request attribute authSiteGroup. The filter itself never rejects a request; each path
 * ends in filterChain.doFilter.
 */
package com.obvitor.pmix.outbound.config.security;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class HttpBasicFilter extends OncePerRequestFilter {

    private static final Logger log = LoggerFactory.getLogger(HttpBasicFilter.class);
    private final RxBasicAuthenticationService authenticationService;
    /**
     * This single authority is shared by every placeholder token the filter creates;
     * RxBasicAuthenticationProvider uses the same DEFAULT name.
     */
    private static final Collection<? extends GrantedAuthority> defaultAuth =
            Collections.singleton(new SimpleGrantedAuthority("DEFAULT"));

    public HttpBasicFilter(RxBasicAuthenticationService authenticationService) {
        this.authenticationService = authenticationService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain) throws ServletException, IOException {
        SecurityContext context = SecurityContextHolder.getContext();
        Authentication authentication = context.getAuthentication();
        Authentication authToken;
        log.debug("authentication : {}", authentication);
        // A context whose token reports itself unauthenticated is treated the same as an empty
        // context.
        boolean isAuthenticated = authentication != null && authentication.isAuthenticated();
        // Objects.toString turns a null context path into an empty string. With context path /app
        // the prefix is /app/management, and any URI that begins with that string matches.
        String managementUri = Objects.toString(request.getContextPath(), "") + "/management";
        if (request.getRequestURI().startsWith(managementUri)) {
            log.info("trying to access management endpoint : {}", request.getRequestURI());
            filterChain.doFilter(request, response);
            return;
        }
        log.debug("isAuthenticated : {}, isAllowUntrusted : {}, isSiteGroup: {}",
                isAuthenticated, authenticationService.getAllowUntrusted(), authenticationService.isSiteGroup()
        );
        // Non-group untrusted case: only a request with no authentication gets the principal
        // "default"; an existing authentication is kept.
        if (!isAuthenticated && authenticationService.getAllowUntrusted() && !authenticationService.isSiteGroup()) {
            log.debug("User no authenticated but this system allow Untrusted request, Creating default auth for request");
            authToken = new UsernamePasswordAuthenticationToken("default", "*******", defaultAuth);
            context.setAuthentication(authToken);
            log.debug("Security Update with default user and default authority");
        } else if (authenticationService.isSiteGroup() && authenticationService.getAllowUntrusted()){
            log.debug("this is check SiteGroup");
            RequestContextHolder.currentRequestAttributes().setAttribute("authSiteGroup", Boolean.TRUE, 0);
            if (!isAuthenticated) {
                authToken = new UsernamePasswordAuthenticationToken("group", "*******", defaultAuth);
                context.setAuthentication(authToken);
            }
        }
        filterChain.doFilter(request, response);
    }
}
