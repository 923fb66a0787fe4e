/*
 * Maps the hub identification code enumeration to one constant, whose value() returns the same
 * string that @XmlEnumValue writes to XML.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "HubIdentificationCodeType")
@XmlEnum
public enum HubIdentificationCodeType {

    @XmlEnumValue("RxCheck")
    RX_CHECK("RxCheck");
    private final String value;

    HubIdentificationCodeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

}
