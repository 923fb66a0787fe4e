/*
 * Holds one optional Consent value, written as the Consent element whose text is the constant name
 * N or Y, or left out when null.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BaseBenefitsCoordination", propOrder = {
    "consent"
})
public class BaseBenefitsCoordination {

    // XmlSchemaType string affects the generated schema; the value itself is marshalled through
    // the enum constant's name.
    @XmlElement(name = "Consent")
    @XmlSchemaType(name = "string")
    protected Consent consent;

    public void setConsent(Consent value) {
        this.consent = value;
    }

}
