/*
 * Seven-constant enum; each constant's name is its XML value, and OS is the only two-letter one.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "MessageFunctionCode")
@XmlEnum
public enum MessageFunctionCode {

    G,
    P,
    T,
    D,
    S,
    OS,
    U;

}
