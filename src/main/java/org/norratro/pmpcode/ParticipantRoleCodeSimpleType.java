/*
 * JAXB enum of participant roles whose XML text is a display word, such as "Law Enforcement". That
 * word is kept in value and used by value() and fromValue, rather than the constant name.
 */
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "ParticipantRoleCodeSimpleType")
@XmlEnum
public enum ParticipantRoleCodeSimpleType {


    /**
     * Prescriber
     * 
     */
    @XmlEnumValue("Prescriber")
    PRESCRIBER("Prescriber"),

    /**
     * Pharmacist
     * 
     */
    @XmlEnumValue("Pharmacist")
    PHARMACIST("Pharmacist"),

    /**
     * Law Enforcement
     * 
     */
    @XmlEnumValue("Law Enforcement")
    LAW_ENFORCEMENT("Law Enforcement"),

    /**
     * Regulator
     * 
     */
    @XmlEnumValue("Regulator")
    REGULATOR("Regulator"),

    /**
     * Researcher
     * 
     */
    @XmlEnumValue("Researcher")
    RESEARCHER("Researcher"),

    /**
     * Patient
     * 
     */
    @XmlEnumValue("Patient")
    PATIENT("Patient"),

    /**
     * Medicaid
     * 
     */
    @XmlEnumValue("Medicaid")
    MEDICAID("Medicaid"),

    /**
     * Judge
     * 
     */
    @XmlEnumValue("Judge")
    JUDGE("Judge"),

    /**
     * Examiner
     * 
     */
    @XmlEnumValue("Examiner")
    EXAMINER("Examiner"),

    /**
     * Practitioner
     * 
     */
    @XmlEnumValue("Practitioner")
    PRACTITIONER("Practitioner");
    private final String value;

    ParticipantRoleCodeSimpleType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan with an exact, case-sensitive match. "Law Enforcement" gives LAW_ENFORCEMENT,
     * while "LAW_ENFORCEMENT" or "law enforcement" matches nothing and throws
     * IllegalArgumentException carrying the input. Null also throws, since no value equals null.
     */
    public static ParticipantRoleCodeSimpleType fromValue(String v) {
        for (ParticipantRoleCodeSimpleType c: ParticipantRoleCodeSimpleType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
