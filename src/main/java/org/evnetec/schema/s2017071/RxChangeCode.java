/*
 * JAXB enum for schema type RxChangeCode; the XML text is the constant's own name, and fromValue
 * throws on unknown text.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "RxChangeCode")
@XmlEnum
public enum RxChangeCode {

    G,

    P,

    T,

    D,

    S,

    OS,

    U;

    public String value() {
        return name();
    }

    public static RxChangeCode fromValue(String v) {
        return valueOf(v);
    }

}
