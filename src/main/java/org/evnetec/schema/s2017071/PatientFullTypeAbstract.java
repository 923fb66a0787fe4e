/*
 * Holds the content shared by several patient wrapper types: an optional HumanPatient element and
 * an optional NonHumanPatient element, marshalled in that order because propOrder fixes it. Field
 * access means JAXB reads and writes the two fields directly. The getters and setters are plain
 * pass-throughs that do no checks, and either field may be null after unmarshalling.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientFullTypeAbstract", propOrder = {
    "humanPatient",
    "nonHumanPatient"
})
@XmlSeeAlso({
    // Listing these subclasses here lets a JAXB context built from this class bind each of them as
    // well.
    PatientFullType.class,
    PatientTypeWithSubstanceUse.class,
    PatientFullTypeWithSubstanceUse.class,
    PatientMandatoryAddressTypeForNewRx.class,
    PatientTypeWithSubstanceUseForCensus.class,
    PatientType.class
})
public class PatientFullTypeAbstract {

    @XmlElement(name = "HumanPatient")
    protected PatientFullAbstract humanPatient;
    @XmlElement(name = "NonHumanPatient")
    protected NonHumanPatient nonHumanPatient;

    public PatientFullAbstract getHumanPatient() {
        return humanPatient;
    }

    public void setHumanPatient(PatientFullAbstract value) {
        this.humanPatient = value;
    }

    public NonHumanPatient getNonHumanPatient() {
        return nonHumanPatient;
    }

    public void setNonHumanPatient(NonHumanPatient value) {
        this.nonHumanPatient = value;
    }

}
