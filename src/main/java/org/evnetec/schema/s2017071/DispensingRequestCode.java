package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DispensingRequestCode.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DispensingRequestCode">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="LOA"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DispensingRequestCode")
@XmlEnum
public enum DispensingRequestCode {

    LOA;

    public String value() {
        return name();
    }

    /**
     * Only "LOA" is accepted, matched case-sensitively. Any other text throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static DispensingRequestCode fromValue(String v) {
        return valueOf(v);
    }

}
