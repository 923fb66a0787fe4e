/*
 * Holds an optional StrengthValue kept as an unparsed string. Only a setter is declared, and null
 * leaves the element out of the XML.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Strength", propOrder = {
    "strengthValue"
})
public class Strength {

    @XmlElement(name = "StrengthValue")
    protected String strengthValue;

    public void setStrengthValue(String value) {
        this.strengthValue = value;
    }

}
