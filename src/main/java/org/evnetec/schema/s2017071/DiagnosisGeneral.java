package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosisGeneral complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiagnosisGeneral">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="SourceOfInformation" type="{http://www.evnetec.org/schema/SCRIPT}SourceOfInformation" minOccurs="0"/>
 *         &lt;element name="EffectiveDate" type="{http://www.evnetec.org/schema/SCRIPT}DateType" minOccurs="0"/>
 *         &lt;element name="ExpirationDate" type="{http://www.evnetec.org/schema/SCRIPT}DateType" minOccurs="0"/>
 *         &lt;element name="ProblemType" type="{http://www.evnetec.org/schema/SCRIPT}SNOMEDCode" minOccurs="0"/>
 *         &lt;element name="ProblemNameCoded" type="{http://www.evnetec.org/schema/SCRIPT}ProblemNameCode"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosisGeneral", propOrder = {
    "sourceOfInformation",
    "effectiveDate",
    "expirationDate",
    "problemType",
    "problemNameCoded"
})
public class DiagnosisGeneral {

    // The first four elements are optional and only ProblemNameCoded is required. propOrder writes
    // them in declaration order, so ProblemNameCoded always comes last. Renaming a field means
    // changing propOrder too.
    @XmlElement(name = "SourceOfInformation")
    @XmlSchemaType(name = "string")
    protected SourceOfInformation sourceOfInformation;
    // Effective and expiration dates are independent. Nothing here checks that the expiration date
    // is later than the effective date, or that either one is present.
    @XmlElement(name = "EffectiveDate")
    protected DateType effectiveDate;
    @XmlElement(name = "ExpirationDate")
    protected DateType expirationDate;
    // Optional. A null value omits ProblemType, and it is written just before ProblemNameCoded.
    @XmlElement(name = "ProblemType")
    protected SNOMEDCode problemType;
    // Required by the schema but not enforced by the setter. Callers must set it before
    // marshalling if the output has to validate.
    @XmlElement(name = "ProblemNameCoded", required = true)
    protected ProblemNameCode problemNameCoded;

    /**
     * Gets the value of the sourceOfInformation property.
     * 
     * @return
     *     possible object is
     *     {@link SourceOfInformation }
     *     
     */
    public SourceOfInformation getSourceOfInformation() {
        return sourceOfInformation;
    }

    /**
     * Sets the value of the sourceOfInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link SourceOfInformation }
     *     
     */
    public void setSourceOfInformation(SourceOfInformation value) {
        this.sourceOfInformation = value;
    }

    /**
     * Gets the value of the effectiveDate property.
     * 
     * @return
     *     possible object is
     *     {@link DateType }
     *     
     */
    public DateType getEffectiveDate() {
        return effectiveDate;
    }

    /**
     * Sets the value of the effectiveDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateType }
     *     
     */
    public void setEffectiveDate(DateType value) {
        this.effectiveDate = value;
    }

    /**
     * Gets the value of the expirationDate property.
     * 
     * @return
     *     possible object is
     *     {@link DateType }
     *     
     */
    public DateType getExpirationDate() {
        return expirationDate;
    }

    /**
     * Sets the value of the expirationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateType }
     *     
     */
    public void setExpirationDate(DateType value) {
        this.expirationDate = value;
    }

    /**
     * Gets the value of the problemType property.
     * 
     * @return
     *     possible object is
     *     {@link SNOMEDCode }
     *     
     */
    public SNOMEDCode getProblemType() {
        return problemType;
    }

    /**
     * Sets the value of the problemType property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNOMEDCode }
     *     
     */
    public void setProblemType(SNOMEDCode value) {
        this.problemType = value;
    }

    /**
     * Gets the value of the problemNameCoded property.
     * 
     * @return
     *     possible object is
     *     {@link ProblemNameCode }
     *     
     */
    public ProblemNameCode getProblemNameCoded() {
        // Can be null on an object built by hand or read from a non-conforming document.
        return problemNameCoded;
    }

    /**
     * Sets the value of the problemNameCoded property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProblemNameCode }
     *     
     */
    public void setProblemNameCoded(ProblemNameCode value) {
        this.problemNameCoded = value;
    }

}
