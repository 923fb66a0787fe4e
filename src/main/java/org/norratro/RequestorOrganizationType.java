/*
 * Binds a single optional RequestorOrganizationName text element; with field access JAXB reads the
 * field directly, and a null value leaves the element out.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RequestorOrganizationType", propOrder = {
    "requestorOrganizationName"
})
public class RequestorOrganizationType {

    @XmlElement(name = "RequestorOrganizationName")
    protected String requestorOrganizationName;

    public String getRequestorOrganizationName() {
        return requestorOrganizationName;
    }

    public void setRequestorOrganizationName(String value) {
        this.requestorOrganizationName = value;
    }

}
