package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode1.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode1">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AA"/>
 *     <enumeration value="AB"/>
 *     <enumeration value="AC"/>
 *     <enumeration value="AD"/>
 *     <enumeration value="AE"/>
 *     <enumeration value="AF"/>
 *     <enumeration value="AG"/>
 *     <enumeration value="AM"/>
 *     <enumeration value="AN"/>
 *     <enumeration value="AP"/>
 *     <enumeration value="BE"/>
 *     <enumeration value="CZ"/>
 *     <enumeration value="DA"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode1")
@XmlEnum(ReasonCode.class)
public enum ReasonCode1 {

    AA,
    AB,
    AC,
    AD,
    AE,
    AF,
    AG,
    AM,
    AN,
    AP,
    BE,
    CZ,
    DA;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), so the wire value and the Java name are always the same.
        return name();
    }

    /**
     * Converts a String into an ReasonCode1 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode1 value for the String v
     */
    public static ReasonCode1 fromValue(String v) {
        // valueOf is an exact, case-sensitive match. "aa" or an unlisted code throws
        // IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
