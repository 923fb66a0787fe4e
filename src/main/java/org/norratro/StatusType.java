/*
 * Pairs one disclosing state code with its PMPStatus value of type ResponseStatusCodeType, written
 * disclosing state first.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StatusType", propOrder = {
    "disclosingState",
    "pmpStatus"
})
public class StatusType {

    @XmlElement(name = "DisclosingState")
    protected String disclosingState;
    // With field access JAXB reads this field directly; the element name PMPStatus comes from the
    // annotation, not from the getPMPStatus accessor.
    @XmlElement(name = "PMPStatus")
    protected ResponseStatusCodeType pmpStatus;

    public String getDisclosingState() {
        return disclosingState;
    }

    public void setDisclosingState(String value) {
        this.disclosingState = value;
    }

    public ResponseStatusCodeType getPMPStatus() {
        return pmpStatus;
    }

    public void setPMPStatus(ResponseStatusCodeType value) {
        this.pmpStatus = value;
    }

}
