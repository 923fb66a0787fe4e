/*
 * Holds one contact-information record as two repeatable lists, written in propOrder order:
 * contact means first, then contact entities. With FIELD access JAXB reads and writes the fields
 * directly, and callers add items through the lists the getters return.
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
@XmlType(name = "ContactInformationType", propOrder = {
    "contactMeansAbstract",
    "contactEntity"
})
public class ContactInformationType {

    // Each item is a JAXBElement whose name picks the form, e.g. new
    // ObjectFactory().createContactTelephoneNumber(tel) added here marshals as a
    // ContactTelephoneNumber element.
    @XmlElementRef(name = "ContactMeansAbstract", namespace = "http://release.niem.gov/niem/niem-core/4.0/", type = JAXBElement.class, required = false)
    protected List<JAXBElement<?>> contactMeansAbstract;
    @XmlElement(name = "ContactEntity")
    protected List<EntityType> contactEntity;

    // When nothing was unmarshalled, creates an empty list and stores it on the first call, so
    // later calls return that same list and changes to it change this object.
    public List<JAXBElement<?>> getContactMeansAbstract() {
        if (contactMeansAbstract == null) {
            contactMeansAbstract = new ArrayList<JAXBElement<?>>();
        }
        return this.contactMeansAbstract;
    }

    public List<EntityType> getContactEntity() {
        if (contactEntity == null) {
            contactEntity = new ArrayList<EntityType>();
        }
        return this.contactEntity;
    }

}
