package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DateTypeForRequest complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DateTypeForRequest">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Date" type="{http://www.evnetec.org/schema/SCRIPT}DateTypeFlag"/>
 *         &lt;element name="Answer" type="{http://www.evnetec.org/schema/SCRIPT}CompletedAnswerChoiceForDateType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateTypeForRequest", propOrder = {
    "date",
    "answer"
})
public class DateTypeForRequest {

    // Marked required and listed first in propOrder, so Date is always written before Answer. The
    // setter does not reject null, so a missing Date only shows up if the output is checked
    // against the schema.
    @XmlElement(name = "Date", required = true)
    protected DateTypeFlag date;
    // Optional element. A null value means no Answer element is written, and a document without
    // Answer unmarshals to null here.
    @XmlElement(name = "Answer")
    protected CompletedAnswerChoiceForDateType answer;

    /**
     * Gets the value of the date property.
     * 
     * @return
     *     possible object is
     *     {@link DateTypeFlag }
     *     
     */
    public DateTypeFlag getDate() {
        // Can be null on an object built by hand or read from a document that lacks Date.
        return date;
    }

    /**
     * Sets the value of the date property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateTypeFlag }
     *     
     */
    public void setDate(DateTypeFlag value) {
        this.date = value;
    }

    /**
     * Gets the value of the answer property.
     * 
     * @return
     *     possible object is
     *     {@link CompletedAnswerChoiceForDateType }
     *     
     */
    public CompletedAnswerChoiceForDateType getAnswer() {
        return answer;
    }

    /**
     * Sets the value of the answer property.
     * 
     * @param value
     *     allowed object is
     *     {@link CompletedAnswerChoiceForDateType }
     *     
     */
    public void setAnswer(CompletedAnswerChoiceForDateType value) {
        this.answer = value;
    }

}
