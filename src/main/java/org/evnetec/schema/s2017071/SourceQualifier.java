/*
 * Wraps a required SourceQualifier element whose content is an EclSourceQualifier enum written as
 * an XML string. Only a setter is declared, and a null argument omits the element when marshalled.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceQualifier", propOrder = {
    "sourceQualifier"
})
public class SourceQualifier {

    @XmlElement(name = "SourceQualifier", required = true)
    @XmlSchemaType(name = "string")
    protected EclSourceQualifier sourceQualifier;

    public void setSourceQualifier(EclSourceQualifier value) {
        this.sourceQualifier = value;
    }

}
