/*
 * Lists the allowed PharmacyType codes. value returns the constant name, and fromValue delegates
 * to valueOf, so it throws for unknown codes.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PharmacyType")
@XmlEnum
public enum PharmacyType {

    R,
    M,
    S,
    L,
    A;

    public String value() {
        return name();
    }

    public static PharmacyType fromValue(String v) {
        return valueOf(v);
    }

}
