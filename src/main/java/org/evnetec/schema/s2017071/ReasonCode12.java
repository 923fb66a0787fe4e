package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode12.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode12">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="BY"/>
 *     <enumeration value="BZ"/>
 *     <enumeration value="CA"/>
 *     <enumeration value="CB"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode12")
@XmlEnum(ReasonCode.class)
public enum ReasonCode12 {

    /**
     * These are only four codes. The constant names are the XML values, so renaming one changes
     * the wire format.
     */
    BY,
    BZ,
    CA,
    CB;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), the same text that is written to XML.
        return name();
    }

    /**
     * Converts a String into an ReasonCode12 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode12 value for the String v
     */
    public static ReasonCode12 fromValue(String v) {
        // An unlisted code throws IllegalArgumentException, and null throws NullPointerException.
        return valueOf(v);
    }

}
