/*
 * Holds a required SourceQualifier and optional FillNumber and PaymentType strings, written in
 * that order; MedicationAbstract keeps a list of these.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HistorySourceAbstract", propOrder = {
    "source",
    "fillNumber",
    "paymentType"
})
public class HistorySourceAbstract {

    // This field has only a setter; JAXB reads it directly when marshalling.
    @XmlElement(name = "Source", required = true)
    protected SourceQualifier source;
    // FillNumber is kept as text, so no numeric format or range is checked here.
    @XmlElement(name = "FillNumber")
    protected String fillNumber;
    @XmlElement(name = "PaymentType")
    protected String paymentType;

    public void setSource(SourceQualifier value) {
        this.source = value;
    }

    public void setFillNumber(String value) {
        this.fillNumber = value;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String value) {
        this.paymentType = value;
    }

}
