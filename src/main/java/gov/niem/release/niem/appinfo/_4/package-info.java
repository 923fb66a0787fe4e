/**
 * Puts every element in this package in the NIEM appinfo 4.0 namespace, qualified.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/appinfo/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.appinfo._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
