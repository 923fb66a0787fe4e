/*
 * Identifies a hub by an ID string and a code drawn from HubIdentificationCodeType, written in
 * that order. Both elements are optional, and the accessors pass values through without checks.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HubIdentificationType", propOrder = {
    "hubIdentificationID",
    "hubIdentificationCode"
})
public class HubIdentificationType {

    @XmlElement(name = "HubIdentificationID")
    protected String hubIdentificationID;
    // An XML value that matches no enum constant cannot be held here, so the field is either the
    // one defined constant or null.
    @XmlElement(name = "HubIdentificationCode")
    protected HubIdentificationCodeType hubIdentificationCode;

    public String getHubIdentificationID() {
        return hubIdentificationID;
    }

    public void setHubIdentificationID(String value) {
        this.hubIdentificationID = value;
    }

    public HubIdentificationCodeType getHubIdentificationCode() {
        return hubIdentificationCode;
    }

    public void setHubIdentificationCode(HubIdentificationCodeType value) {
        this.hubIdentificationCode = value;
    }

}
