/*
 * Bounds a prescription request by a begin and an end date, each a proxy xsd Date element;
 * PMPRequestType carries a list of these ranges.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.proxy.xsd._4.Date;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestPrescriptionDateRangeType", propOrder = {
    "requestPrescriptionDateRangeBegin",
    "requestPrescriptionDateRangeEnd"
})
public class RequestPrescriptionDateRangeType {

    // Both bounds are optional: a null leaves that element out, and nothing compares the two, so
    // an end before the begin is written exactly as set.
    @XmlElement(name = "RequestPrescriptionDateRangeBegin")
    protected Date requestPrescriptionDateRangeBegin;
    @XmlElement(name = "RequestPrescriptionDateRangeEnd")
    protected Date requestPrescriptionDateRangeEnd;

    public Date getRequestPrescriptionDateRangeBegin() {
        return requestPrescriptionDateRangeBegin;
    }

    public void setRequestPrescriptionDateRangeBegin(Date value) {
        this.requestPrescriptionDateRangeBegin = value;
    }

    public Date getRequestPrescriptionDateRangeEnd() {
        return requestPrescriptionDateRangeEnd;
    }

    public void setRequestPrescriptionDateRangeEnd(Date value) {
        this.requestPrescriptionDateRangeEnd = value;
    }

}
