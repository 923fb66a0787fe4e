/*
 * Binds the trusted-side metadata: requestor, requestor role and routing data, written in that
 * order in the trusted namespace. Only the requestor is a JAXBElement; role and routing data are
 * plain fields and are left out when null.
 */
package gov.pmix.trusted;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataType", propOrder = {
    "requestor",
    "requestorRole",
    "routingData"
})
public class MetaDataType {

    @XmlElementRef(name = "Requestor", namespace = "http://www.pmix.gov/trusted", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestor;
    @XmlElement(name = "RequestorRole")
    protected String requestorRole;
    // The nested type is this package's RoutingDataType with plain string fields, not the hub's
    // JAXBElement form, so copying between the two unwraps each value.
    @XmlElement(name = "RoutingData")
    protected RoutingDataType routingData;

    public JAXBElement<String> getRequestor() {
        return requestor;
    }

    public void setRequestor(JAXBElement<String> value) {
        this.requestor = value;
    }

    public String getRequestorRole() {
        return requestorRole;
    }

    public void setRequestorRole(String value) {
        this.requestorRole = value;
    }

    public RoutingDataType getRoutingData() {
        return routingData;
    }

    public void setRoutingData(RoutingDataType value) {
        this.routingData = value;
    }

}
