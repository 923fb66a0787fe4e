package com.obvitor.pmix.outbound.security;

import lombok.Getter;
import lombok.Setter;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The service's own keystore, bound from rx.outbound.keystore. The fields are public because
 * PKICryptoProvider and the services read them directly. toString is left as Object's so the
 * passwords never reach a log.
 */
@Setter
@ConfigurationProperties(prefix = "rx.outbound.keystore")
public class KeyStoreProperties {

    public String type;
    public String filePath;
    public String storepasswd;
    @Getter
    public String keypasswd;
    @Getter
    public String alias;
}
