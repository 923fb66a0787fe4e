/*
 * Lists the allowed PriorAuthorizationStatus codes A, D, F, N and R. value returns the constant
 * name, and fromValue throws IllegalArgumentException for unknown text.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PriorAuthorizationStatus")
@XmlEnum
public enum PriorAuthorizationStatus {

    A,
    D,
    F,
    N,
    R;

    public String value() {
        return name();
    }

    public static PriorAuthorizationStatus fromValue(String v) {
        return valueOf(v);
    }

}
