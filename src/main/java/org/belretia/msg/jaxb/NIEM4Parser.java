package org.belretia.msg.jaxb;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.io.StringWriter;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.norratro.niem._4.ObjectFactory;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4.PMPRequestType;

/**
 * Reads PMP reports with the response context and writes requests with the request context; the
 * two contexts differ only in root class.
 */
@Slf4j
public class NIEM4Parser {
    private static ObjectFactory objectFactory = new ObjectFactory();

    /**
     * Parses a NIEM 4 prescription report; returns null if the payload cannot be parsed.
     */
    @SneakyThrows
    public static PMPPrescriptionReportType toJaxb(String payload){

        Unmarshaller niemJaxbUnmarshaller = null;
        JAXBContext niemJaxbContext = null;
        // Any failure, including a null payload, a null context or a root that is not a report, is
        // caught here; the full payload is logged at debug level before the warning.
        try {
            niemJaxbContext = JAXBFactory.getNIEM4ResponseJaxbContext();
            log.debug("niemJaxbContext : {}", niemJaxbContext);
            niemJaxbUnmarshaller = niemJaxbContext.createUnmarshaller();
            log.debug("unmarshaller : {}", niemJaxbUnmarshaller);

            final StringReader reader = new StringReader(payload);
            JAXBElement<PMPPrescriptionReportType> evnetecRoot = (JAXBElement<PMPPrescriptionReportType>) niemJaxbUnmarshaller.unmarshal(reader);
            return evnetecRoot.getValue();
        } catch (Exception ex) {
            log.debug("Error in Parsing to NIEM {}", payload);
            log.warn("Error in Prasing NIEM4Parser#toJaxb", ex);
            return null;
        }
    }

    /**
     * Pretty-printed, unlike the EVNETEC writer. Unlike toJaxb, errors here are not caught and
     * propagate unchecked.
     */
    @SneakyThrows
    public static String toString(PMPRequestType pmpRequest) {

        Marshaller niemJaxbMarshaller = null;
        JAXBContext niemJaxbContext = null;
        niemJaxbContext = JAXBFactory.getNIEM4RequestContext();

        // Create marshaller from JAXB context
        niemJaxbMarshaller = niemJaxbContext.createMarshaller();

        // Pretty-print the output
        niemJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        // Wrap the request in its root element
        JAXBElement<PMPRequestType> root = objectFactory.createPMPRequest(pmpRequest);

        // Create a buffer or wrapper that can be used for the output
        StringWriter stringWriter = new StringWriter();

        // Marshal the root object to the XML buffer
        niemJaxbMarshaller.marshal(root, stringWriter);

        return stringWriter.toString();

    }

    /**
     * Uses the response context, whose root class is PMPPrescriptionReportType, rather than the
     * request context used for PMPRequestType.
     */
    @SneakyThrows
    public static String toString(PMPPrescriptionReportType mergedReport) {

        Marshaller niemJaxbMarshaller = null;
        JAXBContext niemJaxbContext = null;
        niemJaxbContext = JAXBFactory.getNIEM4ResponseJaxbContext();

        // Create marshaller from JAXB context
        niemJaxbMarshaller = niemJaxbContext.createMarshaller();

        // Pretty-print the output
        niemJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        // Wrap the report in its root element
        JAXBElement<PMPPrescriptionReportType> root = objectFactory.createPMPPrescriptionReport(mergedReport);

        // Create a buffer or wrapper that can be used for the output
        StringWriter stringWriter = new StringWriter();

        // Marshal the root object to the XML buffer
        niemJaxbMarshaller.marshal(root, stringWriter);

        return stringWriter.toString();

    }
}
