/*
 * Pairs a DateType with a required OtherMedicationDateQualifier enum, written in that order;
 * MedicationAbstract keeps a list of these pairs. Both fields have only setters, so JAXB reads
 * them directly when marshalling.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OtherMedicationDate", propOrder = {
    "otherMedicationDate",
    "otherMedicationDateQualifier"
})
public class OtherMedicationDate {

    // The element name is the same as the enclosing element's name used in MedicationAbstract, so
    // the XML nests one OtherMedicationDate element inside another.
    @XmlElement(name = "OtherMedicationDate", required = true)
    protected DateType otherMedicationDate;
    @XmlElement(name = "OtherMedicationDateQualifier", required = true)
    @XmlSchemaType(name = "string")
    protected OtherMedicationDateQualifier otherMedicationDateQualifier;

    public void setOtherMedicationDate(DateType value) {
        this.otherMedicationDate = value;
    }

    public void setOtherMedicationDateQualifier(OtherMedicationDateQualifier value) {
        this.otherMedicationDateQualifier = value;
    }

}
