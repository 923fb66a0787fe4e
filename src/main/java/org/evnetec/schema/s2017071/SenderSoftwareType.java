/*
 * Records three required strings that identify the sending software: the developer, the product
 * and the version release, written in that order. Only setters are declared, so code fills the
 * fields and JAXB reads them directly when marshalling. Each is a free-form string, and a null
 * argument to a setter leaves that element out of the XML despite the required flag.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SenderSoftwareType", propOrder = {
    "senderSoftwareDeveloper",
    "senderSoftwareProduct",
    "senderSoftwareVersionRelease"
})
public class SenderSoftwareType {

    @XmlElement(name = "SenderSoftwareDeveloper", required = true)
    protected String senderSoftwareDeveloper;
    @XmlElement(name = "SenderSoftwareProduct", required = true)
    protected String senderSoftwareProduct;
    @XmlElement(name = "SenderSoftwareVersionRelease", required = true)
    protected String senderSoftwareVersionRelease;

    public void setSenderSoftwareDeveloper(String value) {
        this.senderSoftwareDeveloper = value;
    }

    public void setSenderSoftwareProduct(String value) {
        this.senderSoftwareProduct = value;
    }

    public void setSenderSoftwareVersionRelease(String value) {
        this.senderSoftwareVersionRelease = value;
    }

}
