/*
 * Holds the begin and end of a report date range as proxy xsd Date values, each optional and
 * written begin first.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.proxy.xsd._4.Date;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportDateRangeType", propOrder = {
    "reportDateRangeBegin",
    "reportDateRangeEnd"
})
public class ReportDateRangeType {

    // Nothing here checks that the begin date comes before the end, and either may be null, which
    // omits that element.
    @XmlElement(name = "ReportDateRangeBegin")
    protected Date reportDateRangeBegin;
    @XmlElement(name = "ReportDateRangeEnd")
    protected Date reportDateRangeEnd;

    public Date getReportDateRangeBegin() {
        return reportDateRangeBegin;
    }

    public void setReportDateRangeBegin(Date value) {
        this.reportDateRangeBegin = value;
    }

    public Date getReportDateRangeEnd() {
        return reportDateRangeEnd;
    }

    public void setReportDateRangeEnd(Date value) {
        this.reportDateRangeEnd = value;
    }

}
