/*
 * Holds a street as a list of full-text entries, each a TextType;
 * ObjectFactory.createLocationStreet wraps one as LocationStreet.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StreetType", propOrder = {
    "streetFullText"
})
public class StreetType {

    @XmlElement(name = "StreetFullText")
    protected List<TextType> streetFullText;

    // Returns the stored list, creating an empty one when none exists.
    public List<TextType> getStreetFullText() {
        if (streetFullText == null) {
            streetFullText = new ArrayList<TextType>();
        }
        return this.streetFullText;
    }

}
