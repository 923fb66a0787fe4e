/**
 * Places this package in the fbi_ncic 4.0 codes namespace with qualified elements.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/codes/fbi_ncic/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.codes.fbi_ncic._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
