/*
 * JAXB enum of the two file type codes, P and T. fromValue is valueOf, so any other text throws.
 */
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "FileTypeCodeType")
@XmlEnum
public enum FileTypeCodeType {

    P,

    T;

    public String value() {
        return name();
    }

    public static FileTypeCodeType fromValue(String v) {
        return valueOf(v);
    }

}
