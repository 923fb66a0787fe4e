package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeliveryLocation.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DeliveryLocation">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="HOME"/>
 *     &lt;enumeration value="FACILITY"/>
 *     &lt;enumeration value="CONTACT PATIENT FOR DELIVERY"/>
 *     &lt;enumeration value="AGENCY OF SERVICE"/>
 *     &lt;enumeration value="PROVIDER"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DeliveryLocation")
@XmlEnum
public enum DeliveryLocation {

    HOME("HOME"),
    FACILITY("FACILITY"),
    /**
     * This annotation is needed because the XML text contains spaces that a constant name cannot
     * hold. HOME, FACILITY and PROVIDER map by their names alone.
     */
    @XmlEnumValue("CONTACT PATIENT FOR DELIVERY")
    CONTACT_PATIENT_FOR_DELIVERY("CONTACT PATIENT FOR DELIVERY"),
    @XmlEnumValue("AGENCY OF SERVICE")
    AGENCY_OF_SERVICE("AGENCY OF SERVICE"),
    PROVIDER("PROVIDER");
    private final String value;

    DeliveryLocation(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact, case-sensitive XML text, not the constant name. Unknown text, or null,
     * throws IllegalArgumentException.
     */
    public static DeliveryLocation fromValue(String v) {
        for (DeliveryLocation c: DeliveryLocation.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
