/*
 * Maps an element whose text content is the address string and whose Qualifier attribute holds an
 * AddressTypeQualifier enum value.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QualifiedAddress", propOrder = {
    "value"
})
public class QualifiedAddress {

    // @XmlValue makes this string the element's text body instead of a child element, which is why
    // propOrder lists only this field.
    @XmlValue
    protected String value;
    // Attributes have no order, so the qualifier does not appear in propOrder. A null qualifier
    // leaves the attribute out.
    @XmlAttribute(name = "Qualifier")
    protected AddressTypeQualifier qualifier;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public AddressTypeQualifier getQualifier() {
        return qualifier;
    }

    public void setQualifier(AddressTypeQualifier value) {
        this.qualifier = value;
    }

}
