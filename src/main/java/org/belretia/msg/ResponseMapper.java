/*
 * Response-side counterpart to the request mapper. It converts a returned NIEM payload into
 * EVNETEC 2017 XML, a picklist, or a FHIR DSTU3 Bundle, or parses it into a NIEM 4 report object.
 * The PMIXMessage built for the outgoing request is passed back in so the mappers can use it. The
 * class holds no state, and each call hands the work to static mappers.
 */
package org.belretia.msg;

import lombok.extern.slf4j.Slf4j;

import org.hl7.fhir.dstu3.model.Bundle;
import org.evnetec.schema.s2017071.MessageType;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.belretia.msg.jaxb.EVNETEC2017Parser;
import org.belretia.msg.jaxb.NIEM4Parser;
import org.belretia.msg.mapping.FHIRNIEM4;
import org.belretia.msg.mapping.EVNETEC2017Mapper;
import org.belretia.msg.mapping.NIEM4ToEVNETEC2017Mapper;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.msg.mapping.PickListNIEM4ToPickListEVNETEC2017Mapper;

@Slf4j
public class ResponseMapper {

    private static final ResponseMapper instance = new ResponseMapper();;

    public static ResponseMapper getInstance() {
        return instance;
    }

    private ResponseMapper(){

    }

    public String toEVNETEC2017(String message, RxNIEMVersion version, PMIXMessage request){
        String result = null;
        log.debug("[RxMapper] toEVNETEC2017 Incoming response: {}", message);
        // Only NIEM4 is mapped. Any other version, including null, leaves result null, so the
        // caller gets null.
        if(RxNIEMVersion.NIEM4 == version) {
            result = NIEM4ToEVNETEC2017Mapper.fromNIEM4toEVNETEC2017(message, request);
        }
        log.debug("[RxMapper] toEVNETEC2017 Mapped msg response: {}", result);
        return result;
    }

    /**
     * EVNETEC 10.6 is not mapped in this version: like toEVNETEC2017 for a version it cannot map,
     * this returns null.
     */
    public String toEVNETEC106(String message, RxNIEMVersion version, PMIXMessage request) {
        log.debug("[RxMapper] toEVNETEC106 not mapped for version {}", version);
        return null;
    }

    public Bundle toFhir3(String body, PMIXMessage pmixMessage) {
        log.debug("mapNIEMResponse toFhir3 Incoming Response: {}", body);
        final Bundle result = FHIRNIEM4.fromNIEM4toFHIR(body, pmixMessage);
        log.debug("mapNIEMResponse toFhir3 Mapped Response: {}", result);
        return result;
    }

    /**
     * Older overload that passes null for the MessageType and the status string to the picklist
     * mapper.
     */
    @Deprecated
    public String toEVNETEC2017Picklist(String message, RxNIEMVersion version, PMIXMessage request) {
        String result = null;
        if(RxNIEMVersion.NIEM4 == version) {
            result = PickListNIEM4ToPickListEVNETEC2017Mapper.fromNIEM4toPicklistEVNETEC2017(message, request, null, null);
        }
        return result;
    }
    /**
     * Same version rule as toEVNETEC2017: versions other than NIEM4 return null.
     */
    public String toEVNETEC2017Picklist(String message, RxNIEMVersion version, PMIXMessage request, MessageType messageType, String responseStatusString) {
        log.debug("mapNIEMResponse toFhir3 Incoming Response: {}", message);
        String result = null;
        if(RxNIEMVersion.NIEM4 == version) {
            result = PickListNIEM4ToPickListEVNETEC2017Mapper.fromNIEM4toPicklistEVNETEC2017(message, request, messageType, responseStatusString);
        }
        log.debug("mapNIEMResponse toFhir3 Mapped Response: {}", result);
        return result;
    }

    /**
     * Returns null instead of throwing when the body cannot be parsed, because NIEM4Parser.toJaxb
     * catches the error.
     */
    public PMPPrescriptionReportType toNIEM4(String body) {
        log.debug("toNIEM4 : {}", body);
        return NIEM4Parser.toJaxb(body);
    }

    /**
     * Builds a reply that carries no report. It starts with a skeleton MessageType from the
     * request, adds a body from the pmp and status strings, then adds the patient from the request
     * and original message, and finally writes compact EVNETEC 2017 XML. The body and patient
     * steps work on the skeleton they are given, so they must follow its creation.
     */
    public String toEVNETEC2017ForNoBody(String responseStatusType, String pmp, PMIXMessage request, MessageType messageType) {
        MessageType basicEVNETEC = EVNETEC2017Mapper.getBasicEVNETECObject(request);
        EVNETEC2017Mapper.addEVNETEC2017Body(pmp, responseStatusType, basicEVNETEC);
        EVNETEC2017Mapper.addRequestPatient(basicEVNETEC, request, messageType);
        return EVNETEC2017Parser.toString(basicEVNETEC);
    }
}
