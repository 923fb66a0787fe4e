/*
 * Extends PersonType with primary contact information and DEA, NPI and state license identifier
 * lists, each repeatable and written in that order after the inherited person content.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.PersonType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrescriberType", propOrder = {
    "personPrimaryContactInformation",
    "deaNumberIdentifier",
    "npiIdentifier",
    "stateLicenseIdentifier"
})
public class PrescriberType extends PersonType {

    @XmlElement(name = "PersonPrimaryContactInformation")
    protected List<ContactInformationType> personPrimaryContactInformation;
    // DEA entries must be DEANumberIdentifierType, while NPI and state license entries accept any
    // IdentificationType.
    @XmlElement(name = "DEANumberIdentifier")
    protected List<DEANumberIdentifierType> deaNumberIdentifier;
    @XmlElement(name = "NPIIdentifier")
    protected List<IdentificationType> npiIdentifier;
    @XmlElement(name = "StateLicenseIdentifier")
    protected List<IdentificationType> stateLicenseIdentifier;

    // Every getter in this class creates its list on first call and returns that live list, not a
    // copy, so adding to it changes what is marshalled; the lists start null, so an object that is
    // never touched writes none of these elements.
    public List<ContactInformationType> getPersonPrimaryContactInformation() {
        if (personPrimaryContactInformation == null) {
            personPrimaryContactInformation = new ArrayList<>();
        }
        return this.personPrimaryContactInformation;
    }

    public List<DEANumberIdentifierType> getDEANumberIdentifier() {
        if (deaNumberIdentifier == null) {
            deaNumberIdentifier = new ArrayList<>();
        }
        return this.deaNumberIdentifier;
    }

    public List<IdentificationType> getNPIIdentifier() {
        if (npiIdentifier == null) {
            npiIdentifier = new ArrayList<>();
        }
        return this.npiIdentifier;
    }

    public List<IdentificationType> getStateLicenseIdentifier() {
        if (stateLicenseIdentifier == null) {
            stateLicenseIdentifier = new ArrayList<>();
        }
        return this.stateLicenseIdentifier;
    }

}
