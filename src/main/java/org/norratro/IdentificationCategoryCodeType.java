/*
 * Maps the identification category enumeration to four constants. Each stores its XML spelling, so
 * value() returns, for example, "StateLicense" for STATE_LICENSE, matching its @XmlEnumValue.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "IdentificationCategoryCodeType")
@XmlEnum
public enum IdentificationCategoryCodeType {

    @XmlEnumValue("DEA")
    DEA("DEA"),
    @XmlEnumValue("NPI")
    NPI("NPI"),
    @XmlEnumValue("StateLicense")
    STATE_LICENSE("StateLicense"),
    @XmlEnumValue("Other")
    OTHER("Other");
    private final String value;

    IdentificationCategoryCodeType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

}
