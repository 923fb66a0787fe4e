package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode5.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode5">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="AQ"/>
 *     <enumeration value="DJ"/>
 *     <enumeration value="DK"/>
 *     <enumeration value="DL"/>
 *     <enumeration value="DM"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode5")
@XmlEnum(ReasonCode.class)
public enum ReasonCode5 {

    /**
     * This set is AQ plus the same four D codes as ReasonCode19. The names are the XML values.
     */
    AQ,
    DJ,
    DK,
    DL,
    DM;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), identical to the wire text.
        return name();
    }

    /**
     * Converts a String into an ReasonCode5 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode5 value for the String v
     */
    public static ReasonCode5 fromValue(String v) {
        // Unlisted codes throw IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
