package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode3.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode3">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AA"/>
 *     <enumeration value="AB"/>
 *     <enumeration value="AC"/>
 *     <enumeration value="AP"/>
 *     <enumeration value="AR"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode3")
@XmlEnum(ReasonCode.class)
public enum ReasonCode3 {

    /**
     * The constant names are the XML values, so renaming one changes the wire format.
     */
    AA,
    AB,
    AC,
    AP,
    AR;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), identical to the marshalled text.
        return name();
    }

    /**
     * Converts a String into an ReasonCode3 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode3 value for the String v
     */
    public static ReasonCode3 fromValue(String v) {
        // Anything outside AA, AB, AC, AP and AR throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
