/*
 * Routing header the hub returns: request ID, requesting state and disclosing state, each an
 * optional string element in the hub namespace, written in that propOrder. Every field is a
 * JAXBElement, so an absent element is a null field and a present value is read with getValue().
 */
package gov.pmix;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoutingDataType", propOrder = {
    "requestID",
    "requestingState",
    "disclosingState"
})
public class RoutingDataType {

    // JAXB matches each element ref to an XmlElementDecl of the same name and namespace, so values
    // set here must be JAXBElements carrying those QNames.
    @XmlElementRef(name = "RequestID", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestID;
    @XmlElementRef(name = "RequestingState", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestingState;
    @XmlElementRef(name = "DisclosingState", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> disclosingState;

    public JAXBElement<String> getRequestID() {
        return requestID;
    }

    public void setRequestID(JAXBElement<String> value) {
        this.requestID = value;
    }

    public JAXBElement<String> getRequestingState() {
        return requestingState;
    }

    public void setRequestingState(JAXBElement<String> value) {
        this.requestingState = value;
    }

    public JAXBElement<String> getDisclosingState() {
        return disclosingState;
    }

    public void setDisclosingState(JAXBElement<String> value) {
        this.disclosingState = value;
    }

}
