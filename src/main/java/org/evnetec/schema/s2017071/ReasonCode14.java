package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode14.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode14">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="BU"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode14")
@XmlEnum(ReasonCode.class)
public enum ReasonCode14 {

    /**
     * BU is the only allowed value, so a successful fromValue always yields this constant.
     */
    BU;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), which is always "BU".
        return name();
    }

    /**
     * Converts a String into an ReasonCode14 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode14 value for the String v
     */
    public static ReasonCode14 fromValue(String v) {
        // Any input other than exactly "BU" throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
