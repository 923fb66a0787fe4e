/*
 * Holds the mutable basic-auth state read by HttpBasicFilter and RxBasicAuthenticationProvider:
 * stored username and password, whether untrusted access is allowed, and whether this is a group
 * site. The state is loaded from ConsoleProxy once after construction. When an AuthUpdate event
 * arrives, it is either reloaded from the console or overwritten with the credentials carried by
 * the event.
 */
package com.obvitor.pmix.outbound.config.security;

import com.obvitor.pmix.outbound.console.AuthInfoSetting;
import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.event.AuthUpdate;
import com.obvitor.pmix.outbound.util.ObjectUtil;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class RxBasicAuthenticationService {

    private static final Logger log = LoggerFactory.getLogger(RxBasicAuthenticationService.class);
    private String username;
    private String password;
    /**
     * Starts as true, but init always overwrites it through load, which sets it on every path.
     */
    private Boolean allowUntrusted = true;
    private boolean siteGroup;

    private final ConsoleProxy consoleProxy;

    public RxBasicAuthenticationService(ConsoleProxy consoleProxy) {
        this.consoleProxy = consoleProxy;
    }

    @PostConstruct
    protected void init() {
        load();
    }

    /**
     * Untrusted access is turned off when both credentials are non-empty or when group HCE
     * credentials are in use. For example, a set username with an empty password and no group HCE
     * gives allowUntrusted true. Any exception inside the try sets allowUntrusted to false.
     */
    private void load() {
        try {
            AuthInfoSetting authDetails = consoleProxy.getAuthDetails();
            this.username = authDetails.getUsername();
            this.password = authDetails.getPassword();
            // if both username and password are set, or group HCE credentials are used, untrusted mode is not allowed
            if (ObjectUtil.isNotNullEmpty(username) &&
                    ObjectUtil.isNotNullEmpty(password) || consoleProxy.isUseGroupHceCred()) {
                this.allowUntrusted = false;
                log.debug("Credentials are found for this SRS No allowUntrusted Connection will allowed");
            } else {
                this.allowUntrusted = true;
            }
        } catch (Exception ex) {
            log.error("Unable to get any credentials for this SRS", ex);
            this.allowUntrusted = false;
        }
        // This sits outside the try, so the group-site flag is refreshed even when fetching
        // credentials failed, and an exception here propagates to the caller.
        siteGroup = consoleProxy.isGroupSite();
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public Boolean getAllowUntrusted() {
        return allowUntrusted;
    }

    public boolean isSiteGroup() {
        return siteGroup;
    }

    @EventListener
    protected void onAuthUpdate(AuthUpdate authUpdate) {
        // A reset event ignores the event's own values and reloads everything from the console,
        // siteGroup included.
        if (authUpdate.isReset()) {
            load();
        } else {
            log.debug("AuthUpdate event receive : {}", authUpdate);
            String username = authUpdate.getUsername();
            String password = authUpdate.getPassword();
            // Same rule as load: a non-null, non-empty username and password, or group HCE
            // credentials, disable untrusted access. This path leaves siteGroup unchanged.
            if (username != null && !username.isEmpty() && password != null && !password.isEmpty()
                    || consoleProxy.isUseGroupHceCred()) {
                this.allowUntrusted = false;
            } else {
                this.allowUntrusted = true;
            }
            // The event's values replace the stored ones even when they are null or empty.
            this.username = username;
            this.password = password;
        }
        log.debug(" allowUntrusted : {}", this.allowUntrusted);
    }
}
