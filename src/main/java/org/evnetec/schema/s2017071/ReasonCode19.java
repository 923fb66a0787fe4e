package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode19.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode19">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="DJ"/>
 *     <enumeration value="DK"/>
 *     <enumeration value="DL"/>
 *     <enumeration value="DM"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode19")
@XmlEnum(ReasonCode.class)
public enum ReasonCode19 {

    /**
     * These four codes are the ReasonCode5 set without AQ. The names are the XML values.
     */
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
        // This returns name(), the same text that is written out.
        return name();
    }

    /**
     * Converts a String into an ReasonCode19 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode19 value for the String v
     */
    public static ReasonCode19 fromValue(String v) {
        // AQ or any other unlisted code throws IllegalArgumentException, and null throws
        // NullPointerException.
        return valueOf(v);
    }

}
