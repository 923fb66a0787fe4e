/*
 * Binds a requestor's organization name and any number of facility identifications to XML, written
 * in the order the propOrder fixes: name first, then each identification.
 */
package org.norratro;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestorFacilityType", propOrder = {
    "requestorOrganizationName",
    "facilityIdentification"
})
public class RequestorFacilityType {

    @XmlElement(name = "RequestorOrganizationName")
    protected String requestorOrganizationName;
    @XmlElement(name = "FacilityIdentification")
    protected List<IdentificationType> facilityIdentification;

    public String getRequestorOrganizationName() {
        return requestorOrganizationName;
    }

    public void setRequestorOrganizationName(String value) {
        this.requestorOrganizationName = value;
    }

    // Creates the list on first call and returns that live list, not a copy, so callers add
    // entries to it directly; there is no setter, and an empty list writes no
    // FacilityIdentification element.
    public List<IdentificationType> getFacilityIdentification() {
        if (facilityIdentification == null) {
            facilityIdentification = new ArrayList<IdentificationType>();
        }
        return this.facilityIdentification;
    }

}
