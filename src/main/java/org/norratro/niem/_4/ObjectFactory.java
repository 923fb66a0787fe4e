package org.norratro.niem._4;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _PMPRequest_QNAME = new QName("http://norratro.org/niem/4.0/", "PMPRequest");
    private static final QName _PMPPrescriptionReport_QNAME = new QName("http://norratro.org/niem/4.0/", "PMPPrescriptionReport");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/", name = "PMPRequest")
    public JAXBElement<PMPRequestType> createPMPRequest(PMPRequestType value) {
        // The null scope marks the element as global; the QName constant must match the
        // annotation's namespace and name for the wrapper to map to this declaration.
        return new JAXBElement<>(_PMPRequest_QNAME, PMPRequestType.class, null, value);
    }

    @XmlElementDecl(namespace = "http://norratro.org/niem/4.0/", name = "PMPPrescriptionReport")
    public JAXBElement<PMPPrescriptionReportType> createPMPPrescriptionReport(PMPPrescriptionReportType value) {
        return new JAXBElement<>(_PMPPrescriptionReport_QNAME, PMPPrescriptionReportType.class, null, value);
    }

}
