package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ReasonCode11.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>{@code
 * <simpleType name="ReasonCode11">
 *   <restriction base="{}ReasonCode">
 *     <enumeration value="BX"/>
 *     <enumeration value="BY"/>
 *     <enumeration value="CC"/>
 *     <enumeration value="CD"/>
 *     <enumeration value="CE"/>
 *     <enumeration value="CF"/>
 *     <enumeration value="CG"/>
 *     <enumeration value="CP"/>
 *     <enumeration value="CH"/>
 *     <enumeration value="CJ"/>
 *     <enumeration value="CK"/>
 *     <enumeration value="CL"/>
 *     <enumeration value="CM"/>
 *     <enumeration value="CN"/>
 *     <enumeration value="CO"/>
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
@XmlType(name = "ReasonCode11")
@XmlEnum(ReasonCode.class)
public enum ReasonCode11 {

    /**
     * This set holds every ReasonCode10 code plus CH, CJ, CK, CL, CM, CN and CO, inserted after
     * CP. Declaration order sets values() and ordinal(), so inserting constants here shifts both.
     */
    BX,
    BY,
    CC,
    CD,
    CE,
    CF,
    CG,
    CP,
    CH,
    CJ,
    CK,
    CL,
    CM,
    CN,
    CO,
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
        // This returns name(), which is also the XML text because there is no @XmlEnumValue.
        return name();
    }

    /**
     * Converts a String into an ReasonCode11 enumeration.
     * 
     * @param v The enum value to be converted
     * @return The ReasonCode11 value for the String v
     */
    public static ReasonCode11 fromValue(String v) {
        // valueOf is exact and case-sensitive. Unknown codes throw IllegalArgumentException, and
        // null throws NullPointerException.
        return valueOf(v);
    }

}
