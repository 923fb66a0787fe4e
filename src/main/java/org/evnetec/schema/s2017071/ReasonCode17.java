package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode17.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode17">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AA"/>
 *     <enumeration value="AF"/>
 *     <enumeration value="AP"/>
 *     <enumeration value="BC"/>
 *     <enumeration value="BY"/>
 *     <enumeration value="CA"/>
 *     <enumeration value="CD"/>
 *     <enumeration value="CQ"/>
 *     <enumeration value="CR"/>
 *     <enumeration value="CS"/>
 *     <enumeration value="CT"/>
 *     <enumeration value="CU"/>
 *     <enumeration value="CV"/>
 *     <enumeration value="CW"/>
 *     <enumeration value="CX"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode17")
@XmlEnum(ReasonCode.class)
public enum ReasonCode17 {

    /**
     * This set mixes A, B and C codes that also appear in other ReasonCode enums, but each enum is
     * its own type. The constant names are the XML values.
     */
    AA,
    AF,
    AP,
    BC,
    BY,
    CA,
    CD,
    CQ,
    CR,
    CS,
    CT,
    CU,
    CV,
    CW,
    CX;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), which is identical to the wire value.
        return name();
    }

    /**
     * Converts a String into an ReasonCode17 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode17 value for the String v
     */
    public static ReasonCode17 fromValue(String v) {
        // A code that is valid in another ReasonCode enum but not listed here, for example AB,
        // still throws IllegalArgumentException. Null throws NullPointerException.
        return valueOf(v);
    }

}
