/*
 * Binds a patient record of six elements in the fixed order that propOrder gives: an optional
 * identification, then the required name, gender and date of birth, then an optional address and
 * communication numbers. JAXB reads and writes the protected fields directly, so subclasses such
 * as Patient inherit the whole layout unchanged. Every getter and setter passes its value straight
 * through without checks.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientFullAbstract", propOrder = {
    "identification",
    "name",
    "gender",
    "dateOfBirth",
    "address",
    "communicationNumbers"
})
public class PatientFullAbstract {

    // Optional: a null identification is simply omitted from the marshalled output.
    @XmlElement(name = "Identification")
    protected PatientID identification;
    @XmlElement(name = "Name", required = true)
    protected NameType name;
    // Gender is an enum bound as an XML string. A null value drops the element even though the
    // element is marked required.
    @XmlElement(name = "Gender", required = true)
    @XmlSchemaType(name = "string")
    protected Gender gender;
    @XmlElement(name = "DateOfBirth", required = true)
    protected DateType dateOfBirth;
    @XmlElement(name = "Address")
    protected AddressType address;
    @XmlElement(name = "CommunicationNumbers")
    protected CommunicationNumbersType communicationNumbers;

    public PatientID getIdentification() {
        return identification;
    }

    public void setIdentification(PatientID value) {
        this.identification = value;
    }

    public NameType getName() {
        return name;
    }

    public void setName(NameType value) {
        this.name = value;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender value) {
        this.gender = value;
    }

    public DateType getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(DateType value) {
        this.dateOfBirth = value;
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
