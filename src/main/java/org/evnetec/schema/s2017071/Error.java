/*
 * Carries an error reply: a required Code, any number of DescriptionCode strings and an optional
 * Description, written in that order. Inside this package, the simple name Error refers to this
 * class, not java.lang.Error.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Error", propOrder = {
    "code",
    "descriptionCode",
    "description"
})
public class Error {

    @XmlElement(name = "Code", required = true)
    protected String code;
    @XmlElement(name = "DescriptionCode")
    protected List<String> descriptionCode;
    @XmlElement(name = "Description")
    protected String description;

    public void setCode(String value) {
        this.code = value;
    }

    // Returns the live list and creates it on the first call; callers add codes to it directly. A
    // list left null or empty produces no DescriptionCode elements.
    public List<String> getDescriptionCode() {
        if (descriptionCode == null) {
            descriptionCode = new ArrayList<String>();
        }
        return this.descriptionCode;
    }

    public void setDescription(String value) {
        this.description = value;
    }

}
