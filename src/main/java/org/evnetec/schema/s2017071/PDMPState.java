/*
 * Holds one required StateProvince string. Because of field access, JAXB reads and writes the
 * field directly, and the accessors serve application code.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PDMPState", propOrder = {
    "stateProvince"
})
public class PDMPState {

    // Although the element is marked required, nothing here stops it being null, and a null value
    // is left out when marshalled.
    @XmlElement(name = "StateProvince", required = true)
    protected String stateProvince;

    public String getStateProvince() {
        return stateProvince;
    }

    public void setStateProvince(String value) {
        this.stateProvince = value;
    }

}
