/*
 * Pairs a StartDate and an EndDate, both DateType, written in that order.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DateRange", propOrder = {
    "startDate",
    "endDate"
})
public class DateRange {

    // Nothing here checks that both ends are set or that the start comes before the end. required
    // affects schema metadata only.
    @XmlElement(name = "StartDate", required = true)
    protected DateType startDate;
    @XmlElement(name = "EndDate", required = true)
    protected DateType endDate;

    public DateType getStartDate() {
        return startDate;
    }

    public void setStartDate(DateType value) {
        this.startDate = value;
    }

    public DateType getEndDate() {
        return endDate;
    }

    public void setEndDate(DateType value) {
        this.endDate = value;
    }

}
