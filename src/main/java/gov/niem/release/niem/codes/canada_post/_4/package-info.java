/**
 * Places this package's classes in the canada_post 4.0 codes namespace with qualified elements.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/codes/canada_post/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.codes.canada_post._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
