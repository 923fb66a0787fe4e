/*
 * Carries the identifiers that link a request to its disclosures across a requesting state, the
 * hub and a disclosing state, along with a request timestamp and the identification the hub used.
 * Every element here is optional in the binding: an unset field stays null and is left out when
 * marshalling, and set fields are written in the propOrder sequence.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoutingDataType", propOrder = {
    "requestID",
    "requestDateTime",
    "requestingState",
    "stateRequestID",
    "disclosingState",
    "stateDisclosureID",
    "hubRequestID",
    "hubDisclosureID",
    "hubUsedIdentification"
})
public class RoutingDataType {

    @XmlElement(name = "RequestID")
    protected String requestID;
    // XMLGregorianCalendar keeps the xs:dateTime lexical parts, including any time zone, so a time
    // read as 10:15:00-05:00 keeps its -05:00 offset when written back.
    @XmlElement(name = "RequestDateTime")
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar requestDateTime;
    @XmlElement(name = "RequestingState")
    protected String requestingState;
    // The state-side and hub-side IDs are separate fields; setting one never changes another.
    @XmlElement(name = "StateRequestID")
    protected String stateRequestID;
    @XmlElement(name = "DisclosingState")
    protected String disclosingState;
    @XmlElement(name = "StateDisclosureID")
    protected String stateDisclosureID;
    @XmlElement(name = "HubRequestID")
    protected String hubRequestID;
    @XmlElement(name = "HubDisclosureID")
    protected String hubDisclosureID;
    // Unlike the other fields, this one holds a nested complex type rather than text.
    @XmlElement(name = "HubUsedIdentification")
    protected HubIdentificationType hubUsedIdentification;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String value) {
        this.requestID = value;
    }

    public XMLGregorianCalendar getRequestDateTime() {
        return requestDateTime;
    }

    public void setRequestDateTime(XMLGregorianCalendar value) {
        this.requestDateTime = value;
    }

    public String getRequestingState() {
        return requestingState;
    }

    public void setRequestingState(String value) {
        this.requestingState = value;
    }

    public String getStateRequestID() {
        return stateRequestID;
    }

    public void setStateRequestID(String value) {
        this.stateRequestID = value;
    }

    public String getDisclosingState() {
        return disclosingState;
    }

    public void setDisclosingState(String value) {
        this.disclosingState = value;
    }

    public String getStateDisclosureID() {
        return stateDisclosureID;
    }

    public void setStateDisclosureID(String value) {
        this.stateDisclosureID = value;
    }

    public String getHubRequestID() {
        return hubRequestID;
    }

    public void setHubRequestID(String value) {
        this.hubRequestID = value;
    }

    public String getHubDisclosureID() {
        return hubDisclosureID;
    }

    public void setHubDisclosureID(String value) {
        this.hubDisclosureID = value;
    }

    public HubIdentificationType getHubUsedIdentification() {
        return hubUsedIdentification;
    }

    public void setHubUsedIdentification(HubIdentificationType value) {
        this.hubUsedIdentification = value;
    }

}
