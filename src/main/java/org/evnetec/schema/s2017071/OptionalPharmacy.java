/*
 * Pharmacy block whose five elements are all optional: identification, pharmacist, business name,
 * address and phone numbers, written in that order. MedicationAbstract keeps a list of these, and
 * AddressType and CommunicationNumbersType are the same classes HistoryPrescriber uses.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OptionalPharmacy", propOrder = {
    "identification",
    "pharmacist",
    "businessName",
    "address",
    "communicationNumbers"
})
public class OptionalPharmacy {

    // identification and communicationNumbers have only setters; JAXB reads both fields directly
    // when marshalling.
    @XmlElement(name = "Identification")
    protected PharmacyID identification;
    // Only a getter exists; JAXB fills this field from incoming XML. Because CFRxEntryTechnician
    // extends Pharmacist, its instances can be stored here too.
    @XmlElement(name = "Pharmacist")
    protected Pharmacist pharmacist;
    @XmlElement(name = "BusinessName")
    protected String businessName;
    @XmlElement(name = "Address")
    protected AddressType address;
    @XmlElement(name = "CommunicationNumbers")
    protected CommunicationNumbersType communicationNumbers;

    public void setIdentification(PharmacyID value) {
        this.identification = value;
    }

    public Pharmacist getPharmacist() {
        return pharmacist;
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

    public void setCommunicationNumbers(CommunicationNumbersType value) {
        this.communicationNumbers = value;
    }

}
