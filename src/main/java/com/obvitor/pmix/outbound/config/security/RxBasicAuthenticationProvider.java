/*
 * Checks a username/password token against several credential sources in a fixed order and returns
 * a new token whose single authority shows which source matched. The console site code and API key
 * from properties give ADMIN. The credentials held by RxBasicAuthenticationService give USER, but
 * only when untrusted access is off. Any HCE username/password pair in ConsoleProxy's group site
 * list also gives USER. If nothing matches, an untrusted system still returns a DEFAULT
 * placeholder; otherwise the attempt is rejected. The raw principal and credentials are first
 * copied into request scope so later request handling can read them.
 */
package com.obvitor.pmix.outbound.config.security;

import com.obvitor.pmix.outbound.console.ConsoleProxy;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;

@Component
public class RxBasicAuthenticationProvider implements AuthenticationProvider {

    private static final Logger log = LoggerFactory.getLogger(RxBasicAuthenticationProvider.class);
    private final RxBasicAuthenticationService authenticationService;
    private final ConsoleProxy consoleProxy;
    /**
     * These come from the rx.console properties and are fixed at startup, unlike the service
     * credentials, which events can replace.
     */
    @Value("${rx.console.siteCode}")
    private String siteCode;
    @Value("${rx.console.apiKey}")
    private String apiKey;

    private static final Collection<? extends GrantedAuthority> userAuth =
            Collections.singleton(new SimpleGrantedAuthority("USER"));
    private static final Collection<? extends GrantedAuthority> adminAuth =
            Collections.singleton(new SimpleGrantedAuthority("ADMIN"));
    private static final Collection<? extends GrantedAuthority> defaultAuth =
            Collections.singleton(new SimpleGrantedAuthority("DEFAULT"));

    public RxBasicAuthenticationProvider(RxBasicAuthenticationService authenticationService, ConsoleProxy consoleProxy) {
        this.authenticationService = authenticationService;
        this.consoleProxy = consoleProxy;
    }

    @Override
    public Authentication authenticate(Authentication authentication) throws AuthenticationException {
        // The cast relies on supports having admitted only UsernamePasswordAuthenticationToken.
        // Principal and credentials must be non-null, since toString and equals are called on them
        // below.
        UsernamePasswordAuthenticationToken authenticationToken = (UsernamePasswordAuthenticationToken) authentication;
        // check the user name and password
        log.debug("checking username and password");
        Object principal = authenticationToken.getPrincipal();
        Object credentials = authenticationToken.getCredentials();
        // set user name and password in request scope
        RequestContextHolder.currentRequestAttributes().setAttribute("username", principal, 0);
        RequestContextHolder.currentRequestAttributes().setAttribute("password", credentials, 0);
        // The comparison uses string forms and comes first, so a principal equal to siteCode with
        // credentials equal to apiKey yields ADMIN even on an untrusted system.
        if (principal.toString().equals(this.siteCode) && credentials.toString().equals(this.apiKey)) {
            log.debug("usename and password matched correctly");
            return new UsernamePasswordAuthenticationToken(principal, credentials, adminAuth);
        }
        log.debug("authenticationService.getAllowUntrusted() : {}", authenticationService.getAllowUntrusted());
        // Stored service credentials count only when untrusted access is off. Here equals compares
        // the objects directly, so the principal must equal the stored username String.
        if (!authenticationService.getAllowUntrusted()
                && principal.equals(authenticationService.getUsername())
                && credentials.equals(authenticationService.getPassword())) {
            log.debug("username and password matched correctly");
            // Site-group systems also flag the request authSiteGroup, the same attribute that
            // HttpBasicFilter sets for group untrusted requests.
            if (authenticationService.isSiteGroup()) {
                RequestContextHolder.currentRequestAttributes().setAttribute("authSiteGroup", Boolean.TRUE, 0);
            }
            return new UsernamePasswordAuthenticationToken(principal, credentials, userAuth);
        }
        // allow user if they have one of the group's HCE usernames and passwords
        if (consoleProxy.isUseGroupHceCred() && consoleProxy.getHceListOfGroupSite().stream()
                .anyMatch(hce -> principal.equals(hce.getUsername()) && credentials.equals(hce.getPassword()))){
            // Reached only when group HCE credentials are enabled and some entry in the group
            // site's HCE list matches both the supplied username and password.
            return new UsernamePasswordAuthenticationToken(principal, credentials, userAuth);
        }
        // On an untrusted system, unmatched credentials still authenticate, but as the "default"
        // placeholder with DEFAULT authority rather than as the supplied principal.
        if (authenticationService.getAllowUntrusted()) {
            log.debug("Creating Default Objects");
            return new UsernamePasswordAuthenticationToken("default", "*******", defaultAuth);
        }
        log.debug("username and password not matched correctly");
        // UsernameNotFoundException is an AuthenticationException, so Spring Security reports this
        // as a failed login.
        throw new UsernameNotFoundException("Invalid Username or Password");
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // The class must match exactly; subclasses of UsernamePasswordAuthenticationToken are not
        // supported.
        return UsernamePasswordAuthenticationToken.class
                .equals(authentication);
    }
}
