/*
 * Wraps a single PhoneType, written as the PrimaryTelephone element.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommunicationNumbersType", propOrder = {
    "primaryTelephone"
})
public class CommunicationNumbersType {

    // required only marks the element in schema metadata. Without schema validation, a null value
    // is left out when marshalling rather than rejected.
    @XmlElement(name = "PrimaryTelephone", required = true)
    protected PhoneType primaryTelephone;

    public PhoneType getPrimaryTelephone() {
        return primaryTelephone;
    }

    public void setPrimaryTelephone(PhoneType value) {
        this.primaryTelephone = value;
    }

}
