package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode7.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode7">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AA"/>
 *     <enumeration value="AB"/>
 *     <enumeration value="AC"/>
 *     <enumeration value="AD"/>
 *     <enumeration value="AG"/>
 *     <enumeration value="AO"/>
 *     <enumeration value="BF"/>
 *     <enumeration value="BG"/>
 *     <enumeration value="BP"/>
 *     <enumeration value="BQ"/>
 *     <enumeration value="BT"/>
 *     <enumeration value="CS"/>
 *     <enumeration value="DB"/>
 *     <enumeration value="DC"/>
 *     <enumeration value="DD"/>
 *     <enumeration value="DE"/>
 *     <enumeration value="FS"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode7")
@XmlEnum(ReasonCode.class)
public enum ReasonCode7 {

    /**
     * This is the largest mixed set here, running from AA to FS. The constant names are written
     * unchanged as XML values, so renaming one changes the wire format.
     */
    AA,
    AB,
    AC,
    AD,
    AG,
    AO,
    BF,
    BG,
    BP,
    BQ,
    BT,
    CS,
    DB,
    DC,
    DD,
    DE,
    FS;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), which is also the XML value.
        return name();
    }

    /**
     * Converts a String into an ReasonCode7 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode7 value for the String v
     */
    public static ReasonCode7 fromValue(String v) {
        // valueOf is exact and case-sensitive. Codes from other ReasonCode enums that are not
        // listed here throw IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
