/*
 * Person name with a required LastName and optional FirstName, MiddleName, Suffix and Prefix,
 * written in that order, so Prefix comes last in the XML.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NameType", propOrder = {
    "lastName",
    "firstName",
    "middleName",
    "suffix",
    "prefix"
})
public class NameType {

    // Required only in schema metadata. A null last name is left out, not rejected, when
    // marshalling without validation.
    @XmlElement(name = "LastName", required = true)
    protected String lastName;
    @XmlElement(name = "FirstName")
    protected String firstName;
    @XmlElement(name = "MiddleName")
    protected String middleName;
    // Suffix and Prefix have getters but no setters; they are filled through field access, as JAXB
    // does when unmarshalling.
    @XmlElement(name = "Suffix")
    protected String suffix;
    @XmlElement(name = "Prefix")
    protected String prefix;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String value) {
        this.firstName = value;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String value) {
        this.middleName = value;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getPrefix() {
        return prefix;
    }

}
