/*
 * Models a person with birth dates, names, sex and SSN identifications, each kept as a repeatable
 * list and marshalled in that order. Three lists hold typed objects. The sex list holds
 * JAXBElements, so elements that substitute for PersonSexAbstract can appear, and
 * ObjectFactory.createPersonSexAbstract builds one under the head's own name.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonType", propOrder = {
    "personBirthDate",
    "personName",
    "personSexAbstract",
    "personSSNIdentification"
})
public class PersonType {

    @XmlElement(name = "PersonBirthDate")
    protected List<DateType> personBirthDate;
    @XmlElement(name = "PersonName")
    protected List<PersonNameType> personName;
    // Unlike the other fields, items here are element wrappers whose QName is written out, not
    // bare values.
    @XmlElementRef(name = "PersonSexAbstract", namespace = "http://release.niem.gov/niem/niem-core/4.0/", type = JAXBElement.class, required = false)
    protected List<JAXBElement<?>> personSexAbstract;
    @XmlElement(name = "PersonSSNIdentification")
    protected List<IdentificationType> personSSNIdentification;

    // Each getter creates its list on the first call, so a person unmarshalled without a birth
    // date element has this field null until then.
    public List<DateType> getPersonBirthDate() {
        if (personBirthDate == null) {
            personBirthDate = new ArrayList<DateType>();
        }
        return this.personBirthDate;
    }

    public List<PersonNameType> getPersonName() {
        if (personName == null) {
            personName = new ArrayList<PersonNameType>();
        }
        return this.personName;
    }

    public List<JAXBElement<?>> getPersonSexAbstract() {
        if (personSexAbstract == null) {
            personSexAbstract = new ArrayList<JAXBElement<?>>();
        }
        return this.personSexAbstract;
    }

    // Holds IdentificationType values, whose IdentificationID lists carry the number text.
    public List<IdentificationType> getPersonSSNIdentification() {
        if (personSSNIdentification == null) {
            personSSNIdentification = new ArrayList<IdentificationType>();
        }
        return this.personSSNIdentification;
    }

}
