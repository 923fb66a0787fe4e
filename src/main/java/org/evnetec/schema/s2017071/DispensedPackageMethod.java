package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DispensedPackageMethod.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="DispensedPackageMethod">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="CYCLEFILL"/>
 *     &lt;enumeration value="ONDEMAND"/>
 *     &lt;enumeration value="REMOTEDISPENSING"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "DispensedPackageMethod")
@XmlEnum
public enum DispensedPackageMethod {

    CYCLEFILL,
    ONDEMAND,
    REMOTEDISPENSING;

    /**
     * Every constant name equals its XML text exactly, so the name is used as the value.
     */
    public String value() {
        return name();
    }

    /**
     * Uses valueOf, which is exact and case-sensitive. Unknown text throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static DispensedPackageMethod fromValue(String v) {
        return valueOf(v);
    }

}
