package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for REMSSolicitedType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="REMSSolicitedType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="REMSCaseID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="DeadlineForReply" type="{}DateType"/>
 *         <element name="QuestionSet" type="{}QuestionSetGroupForRequest" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "REMSSolicitedType", propOrder = {
    "remsCaseID",
    "deadlineForReply",
    "questionSet"
})
public class REMSSolicitedType {

    // With field access JAXB reads and writes these fields directly, so the setters run only when
    // application code calls them. The required flag is not checked on unmarshal unless schema
    // validation is switched on, so these fields can still be null after reading.
    @XmlElement(name = "REMSCaseID", required = true)
    protected String remsCaseID;
    @XmlElement(name = "DeadlineForReply", required = true)
    protected DateType deadlineForReply;
    // This element is optional, and a null field is left out of the output. The propOrder above
    // fixes the written order as case ID, deadline, then question set.
    @XmlElement(name = "QuestionSet")
    protected QuestionSetGroupForRequest questionSet;

    /**
     * Gets the value of the remsCaseID property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getREMSCaseID() {
        // The getter is spelled REMSCaseID while the field is remsCaseID. The XML name comes from
        // the field annotation, so renaming either Java name leaves the wire format unchanged.
        return remsCaseID;
    }

    /**
     * Sets the value of the remsCaseID property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setREMSCaseID(String value) {
        this.remsCaseID = value;
    }

    /**
     * Gets the value of the deadlineForReply property.
     * 
     * @return
     *     possible object is
     *     {@link DateType }
     *     
     */
    public DateType getDeadlineForReply() {
        return deadlineForReply;
    }

    /**
     * Sets the value of the deadlineForReply property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateType }
     *     
     */
    public void setDeadlineForReply(DateType value) {
        this.deadlineForReply = value;
    }

    /**
     * Gets the value of the questionSet property.
     * 
     * @return
     *     possible object is
     *     {@link QuestionSetGroupForRequest }
     *     
     */
    public QuestionSetGroupForRequest getQuestionSet() {
        return questionSet;
    }

    /**
     * Sets the value of the questionSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link QuestionSetGroupForRequest }
     *     
     */
    public void setQuestionSet(QuestionSetGroupForRequest value) {
        this.questionSet = value;
    }

}
