/*
 * Models a person's name as five repeatable parts, written in the fixed order prefix, given,
 * middle, surname, suffix. Prefix and suffix are plain TextType, and the three name parts use
 * PersonNameTextType, which inherits its text value from TextType. Each getter creates its list
 * lazily and returns it live, and that list is the only way to add parts.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonNameType", propOrder = {
    "personNamePrefixText",
    "personGivenName",
    "personMiddleName",
    "personSurName",
    "personNameSuffixText"
})
public class PersonNameType {

    // Several items marshal as repeated elements in list order, e.g. two given names give two
    // PersonGivenName elements, both before any PersonMiddleName.
    @XmlElement(name = "PersonNamePrefixText")
    protected List<TextType> personNamePrefixText;
    @XmlElement(name = "PersonGivenName")
    protected List<PersonNameTextType> personGivenName;
    @XmlElement(name = "PersonMiddleName")
    protected List<PersonNameTextType> personMiddleName;
    @XmlElement(name = "PersonSurName")
    protected List<PersonNameTextType> personSurName;
    @XmlElement(name = "PersonNameSuffixText")
    protected List<TextType> personNameSuffixText;

    public List<TextType> getPersonNamePrefixText() {
        if (personNamePrefixText == null) {
            personNamePrefixText = new ArrayList<TextType>();
        }
        return this.personNamePrefixText;
    }

    // Typed to PersonNameTextType, so a plain TextType cannot be added here, though a
    // PersonNameTextType can still be read as TextType.
    public List<PersonNameTextType> getPersonGivenName() {
        if (personGivenName == null) {
            personGivenName = new ArrayList<PersonNameTextType>();
        }
        return this.personGivenName;
    }

    public List<PersonNameTextType> getPersonMiddleName() {
        if (personMiddleName == null) {
            personMiddleName = new ArrayList<PersonNameTextType>();
        }
        return this.personMiddleName;
    }

    public List<PersonNameTextType> getPersonSurName() {
        if (personSurName == null) {
            personSurName = new ArrayList<PersonNameTextType>();
        }
        return this.personSurName;
    }

    public List<TextType> getPersonNameSuffixText() {
        if (personNameSuffixText == null) {
            personNameSuffixText = new ArrayList<TextType>();
        }
        return this.personNameSuffixText;
    }

}
