/*
 * Describes a quantity as a required Value string, a CodeListQualifier string and an NCICode unit
 * of measure, marshalled in that order. Only setters are declared, so these values are filled from
 * code.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QuantityAbstract", propOrder = {
    "value",
    "codeListQualifier",
    "quantityUnitOfMeasure"
})
public class QuantityAbstract {

    // Value is a string, not a number, so its text passes through unparsed; for example, "2.5"
    // marshals as 2.5 exactly as given.
    @XmlElement(name = "Value", required = true)
    protected String value;
    @XmlElement(name = "CodeListQualifier", required = true)
    protected String codeListQualifier;
    @XmlElement(name = "QuantityUnitOfMeasure", required = true)
    protected NCICode quantityUnitOfMeasure;

    public void setValue(String value) {
        this.value = value;
    }

    public void setCodeListQualifier(String value) {
        this.codeListQualifier = value;
    }

    public void setQuantityUnitOfMeasure(NCICode value) {
        this.quantityUnitOfMeasure = value;
    }

}
