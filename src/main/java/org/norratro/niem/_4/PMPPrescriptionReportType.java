/*
 * Holds the repeating PrescriptionReport elements of the extension namespace as generic
 * JAXBElement wrappers, so each entry carries its own element name along with its content.
 */
package org.norratro.niem._4;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PMPPrescriptionReportType", propOrder = {
    "prescriptionReport"
})
public class PMPPrescriptionReportType {

    @XmlElementRef(name = "PrescriptionReport", namespace = "http://norratro.org/niem/4.0/extension", type = JAXBElement.class, required = false)
    protected List<JAXBElement<?>> prescriptionReport;

    // Returns the live list, created on first use; add JAXBElements whose QName is
    // PrescriptionReport in the extension namespace.
    public List<JAXBElement<?>> getPrescriptionReport() {
        if (prescriptionReport == null) {
            prescriptionReport = new ArrayList<>();
        }
        return this.prescriptionReport;
    }

}
