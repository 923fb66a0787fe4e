/*
 * Single-constant enum for AddressTypeQualifier; value() and fromValue convert through the
 * constant name ZZZ.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "AddressTypeQualifier")
@XmlEnum
public enum AddressTypeQualifier {

    ZZZ;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any other string and NullPointerException for
     * null.
     */
    public static AddressTypeQualifier fromValue(String v) {
        return valueOf(v);
    }

}
