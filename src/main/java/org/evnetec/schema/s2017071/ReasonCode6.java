package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode6.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode6">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AA"/>
 *     <enumeration value="AB"/>
 *     <enumeration value="AC"/>
 *     <enumeration value="BB"/>
 *     <enumeration value="BC"/>
 *     <enumeration value="GV"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode6")
@XmlEnum(ReasonCode.class)
public enum ReasonCode6 {

    /**
     * GV sits among A and B codes, and the order shown fixes values() and ordinal(). Each name is
     * also its XML text.
     */
    AA,
    AB,
    AC,
    BB,
    BC,
    GV;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), the same text that is marshalled.
        return name();
    }

    /**
     * Converts a String into an ReasonCode6 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode6 value for the String v
     */
    public static ReasonCode6 fromValue(String v) {
        // Any code not listed here throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
