/*
 * Wraps a repeating PDMPState element whose entries each carry a state and an optional reason
 * code, exposed as a lazily created list.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PDMPStateResponded", propOrder = {
    "pdmpStates"
})
public class PDMPStateResponded {

    @XmlElement(name = "PDMPState")
    protected List<PDMPStateWithReasonCode> pdmpStates;

    // Creates the list on the first call and returns the list itself, not a copy, so callers add
    // entries by changing the returned list. There is no setter.
    public List<PDMPStateWithReasonCode> getPDMPStates() {
        if (pdmpStates == null) {
            pdmpStates = new ArrayList<PDMPStateWithReasonCode>();
        }
        return this.pdmpStates;
    }

}
