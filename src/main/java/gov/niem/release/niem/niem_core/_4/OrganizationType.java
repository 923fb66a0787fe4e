/*
 * Models an organization with four repeatable children: doing-business-as names, locations, names
 * and primary contact information. Text children are TextType values, while locations and contacts
 * nest LocationType and ContactInformationType, so an organization reaches addresses and phone
 * numbers through those lists. ObjectFactory.createEntityOrganization wraps one for EntityType.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * propOrder fixes the marshalled order whatever the field order; each entry must name a field
 * here, or creating the JAXB context fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganizationType", propOrder = {
    "organizationDoingBusinessAsName",
    "organizationLocation",
    "organizationName",
    "organizationPrimaryContactInformation"
})
public class OrganizationType {

    @XmlElement(name = "OrganizationDoingBusinessAsName")
    protected List<TextType> organizationDoingBusinessAsName;
    @XmlElement(name = "OrganizationLocation")
    protected List<LocationType> organizationLocation;
    @XmlElement(name = "OrganizationName")
    protected List<TextType> organizationName;
    @XmlElement(name = "OrganizationPrimaryContactInformation")
    protected List<ContactInformationType> organizationPrimaryContactInformation;

    // Like the other getters, creates the list on first use and returns it live; with no setters,
    // adding to these lists is how values are set.
    public List<TextType> getOrganizationDoingBusinessAsName() {
        if (organizationDoingBusinessAsName == null) {
            organizationDoingBusinessAsName = new ArrayList<TextType>();
        }
        return this.organizationDoingBusinessAsName;
    }

    public List<LocationType> getOrganizationLocation() {
        if (organizationLocation == null) {
            organizationLocation = new ArrayList<LocationType>();
        }
        return this.organizationLocation;
    }

    public List<TextType> getOrganizationName() {
        if (organizationName == null) {
            organizationName = new ArrayList<TextType>();
        }
        return this.organizationName;
    }

    public List<ContactInformationType> getOrganizationPrimaryContactInformation() {
        if (organizationPrimaryContactInformation == null) {
            organizationPrimaryContactInformation = new ArrayList<ContactInformationType>();
        }
        return this.organizationPrimaryContactInformation;
    }

}
