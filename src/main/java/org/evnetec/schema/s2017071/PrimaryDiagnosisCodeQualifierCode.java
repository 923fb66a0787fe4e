/*
 * Lists the allowed PrimaryDiagnosisCodeQualifierCode values ABF, DX and LD. value returns the
 * name, and fromValue uses the case-sensitive valueOf, so it throws on unknown text.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PrimaryDiagnosisCodeQualifierCode")
@XmlEnum
public enum PrimaryDiagnosisCodeQualifierCode {

    ABF,
    DX,
    LD;

    public String value() {
        return name();
    }

    public static PrimaryDiagnosisCodeQualifierCode fromValue(String v) {
        return valueOf(v);
    }

}
