/*
 * Holds one required Code string under the schema type NCICode.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NCICode", propOrder = {
    "code"
})
public class NCICode {

    // This field has only a setter; JAXB reads it directly when marshalling.
    @XmlElement(name = "Code", required = true)
    protected String code;

    public void setCode(String value) {
        this.code = value;
    }

}
