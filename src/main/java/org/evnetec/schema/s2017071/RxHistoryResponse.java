package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * Access is by field, so XML mapping follows field names and annotations, not accessor names. List
 * properties have no setters and start as null until their getter runs.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RxHistoryResponse", propOrder = {
    "response",
    "benefitsCoordination",
    "facility",
    "patient",
    "pharmacy",
    "prescriber",
    "medicationDispensed",
    "medicationDispensedAdministered",
    "medicationPrescribed",
    "requestedDates",
    "scores",
    "pdmpStatesResponded"
})
public class RxHistoryResponse {

    @XmlElement(name = "Response", required = true)
    protected RxHistoryResponseType response;
    // Marked required, yet the getter hands out an empty list. An empty list marshals to no
    // BenefitsCoordination elements at all.
    @XmlElement(name = "BenefitsCoordination", required = true)
    protected List<RxHistoryBenefitsCoordination> benefitsCoordination;
    @XmlElement(name = "Facility")
    protected Facility facility;
    @XmlElement(name = "Patient", required = true)
    protected PatientType patient;
    @XmlElement(name = "Pharmacy")
    protected OptionalPharmacy pharmacy;
    @XmlElement(name = "Prescriber")
    protected HistoryPrescriberChoice prescriber;
    // This list and medicationDispensedAdministered hold the same type. Only the list an item is
    // added to decides which element name it is written under.
    @XmlElement(name = "MedicationDispensed")
    protected List<HistoryDispensedMedication> medicationDispensed;
    @XmlElement(name = "MedicationDispensedAdministered")
    protected List<HistoryDispensedMedication> medicationDispensedAdministered;
    @XmlElement(name = "MedicationPrescribed")
    protected List<HistoryPrescribedMedication> medicationPrescribed;
    @XmlElement(name = "RequestedDates", required = true)
    protected DateRange requestedDates;
    @XmlElement(name = "Scores")
    protected List<ScoreType> scores;
    // A single object despite the plural element name. The accessors are named
    // getPDMPStatesResponded and setPDMPStatesResponded, which does not affect the mapping because
    // access is by field.
    @XmlElement(name = "PDMPStatesResponded")
    protected PDMPStateResponded pdmpStatesResponded;

    /**
     * Gets the value of the response property.
     * 
     * @return
     *     possible object is
     *     {@link RxHistoryResponseType }
     *     
     */
    public RxHistoryResponseType getResponse() {
        return response;
    }

    /**
     * Sets the value of the response property.
     * 
     * @param value
     *     allowed object is
     *     {@link RxHistoryResponseType }
     *     
     */
    public void setResponse(RxHistoryResponseType value) {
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
        // Creates the list on first call, so callers never receive null. Merely reading it on a
        // fresh object allocates an empty list.
        if (benefitsCoordination == null) {
            benefitsCoordination = new ArrayList<RxHistoryBenefitsCoordination>();
        }
        return this.benefitsCoordination;
    }

    /**
     * Gets the value of the facility property.
     * 
     * @return
     *     possible object is
     *     {@link Facility }
     *     
     */
    public Facility getFacility() {
        return facility;
    }

    /**
     * Sets the value of the facility property.
     * 
     * @param value
     *     allowed object is
     *     {@link Facility }
     *     
     */
    public void setFacility(Facility value) {
        this.facility = value;
    }

    /**
     * Gets the value of the patient property.
     * 
     * @return
     *     possible object is
     *     {@link PatientType }
     *     
     */
    public PatientType getPatient() {
        return patient;
    }

    /**
     * Sets the value of the patient property.
     * 
     * @param value
     *     allowed object is
     *     {@link PatientType }
     *     
     */
    public void setPatient(PatientType value) {
        this.patient = value;
    }

    /**
     * Gets the value of the pharmacy property.
     * 
     * @return
     *     possible object is
     *     {@link OptionalPharmacy }
     *     
     */
    public OptionalPharmacy getPharmacy() {
        return pharmacy;
    }

    /**
     * Sets the value of the pharmacy property.
     * 
     * @param value
     *     allowed object is
     *     {@link OptionalPharmacy }
     *     
     */
    public void setPharmacy(OptionalPharmacy value) {
        this.pharmacy = value;
    }

    /**
     * Gets the value of the prescriber property.
     * 
     * @return
     *     possible object is
     *     {@link HistoryPrescriberChoice }
     *     
     */
    public HistoryPrescriberChoice getPrescriber() {
        return prescriber;
    }

    /**
     * Sets the value of the prescriber property.
     * 
     * @param value
     *     allowed object is
     *     {@link HistoryPrescriberChoice }
     *     
     */
    public void setPrescriber(HistoryPrescriberChoice value) {
        this.prescriber = value;
    }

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
     * {@link HistoryDispensedMedication }
     * 
     * 
     */
    public List<HistoryDispensedMedication> getMedicationDispensed() {
        // Adding here writes MedicationDispensed elements. Use getMedicationDispensedAdministered
        // for the administered variant.
        if (medicationDispensed == null) {
            medicationDispensed = new ArrayList<HistoryDispensedMedication>();
        }
        return this.medicationDispensed;
    }

    /**
     * Gets the value of the medicationDispensedAdministered property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the medicationDispensedAdministered property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMedicationDispensedAdministered().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HistoryDispensedMedication }
     * 
     * 
     */
    public List<HistoryDispensedMedication> getMedicationDispensedAdministered() {
        if (medicationDispensedAdministered == null) {
            medicationDispensedAdministered = new ArrayList<HistoryDispensedMedication>();
        }
        return this.medicationDispensedAdministered;
    }

    /**
     * Gets the value of the medicationPrescribed property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the medicationPrescribed property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMedicationPrescribed().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link HistoryPrescribedMedication }
     * 
     * 
     */
    public List<HistoryPrescribedMedication> getMedicationPrescribed() {
        if (medicationPrescribed == null) {
            medicationPrescribed = new ArrayList<HistoryPrescribedMedication>();
        }
        return this.medicationPrescribed;
    }

    /**
     * Gets the value of the requestedDates property.
     * 
     * @return
     *     possible object is
     *     {@link DateRange }
     *     
     */
    public DateRange getRequestedDates() {
        return requestedDates;
    }

    /**
     * Sets the value of the requestedDates property.
     * 
     * @param value
     *     allowed object is
     *     {@link DateRange }
     *     
     */
    public void setRequestedDates(DateRange value) {
        this.requestedDates = value;
    }

    /**
     * Gets the value of the scores property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scores property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScores().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScoreType }
     * 
     * 
     */
    public List<ScoreType> getScores() {
        if (scores == null) {
            scores = new ArrayList<ScoreType>();
        }
        return this.scores;
    }

    /**
     * Gets the value of the pdmpStatesResponded property.
     * 
     * @return
     *     possible object is
     *     {@link PDMPStateResponded }
     *     
     */
    public PDMPStateResponded getPDMPStatesResponded() {
        // The accessor name differs from the field name. Rename both together if the field
        // changes.
        return pdmpStatesResponded;
    }

    /**
     * Sets the value of the pdmpStatesResponded property.
     * 
     * @param value
     *     allowed object is
     *     {@link PDMPStateResponded }
     *     
     */
    public void setPDMPStatesResponded(PDMPStateResponded value) {
        this.pdmpStatesResponded = value;
    }

}
