/*
 * Lists the allowed PayerResponsibilityCode values, and the XML text equals each constant's name.
 * fromValue uses valueOf, so an unknown string throws IllegalArgumentException and null throws
 * NullPointerException.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PayerResponsibilityCode")
@XmlEnum
public enum PayerResponsibilityCode {

    P,
    S,
    T,
    U,
    PP;

    public String value() {
        return name();
    }

    public static PayerResponsibilityCode fromValue(String v) {
        return valueOf(v);
    }

}
