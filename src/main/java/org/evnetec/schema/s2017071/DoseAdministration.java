package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DoseAdministration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DoseAdministration">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DoseDeliveryMethod" type="{http://www.evnetec.org/schema/SCRIPT}SigCode" minOccurs="0"/>
 *         &lt;element name="DoseDeliveryMethodModifier" type="{http://www.evnetec.org/schema/SCRIPT}SigCode" minOccurs="0"/>
 *         &lt;element name="Dosage" type="{http://www.evnetec.org/schema/SCRIPT}Dosage" minOccurs="0"/>
 *         &lt;element name="DoseCalculation" type="{http://www.evnetec.org/schema/SCRIPT}DoseCalculation" minOccurs="0"/>
 *         &lt;element name="DoseAmount" type="{http://www.evnetec.org/schema/SCRIPT}SigCode" minOccurs="0"/>
 *         &lt;element name="DoseClarifyingFreeText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Vehicle" type="{http://www.evnetec.org/schema/SCRIPT}Vehicle" minOccurs="0"/>
 *         &lt;element name="RouteOfAdministration" type="{http://www.evnetec.org/schema/SCRIPT}SigCode"/>
 *         &lt;element name="RouteOfAdministrationClarifyingFreeText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="SiteOfAdministration" type="{http://www.evnetec.org/schema/SCRIPT}SigCode" minOccurs="0"/>
 *         &lt;element name="SiteOfAdministrationClarifyingFreeText" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoseAdministration", propOrder = {
    "doseDeliveryMethod",
    "doseDeliveryMethodModifier",
    "dosage",
    "doseCalculation",
    "doseAmount",
    "doseClarifyingFreeText",
    "vehicle",
    "routeOfAdministration",
    "routeOfAdministrationClarifyingFreeText",
    "siteOfAdministration",
    "siteOfAdministrationClarifyingFreeText"
})
public class DoseAdministration {

    // Only RouteOfAdministration is required. The other ten elements are optional, and a null
    // value omits them when written. propOrder lists all eleven in declaration order, and the
    // output follows that order, so adding or renaming a field means changing propOrder as well.
    @XmlElement(name = "DoseDeliveryMethod")
    protected SigCode doseDeliveryMethod;
    @XmlElement(name = "DoseDeliveryMethodModifier")
    protected SigCode doseDeliveryMethodModifier;
    // Dosage, doseCalculation and doseAmount are stored and written independently. Nothing here
    // makes them exclusive or checks that they agree, so all three may be set at once.
    @XmlElement(name = "Dosage")
    protected Dosage dosage;
    @XmlElement(name = "DoseCalculation")
    protected DoseCalculation doseCalculation;
    @XmlElement(name = "DoseAmount")
    protected SigCode doseAmount;
    // Each clarifying free-text field sits right after its coded element in propOrder. Text may be
    // set without its code, and this class does not reject that.
    @XmlElement(name = "DoseClarifyingFreeText")
    protected String doseClarifyingFreeText;
    @XmlElement(name = "Vehicle")
    protected Vehicle vehicle;
    // Required by the schema, yet the setter accepts null. Callers must set it before marshalling
    // if the output has to validate.
    @XmlElement(name = "RouteOfAdministration", required = true)
    protected SigCode routeOfAdministration;
    // Written right after RouteOfAdministration. Moving this field in propOrder changes the
    // element order in the output.
    @XmlElement(name = "RouteOfAdministrationClarifyingFreeText")
    protected String routeOfAdministrationClarifyingFreeText;
    // Optional. A null value leaves SiteOfAdministration out, and its free text may still be
    // written on its own.
    @XmlElement(name = "SiteOfAdministration")
    protected SigCode siteOfAdministration;
    @XmlElement(name = "SiteOfAdministrationClarifyingFreeText")
    protected String siteOfAdministrationClarifyingFreeText;

