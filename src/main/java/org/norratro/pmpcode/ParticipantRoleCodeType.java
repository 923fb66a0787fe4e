/*
 * Holds one participant role code as the text of its element. @XmlValue writes the simple type as
 * text, not as a child element; the value is null until set.
 */
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ParticipantRoleCodeType", propOrder = {
    "value"
})
public class ParticipantRoleCodeType {

    @XmlValue
    protected ParticipantRoleCodeSimpleType value;

    public ParticipantRoleCodeSimpleType getValue() {
        return value;
    }

    public void setValue(ParticipantRoleCodeSimpleType value) {
        this.value = value;
    }

}
