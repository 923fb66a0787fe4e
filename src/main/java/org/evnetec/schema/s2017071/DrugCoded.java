/*
 * Holds an optional ProductCode and an optional Strength for a coded drug, written in that order.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DrugCoded", propOrder = {
    "productCode",
    "strength"
})
public class DrugCoded {

    // Both fields have setters but no getters; JAXB reads the fields directly when marshalling, so
    // output does not depend on accessors.
    @XmlElement(name = "ProductCode")
    protected ProductCode productCode;
    @XmlElement(name = "Strength")
    protected Strength strength;

    public void setProductCode(ProductCode value) {
        this.productCode = value;
    }

    public void setStrength(Strength value) {
        this.strength = value;
    }

}
