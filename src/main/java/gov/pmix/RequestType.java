/*
 * Binds the hub request body to one optional RequestData string element in the hub namespace. A
 * null field leaves the element out, and a JAXBElement holding null can be written as a nil
 * element.
 */
package gov.pmix;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestType", propOrder = {
    "requestData"
})
public class RequestType {

    @XmlElementRef(name = "RequestData", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> requestData;

    public JAXBElement<String> getRequestData() {
        return requestData;
    }

    public void setRequestData(JAXBElement<String> value) {
        this.requestData = value;
    }

}
