/**
 * Places this package in the usps_states 4.0 codes namespace with qualified elements.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/codes/usps_states/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.codes.usps_states._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
