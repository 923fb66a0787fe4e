package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * 
 * RateOfAdministration Group
 * 
 * <p>Java class for RateOfAdministration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RateOfAdministration">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="RateOfAdministration" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="RateUnitOfMeasure" type="{}SigCode"/>
 *         <element name="TimePeriodBasis" type="{}SigCode"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateOfAdministration", propOrder = {
    "rateOfAdministration",
    "rateUnitOfMeasure",
    "timePeriodBasis"
})
public class RateOfAdministration {

    // This element has the same name as the class. It is kept as a String, so nothing here parses
    // it or checks its range, and a value like "2.5" round-trips as plain text.
    @XmlElement(name = "RateOfAdministration", required = true)
    protected String rateOfAdministration;
    // Unit and period share the SigCode type and differ only by element name. Swapping the two
    // setters still produces valid XML, but with the meanings reversed.
    @XmlElement(name = "RateUnitOfMeasure", required = true)
    protected SigCode rateUnitOfMeasure;
    // All three elements are required by the schema, but this class does not reject null. A null
    // field is simply not written.
    @XmlElement(name = "TimePeriodBasis", required = true)
    protected SigCode timePeriodBasis;

    /**
     * Gets the value of the rateOfAdministration property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRateOfAdministration() {
        return rateOfAdministration;
    }

    /**
     * Sets the value of the rateOfAdministration property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRateOfAdministration(String value) {
        this.rateOfAdministration = value;
    }

    /**
     * Gets the value of the rateUnitOfMeasure property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getRateUnitOfMeasure() {
        return rateUnitOfMeasure;
    }

    /**
     * Sets the value of the rateUnitOfMeasure property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setRateUnitOfMeasure(SigCode value) {
        this.rateUnitOfMeasure = value;
    }

    /**
     * Gets the value of the timePeriodBasis property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getTimePeriodBasis() {
        return timePeriodBasis;
    }

    /**
     * Sets the value of the timePeriodBasis property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setTimePeriodBasis(SigCode value) {
        this.timePeriodBasis = value;
    }

}
