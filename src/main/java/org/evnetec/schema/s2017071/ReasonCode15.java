package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode15.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode15">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="BH"/>
 *     <enumeration value="BJ"/>
 *     <enumeration value="BK"/>
 *     <enumeration value="BM"/>
 *     <enumeration value="BO"/>
 *     <enumeration value="BP"/>
 *     <enumeration value="BQ"/>
 *     <enumeration value="BT"/>
 *     <enumeration value="BV"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode15")
@XmlEnum(ReasonCode.class)
public enum ReasonCode15 {

    /**
     * Each constant name is written as-is, so renaming one changes the XML. Declaration order
     * fixes values() and ordinal().
     */
    BH,
    BJ,
    BK,
    BM,
    BO,
    BP,
    BQ,
    BT,
    BV;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), the same two letters that are written to XML.
        return name();
    }

    /**
     * Converts a String into an ReasonCode15 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode15 value for the String v
     */
    public static ReasonCode15 fromValue(String v) {
        // valueOf is exact and case-sensitive. An unlisted code throws IllegalArgumentException,
        // and null throws NullPointerException.
        return valueOf(v);
    }

}
