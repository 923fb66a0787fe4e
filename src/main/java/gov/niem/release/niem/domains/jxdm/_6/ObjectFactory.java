package gov.niem.release.niem.domains.jxdm._6;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    // The mappers write PersonSexCode in the jxdm 6.2 namespace; it stands in for the niem-core
    // PersonSexAbstract head, so a patient's sex code is read back after unmarshalling.
    private static final QName _PersonSexCode_QNAME = new QName("http://release.niem.gov/niem/domains/jxdm/6.2/", "PersonSexCode");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://release.niem.gov/niem/domains/jxdm/6.2/", name = "PersonSexCode", substitutionHeadNamespace = "http://release.niem.gov/niem/niem-core/4.0/", substitutionHeadName = "PersonSexAbstract")
    public JAXBElement<SEXCodeType> createPersonSexCode(SEXCodeType value) {
        return new JAXBElement<>(_PersonSexCode_QNAME, SEXCodeType.class, null, value);
    }

}
