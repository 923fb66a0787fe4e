/*
 * Exposes RxPropertiesUtil as a singleton bean built from the Spring Environment and the
 * RxConfGroupHCEProperties bean, both supplied by Spring, so other components can share one
 * instance.
 */
package com.obvitor.pmix.outbound.config;

import javax.annotation.PostConstruct;

import lombok.RequiredArgsConstructor;

import org.belretia.util.RxConfGroupHCEProperties;
import org.belretia.util.RxPropertiesUtil;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.core.env.Environment;
import org.springframework.core.env.StandardEnvironment;

@Configuration
@RequiredArgsConstructor
public class RxPropertiesUtilConfig {

    private final StandardEnvironment environment;
    private final RxConfGroupHCEProperties rxConfGroupHCEProperties;

    @PostConstruct
    protected void init(){
    }

    @Bean
    @Scope(value = ConfigurableBeanFactory.SCOPE_SINGLETON)
    protected RxPropertiesUtil rxPropertiesUtil(Environment environment){
        // The Environment comes from the method parameter, and the group properties come from the
        // final field set by the Lombok-generated constructor.
        return new RxPropertiesUtil(environment,rxConfGroupHCEProperties);
    }

}
