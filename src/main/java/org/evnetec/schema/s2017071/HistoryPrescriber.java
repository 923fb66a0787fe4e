/*
 * Describes a prescriber: a required identification and name, plus an optional specialty, practice
 * location, address and phone numbers, written in propOrder sequence. AddressType and
 * CommunicationNumbersType are the same classes OptionalPharmacy uses, so a change to either
 * reaches both places.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HistoryPrescriber", propOrder = {
    "identification",
    "specialty",
    "practiceLocation",
    "name",
    "address",
    "communicationNumbers"
})
public class HistoryPrescriber {

    // NonVeterinarianID adds nothing to SuperSetID, so the identification content is whatever
    // SuperSetID binds.
    @XmlElement(name = "Identification", required = true)
    protected NonVeterinarianID identification;
    // Specialty and PracticeLocation have only getters; JAXB fills them from incoming XML through
    // field access.
    @XmlElement(name = "Specialty")
    protected String specialty;
    @XmlElement(name = "PracticeLocation")
    protected PracticeLocationType practiceLocation;
    @XmlElement(name = "Name", required = true)
    protected NameType name;
    @XmlElement(name = "Address")
    protected AddressType address;
    // This field has only a setter; JAXB reads it directly when marshalling.
    @XmlElement(name = "CommunicationNumbers")
    protected CommunicationNumbersType communicationNumbers;

    public NonVeterinarianID getIdentification() {
        return identification;
    }

    public void setIdentification(NonVeterinarianID value) {
        this.identification = value;
    }

    public String getSpecialty() {
        return specialty;
    }

    public PracticeLocationType getPracticeLocation() {
        return practiceLocation;
    }

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
    }

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType value) {
        this.address = value;
    }

    public void setCommunicationNumbers(CommunicationNumbersType value) {
        this.communicationNumbers = value;
    }

}
