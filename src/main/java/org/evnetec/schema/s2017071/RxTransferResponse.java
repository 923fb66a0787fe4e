package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * propOrder fixes the marshalled element order, starting with ReturnReceipt and
 * RequestReferenceNumber and ending with FollowUpPrescriber.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RxTransferResponse", propOrder = {
    "returnReceipt",
    "requestReferenceNumber",
    "response",
    "benefitsCoordination",
    "patient",
    "pharmacy",
    "pharmacist",
    "medicationTransferred",
    "transferRequest",
    "followUpPrescriber"
})
public class RxTransferResponse {

    @XmlElement(name = "ReturnReceipt")
    protected String returnReceipt;
    @XmlElement(name = "RequestReferenceNumber")
    protected String requestReferenceNumber;
    @XmlElement(name = "Response", required = true)
    protected TransferRxResponseType response;
    // Reuses the history benefits type. Unlike RxHistoryResponse, the element is optional here.
    @XmlElement(name = "BenefitsCoordination")
    protected List<RxHistoryBenefitsCoordination> benefitsCoordination;
    // Uses the patient type with a mandatory address, not the PatientType used in
    // RxHistoryResponse.
    @XmlElement(name = "Patient", required = true)
    protected PatientMandatoryAddressType patient;
    // Required, but it starts empty. Nothing is written for Pharmacy until at least one
    // PharmacyTransfer is added.
    @XmlElement(name = "Pharmacy", required = true)
    protected List<PharmacyTransfer> pharmacy;
    @XmlElement(name = "Pharmacist")
    protected Pharmacist pharmacist;
    @XmlElement(name = "MedicationTransferred")
    protected List<MedicationTransferred> medicationTransferred;
    // Written as the enum's XML string form. The setter accepts null even though the element is
    // required.
    @XmlElement(name = "TransferRequest", required = true)
    @XmlSchemaType(name = "string")
    protected TransferRequest transferRequest;
    @XmlElement(name = "FollowUpPrescriber")
    protected FollowUpPrescriberType followUpPrescriber;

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
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link TransferRxResponseType }
     *     
     */
    public TransferRxResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransferRxResponseType }
     *     
     */
    public void setResponse(TransferRxResponseType value) {
        this.response = value;
    }

    /**
     * Gets the value of the benefitsCoordination property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the benefitsCoordination property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBenefitsCoordination().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RxHistoryBenefitsCoordination }
     * 
     * 
     */
    public List<RxHistoryBenefitsCoordination> getBenefitsCoordination() {
        if (benefitsCoordination == null) {
            benefitsCoordination = new ArrayList<RxHistoryBenefitsCoordination>();
        }
        return this.benefitsCoordination;
    }

    /**
     * Gets the value of the patient property.
     * 
     * @return
     *     possible object is
     *     {@link PatientMandatoryAddressType }
     *     
     */
    public PatientMandatoryAddressType getPatient() {
        return patient;
    }

    /**
     * Sets the value of the patient property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatientMandatoryAddressType }
     *     
     */
    public void setPatient(PatientMandatoryAddressType value) {
        this.patient = value;
    }

    /**
     * Gets the value of the pharmacy property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pharmacy property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPharmacy().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PharmacyTransfer }
     * 
     * 
     */
    public List<PharmacyTransfer> getPharmacy() {
        // Creates the list on first call, so callers never receive null. Items are marshalled in
        // list order.
        if (pharmacy == null) {
            pharmacy = new ArrayList<PharmacyTransfer>();
        }
        return this.pharmacy;
    }

    /**
     * Gets the value of the pharmacist property.
     * 
     * @return
     *     possible object is
     *     {@link Pharmacist }
     *     
     */
    public Pharmacist getPharmacist() {
        return pharmacist;
    }

    /**
     * Sets the value of the pharmacist property.
     * 
     * @param value
     *     allowed object is
     *     {@link Pharmacist }
     *     
     */
    public void setPharmacist(Pharmacist value) {
        this.pharmacist = value;
    }

    /**
     * Gets the value of the medicationTransferred property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the medicationTransferred property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMedicationTransferred().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RxTransferResponse.MedicationTransferred }
     * 
     * 
     */
    public List<RxTransferResponse.MedicationTransferred> getMedicationTransferred() {
        // Each entry becomes one MedicationTransferred element, in list order. An empty list
        // writes none.
        if (medicationTransferred == null) {
            medicationTransferred = new ArrayList<RxTransferResponse.MedicationTransferred>();
        }
        return this.medicationTransferred;
    }

    /**
     * Gets the value of the transferRequest property.
     * 
     * @return
     *     possible object is
     *     {@link TransferRequest }
     *     
     */
    public TransferRequest getTransferRequest() {
        return transferRequest;
    }

    /**
     * Sets the value of the transferRequest property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransferRequest }
     *     
     */
    public void setTransferRequest(TransferRequest value) {
        this.transferRequest = value;
    }

    /**
     * Gets the value of the followUpPrescriber property.
     * 
     * @return
     *     possible object is
     *     {@link FollowUpPrescriberType }
     *     
     */
    public FollowUpPrescriberType getFollowUpPrescriber() {
        return followUpPrescriber;
    }

    /**
     * Sets the value of the followUpPrescriber property.
     * 
     * @param value
     *     allowed object is
     *     {@link FollowUpPrescriberType }
     *     
     */
    public void setFollowUpPrescriber(FollowUpPrescriberType value) {
        this.followUpPrescriber = value;
    }

    // The empty type name makes this an anonymous type. It exists only inside
    // MedicationTransferred elements and has no global schema type name.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "medicationDispensed",
        "medicationPrescribed",
        "prescriptionPreviouslyFilled",
        "attachment"
    })
    public static class MedicationTransferred {

        @XmlElement(name = "MedicationDispensed")
        protected List<TransferDispensedMedication> medicationDispensed;
        // Required, but the setter accepts null.
        @XmlElement(name = "MedicationPrescribed", required = true)
        protected TransferResponseMedication medicationPrescribed;
        // Written as the BooleanCode's XML string form. It is required, yet starts as null until
        // set.
        @XmlElement(name = "PrescriptionPreviouslyFilled", required = true)
        @XmlSchemaType(name = "string")
        protected BooleanCode prescriptionPreviouslyFilled;
        @XmlElement(name = "Attachment")
        protected List<Attachment> attachment;

        /**
         * Gets the value of the medicationDispensed property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the medicationDispensed property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getMedicationDispensed().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link TransferDispensedMedication }
         * 
         * 
         */
        public List<TransferDispensedMedication> getMedicationDispensed() {
            // Creates the list on first call, so callers never receive null. An empty list writes
            // no MedicationDispensed elements.
            if (medicationDispensed == null) {
                medicationDispensed = new ArrayList<TransferDispensedMedication>();
            }
            return this.medicationDispensed;
        }

        /**
         * Gets the value of the medicationPrescribed property.
         * 
         * @return
         *     possible object is
         *     {@link TransferResponseMedication }
         *     
         */
        public TransferResponseMedication getMedicationPrescribed() {
            return medicationPrescribed;
        }

        /**
         * Sets the value of the medicationPrescribed property.
         * 
         * @param value
         *     allowed object is
         *     {@link TransferResponseMedication }
         *     
         */
        public void setMedicationPrescribed(TransferResponseMedication value) {
            this.medicationPrescribed = value;
        }

        /**
         * Gets the value of the prescriptionPreviouslyFilled property.
         * 
         * @return
         *     possible object is
         *     {@link BooleanCode }
         *     
         */
        public BooleanCode getPrescriptionPreviouslyFilled() {
            return prescriptionPreviouslyFilled;
        }

        /**
         * Sets the value of the prescriptionPreviouslyFilled property.
         * 
         * @param value
         *     allowed object is
         *     {@link BooleanCode }
         *     
         */
        public void setPrescriptionPreviouslyFilled(BooleanCode value) {
            this.prescriptionPreviouslyFilled = value;
        }

        /**
         * Gets the value of the attachment property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the attachment property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAttachment().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Attachment }
         * 
         * 
         */
        public List<Attachment> getAttachment() {
            // Creates the list on first call, so callers never receive null. Attachments are
            // marshalled in list order.
            if (attachment == null) {
                attachment = new ArrayList<Attachment>();
            }
            return this.attachment;
        }

    }

}
