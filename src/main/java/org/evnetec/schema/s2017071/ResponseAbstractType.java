package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ResponseAbstractType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="ResponseAbstractType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Approved" type="{}ApprovedAbstractType" minOccurs="0"/>
 *         <element name="Denied" type="{}DeniedAbstractType" minOccurs="0"/>
 *         <element name="DeniedNewPrescriptionToFollow" type="{}NoteType" minOccurs="0"/>
 *         <element name="ApprovedWithChanges" type="{}ApprovedAbstractType" minOccurs="0"/>
 *         <element name="Replace" type="{}NoteType" minOccurs="0"/>
 *         <element name="Validated" type="{}ValidatedAbstractType" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseAbstractType", propOrder = {
    "approved",
    "denied",
    "deniedNewPrescriptionToFollow",
    "approvedWithChanges",
    "replace",
    "validated"
})
@XmlSeeAlso({
    // @XmlSeeAlso makes a JAXBContext built from this class also know these subclasses. A subclass
    // left off this list is known only if the context is given it some other way.
    TransferRxResponseType.class,
    RxHistoryResponseType.class,
    RxChangeResponseType.class,
    CancellRxResponseType.class,
    RefillResponseType.class
})
public class ResponseAbstractType {

    // Every outcome element is optional, and each setter touches only its own field. Nothing in
    // this class makes them exclusive, so several can be set at once, and with all six null an
    // empty element is written.
    @XmlElement(name = "Approved")
    protected ApprovedAbstractType approved;
    @XmlElement(name = "Denied")
    protected DeniedAbstractType denied;
    @XmlElement(name = "DeniedNewPrescriptionToFollow")
    protected NoteType deniedNewPrescriptionToFollow;
    // Approved and ApprovedWithChanges share ApprovedAbstractType. After unmarshalling, only the
    // field that holds the object tells them apart, not the object's class.
    @XmlElement(name = "ApprovedWithChanges")
    protected ApprovedAbstractType approvedWithChanges;
    // Replace and DeniedNewPrescriptionToFollow both carry a NoteType. Moving a note from one
    // setter to the other changes its meaning without any type error.
    @XmlElement(name = "Replace")
    protected NoteType replace;
    // Output follows propOrder, so Validated is always written last, no matter which setters were
    // called or in what order.
    @XmlElement(name = "Validated")
    protected ValidatedAbstractType validated;

    /**
     * Gets the value of the approved property.
     * 
     * @return
     *     possible object is
     *     {@link ApprovedAbstractType }
     *     
     */
    public ApprovedAbstractType getApproved() {
        return approved;
    }

    /**
     * Sets the value of the approved property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApprovedAbstractType }
     *     
     */
    public void setApproved(ApprovedAbstractType value) {
        this.approved = value;
    }

    /**
     * Gets the value of the denied property.
     * 
     * @return
     *     possible object is
     *     {@link DeniedAbstractType }
     *     
     */
    public DeniedAbstractType getDenied() {
        return denied;
    }

    /**
     * Sets the value of the denied property.
     * 
     * @param value
     *     allowed object is
     *     {@link DeniedAbstractType }
     *     
     */
    public void setDenied(DeniedAbstractType value) {
        this.denied = value;
    }

    /**
     * Gets the value of the deniedNewPrescriptionToFollow property.
     * 
     * @return
     *     possible object is
     *     {@link NoteType }
     *     
     */
    public NoteType getDeniedNewPrescriptionToFollow() {
        return deniedNewPrescriptionToFollow;
    }

    /**
     * Sets the value of the deniedNewPrescriptionToFollow property.
     * 
     * @param value
     *     allowed object is
     *     {@link NoteType }
     *     
     */
    public void setDeniedNewPrescriptionToFollow(NoteType value) {
        this.deniedNewPrescriptionToFollow = value;
    }

    /**
     * Gets the value of the approvedWithChanges property.
     * 
     * @return
     *     possible object is
     *     {@link ApprovedAbstractType }
     *     
     */
    public ApprovedAbstractType getApprovedWithChanges() {
        return approvedWithChanges;
    }

    /**
     * Sets the value of the approvedWithChanges property.
     * 
     * @param value
     *     allowed object is
     *     {@link ApprovedAbstractType }
     *     
     */
    public void setApprovedWithChanges(ApprovedAbstractType value) {
        this.approvedWithChanges = value;
    }

    /**
     * Gets the value of the replace property.
     * 
     * @return
     *     possible object is
     *     {@link NoteType }
     *     
     */
    public NoteType getReplace() {
        return replace;
    }

    /**
     * Sets the value of the replace property.
     * 
     * @param value
     *     allowed object is
     *     {@link NoteType }
     *     
     */
    public void setReplace(NoteType value) {
        this.replace = value;
    }

    /**
     * Gets the value of the validated property.
     * 
     * @return
     *     possible object is
     *     {@link ValidatedAbstractType }
     *     
     */
    public ValidatedAbstractType getValidated() {
        return validated;
    }

    /**
     * Sets the value of the validated property.
     * 
     * @param value
     *     allowed object is
     *     {@link ValidatedAbstractType }
     *     
     */
    public void setValidated(ValidatedAbstractType value) {
        this.validated = value;
    }

}
