package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode22.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode22">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="GM"/>
 *     <enumeration value="GN"/>
 *     <enumeration value="GP"/>
 *     <enumeration value="GQ"/>
 *     <enumeration value="GR"/>
 *     <enumeration value="GS"/>
 *     <enumeration value="GT"/>
 *     <enumeration value="GU"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode22")
@XmlEnum(ReasonCode.class)
public enum ReasonCode22 {

    /**
     * All of these are G codes, and GO is not among them. Each name is written unchanged as the
     * XML value.
     */
    GM,
    GN,
    GP,
    GQ,
    GR,
    GS,
    GT,
    GU;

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
     * Converts a String into an ReasonCode22 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode22 value for the String v
     */
    public static ReasonCode22 fromValue(String v) {
        // An unlisted code such as GO throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
