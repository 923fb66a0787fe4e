/**
 * Places this package in the jxdm 6.2 namespace, the one its ObjectFactory uses for PersonSexCode.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/domains/jxdm/6.2/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.domains.jxdm._6;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
