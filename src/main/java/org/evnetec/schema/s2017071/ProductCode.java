/*
 * Pairs a required Code with a required Qualifier, both plain strings written in that order. Only
 * setters are declared, so code can fill these values but cannot read them back through accessors.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductCode", propOrder = {
    "code",
    "qualifier"
})
public class ProductCode {

    @XmlElement(name = "Code", required = true)
    protected String code;
    @XmlElement(name = "Qualifier", required = true)
    protected String qualifier;

    public void setCode(String value) {
        this.code = value;
    }

    public void setQualifier(String value) {
        this.qualifier = value;
    }

}
