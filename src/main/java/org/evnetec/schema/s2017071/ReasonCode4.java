package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode4.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode4">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AP"/>
 *     <enumeration value="AS"/>
 *     <enumeration value="AT"/>
 *     <enumeration value="AU"/>
 *     <enumeration value="AV"/>
 *     <enumeration value="AW"/>
 *     <enumeration value="AX"/>
 *     <enumeration value="AY"/>
 *     <enumeration value="AZ"/>
 *     <enumeration value="BA"/>
 *     <enumeration value="BG"/>
 *     <enumeration value="BY"/>
 *     <enumeration value="CL"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode4")
@XmlEnum(ReasonCode.class)
public enum ReasonCode4 {

    /**
     * Most codes run from AS to BA, with AP, BG, BY and CL added. Each name is written as-is, and
     * declaration order fixes ordinal().
     */
    AP,
    AS,
    AT,
    AU,
    AV,
    AW,
    AX,
    AY,
    AZ,
    BA,
    BG,
    BY,
    CL;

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
     * Converts a String into an ReasonCode4 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode4 value for the String v
     */
    public static ReasonCode4 fromValue(String v) {
        // valueOf is exact and case-sensitive. Unknown codes throw IllegalArgumentException, and
        // null throws NullPointerException.
        return valueOf(v);
    }

}
