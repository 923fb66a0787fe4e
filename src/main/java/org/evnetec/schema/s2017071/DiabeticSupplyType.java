package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiabeticSupplyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiabeticSupplyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TestingFrequency" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="TestingFrequencyNotes" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SupplyIndicator" type="{http://www.evnetec.org/schema/SCRIPT}BooleanCode"/>
 *         &lt;element name="InsulinDependent" type="{http://www.evnetec.org/schema/SCRIPT}BooleanCode"/>
 *         &lt;element name="HasAutomatedInsulinDevice" type="{http://www.evnetec.org/schema/SCRIPT}BooleanCode"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiabeticSupplyType", propOrder = {
    "testingFrequency",
    "testingFrequencyNotes",
    "supplyIndicator",
    "insulinDependent",
    "hasAutomatedInsulinDevice"
})
public class DiabeticSupplyType {

    // Four of the five elements are required, and only TestingFrequencyNotes is optional. The
    // required flag describes the schema, and the setters accept null without complaint. propOrder
    // fixes the write order: TestingFrequency, TestingFrequencyNotes, SupplyIndicator,
    // InsulinDependent, HasAutomatedInsulinDevice.
    @XmlElement(name = "TestingFrequency", required = true)
    protected String testingFrequency;
    // Optional. Null omits the element. Its text is not tied to testingFrequency by anything in
    // this class.
    @XmlElement(name = "TestingFrequencyNotes")
    protected String testingFrequencyNotes;
    // The three BooleanCode flags are stored and written independently. None is derived from or
    // checked against another, so contradictory combinations are not rejected here. @XmlSchemaType
    // marks each one as a plain string in the schema.
    @XmlElement(name = "SupplyIndicator", required = true)
    @XmlSchemaType(name = "string")
    protected BooleanCode supplyIndicator;
    @XmlElement(name = "InsulinDependent", required = true)
    @XmlSchemaType(name = "string")
    protected BooleanCode insulinDependent;
    @XmlElement(name = "HasAutomatedInsulinDevice", required = true)
    @XmlSchemaType(name = "string")
    protected BooleanCode hasAutomatedInsulinDevice;

    /**
     * Gets the value of the testingFrequency property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTestingFrequency() {
        // Can be null on an object built by hand, even though the element is required by the
        // schema.
        return testingFrequency;
    }

    /**
     * Sets the value of the testingFrequency property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTestingFrequency(String value) {
        this.testingFrequency = value;
    }

    /**
     * Gets the value of the testingFrequencyNotes property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTestingFrequencyNotes() {
        return testingFrequencyNotes;
    }

    /**
     * Sets the value of the testingFrequencyNotes property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTestingFrequencyNotes(String value) {
        this.testingFrequencyNotes = value;
    }

    /**
     * Gets the value of the supplyIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link BooleanCode }
     *     
     */
    public BooleanCode getSupplyIndicator() {
        return supplyIndicator;
    }

    /**
     * Sets the value of the supplyIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link BooleanCode }
     *     
     */
    public void setSupplyIndicator(BooleanCode value) {
        this.supplyIndicator = value;
    }

    /**
     * Gets the value of the insulinDependent property.
     * 
     * @return
     *     possible object is
     *     {@link BooleanCode }
     *     
     */
    public BooleanCode getInsulinDependent() {
        return insulinDependent;
    }

    /**
     * Sets the value of the insulinDependent property.
     * 
     * @param value
     *     allowed object is
     *     {@link BooleanCode }
     *     
     */
    public void setInsulinDependent(BooleanCode value) {
        this.insulinDependent = value;
    }

    /**
     * Gets the value of the hasAutomatedInsulinDevice property.
     * 
     * @return
     *     possible object is
     *     {@link BooleanCode }
     *     
     */
    public BooleanCode getHasAutomatedInsulinDevice() {
        return hasAutomatedInsulinDevice;
    }

    /**
     * Sets the value of the hasAutomatedInsulinDevice property.
     * 
     * @param value
     *     allowed object is
     *     {@link BooleanCode }
     *     
     */
    public void setHasAutomatedInsulinDevice(BooleanCode value) {
        this.hasAutomatedInsulinDevice = value;
    }

}
