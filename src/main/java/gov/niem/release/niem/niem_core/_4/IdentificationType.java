/*
 * Represents an identification as a list of IdentificationID values, each a proxy String;
 * PersonType uses it for its SSN identification list.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationType", propOrder = {
    "identificationID"
})
public class IdentificationType {

    // Each item marshals as one IdentificationID element whose text is the proxy String's value.
    @XmlElement(name = "IdentificationID")
    protected List<gov.niem.release.niem.proxy.xsd._4.String> identificationID;

    // Creates the list on the first call and returns that same instance afterwards.
    public List<gov.niem.release.niem.proxy.xsd._4.String> getIdentificationID() {
        if (identificationID == null) {
            identificationID = new ArrayList<gov.niem.release.niem.proxy.xsd._4.String>();
        }
        return this.identificationID;
    }

}
