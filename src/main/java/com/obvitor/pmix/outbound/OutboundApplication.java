/*
 * Boots the Spring application from an external configuration folder that is chosen before the
 * context starts, and declares three beans built from properties. start resolves the folder,
 * writes it back as a system property, loads application.yml from it as default properties and
 * runs the context; main only calls start.
 */
package com.obvitor.pmix.outbound;

import com.obvitor.pmix.outbound.bean.FederatedSiteMap;
import com.obvitor.pmix.outbound.bean.RoleMap;
import com.obvitor.pmix.outbound.bean.SrsInfo;
import com.obvitor.pmix.outbound.config.ReportProperties;
import com.obvitor.pmix.outbound.security.KeyStoreProperties;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxLogger;
import com.obvitor.pmix.srs.logger.SRSLoggerService;

import java.io.File;

import org.belretia.util.RxConfGroupHCEProperties;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.boot.info.BuildProperties;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;

/**
 * Starts the service from its external configuration folder: application.yml, default.properties
 * and mapping.yml in the folder given by belretia.srs.config.dir, else in catalina.home/conf.
 */
@SpringBootApplication(scanBasePackages = "com.obvitor.pmix")
@EnableConfigurationProperties({RoleMap.class, FederatedSiteMap.class, KeyStoreProperties.class,
        ReportProperties.class, RxConfGroupHCEProperties.class})
public class OutboundApplication {

    public static void main(String[] args) {
        start(args);
    }

    // Returns the running context, so callers other than main can hold or close it.
    public static ConfigurableApplicationContext start(String... args) {
        // Example: with belretia.srs.config.dir unset and catalina.home set to /opt/tomcat on
        // Unix, the folder is /opt/tomcat/conf.
        String configDir = System.getProperty("belretia.srs.config.dir",
                System.getProperty("catalina.home") + File.separator + "conf");
        // Written back so that every later read of the property in this process sees the resolved
        // folder.
        System.setProperty("belretia.srs.config.dir", configDir);
        SpringApplication application = new SpringApplication(OutboundApplication.class);
        // Default properties have the lowest precedence in Spring Boot, so any other property
        // source overrides these values.
        application.setDefaultProperties(ObjectUtil.loadExternalConf(configDir + File.separator + "application.yml"));
        return application.run(args);
    }

    // Both placeholders have no default, so startup fails when application.version or
    // rx.console.siteCode is missing.
    @Bean
    public SrsInfo srsInfo(BuildProperties buildProperties, @Value("${application.version}") String appVersion,
            @Value("${rx.console.siteCode}") String siteCode) {
        return new SrsInfo(ObjectUtil.getSrsInfo(buildProperties, "Outbound SRS", appVersion, null, siteCode));
    }

    @Bean
    public RxLogger rxLogger(@Value("${rx.tx.log.enabled:true}") boolean enabled) {
        return new RxLogger(enabled);
    }

    @Bean
    public SRSLoggerService srsLoggerService(@Value("${srs.log.noop:false}") boolean noop) {
        return new SRSLoggerService(noop);
    }
}
