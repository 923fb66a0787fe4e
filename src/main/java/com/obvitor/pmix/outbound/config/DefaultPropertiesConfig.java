/*
 * Loads a default.properties file into a Properties bean, then copies selected keys into a
 * DefaultMappingProps bean used for EVNETEC 2017 message mapping. rxDefaultProperties must resolve
 * first, since defaultMappingProps receives its result by qualifier. The default patient and
 * prescriber values and the error-response settings are copied one by one; the error-code pair is
 * derived separately. The finished object is also written into static fields of the message
 * library's mappers, ErrorTranslator and FedQueryUtils, so those classes share this one instance
 * and only hold these defaults once this bean has been created.
 */
package com.obvitor.pmix.outbound.config;

import com.obvitor.pmix.outbound.util.FedQueryUtils;
import com.obvitor.pmix.outbound.util.ObjectUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.Properties;

import javax.xml.datatype.XMLGregorianCalendar;

import org.belretia.msg.mapping.EVNETEC2017Mapper;
import org.belretia.msg.mapping.EVNETEC2017ToNIEM4Mapper;
import org.belretia.msg.mapping.ErrorTranslator;
import org.belretia.msg.mapping.NIEM4ToEVNETEC2017Mapper;
import org.belretia.msg.mapping.PickListNIEM4ToPickListEVNETEC2017Mapper;
import org.belretia.msg.properties.DefaultMappingProps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DefaultPropertiesConfig {



    private static final Logger log
            = LoggerFactory.getLogger(DefaultPropertiesConfig.class);

    /**
     * List of Default Properties.
     * Loads default.properties from the config directory, falling back to
     * catalina.home/conf; an empty set is returned when the file cannot be read.
     */
    @Bean
    @SuppressWarnings("squid:S2095")
    protected Properties rxDefaultProperties(
            @Value("${belretia.srs.config.dir:#{null}}") String configDir) {
        try {
            String catHome = System.getProperty("catalina.home");
            // The path is built by plain string joining: with configDir unset and catalina.home
            // set to /opt/tc, the file read is /opt/tc/conf/default.properties, using the
            // platform's file separator.
            String confDir = Objects.isNull(configDir) ? catHome + File.separator + "conf" : configDir;
            String filePath = confDir + File.separator + "default.properties";
            log.info("rxDefaultProperties filePath : {}", filePath);
            // The try-with-resources closes the stream whether load succeeds or throws; an
            // IOException from opening or loading is caught below.
            try (FileInputStream in = new FileInputStream(filePath)) {
                Properties properties = new Properties();
                properties.load(in);
                return properties;
            }
        } catch (IOException ex) {
            log.error("Error loading default.properties");
        }

        // Reached only after an IOException, so every getProperty lookup in defaultMappingProps
        // then returns null.
        return new Properties();
    }

    /**
     * DefaultMapping Props properties map to  DefaultMappingProps bean from rxDefaultProperties
     */
    @Bean
    protected DefaultMappingProps defaultMappingProps(
            @Qualifier("rxDefaultProperties") java.util.Properties properties) {
        log.debug("properties : {}", properties);
        DefaultMappingProps defaultMappingProps = new DefaultMappingProps();
        String patDob = properties.getProperty("srs.evnetec2017.patient.dob");
        // One date property feeds the patient DOB of both getEvnetec106() and getEvnetec2017().
        XMLGregorianCalendar patDobXMl = ObjectUtil.toXMLGregorianCalendarYYYYMMDD(patDob);
        defaultMappingProps.getEvnetec106().setPatientDob(patDobXMl);
        defaultMappingProps.getEvnetec2017().setPatientDob(patDobXMl);
        // Each value is copied as the raw property string with no trimming or checks, so a key
        // missing from the file sets that field to null.
        defaultMappingProps.getEvnetec2017().
                setAddressLine1(properties.getProperty("srs.evnetec2017.patient.addressLine1"));
        defaultMappingProps.getEvnetec2017().
                setCity(properties.getProperty("srs.evnetec2017.patient.city"));
        defaultMappingProps.getEvnetec2017().
                setPostalCode(properties.getProperty("srs.evnetec2017.patient.postalCode"));
        defaultMappingProps.getEvnetec2017().
                setFirstName(properties.getProperty("srs.evnetec2017.prescriber.firstName"));
        defaultMappingProps.getEvnetec2017().
                setLastName(properties.getProperty("srs.evnetec2017.prescriber.lastName"));
        defaultMappingProps.getEvnetec2017().
                setMiddleName(properties.getProperty("srs.evnetec2017.prescriber.middleName"));
        defaultMappingProps.getEvnetec2017().
                setDrugDescription(
                        properties.getProperty("srs.evnetec2017.medicationDispensed.drugDescription"));
        defaultMappingProps.getEvnetec2017().
                setBusinessName(properties.getProperty("srs.evnetec2017.pharmacy.businessName"));
        defaultMappingProps.getEvnetec2017().
                setDeaNumber(properties.getProperty("srs.evnetec2017.pharmacy.deaNumber"));
        defaultMappingProps.getEvnetec2017().
                setEvnetec(properties.getProperty("srs.evnetec2017.pharmacy.evnetec"));
        defaultMappingProps.getEvnetec2017().
                setNpi(properties.getProperty("srs.evnetec2017.pharmacy.npi"));
        defaultMappingProps.getEvnetec2017().
                setTelePhone(properties.getProperty("srs.evnetec2017.patient.telePhone"));
        defaultMappingProps.getEvnetec2017().
                setSenderSoftwareVersion(properties.getProperty("srs.evnetec2017.senderSoftwareVersion"));

        // The asterisk settings are stored on DefaultMappingProps itself, not on the EVNETEC 2017
        // group.
        defaultMappingProps.setFirstNameAsterisk(
                properties.getProperty("append.asterisk.pmix.request.patient.firstName"));
        defaultMappingProps.setLastNameAsterisk(
                properties.getProperty("append.asterisk.pmix.request.patient.lastName"));

        defaultMappingProps.setMiddleNameAsterisk(
                properties.getProperty("append.asterisk.pmix.request.patient.middleName"));

        // Codes used when building error and deferred responses are read from the file the same
        // way and are null when absent.
        defaultMappingProps.getEvnetec2017().setCodeListQualifier(
                properties.getProperty("srs.evnetec2017.codeListQualifier"));
        defaultMappingProps.getEvnetec2017().setNCICode(
                properties.getProperty("srs.evnetec2017.NCICode"));
        defaultMappingProps.getEvnetec2017().setRelatesToMesageId(
                properties.getProperty("srs.evnetec2017.relatesToMessageID"));
        defaultMappingProps.getEvnetec2017().setPdmpstaterespondedeferred(
                properties.getProperty("srs.evnetec2017.pdmpstaterespondeddeferred"));
        defaultMappingProps.getEvnetec2017().setPdmpstaterespondederror(
                properties.getProperty("srs.evnetec2017.pdmpstaterespondederror"));
        defaultMappingProps.getEvnetec2017().setPdmpstaterespondeddisallowed(
                properties.getProperty("srs.evnetec2017.pdmpstaterespondeddisallowed"));
        defaultMappingProps.getEvnetec2017().setPdmpstaterespondednotfound(
                properties.getProperty("srs.evnetec2017.pdmpstaterespondednotfound"));
        defaultMappingProps.getEvnetec2017().setHttpstatuserror(
                properties.getProperty("srs.evnetec2017.http.error"));
        // Runs after all the plain setters and alone decides the error code and error description
        // code.
        evnetec2017ErrCodes(properties, defaultMappingProps);
        log.debug("defaultMappingProps : {}", defaultMappingProps);
        // The message library's mappers read these defaults from static fields.
        ErrorTranslator.defaultMappingProps = defaultMappingProps;
        EVNETEC2017Mapper.defaultMappingProps = defaultMappingProps;
        EVNETEC2017ToNIEM4Mapper.defaultMappingProps = defaultMappingProps;
        NIEM4ToEVNETEC2017Mapper.defaultMappingProps = defaultMappingProps;
        PickListNIEM4ToPickListEVNETEC2017Mapper.defaultMappingProps = defaultMappingProps;
        // These are plain static assignments, so if this method ran again, every one of these
        // classes would switch to the newer object.
        FedQueryUtils.defaultMappingProps = defaultMappingProps;
        return defaultMappingProps;
    }

    /**
     * Starts from error code 900 and description code 500 and replaces both only when the
     * invalid_request property splits on commas into at least two parts. For example, "901,501"
     * gives 901 and 501, "901" keeps 900 and 500, "901,501,7" uses 901 and 501, and "901, 501"
     * keeps the leading space in " 501".
     */
    private void evnetec2017ErrCodes(Properties properties, DefaultMappingProps defaultMappingProps) {
        defaultMappingProps.getEvnetec2017().setErrCode("900");
        defaultMappingProps.getEvnetec2017().setErrDescriptionCode("500");

        String errInvalidReq = properties.getProperty("srs.evnetec2017.error.invalid_request");
        if (Objects.nonNull(errInvalidReq)) {
            try {
                String[] errorCodes = errInvalidReq.split(",");
                if (errorCodes.length >= 2) {
                    defaultMappingProps.getEvnetec2017().setErrCode(errorCodes[0]);
                    defaultMappingProps.getEvnetec2017().setErrDescriptionCode(errorCodes[1]);
                }
            } catch (Exception ex) {
                // On any exception the 900 and 500 defaults set above stay in place.
                log.warn("Invalid Entry for default EVNETEC2017 Error Codes : {}",errInvalidReq);
            }
        }
    }
}
