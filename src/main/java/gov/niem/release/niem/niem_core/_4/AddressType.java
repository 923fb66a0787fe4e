/*
 * Binds a NIEM core address as an ordered sequence of delivery point, city, state and postal code
 * elements, each of them repeatable. No list has a setter. Each getter creates its list on first
 * use and returns the live list, so callers fill an address by adding to it.
 */
package gov.niem.release.niem.niem_core._4;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AddressType", propOrder = {
    "addressDeliveryPointAbstract",
    "locationCityName",
    "locationState",
    "locationPostalCode"
})
public class AddressType {

    // Kept as JAXBElements so that each entry keeps the element name of whichever substitute for
    // the abstract head it was read as or will be written as.
    @XmlElementRef(name = "AddressDeliveryPointAbstract", namespace = "http://release.niem.gov/niem/niem-core/4.0/", type = JAXBElement.class, required = false)
    protected List<JAXBElement<?>> addressDeliveryPointAbstract;
    @XmlElement(name = "LocationCityName")
    protected List<ProperNameTextType> locationCityName;
    @XmlElement(name = "LocationState")
    protected List<StateType> locationState;
    // Fully qualified because this NIEM proxy type is also named String and would clash with
    // java.lang.String.
    @XmlElement(name = "LocationPostalCode")
    protected List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCode;

    public List<JAXBElement<?>> getAddressDeliveryPointAbstract() {
        if (addressDeliveryPointAbstract == null) {
            addressDeliveryPointAbstract = new ArrayList<JAXBElement<?>>();
        }
        return this.addressDeliveryPointAbstract;
    }

    // Example: calling add twice on the returned list marshals two LocationCityName elements, in
    // insertion order.
    public List<ProperNameTextType> getLocationCityName() {
        if (locationCityName == null) {
            locationCityName = new ArrayList<ProperNameTextType>();
        }
        return this.locationCityName;
    }

    public List<StateType> getLocationState() {
        if (locationState == null) {
            locationState = new ArrayList<StateType>();
        }
        return this.locationState;
    }

    public List<gov.niem.release.niem.proxy.xsd._4.String> getLocationPostalCode() {
        if (locationPostalCode == null) {
            locationPostalCode = new ArrayList<gov.niem.release.niem.proxy.xsd._4.String>();
        }
        return this.locationPostalCode;
    }

}
