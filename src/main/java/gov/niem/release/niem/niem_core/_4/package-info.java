/**
 * Sets niem-core as the namespace for this package's types and makes their local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/niem-core/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
