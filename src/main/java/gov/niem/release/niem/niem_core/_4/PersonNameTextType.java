/*
 * Marks person-name text as its own schema type, adding nothing to ProperNameTextType;
 * PersonNameType uses it for given, middle and surnames.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonNameTextType")
public class PersonNameTextType extends ProperNameTextType {

}
