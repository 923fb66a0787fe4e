package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonForSubstitutionCodeUsed.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonForSubstitutionCodeUsed">
 *   <restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     <enumeration value="BRAND MEDICALLY NECESSARY"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonForSubstitutionCodeUsed")
@XmlEnum
public enum ReasonForSubstitutionCodeUsed {

    @XmlEnumValue("BRAND MEDICALLY NECESSARY")
    BRAND_MEDICALLY_NECESSARY("BRAND MEDICALLY NECESSARY");
    private final String value;

    ReasonForSubstitutionCodeUsed(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static ReasonForSubstitutionCodeUsed fromValue(String v) {
        for (ReasonForSubstitutionCodeUsed c: ReasonForSubstitutionCodeUsed.values()) {
            // This is an exact, case-sensitive match on the wire text. "BRAND_MEDICALLY_NECESSARY"
            // or a null argument matches nothing and falls through to the throw.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
