/*
 * Binds rxconf.* configuration into a map keyed by requesting state, then property name.
 */
package org.belretia.util;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties
public class RxConfGroupHCEProperties {

    private Map<String, Map<String, Object>> rxconf;
}
