/*
 * Lists the allowed PayerType codes, spelled exactly as the constants. value returns the name, and
 * fromValue goes through valueOf, so lookup is case-sensitive and unknown codes throw
 * IllegalArgumentException.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PayerType")
@XmlEnum
public enum PayerType {

    A,
    B,
    C,
    D,
    E,
    F,
    G,
    H,
    J,
    K,
    L,
    M,
    N,
    P,
    ZY,
    ZZ;

    public String value() {
        return name();
    }

    public static PayerType fromValue(String v) {
        return valueOf(v);
    }

}