    /**
     * Gets the value of the doseDeliveryMethod property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getDoseDeliveryMethod() {
        return doseDeliveryMethod;
    }

    /**
     * Sets the value of the doseDeliveryMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setDoseDeliveryMethod(SigCode value) {
        this.doseDeliveryMethod = value;
    }

    /**
     * Gets the value of the doseDeliveryMethodModifier property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getDoseDeliveryMethodModifier() {
        return doseDeliveryMethodModifier;
    }

    /**
     * Sets the value of the doseDeliveryMethodModifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setDoseDeliveryMethodModifier(SigCode value) {
        this.doseDeliveryMethodModifier = value;
    }

    /**
     * Gets the value of the dosage property.
     * 
     * @return
     *     possible object is
     *     {@link Dosage }
     *     
     */
    public Dosage getDosage() {
        return dosage;
    }

    /**
     * Sets the value of the dosage property.
     * 
     * @param value
     *     allowed object is
     *     {@link Dosage }
     *     
     */
    public void setDosage(Dosage value) {
        this.dosage = value;
    }

    /**
     * Gets the value of the doseCalculation property.
     * 
     * @return
     *     possible object is
     *     {@link DoseCalculation }
     *     
     */
    public DoseCalculation getDoseCalculation() {
        return doseCalculation;
    }

    /**
     * Sets the value of the doseCalculation property.
     * 
     * @param value
     *     allowed object is
     *     {@link DoseCalculation }
     *     
     */
    public void setDoseCalculation(DoseCalculation value) {
        this.doseCalculation = value;
    }

    /**
     * Gets the value of the doseAmount property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getDoseAmount() {
        return doseAmount;
    }

    /**
     * Sets the value of the doseAmount property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setDoseAmount(SigCode value) {
        this.doseAmount = value;
    }

    /**
     * Gets the value of the doseClarifyingFreeText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDoseClarifyingFreeText() {
        return doseClarifyingFreeText;
    }

    /**
     * Sets the value of the doseClarifyingFreeText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDoseClarifyingFreeText(String value) {
        this.doseClarifyingFreeText = value;
    }

    /**
     * Gets the value of the vehicle property.
     * 
     * @return
     *     possible object is
     *     {@link Vehicle }
     *     
     */
    public Vehicle getVehicle() {
        return vehicle;
    }

    /**
     * Sets the value of the vehicle property.
     * 
     * @param value
     *     allowed object is
     *     {@link Vehicle }
     *     
     */
    public void setVehicle(Vehicle value) {
        this.vehicle = value;
    }

    /**
     * Gets the value of the routeOfAdministration property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getRouteOfAdministration() {
        // Can be null on a hand-built object or one read from a non-conforming document, despite
        // being required.
        return routeOfAdministration;
    }

    /**
     * Sets the value of the routeOfAdministration property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setRouteOfAdministration(SigCode value) {
        this.routeOfAdministration = value;
    }

    /**
     * Gets the value of the routeOfAdministrationClarifyingFreeText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRouteOfAdministrationClarifyingFreeText() {
        return routeOfAdministrationClarifyingFreeText;
    }

    /**
     * Sets the value of the routeOfAdministrationClarifyingFreeText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRouteOfAdministrationClarifyingFreeText(String value) {
        this.routeOfAdministrationClarifyingFreeText = value;
    }

    /**
     * Gets the value of the siteOfAdministration property.
     * 
     * @return
     *     possible object is
     *     {@link SigCode }
     *     
     */
    public SigCode getSiteOfAdministration() {
        return siteOfAdministration;
    }

    /**
     * Sets the value of the siteOfAdministration property.
     * 
     * @param value
     *     allowed object is
     *     {@link SigCode }
     *     
     */
    public void setSiteOfAdministration(SigCode value) {
        this.siteOfAdministration = value;
    }

    /**
     * Gets the value of the siteOfAdministrationClarifyingFreeText property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSiteOfAdministrationClarifyingFreeText() {
        return siteOfAdministrationClarifyingFreeText;
    }

    /**
     * Sets the value of the siteOfAdministrationClarifyingFreeText property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSiteOfAdministrationClarifyingFreeText(String value) {
        this.siteOfAdministrationClarifyingFreeText = value;
    }

}
