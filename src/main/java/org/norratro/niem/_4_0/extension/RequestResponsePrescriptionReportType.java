/*
 * JAXB binding for a report that carries execution dates and times, date ranges, prescriptions and
 * picklist patients, each as a repeated element. Field access means JAXB reads and writes the
 * protected lists directly and in propOrder sequence. No setters exist, so callers fill a report
 * by adding to the lists the getters return.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.proxy.xsd._4.Date;
import gov.niem.release.niem.proxy.xsd._4.Time;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * propOrder fixes the order of the child elements on output; a new field must also be listed here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestResponsePrescriptionReportType", propOrder = {
    "reportExecutionDate",
    "reportExecutionTime",
    "reportDateRange",
    "prescription",
    "picklistPatient"
})
public class RequestResponsePrescriptionReportType {

    @XmlElement(name = "ReportExecutionDate")
    protected List<Date> reportExecutionDate;
    @XmlElement(name = "ReportExecutionTime")
    protected List<Time> reportExecutionTime;
    @XmlElement(name = "ReportDateRange")
    protected List<ReportDateRangeType> reportDateRange;
    @XmlElement(name = "Prescription")
    protected List<PrescriptionType> prescription;
    @XmlElement(name = "PicklistPatient")
    protected List<PatientType> picklistPatient;

    // Returns the live list, not a copy. A null field, when nothing was unmarshalled or added yet,
    // becomes an empty ArrayList on first call; the other getters work the same way.
    public List<Date> getReportExecutionDate() {
        if (reportExecutionDate == null) {
            reportExecutionDate = new ArrayList<>();
        }
        return this.reportExecutionDate;
    }

    public List<Time> getReportExecutionTime() {
        if (reportExecutionTime == null) {
            reportExecutionTime = new ArrayList<>();
        }
        return this.reportExecutionTime;
    }

    public List<ReportDateRangeType> getReportDateRange() {
        if (reportDateRange == null) {
            reportDateRange = new ArrayList<>();
        }
        return this.reportDateRange;
    }

    public List<PrescriptionType> getPrescription() {
        if (prescription == null) {
            prescription = new ArrayList<>();
        }
        return this.prescription;
    }

    public List<PatientType> getPicklistPatient() {
        if (picklistPatient == null) {
            picklistPatient = new ArrayList<>();
        }
        return this.picklistPatient;
    }

}
