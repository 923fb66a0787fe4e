package org.norratro;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestorType", propOrder = {
    "requestorGivenName",
    "requestorSurName",
    "requestorRole",
    "requestorIdentification",
    "requestorFacility"
})
public class RequestorType {

    // A null wrapper omits the element; to send one, wrap the value in a JAXBElement whose QName
    // is RequestorGivenName in that namespace.
    @XmlElementRef(name = "RequestorGivenName", namespace = "http://www.norratro.org", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestorGivenName;
    @XmlElementRef(name = "RequestorSurName", namespace = "http://www.norratro.org", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestorSurName;
    @XmlElement(name = "RequestorRole")
    protected String requestorRole;
    @XmlElement(name = "RequestorIdentification")
    protected List<IdentificationType> requestorIdentification;
    // The facility nests a whole RequestorFacilityType, so its organization name and
    // identifications travel inside this wrapper.
    @XmlElementRef(name = "RequestorFacility", namespace = "http://www.norratro.org", type = JAXBElement.class, required = false)
    protected JAXBElement<RequestorFacilityType> requestorFacility;

    public JAXBElement<String> getRequestorGivenName() {
        return requestorGivenName;
    }

    public void setRequestorGivenName(JAXBElement<String> value) {
        this.requestorGivenName = value;
    }

    public JAXBElement<String> getRequestorSurName() {
        return requestorSurName;
    }

    public void setRequestorSurName(JAXBElement<String> value) {
        this.requestorSurName = value;
    }

    public String getRequestorRole() {
        return requestorRole;
    }

    public void setRequestorRole(String value) {
        this.requestorRole = value;
    }

    // Created on first call and returned live, so additions show up in the marshalled output; an
    // empty list writes no RequestorIdentification elements.
    public List<IdentificationType> getRequestorIdentification() {
        if (requestorIdentification == null) {
            requestorIdentification = new ArrayList<IdentificationType>();
        }
        return this.requestorIdentification;
    }

    public JAXBElement<RequestorFacilityType> getRequestorFacility() {
        return requestorFacility;
    }

    // Passing null removes the RequestorFacility element from the output.
    public void setRequestorFacility(JAXBElement<RequestorFacilityType> value) {
        this.requestorFacility = value;
    }

}
