/*
 * Wraps one code as the text content of an XML element. With @XmlValue the simple type is written
 * as the element's own text, not as a child element. The value stays null until setValue is called
 * or JAXB fills it.
 */
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExchangeActivityGroupingCodeType", propOrder = {
    "value"
})
public class ExchangeActivityGroupingCodeType {

    @XmlValue
    protected ExchangeActivityGroupingCodeSimpleType value;

    public ExchangeActivityGroupingCodeSimpleType getValue() {
        return value;
    }

    public void setValue(ExchangeActivityGroupingCodeSimpleType value) {
        this.value = value;
    }

}
