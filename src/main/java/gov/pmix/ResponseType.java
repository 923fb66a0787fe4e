/*
 * Binds the hub response body to one optional ResponseData string element in the hub namespace.
 * Read the text through getValue() after a null check, since the element may be absent and the
 * field then null.
 */
package gov.pmix;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseType", propOrder = {
    "responseData"
})
public class ResponseType {

    @XmlElementRef(name = "ResponseData", namespace = "http://www.pmix.gov", type = JAXBElement.class, required = false)
    protected JAXBElement<String> responseData;

    public JAXBElement<String> getResponseData() {
        return responseData;
    }

    public void setResponseData(JAXBElement<String> value) {
        this.responseData = value;
    }

}
