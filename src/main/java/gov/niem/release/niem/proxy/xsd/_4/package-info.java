/**
 * Puts this package's types in the proxy namespace and qualifies their local elements.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/proxy/xsd/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.proxy.xsd._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
