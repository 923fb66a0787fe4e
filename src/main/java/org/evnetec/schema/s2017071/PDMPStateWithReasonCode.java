/*
 * Extends PDMPState with an optional ReasonCode element. The element is bound as an XML string
 * through the ReasonCode19 enum and written after the inherited StateProvince.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PDMPStateWithReasonCode", propOrder = {
    "reasonCode"
})
public class PDMPStateWithReasonCode
    extends PDMPState
{

    @XmlElement(name = "ReasonCode")
    @XmlSchemaType(name = "string")
    protected ReasonCode19 reasonCode;

    // This class declares no matching getter; the value reaches the XML through the protected
    // field, which JAXB reads directly.
    public void setReasonCode(ReasonCode19 value) {
        this.reasonCode = value;
    }

}
