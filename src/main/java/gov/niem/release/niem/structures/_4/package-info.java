/**
 * Binds this package to the structures namespace, which TextType's id attribute also uses, and
 * qualifies local elements.
 */
@XmlSchema(namespace = "http://release.niem.gov/niem/structures/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package gov.niem.release.niem.structures._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
