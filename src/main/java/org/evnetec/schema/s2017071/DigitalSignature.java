package org.evnetec.schema.s2017071;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for DigitalSignature complex type.
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DigitalSignature", propOrder = {
    "digestMethodAndDigestValueAndSignatureValue",
    "digitalSignatureIndicator"
})
public class DigitalSignature {

    // The four elements share one list in document order. Each entry is wrapped in a JAXBElement
    // whose name tells which element it is. This class does not limit how many of each appear or
    // in what order.
    @XmlElementRefs({
        @XmlElementRef(name = "SignatureValue", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "X509Data", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DigestMethod", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DigestValue", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> digestMethodAndDigestValueAndSignatureValue;
    // A Boolean wrapper, so an absent element is null. isDigitalSignatureIndicator can return
    // null, and unboxing that result to boolean throws NullPointerException.
    @XmlElement(name = "DigitalSignatureIndicator")
    protected Boolean digitalSignatureIndicator;
    // Version is an XML attribute, not an element, so it is not in propOrder. It is required by
    // the schema, but the setter accepts null.
    @XmlAttribute(name = "Version", required = true)
    protected String version;

    /**
     * Gets the value of the digestMethodAndDigestValueAndSignatureValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the digestMethodAndDigestValueAndSignatureValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDigestMethodAndDigestValueAndSignatureValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }
     * 
     * 
     */
    public List<JAXBElement<?>> getDigestMethodAndDigestValueAndSignatureValue() {
        // Created on first call, so this getter never returns null. The field itself stays null
        // until then.
        if (digestMethodAndDigestValueAndSignatureValue == null) {
            digestMethodAndDigestValueAndSignatureValue = new ArrayList<JAXBElement<?>>();
        }
        return this.digestMethodAndDigestValueAndSignatureValue;
    }

    /**
     * Gets the value of the digitalSignatureIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isDigitalSignatureIndicator() {
        return digitalSignatureIndicator;
    }

    /**
     * Sets the value of the digitalSignatureIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setDigitalSignatureIndicator(Boolean value) {
        this.digitalSignatureIndicator = value;
    }

    /**
     * Gets the value of the version property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
