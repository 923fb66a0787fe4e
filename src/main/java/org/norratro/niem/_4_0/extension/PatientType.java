/*
 * Extends PersonType with an optional identifier element and any number of primary contact
 * entries, written after the inherited person content.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.PersonType;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientType", propOrder = {
    "personIdentifier",
    "personPrimaryContactInformation"
})
public class PatientType extends PersonType {

    // Typed JAXBElement<?>, so callers check the wrapped value's class before casting; the element
    // name comes from the wrapper's QName, and null omits it.
    @XmlElementRef(name = "PersonIdentifier", namespace = "http://norratro.org/niem/4.0/extension", type = JAXBElement.class, required = false)
    protected JAXBElement<?> personIdentifier;
    @XmlElement(name = "PersonPrimaryContactInformation")
    protected List<ContactInformationType> personPrimaryContactInformation;

    public JAXBElement<?> getPersonIdentifier() {
        return personIdentifier;
    }

    public void setPersonIdentifier(JAXBElement<?> value) {
        this.personIdentifier = value;
    }

    // Created on first call and returned live, so each call sees the same entries.
    public List<ContactInformationType> getPersonPrimaryContactInformation() {
        if (personPrimaryContactInformation == null) {
            personPrimaryContactInformation = new ArrayList<>();
        }
        return this.personPrimaryContactInformation;
    }

}
