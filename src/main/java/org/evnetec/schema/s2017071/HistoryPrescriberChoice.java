/*
 * Wraps an optional HistoryPrescriber as the NonVeterinarian element; MedicationAbstract keeps a
 * list of these.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HistoryPrescriberChoice", propOrder = {
    "nonVeterinarian"
})
public class HistoryPrescriberChoice {

    // The only option here. A list entry whose field is null still writes an empty element of this
    // type, with no NonVeterinarian child.
    @XmlElement(name = "NonVeterinarian")
    protected HistoryPrescriber nonVeterinarian;

    public HistoryPrescriber getNonVeterinarian() {
        return nonVeterinarian;
    }

    public void setNonVeterinarian(HistoryPrescriber value) {
        this.nonVeterinarian = value;
    }

}
