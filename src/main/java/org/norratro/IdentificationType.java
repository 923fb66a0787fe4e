/*
 * Pairs an identification ID string with a category that says which kind of ID it is: DEA, NPI,
 * StateLicense or Other. Both are optional elements, written in that order. The class ties the raw
 * identifier to IdentificationCategoryCodeType but does not check that the ID fits the category.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationType", propOrder = {
    "identificationID",
    "identificationCategoryCode"
})
public class IdentificationType {

    @XmlElement(name = "IdentificationID")
    protected String identificationID;
    @XmlElement(name = "IdentificationCategoryCode")
    protected IdentificationCategoryCodeType identificationCategoryCode;

    public String getIdentificationID() {
        return identificationID;
    }

    public void setIdentificationID(String value) {
        this.identificationID = value;
    }

    public IdentificationCategoryCodeType getIdentificationCategoryCode() {
        return identificationCategoryCode;
    }

    public void setIdentificationCategoryCode(IdentificationCategoryCodeType value) {
        this.identificationCategoryCode = value;
    }

}
