/*
 * Binds a state code element whose text content is one USStateCodeSimpleType; JAXB uses the field
 * directly and, unlike SEXCodeType, maps no id attribute.
 */
package gov.niem.release.niem.codes.usps_states._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "USStateCodeType", propOrder = {
    "value"
})
public class USStateCodeType {

    @XmlValue
    protected USStateCodeSimpleType value;

    public USStateCodeSimpleType getValue() {
        return value;
    }

    public void setValue(USStateCodeSimpleType value) {
        this.value = value;
    }

}
