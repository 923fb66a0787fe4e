/*
 * Maps a prior period correction, marshalled in that order: an optional StartEndDateType
 * correction date, an optional correction type string, and a repeated BenefitsCoordination
 * element. The list has no setter. Callers fill it through the live list returned by
 * getBenefitsCoordination, and JAXB fills the same field when unmarshalling.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriorPeriodCorrectionType", propOrder = {
    "correctionDate",
    "correctionType",
    "benefitsCoordination"
})
public class PriorPeriodCorrectionType {

    @XmlElement(name = "CorrectionDate")
    protected StartEndDateType correctionDate;
    @XmlElement(name = "CorrectionType")
    protected String correctionType;
    // required = true makes at least one BenefitsCoordination mandatory in the generated schema.
    // An empty list still marshals, producing no such elements.
    @XmlElement(name = "BenefitsCoordination", required = true)
    protected List<BenefitsCoordinationForCensus> benefitsCoordination;

    public StartEndDateType getCorrectionDate() {
        return correctionDate;
    }

    public void setCorrectionDate(StartEndDateType value) {
        this.correctionDate = value;
    }

    public String getCorrectionType() {
        return correctionType;
    }

    public void setCorrectionType(String value) {
        this.correctionType = value;
    }

    public List<BenefitsCoordinationForCensus> getBenefitsCoordination() {
        // Creates the list lazily on first access, so the getter never returns null. A document
        // with no BenefitsCoordination elements still yields an empty, modifiable list.
        if (benefitsCoordination == null) {
            benefitsCoordination = new ArrayList<BenefitsCoordinationForCensus>();
        }
        // Returns the field itself rather than a copy, so adding to or clearing the result changes
        // what gets marshalled.
        return this.benefitsCoordination;
    }

}
