/*
 * Wraps an xs:boolean as element text; the field spells out java.lang.Boolean because this class's
 * own name shadows Boolean here.
 */
package gov.niem.release.niem.proxy.xsd._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "boolean", propOrder = {
    "value"
})
public class Boolean {

    @XmlValue
    protected java.lang.Boolean value;

}
