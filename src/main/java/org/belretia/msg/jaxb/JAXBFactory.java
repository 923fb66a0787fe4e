/*
 * Supplies the JAXB contexts that the parsers use. The NIEM 4 request context writes
 * PMPRequestType, the NIEM 4 response context reads and writes PMPPrescriptionReportType, and the
 * EVNETEC 2017 context handles MessageType. All contexts are static, so every caller shares one
 * context of each kind. Creation errors are logged rather than thrown.
 */
package org.belretia.msg.jaxb;

import gov.niem.release.niem.appinfo._4.ObjectFactory;

import jakarta.xml.bind.JAXBContext;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.evnetec.schema.s2017071.MessageType;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4.PMPRequestType;

/**
 * Holds shared JAXB contexts; the NIEM 4 ones are built once when the class loads, the EVNETEC 2017
 * one on first request.
 */
@Slf4j
public class JAXBFactory {

    private static JAXBContext niemRequestJaxbContext = null;
    private static JAXBContext niemRequest4JaxbContext;
    private static JAXBContext niemResponse4JaxbContext;

    private static JAXBContext niemResponseJaxbContext = null;
    private static JAXBContext evnetecJaxbContext = null;

    private static JAXBContext evnetec2017JaxbContext = null;

    static{

        niemRequest4JaxbContext = null;
        niemResponse4JaxbContext = null;
        niemResponseJaxbContext = null;
        evnetecJaxbContext = null;
        evnetec2017JaxbContext = null;
        log.debug("Init All JAXB Factory Object");
        // Both NIEM 4 contexts list the same NIEM core, code, structures and extension factories
        // and differ only in the root type added last. If newInstance fails, the error is only
        // logged and the field stays null. The failure then surfaces later, when a parser calls
        // createMarshaller on the null context.
        try {
            niemRequest4JaxbContext =  JAXBContext.newInstance(ObjectFactory.class, org.norratro.niem._4_0.extension.ObjectFactory.class,
                    gov.niem.release.niem.domains.jxdm._6.ObjectFactory.class,
                    gov.niem.release.niem.codes.fbi_ncic._4.ObjectFactory.class, gov.niem.release.niem.niem_core._4.ObjectFactory.class,
                    gov.niem.release.niem.codes.canada_post._4.ObjectFactory.class, gov.niem.release.niem.proxy.xsd._4.ObjectFactory.class, gov.niem.release.niem.structures._4.ObjectFactory.class, gov.niem.release.niem.codes.usps_states._4.ObjectFactory.class, org.norratro.niem._4.ObjectFactory.class, org.norratro.niem._4_0.extension.ObjectFactory.class,
                    PMPRequestType.class);
        } catch (Exception e){
            log.error("Error in creating JAXBContext ", e);
        }

        // Same pattern for the response context. A null here makes NIEM4Parser.toJaxb log the
        // error and return null.
        try {
            niemResponse4JaxbContext =  JAXBContext.newInstance(ObjectFactory.class, org.norratro.niem._4_0.extension.ObjectFactory.class,
                    gov.niem.release.niem.domains.jxdm._6.ObjectFactory.class,
                    gov.niem.release.niem.codes.fbi_ncic._4.ObjectFactory.class, gov.niem.release.niem.niem_core._4.ObjectFactory.class,
                    gov.niem.release.niem.codes.canada_post._4.ObjectFactory.class, gov.niem.release.niem.proxy.xsd._4.ObjectFactory.class, gov.niem.release.niem.structures._4.ObjectFactory.class, gov.niem.release.niem.codes.usps_states._4.ObjectFactory.class, org.norratro.niem._4.ObjectFactory.class, org.norratro.niem._4_0.extension.ObjectFactory.class,
                    PMPPrescriptionReportType.class);
        } catch (Exception e) {
            log.error("Error in creating JAXBContext ", e);
        }
        List<Object> objects = new ArrayList<>();
        objects.add(niemRequest4JaxbContext);
        objects.add(evnetecJaxbContext);
        objects.add(niemRequestJaxbContext);
        objects.add(niemResponse4JaxbContext);
        objects.add(niemResponseJaxbContext);
    }

    public static JAXBContext getNIEMRequestContext() {
        return niemRequestJaxbContext;
    }

    /**
     * Returns null only if the static build above failed.
     */
    public static JAXBContext getNIEM4RequestContext() {
        return niemRequest4JaxbContext;
    }

    public static JAXBContext getNIEMResponseJaxbContext() {
        return niemResponseJaxbContext;
    }

    public static JAXBContext getNIEM4ResponseJaxbContext() {
        return niemResponse4JaxbContext;
    }

    /**
     * Created on the first call and then reused. If creation throws, the error is logged and null
     * is returned. Because the field is still null, the next call tries again.
     */
    public static JAXBContext getEVNETEC2017JaxbContext() {
        try {

            if (evnetec2017JaxbContext == null) {
                evnetec2017JaxbContext = JAXBContext.newInstance(org.evnetec.schema.s2017071.ObjectFactory.class, MessageType.class);
            }

        } catch (Exception e) {
            log.error("Error in creating JAXBContext ", e);
        }
        return evnetec2017JaxbContext;
    }

}
