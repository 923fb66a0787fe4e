/*
 * Models the message header: To and From addresses, a required MessageID, an optional
 * RelatesToMessageID, the SentTime, and optional Security and SenderSoftware blocks, written in
 * propOrder sequence. The fields are plain references with no validation. Some have only a getter
 * and others only a setter, so JAXB's field access is what moves every one of them in and out of
 * XML.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderType", propOrder = {
    "to",
    "from",
    "messageID",
    "relatesToMessageID",
    "sentTime",
    "security",
    "senderSoftware"
})
public class HeaderType {

    // To and From share the QualifiedAddress type. required only marks them in schema metadata, so
    // a null value is left out when marshalling without validation.
    @XmlElement(name = "To", required = true)
    protected QualifiedAddress to;
    @XmlElement(name = "From", required = true)
    protected QualifiedAddress from;
    @XmlElement(name = "MessageID", required = true)
    protected String messageID;
    @XmlElement(name = "RelatesToMessageID")
    protected String relatesToMessageID;
    // The dateTime schema type makes JAXB format the calendar as xs:dateTime, with whatever time
    // fields and timezone offset the caller set on it.
    @XmlElement(name = "SentTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar sentTime;
    @XmlElement(name = "Security")
    protected SecurityType security;
    @XmlElement(name = "SenderSoftware")
    protected SenderSoftwareType senderSoftware;

    public QualifiedAddress getTo() {
        return to;
    }

    public void setTo(QualifiedAddress value) {
        this.to = value;
    }

    public QualifiedAddress getFrom() {
        return from;
    }

    public void setFrom(QualifiedAddress value) {
        this.from = value;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String value) {
        this.messageID = value;
    }

    public void setRelatesToMessageID(String value) {
        this.relatesToMessageID = value;
    }

    public void setSentTime(XMLGregorianCalendar value) {
        this.sentTime = value;
    }

    public SecurityType getSecurity() {
        return security;
    }

    public void setSenderSoftware(SenderSoftwareType value) {
        this.senderSoftware = value;
    }

}
