/*
 * Models one prescription record: number, written and filled dates, refill counts, quantity, days
 * supply, partial-fill flag, payment code, and nested drug, patient, prescriber and dispenser
 * entries. Each of the thirteen properties is a list that its getter creates on first access and
 * that is filled in place, with no setters. Marshalling writes them in the propOrder sequence, and
 * a list that is empty or never touched produces no element of that name.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.niem_core._4.DateType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Decimal;
import gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The propOrder must name every field; adding a field without listing it here makes JAXB context
 * creation fail.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrescriptionType", propOrder = {
    "prescriptionNumberText",
    "prescriptionWrittenDate",
    "prescriptionFilledDate",
    "refillsAuthorizedCount",
    "drugRefillNumberCount",
    "dispensedQuantity",
    "daysSupplyCount",
    "partialFillIndicator",
    "methodOfPaymentCode",
    "prescriptionDrug",
    "patient",
    "prescriber",
    "dispenser"
})
public class PrescriptionType {

    @XmlElement(name = "PrescriptionNumberText")
    protected List<TextType> prescriptionNumberText;
    @XmlElement(name = "PrescriptionWrittenDate")
    protected List<DateType> prescriptionWrittenDate;
    @XmlElement(name = "PrescriptionFilledDate")
    protected List<DateType> prescriptionFilledDate;
    // Counts use the NonNegativeInteger proxy type and the quantity uses the Decimal proxy, not
    // Java primitives, so a missing count is an absent list entry rather than zero.
    @XmlElement(name = "RefillsAuthorizedCount")
    protected List<NonNegativeInteger> refillsAuthorizedCount;
    @XmlElement(name = "DrugRefillNumberCount")
    protected List<NonNegativeInteger> drugRefillNumberCount;
    @XmlElement(name = "DispensedQuantity")
    protected List<Decimal> dispensedQuantity;
    @XmlElement(name = "DaysSupplyCount")
    protected List<NonNegativeInteger> daysSupplyCount;
    // Fully qualified so it does not clash with java.lang.Boolean, which every Java file imports
    // implicitly.
    @XmlElement(name = "PartialFillIndicator")
    protected List<gov.niem.release.niem.proxy.xsd._4.Boolean> partialFillIndicator;
    // CollapsedStringAdapter trims leading and trailing whitespace and reduces inner runs to a
    // single space when reading, so "  A   B " arrives as "A B".
    @XmlElement(name = "MethodOfPaymentCode")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected List<String> methodOfPaymentCode;
    @XmlElement(name = "PrescriptionDrug")
    protected List<PrescriptionDrugType> prescriptionDrug;
    @XmlElement(name = "Patient")
    protected List<PatientType> patient;
    @XmlElement(name = "Prescriber")
    protected List<PrescriberType> prescriber;
    @XmlElement(name = "Dispenser")
    protected List<DispenserType> dispenser;

    // Returns the live list, creating it on first call; callers add entries to it directly.
    public List<TextType> getPrescriptionNumberText() {
        if (prescriptionNumberText == null) {
            prescriptionNumberText = new ArrayList<>();
        }
        return this.prescriptionNumberText;
    }

    public List<DateType> getPrescriptionWrittenDate() {
        if (prescriptionWrittenDate == null) {
            prescriptionWrittenDate = new ArrayList<>();
        }
        return this.prescriptionWrittenDate;
    }

    public List<DateType> getPrescriptionFilledDate() {
        if (prescriptionFilledDate == null) {
            prescriptionFilledDate = new ArrayList<>();
        }
        return this.prescriptionFilledDate;
    }

    public List<NonNegativeInteger> getRefillsAuthorizedCount() {
        if (refillsAuthorizedCount == null) {
            refillsAuthorizedCount = new ArrayList<>();
        }
        return this.refillsAuthorizedCount;
    }

    public List<NonNegativeInteger> getDrugRefillNumberCount() {
        if (drugRefillNumberCount == null) {
            drugRefillNumberCount = new ArrayList<>();
        }
        return this.drugRefillNumberCount;
    }

    public List<Decimal> getDispensedQuantity() {
        if (dispensedQuantity == null) {
            dispensedQuantity = new ArrayList<>();
        }
        return this.dispensedQuantity;
    }

    public List<NonNegativeInteger> getDaysSupplyCount() {
        if (daysSupplyCount == null) {
            daysSupplyCount = new ArrayList<>();
        }
        return this.daysSupplyCount;
    }

    public List<gov.niem.release.niem.proxy.xsd._4.Boolean> getPartialFillIndicator() {
        if (partialFillIndicator == null) {
            partialFillIndicator = new ArrayList<>();
        }
        return this.partialFillIndicator;
    }

    // Codes added here are written as given, because the adapter collapses whitespace only on
    // unmarshalling.
    public List<String> getMethodOfPaymentCode() {
        if (methodOfPaymentCode == null) {
            methodOfPaymentCode = new ArrayList<>();
        }
        return this.methodOfPaymentCode;
    }

    public List<PrescriptionDrugType> getPrescriptionDrug() {
        if (prescriptionDrug == null) {
            prescriptionDrug = new ArrayList<>();
        }
        return this.prescriptionDrug;
    }

    // The returned list is the field itself, not a copy: removing an entry drops the matching
    // Patient element from the output.
    public List<PatientType> getPatient() {
        if (patient == null) {
            patient = new ArrayList<>();
        }
        return this.patient;
    }

    public List<PrescriberType> getPrescriber() {
        if (prescriber == null) {
            prescriber = new ArrayList<>();
        }
        return this.prescriber;
    }

    public List<DispenserType> getDispenser() {
        if (dispenser == null) {
            dispenser = new ArrayList<>();
        }
        return this.dispenser;
    }

}
