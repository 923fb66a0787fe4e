package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode10.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode10">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="BX"/>
 *     <enumeration value="BY"/>
 *     <enumeration value="CC"/>
 *     <enumeration value="CD"/>
 *     <enumeration value="CE"/>
 *     <enumeration value="CF"/>
 *     <enumeration value="CG"/>
 *     <enumeration value="CP"/>
 *     <enumeration value="CY"/>
 *     <enumeration value="FL"/>
 *     <enumeration value="FM"/>
 *     <enumeration value="FN"/>
 *     <enumeration value="FO"/>
 *     <enumeration value="FP"/>
 *     <enumeration value="FQ"/>
 *     <enumeration value="FR"/>
 *   </restriction>
 * </simpleType>
 * }</pre>
 * 
 */
@XmlType(name = "ReasonCode10")
@XmlEnum(ReasonCode.class)
public enum ReasonCode10 {

    /**
     * The constant names are the XML values. BY also appears in several other ReasonCode enums,
     * but those are separate types and cannot be assigned to each other.
     */
    BX,
    BY,
    CC,
    CD,
    CE,
    CF,
    CG,
    CP,
    CY,
    FL,
    FM,
    FN,
    FO,
    FP,
    FQ,
    FR;

    /**
     * Gets the value of this enumeration.
     * 
     * @return The enum
     */
    public String value() {
        // This returns name(), so the text written is the constant name unchanged.
        return name();
    }

    /**
     * Converts a String into an ReasonCode10 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode10 value for the String v
     */
    public static ReasonCode10 fromValue(String v) {
        // valueOf throws IllegalArgumentException for any code not listed here, such as CH, which
        // only ReasonCode11 accepts. It throws NullPointerException for null.
        return valueOf(v);
    }

}
