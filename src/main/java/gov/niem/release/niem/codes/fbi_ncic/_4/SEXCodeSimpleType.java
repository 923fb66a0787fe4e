/*
 * Lists the sex codes F, M and U as XML enum values; value() returns the constant's name.
 */
package gov.niem.release.niem.codes.fbi_ncic._4;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "SEXCodeSimpleType")
@XmlEnum
public enum SEXCodeSimpleType {

    F,
    M,
    U;

    public String value() {
        return name();
    }

}
