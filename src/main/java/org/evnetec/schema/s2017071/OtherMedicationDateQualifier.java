/*
 * Binds the XML enumeration type to a Java enum with one constant, SOLD_DATE, which is written in
 * XML as SoldDate.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "OtherMedicationDateQualifier")
@XmlEnum
public enum OtherMedicationDateQualifier {

    @XmlEnumValue("SoldDate")
    SOLD_DATE;

}
