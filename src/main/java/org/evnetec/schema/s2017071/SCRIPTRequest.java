/*
 * Binds a request made of four repeating element lists (patients, pharmacies, prescribers and
 * requested date ranges), followed by one PDMPStatesRequested element, in the order that propOrder
 * fixes. Each getter creates its list on first access and returns the live list, so callers add to
 * it directly, and no list has a setter. The PDMP states element has a getter but no setter in
 * this class.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SCRIPTRequest", propOrder = {
    "patient",
    "pharmacy",
    "prescriber",
    "requestedDates",
    "pdmpStatesRequested"
})
public class SCRIPTRequest {

    @XmlElement(name = "Patient")
    protected List<PatientFullTypeAbstract> patient;
    @XmlElement(name = "Pharmacy")
    protected List<OptionalPharmacy> pharmacy;
    @XmlElement(name = "Prescriber")
    protected List<HistoryPrescriberChoice> prescriber;
    @XmlElement(name = "RequestedDates")
    protected List<DateRange> requestedDates;
    // A single PDMPState holding one StateProvince, not a list.
    @XmlElement(name = "PDMPStatesRequested")
    protected PDMPState pdmpStatesRequested;

    // A list that is never touched stays null and marshals as no Patient elements; an empty list
    // marshals the same way.
    public List<PatientFullTypeAbstract> getPatient() {
        if (patient == null) {
            patient = new ArrayList<PatientFullTypeAbstract>();
        }
        return this.patient;
    }

    public List<OptionalPharmacy> getPharmacy() {
        if (pharmacy == null) {
            pharmacy = new ArrayList<OptionalPharmacy>();
        }
        return this.pharmacy;
    }

    public List<HistoryPrescriberChoice> getPrescriber() {
        if (prescriber == null) {
            prescriber = new ArrayList<HistoryPrescriberChoice>();
        }
        return this.prescriber;
    }

    public List<DateRange> getRequestedDates() {
        if (requestedDates == null) {
            requestedDates = new ArrayList<DateRange>();
        }
        return this.requestedDates;
    }

    public PDMPState getPDMPStatesRequested() {
        return pdmpStatesRequested;
    }

}
