package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode2.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode2">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AA"/>
 *     <enumeration value="AB"/>
 *     <enumeration value="AC"/>
 *     <enumeration value="AE"/>
 *     <enumeration value="AF"/>
 *     <enumeration value="AL"/>
 *     <enumeration value="AM"/>
 *     <enumeration value="AN"/>
 *     <enumeration value="AO"/>
 *     <enumeration value="AP"/>
 *     <enumeration value="BE"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode2")
@XmlEnum(ReasonCode.class)
public enum ReasonCode2 {

    AA,
    AB,
    AC,
    AE,
    AF,
    AL,
    AM,
    AN,
    AO,
    AP,
    BE;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), which is also the marshalled value.
        return name();
    }

    /**
     * Converts a String into an ReasonCode2 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode2 value for the String v
     */
    public static ReasonCode2 fromValue(String v) {
        // valueOf matches exactly and is case-sensitive. AD, which ReasonCode1 allows, throws
        // IllegalArgumentException here, and null throws NullPointerException.
        return valueOf(v);
    }

}
