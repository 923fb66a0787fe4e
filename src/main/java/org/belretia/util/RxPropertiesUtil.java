/*
 * Looks up configuration per requesting state, read from the current request's metadata. The
 * constructor copies its arguments into static fields, so one instance must be built before any
 * static lookup. Environment lookups try the per-state key, then an rx. fallback; map lookups read
 * the bound rxconf entry for that state, else a caller default.
 */
package org.belretia.util;

import java.util.Map;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

import org.springframework.core.env.Environment;

@Slf4j
public class RxPropertiesUtil {

    private static Environment environment;
    private static RxConfGroupHCEProperties rxConfGroupHCEProperties;

    public RxPropertiesUtil(Environment environment, RxConfGroupHCEProperties rxConfGroupHCEProperties) {
        this.environment = environment;
        this.rxConfGroupHCEProperties = rxConfGroupHCEProperties;
    }
    public static String getProperty(String property) {
        return getProperty(property,String.class);
    }
    public static <T> T getProperty(String property,Class<T> tClass) {

        // site-specific value first, then the shared "rx." default
        String pName = propertyName(property);
        // With state ny and property timeout, rxconf.ny.timeout is read first, then rx.timeout;
        // the result is null when neither is set.
        T gVal = environment.getProperty(pName,tClass);
        T dval = Objects.nonNull(gVal) ? gVal : environment.getProperty("rx." + property,tClass);
        log.debug("name : {} , gvalue : {} , dvalue : {}",pName,gVal,dval);
        return dval;

    }

    public static <T> T getProperty(final String name,T defaultValue,Class<T> aClass) {
        String requestingState = RequestContextHolder.getMetaData().getRequestingState();
        Map<String,Object> properties = null;
        // Returns defaultValue when nothing was bound under rxconf or the state has no entry.
        if(Objects.nonNull(rxConfGroupHCEProperties.getRxconf())) {
            properties = rxConfGroupHCEProperties.getRxconf().get(requestingState);
        }
        T value = defaultValue;
        if(Objects.nonNull(properties)) {
            value = (T) properties.getOrDefault(name, defaultValue);
        }
        log.debug("reqSite {}, name : {}, value: {}, defaultValue : {}",requestingState,name,value,defaultValue);
        return  value;

    }
    /**
     * Produces rxconf.<state>.<property>, the same layout the bound map uses.
     */
    private static String propertyName(String property) {

        String requestingState = RequestContextHolder.getMetaData().getRequestingState();
        String propForSite = "rxconf." + requestingState + "." + property;
        log.debug("get property for {} : {}", property, propForSite);
        return propForSite;


    }
}
