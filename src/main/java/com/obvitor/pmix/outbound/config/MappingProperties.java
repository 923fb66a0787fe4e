/*
 * Reads a YAML mapping file once at startup into MappingData, a map from names to string-to-string
 * maps, and keeps it for getMappingData(). The path comes from rx.mapping.path, or from
 * catalina.home/conf/mapping.yml when that property is unset. A missing file or a read error
 * leaves the stored data null, while any exception thrown during init leaves an empty mapping
 * instead.
 */
package com.obvitor.pmix.outbound.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;
import org.yaml.snakeyaml.Yaml;

@Component
public class MappingProperties {
    private static final Logger log = LoggerFactory.getLogger(MappingProperties.class);

    @Value("${rx.mapping.path:#{null}}")
    private String mappingFilePath;


    private MappingData mappingData;

    @PostConstruct
    public void init() {

        try {
            log.debug("MappingProperties mappingFilePath: {}", mappingFilePath);
            // The catalina.home fallback is computed only when the property is absent, and it can
            // itself be null.
            String path = Optional.ofNullable(mappingFilePath).orElseGet(this::getMappingFilePathOfConfig);
            log.debug("mapping path : {}", path);
            // Can store null when the file does not exist or cannot be read, so callers of
            // getMappingData() must handle null as well as an empty map.
            mappingData = getMappingData(path);
        } catch (Exception ex) {
            log.warn("Error in Loading mapping file",ex);
            mappingData = new MappingData(Collections.emptyMap());
        }
    }

    public MappingData getMappingData() {
        return mappingData;
    }




    /**
     * SnakeYAML builds MappingData through its no-arg constructor and Lombok setter, so the
     * document needs a top-level mapping key whose value is a map of maps of strings.
     */
    private MappingData getMappingData(Resource resource) {
        Yaml yaml = new Yaml();
        try (InputStream in = resource.getInputStream()) {
            log.debug("Yaml");
            return yaml.loadAs(in, MappingData.class);
        } catch (IOException e) {
            log.warn("Error in load mapping ", e);
        }
        return null;
    }



    private MappingData getMappingData(String path) {
        Resource resource = new FileSystemResource(path);
        // Existence is checked first so that an absent file returns null without an exception.
        if (resource.exists()) {
            log.debug("{} exists ",path);
            return getMappingData(resource);
        }
        log.debug(" not found : {}",path);
        return null;
    }

    /**
     * Get From Config Path Defined in catalina.home as System properties:
     * catalina.home/conf/mapping.yml, or null when catalina.home is not set.
     */
    private String getMappingFilePathOfConfig() {
        String catHome = System.getProperty("catalina.home");
        if (catHome != null) {
            return catHome + File.separator + "conf" + File.separator + "mapping.yml";
        }
        return null;
    }

    /**
     * Mapping data of key value pairs
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class MappingData {
        Map<String, Map<String, String>> mapping;


    }


}
