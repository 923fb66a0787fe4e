/*
 * Carries a text value as element content plus an id attribute in the structures namespace; the
 * subclasses ProperNameTextType and PersonNameTextType reuse both.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextType", propOrder = {
    "value"
})
@XmlSeeAlso({
    ProperNameTextType.class
})
public class TextType {

    // XmlValue makes this field the element's character content, so a value of Main St marshals as
    // the element text Main St.
    @XmlValue
    protected String value;
    // The structures:id attribute of every NIEM object; with it an empty text still marshals.
    @XmlAttribute(name = "id", namespace = "http://release.niem.gov/niem/structures/4.0/")
    protected String id;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
