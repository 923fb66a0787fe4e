/*
 * Routing data on the trusted side: request ID, requesting state and disclosing state as plain
 * optional strings, written in that order. A null field is left out of the XML, and with no
 * JAXBElement wrapping, values are set and read directly.
 */
package gov.pmix.trusted;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoutingDataType", propOrder = {
    "requestID",
    "requestingState",
    "disclosingState"
})
public class RoutingDataType {

    // Element names match the hub's RoutingDataType, so only the namespace differs.
    @XmlElement(name = "RequestID")
    protected String requestID;
    @XmlElement(name = "RequestingState")
    protected String requestingState;
    @XmlElement(name = "DisclosingState")
    protected String disclosingState;

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String value) {
        this.requestID = value;
    }

    public String getRequestingState() {
        return requestingState;
    }

    public void setRequestingState(String value) {
        this.requestingState = value;
    }

    public String getDisclosingState() {
        return disclosingState;
    }

    public void setDisclosingState(String value) {
        this.disclosingState = value;
    }

}
