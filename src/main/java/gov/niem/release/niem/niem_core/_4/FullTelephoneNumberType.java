/*
 * Holds a full telephone number as a list of TelephoneNumberFullID elements, each a proxy String
 * whose value is the element text.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FullTelephoneNumberType", propOrder = {
    "telephoneNumberFullID"
})
public class FullTelephoneNumberType {

    // Names the proxy String in full, so a bare String in this package still means
    // java.lang.String.
    @XmlElement(name = "TelephoneNumberFullID")
    protected List<gov.niem.release.niem.proxy.xsd._4.String> telephoneNumberFullID;

    // Returns the stored list, creating it on the first call.
    public List<gov.niem.release.niem.proxy.xsd._4.String> getTelephoneNumberFullID() {
        if (telephoneNumberFullID == null) {
            telephoneNumberFullID = new ArrayList<gov.niem.release.niem.proxy.xsd._4.String>();
        }
        return this.telephoneNumberFullID;
    }

}
