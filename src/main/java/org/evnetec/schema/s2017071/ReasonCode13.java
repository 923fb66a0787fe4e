package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode13.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode13">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="BY"/>
 *     <enumeration value="AC"/>
 *     <enumeration value="BW"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode13")
@XmlEnum(ReasonCode.class)
public enum ReasonCode13 {

    /**
     * These are not in alphabetical order. values() and ordinal() follow the order shown, and each
     * name is its own XML text.
     */
    BY,
    AC,
    BW;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), which is also the wire value.
        return name();
    }

    /**
     * Converts a String into an ReasonCode13 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode13 value for the String v
     */
    public static ReasonCode13 fromValue(String v) {
        // Anything other than BY, AC or BW throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
