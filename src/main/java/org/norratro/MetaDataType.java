/*
 * Carries per-call metadata as three optional child elements (requestor, requestor organization
 * and routing data) plus a version attribute. It travels as a SOAP header on both query operations
 * of Pmp, which take it as an input. The accessors pass values through without checks.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataType", propOrder = {
    "requestor",
    "requestorOrganization",
    "routingData"
})
public class MetaDataType {

    @XmlElement(name = "Requestor")
    protected RequestorType requestor;
    @XmlElement(name = "RequestorOrganization")
    protected RequestorOrganizationType requestorOrganization;
    @XmlElement(name = "RoutingData")
    protected RoutingDataType routingData;
    // Because this is an attribute, it sits outside propOrder, and a null version omits the
    // attribute entirely.
    @XmlAttribute(name = "version")
    protected String version;

    public RequestorType getRequestor() {
        return requestor;
    }

    public void setRequestor(RequestorType value) {
        this.requestor = value;
    }

    public RequestorOrganizationType getRequestorOrganization() {
        return requestorOrganization;
    }

    public void setRequestorOrganization(RequestorOrganizationType value) {
        this.requestorOrganization = value;
    }

    public RoutingDataType getRoutingData() {
        return routingData;
    }

    public void setRoutingData(RoutingDataType value) {
        this.routingData = value;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

}
