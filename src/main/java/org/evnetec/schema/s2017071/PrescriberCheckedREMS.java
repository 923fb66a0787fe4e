/*
 * Lists the allowed PrescriberCheckedREMS codes A, B and N, and the XML text equals each
 * constant's name. fromValue throws IllegalArgumentException for any other string.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "PrescriberCheckedREMS")
@XmlEnum
public enum PrescriberCheckedREMS {

    A,
    B,
    N;

    public String value() {
        return name();
    }

    public static PrescriberCheckedREMS fromValue(String v) {
        return valueOf(v);
    }

}
