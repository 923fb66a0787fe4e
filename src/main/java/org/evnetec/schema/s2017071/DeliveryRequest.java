package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeliveryRequest.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DeliveryRequest">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="NO DELIVERY"/>
 *     &lt;enumeration value="FIRST FILL DELIVERY"/>
 *     &lt;enumeration value="ALL FILLS DELIVERY"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DeliveryRequest")
@XmlEnum
public enum DeliveryRequest {

    /**
     * Every value in this type contains a space, so each constant needs its own annotation to map
     * to its XML text.
     */
    @XmlEnumValue("NO DELIVERY")
    NO_DELIVERY("NO DELIVERY"),
    @XmlEnumValue("FIRST FILL DELIVERY")
    FIRST_FILL_DELIVERY("FIRST FILL DELIVERY"),
    @XmlEnumValue("ALL FILLS DELIVERY")
    ALL_FILLS_DELIVERY("ALL FILLS DELIVERY");
    private final String value;

    DeliveryRequest(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Looks up by XML text such as "NO DELIVERY", not by constant name. No match, including null,
     * throws IllegalArgumentException.
     */
    public static DeliveryRequest fromValue(String v) {
        for (DeliveryRequest c: DeliveryRequest.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
