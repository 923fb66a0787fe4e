/*
 * Maps a practice location with an optional FacilityID identification and an optional business
 * name, marshalled in that order. JAXB binds both fields directly, so either may be null after
 * unmarshalling when its element is absent. A null field is then left out on output.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PracticeLocationType", propOrder = {
    "identification",
    "businessName"
})
public class PracticeLocationType {

    @XmlElement(name = "Identification")
    protected FacilityID identification;
    @XmlElement(name = "BusinessName")
    protected String businessName;

    public FacilityID getIdentification() {
        return identification;
    }

    public void setIdentification(FacilityID value) {
        this.identification = value;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String value) {
        this.businessName = value;
    }

}
