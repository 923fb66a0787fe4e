/*
 * Binds a sex code element whose text is a SEXCodeSimpleType, which JAXB reads and writes through
 * the fields rather than the accessors. Only the value has a getter and setter; the structures id
 * attribute has neither.
 */
package gov.niem.release.niem.codes.fbi_ncic._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SEXCodeType", propOrder = {
    "value"
})
public class SEXCodeType {

    @XmlValue
    protected SEXCodeSimpleType value;
    // The structures:id attribute of every NIEM object; with it an empty code still marshals.
    @XmlAttribute(name = "id", namespace = "http://release.niem.gov/niem/structures/4.0/")
    protected String id;

    public SEXCodeSimpleType getValue() {
        return value;
    }

    public void setValue(SEXCodeSimpleType value) {
        this.value = value;
    }

}
