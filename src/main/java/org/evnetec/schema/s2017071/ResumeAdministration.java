package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for ResumeAdministration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="ResumeAdministration">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="ResumeDateTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         <element name="TimeZone" type="{}TimeZone" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResumeAdministration", propOrder = {
    "resumeDateTime",
    "timeZone"
})
public class ResumeAdministration {

    // The calendar is written in xsd:dateTime form. Any offset set on the calendar itself is
    // included in that text, separately from the optional TimeZone element below.
    @XmlElement(name = "ResumeDateTime", required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar resumeDateTime;
    // TimeZone here is this package's schema type, not java.util.TimeZone. The element is optional
    // and is left out when null.
    @XmlElement(name = "TimeZone")
    protected TimeZone timeZone;

    /**
     * Gets the value of the resumeDateTime property.
     * 
     * @return
     *     possible object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public XMLGregorianCalendar getResumeDateTime() {
        // This returns the stored calendar itself. XMLGregorianCalendar is mutable, so changes the
        // caller makes show up in this object.
        return resumeDateTime;
    }

    /**
     * Sets the value of the resumeDateTime property.
     * 
     * @param value
     *     allowed object is
     *     {@link XMLGregorianCalendar }
     *     
     */
    public void setResumeDateTime(XMLGregorianCalendar value) {
        this.resumeDateTime = value;
    }

    /**
     * Gets the value of the timeZone property.
     * 
     * @return
     *     possible object is
     *     {@link TimeZone }
     *     
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * Sets the value of the timeZone property.
     * 
     * @param value
     *     allowed object is
     *     {@link TimeZone }
     *     
     */
    public void setTimeZone(TimeZone value) {
        this.timeZone = value;
    }

}
