/*
 * Describes one medication entry: optional description text, then repeating groups for coded drug,
 * quantity, days supply, written and last-fill dates, refills, other dates, history sources,
 * pharmacies and prescribers, and finally an optional Patient, all in propOrder sequence. Each
 * repeating field starts null, and its getter creates an empty ArrayList on the first call.
 * Callers fill these live lists rather than calling setters. A list never touched by its getter
 * stays null and, like an empty list, produces no elements. HistoryDispensedMedication extends
 * this class without adding fields.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * propOrder must list every bound field by its Java name. Adding or renaming a field without
 * editing this list makes creating the JAXB context fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MedicationAbstract", propOrder = {
    "drugDescription",
    "drugCoded",
    "quantity",
    "daysSupply",
    "writtenDate",
    "lastFillDate",
    "substitutions",
    "refillsRemaining",
    "otherMedicationDate",
    "historySource",
    "pharmacy",
    "prescriber",
    "patient"
})
public class MedicationAbstract {

    @XmlElement(name = "DrugDescription")
    protected String drugDescription;
    @XmlElement(name = "DrugCoded")
    protected List<DrugCoded> drugCoded;
    @XmlElement(name = "Quantity")
    protected List<QuantityAbstract> quantity;
    // DaysSupply and RefillsRemaining hold strings, so counts are neither parsed nor
    // range-checked; a value of "30" is written out verbatim.
    @XmlElement(name = "DaysSupply")
    protected List<String> daysSupply;
    @XmlElement(name = "WrittenDate")
    protected List<DateType> writtenDate;
    @XmlElement(name = "LastFillDate")
    protected List<DateType> lastFillDate;
    @XmlElement(name = "Substitutions")
    protected String substitutions;
    @XmlElement(name = "RefillsRemaining")
    protected List<String> refillsRemaining;
    @XmlElement(name = "OtherMedicationDate")
    protected List<OtherMedicationDate> otherMedicationDate;
    @XmlElement(name = "HistorySource")
    protected List<HistorySourceAbstract> historySource;
    // Entries are OptionalPharmacy, none of whose elements are required, so an empty pharmacy
    // object still marshals as an element.
    @XmlElement(name = "Pharmacy")
    protected List<OptionalPharmacy> pharmacy;
    @XmlElement(name = "Prescriber")
    protected List<HistoryPrescriberChoice> prescriber;
    // A single optional element, written last, after the prescriber list.
    @XmlElement(name = "Patient")
    protected Patient patient;

    public String getDrugDescription() {
        return drugDescription;
    }

    public void setDrugDescription(String value) {
        this.drugDescription = value;
    }

    // Example: getDrugCoded().add(coded) on a fresh instance first creates the list and then adds
    // the item, so a later marshal writes one DrugCoded element.
    public List<DrugCoded> getDrugCoded() {
        if (drugCoded == null) {
            drugCoded = new ArrayList<DrugCoded>();
        }
        return this.drugCoded;
    }

    public List<QuantityAbstract> getQuantity() {
        if (quantity == null) {
            quantity = new ArrayList<QuantityAbstract>();
        }
        return this.quantity;
    }

    public List<String> getDaysSupply() {
        if (daysSupply == null) {
            daysSupply = new ArrayList<String>();
        }
        return this.daysSupply;
    }

    public List<DateType> getWrittenDate() {
        if (writtenDate == null) {
            writtenDate = new ArrayList<DateType>();
        }
        return this.writtenDate;
    }

    public List<DateType> getLastFillDate() {
        if (lastFillDate == null) {
            lastFillDate = new ArrayList<DateType>();
        }
        return this.lastFillDate;
    }

    public void setSubstitutions(String value) {
        this.substitutions = value;
    }

    public List<String> getRefillsRemaining() {
        if (refillsRemaining == null) {
            refillsRemaining = new ArrayList<String>();
        }
        return this.refillsRemaining;
    }

    public List<OtherMedicationDate> getOtherMedicationDate() {
        if (otherMedicationDate == null) {
            otherMedicationDate = new ArrayList<OtherMedicationDate>();
        }
        return this.otherMedicationDate;
    }

    public List<HistorySourceAbstract> getHistorySource() {
        if (historySource == null) {
            historySource = new ArrayList<HistorySourceAbstract>();
        }
        return this.historySource;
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

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient value) {
        this.patient = value;
    }

}
