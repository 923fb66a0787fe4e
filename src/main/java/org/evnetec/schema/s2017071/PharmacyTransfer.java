/*
 * Maps the pharmacy details used in a transfer, marshalled in the propOrder sequence.
 * Identification, Address and TransferType are required; Specialty, BusinessName and
 * CommunicationNumbers are optional. JAXB binds the fields directly, and the accessors neither
 * copy nor validate. A caller building one for output must therefore set the three required values
 * itself, or they will be missing.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PharmacyTransfer", propOrder = {
    "identification",
    "specialty",
    "businessName",
    "address",
    "communicationNumbers",
    "transferType"
})
public class PharmacyTransfer {

    // required = true on Identification, and likewise on Address and TransferType, marks the
    // element mandatory in the generated schema only. The setters still accept null.
    @XmlElement(name = "Identification", required = true)
    protected PharmacyID identification;
    @XmlElement(name = "Specialty")
    protected String specialty;
    @XmlElement(name = "BusinessName")
    protected String businessName;
    // Address is required here, unlike the optional Address on Pharmacist, even though both use
    // AddressType.
    @XmlElement(name = "Address", required = true)
    protected AddressType address;
    @XmlElement(name = "CommunicationNumbers")
    protected CommunicationNumbersType communicationNumbers;
    // @XmlSchemaType declares this enum-valued element as xs:string in the schema. Conversion
    // between the constant and its text is left to the enum's own JAXB binding.
    @XmlElement(name = "TransferType", required = true)
    @XmlSchemaType(name = "string")
    protected TransferType transferType;

    public PharmacyID getIdentification() {
        return identification;
    }

    public void setIdentification(PharmacyID value) {
        this.identification = value;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setSpecialty(String value) {
        this.specialty = value;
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

    public TransferType getTransferType() {
        return transferType;
    }

    public void setTransferType(TransferType value) {
        this.transferType = value;
    }

}
