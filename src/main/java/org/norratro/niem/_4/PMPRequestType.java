/*
 * Models a prescription-history request as a list of patients and a list of date ranges, both
 * elements of the extension namespace, with patients written first.
 */
package org.norratro.niem._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.RequestPrescriptionDateRangeType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PMPRequestType", propOrder = {
    "requestPatient",
    "requestPrescriptionDateRange"
})
public class PMPRequestType {

    // The namespace is given explicitly because the package default from package-info is the 4.0
    // base namespace, which would otherwise qualify these elements.
    @XmlElement(name = "RequestPatient", namespace = "http://norratro.org/niem/4.0/extension")
    protected List<PatientType> requestPatient;
    @XmlElement(name = "RequestPrescriptionDateRange", namespace = "http://norratro.org/niem/4.0/extension")
    protected List<RequestPrescriptionDateRangeType> requestPrescriptionDateRange;

    // Both getters create their list on first call and return the live list, so repeated calls see
    // and change the same entries.
    public List<PatientType> getRequestPatient() {
        if (requestPatient == null) {
            requestPatient = new ArrayList<>();
        }
        return this.requestPatient;
    }

    public List<RequestPrescriptionDateRangeType> getRequestPrescriptionDateRange() {
        if (requestPrescriptionDateRange == null) {
            requestPrescriptionDateRange = new ArrayList<>();
        }
        return this.requestPrescriptionDateRange;
    }

}
