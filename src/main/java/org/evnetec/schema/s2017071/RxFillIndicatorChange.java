package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the marshalled element order: ReturnReceipt, then RequestReferenceNumber, then
 * RxFillIndicator. Reordering the fields does not change it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RxFillIndicatorChange", propOrder = {
    "returnReceipt",
    "requestReferenceNumber",
    "rxFillIndicator"
})
public class RxFillIndicatorChange {

    @XmlElement(name = "ReturnReceipt")
    protected String returnReceipt;
    @XmlElement(name = "RequestReferenceNumber")
    protected String requestReferenceNumber;
    // The required flag is not checked here, and the setter accepts null.
    @XmlElement(name = "RxFillIndicator", required = true)
    @XmlSchemaType(name = "string")
    protected RxFillIndicator rxFillIndicator;

    /**
     * Gets the value of the returnReceipt property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getReturnReceipt() {
        return returnReceipt;
    }

    /**
     * Sets the value of the returnReceipt property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setReturnReceipt(String value) {
        this.returnReceipt = value;
    }

    /**
     * Gets the value of the requestReferenceNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRequestReferenceNumber() {
        return requestReferenceNumber;
    }

    /**
     * Sets the value of the requestReferenceNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRequestReferenceNumber(String value) {
        this.requestReferenceNumber = value;
    }

    /**
     * Gets the value of the rxFillIndicator property.
     * 
     * @return
     *     possible object is
     *     {@link RxFillIndicator }
     *     
     */
    public RxFillIndicator getRxFillIndicator() {
        return rxFillIndicator;
    }

    /**
     * Sets the value of the rxFillIndicator property.
     * 
     * @param value
     *     allowed object is
     *     {@link RxFillIndicator }
     *     
     */
    public void setRxFillIndicator(RxFillIndicator value) {
        this.rxFillIndicator = value;
    }

}
