/*
 * Holds request metadata in the pmix namespace: requestor, requestor role and routing data,
 * written in that order. Each field is a single optional JAXBElement, so null leaves the element
 * out, and the values come from ObjectFactory's MetaDataType-scoped create methods. It binds
 * through javax.xml.bind, so it belongs to a javax JAXB context, not the jakarta one the NIEM
 * classes use.
 */
package gov.pmix;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaDataType", propOrder = {
    "requestor",
    "requestorRole",
    "routingData"
})
public class MetaDataType {

    // A JAXBElement can also mark the element nil, which a plain String field could not express.
    @XmlElementRef(name = "Requestor", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestor;
    @XmlElementRef(name = "RequestorRole", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestorRole;
    @XmlElementRef(name = "RoutingData", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<RoutingDataType> routingData;

    public JAXBElement<String> getRequestor() {
        return requestor;
    }

    // Takes the wrapper, e.g. setRequestor(factory.createMetaDataTypeRequestor(name)); passing
    // null removes the element from the output.
    public void setRequestor(JAXBElement<String> value) {
        this.requestor = value;
    }

    public JAXBElement<String> getRequestorRole() {
        return requestorRole;
    }

    public void setRequestorRole(JAXBElement<String> value) {
        this.requestorRole = value;
    }

    // The routing wrapper's value is a RoutingDataType, whose own elements come from the
    // RoutingDataType-scoped create methods.
    public JAXBElement<RoutingDataType> getRoutingData() {
        return routingData;
    }

    public void setRoutingData(JAXBElement<RoutingDataType> value) {
        this.routingData = value;
    }

}
