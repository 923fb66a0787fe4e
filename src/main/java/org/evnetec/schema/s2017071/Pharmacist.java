/*
 * Maps a pharmacist element, marshalled in the propOrder sequence: optional identification, a
 * required name, then optional former name, business name, address and communication numbers. JAXB
 * binds the fields directly, so each setter stores its value as given and nothing here checks
 * values at set time. CFRxEntryTechnician is registered as a subclass, so it shares this content
 * and binding context.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Pharmacist", propOrder = {
    "identification",
    "name",
    "formerName",
    "businessName",
    "address",
    "communicationNumbers"
})
@XmlSeeAlso({
    // Registering CFRxEntryTechnician here means a context created from Pharmacist can also
    // marshal and unmarshal that subclass.
    CFRxEntryTechnician.class
})
public class Pharmacist {

    @XmlElement(name = "Identification")
    protected PharmacistID identification;
    // required = true marks Name as mandatory in the schema generated from this class. The setter
    // still accepts null, so callers must supply a name themselves.
    @XmlElement(name = "Name", required = true)
    protected NameType name;
    // FormerName reuses NameType, so it has the same structure as Name but is optional.
    @XmlElement(name = "FormerName")
    protected NameType formerName;
    @XmlElement(name = "BusinessName")
    protected String businessName;
    // AddressType and CommunicationNumbersType are shared with PharmacyTransfer, so a change to
    // either type affects both elements.
    @XmlElement(name = "Address")
    protected AddressType address;
    @XmlElement(name = "CommunicationNumbers")
    protected CommunicationNumbersType communicationNumbers;

    public PharmacistID getIdentification() {
        return identification;
    }

    public void setIdentification(PharmacistID value) {
        this.identification = value;
    }

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
    }

    public NameType getFormerName() {
        return formerName;
    }

    public void setFormerName(NameType value) {
        this.formerName = value;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String value) {
        this.businessName = value;
    }

    public AddressType getAddress() {
        return address;
    }

    public void setAddress(AddressType value) {
        this.address = value;
    }

    public CommunicationNumbersType getCommunicationNumbers() {
        return communicationNumbers;
    }

    public void setCommunicationNumbers(CommunicationNumbersType value) {
        this.communicationNumbers = value;
    }

}
