/*
 * Holds one optional TertiaryIdentification string with a getter and no setter. The value arrives
 * through unmarshalling or the protected field, and null means the element was absent.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SenderType", propOrder = {
    "tertiaryIdentification"
})
public class SenderType {

    @XmlElement(name = "TertiaryIdentification")
    protected String tertiaryIdentification;

    public String getTertiaryIdentification() {
        return tertiaryIdentification;
    }

}
