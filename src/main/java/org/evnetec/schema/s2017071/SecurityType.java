/*
 * Carries one optional Sender element and exposes it read-only. With no setter, the value comes
 * from unmarshalled XML or from the protected field.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityType", propOrder = {
    "sender"
})
public class SecurityType {

    @XmlElement(name = "Sender")
    protected SenderType sender;

    public SenderType getSender() {
        return sender;
    }

}
