/*
 * Registers the niem-core element declarations that JAXB uses to map element names to Java values
 * and back. Each create method wraps its value in a JAXBElement holding a fixed QName, the
 * declared value class and a null scope, which makes the declaration global. Eight abstract heads
 * take Object values, and eight concrete elements each name one of those heads through
 * substitutionHead, which lets the element-ref lists in the model classes hold them. Callers build
 * an element here and add it to a list such as ContactInformationType.getContactMeansAbstract().
 */
package gov.niem.release.niem.niem_core._4;

import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
import gov.niem.release.niem.proxy.xsd._4.Date;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * A compile-time constant, so the annotations below can use it; it must equal the namespace in
     * the model classes' XmlElementRef declarations for those refs to resolve to these elements.
     */
    private static final String NS = "http://release.niem.gov/niem/niem-core/4.0/";

    /**
     * Built once and shared; each QName pairs NS with a local name that has to equal the name in
     * the matching XmlElementDecl.
     */
    private static final QName _DateRepresentation_QNAME = new QName(NS, "DateRepresentation");
    private static final QName _Date_QNAME = new QName(NS, "Date");
    private static final QName _StateRepresentation_QNAME = new QName(NS, "StateRepresentation");
    private static final QName _LocationStateUSPostalServiceCode_QNAME = new QName(NS, "LocationStateUSPostalServiceCode");
    private static final QName _ContactMeansAbstract_QNAME = new QName(NS, "ContactMeansAbstract");
    private static final QName _ContactMailingAddress_QNAME = new QName(NS, "ContactMailingAddress");
    private static final QName _ContactTelephoneNumber_QNAME = new QName(NS, "ContactTelephoneNumber");
    private static final QName _TelephoneNumberAbstract_QNAME = new QName(NS, "TelephoneNumberAbstract");
    private static final QName _FullTelephoneNumber_QNAME = new QName(NS, "FullTelephoneNumber");
    private static final QName _AddressDeliveryPointAbstract_QNAME = new QName(NS, "AddressDeliveryPointAbstract");
    private static final QName _LocationStreet_QNAME = new QName(NS, "LocationStreet");
    private static final QName _LocationAddressAbstract_QNAME = new QName(NS, "LocationAddressAbstract");
    private static final QName _Address_QNAME = new QName(NS, "Address");
    private static final QName _EntityRepresentation_QNAME = new QName(NS, "EntityRepresentation");
    private static final QName _EntityOrganization_QNAME = new QName(NS, "EntityOrganization");
    private static final QName _PersonSexAbstract_QNAME = new QName(NS, "PersonSexAbstract");

    public ObjectFactory() {
    }

    /**
     * Abstract head typed Object, so it accepts any value; the concrete members declared below
     * substitute for it.
     */
    @XmlElementDecl(namespace = NS, name = "DateRepresentation")
    public JAXBElement<Object> createDateRepresentation(Object value) {
        // The third argument is the scope; null marks a global element, and a null value makes the
        // wrapper report itself as nil.
        return new JAXBElement<>(_DateRepresentation_QNAME, Object.class, null, value);
    }

    /**
     * Date substitutes for DateRepresentation, so DateType's list can hold it; e.g. a proxy Date
     * set to year 2020, month 1, day 31 marshals as a Date element with text 2020-01-31.
     */
    @XmlElementDecl(namespace = NS, name = "Date", substitutionHeadNamespace = NS, substitutionHeadName = "DateRepresentation")
    public JAXBElement<Date> createDate(Date value) {
        return new JAXBElement<>(_Date_QNAME, Date.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "StateRepresentation")
    public JAXBElement<Object> createStateRepresentation(Object value) {
        return new JAXBElement<>(_StateRepresentation_QNAME, Object.class, null, value);
    }

    /**
     * Wraps a US state code value so that it can fill StateType's StateRepresentation list.
     */
    @XmlElementDecl(namespace = NS, name = "LocationStateUSPostalServiceCode", substitutionHeadNamespace = NS, substitutionHeadName = "StateRepresentation")
    public JAXBElement<USStateCodeType> createLocationStateUSPostalServiceCode(USStateCodeType value) {
        return new JAXBElement<>(_LocationStateUSPostalServiceCode_QNAME, USStateCodeType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "ContactMeansAbstract")
    public JAXBElement<Object> createContactMeansAbstract(Object value) {
        return new JAXBElement<>(_ContactMeansAbstract_QNAME, Object.class, null, value);
    }

    /**
     * ContactMailingAddress and Address both take AddressType, so the create method chosen,
     * through its QName, decides which element name is written and which list the element fits.
     */
    @XmlElementDecl(namespace = NS, name = "ContactMailingAddress", substitutionHeadNamespace = NS, substitutionHeadName = "ContactMeansAbstract")
    public JAXBElement<AddressType> createContactMailingAddress(AddressType value) {
        return new JAXBElement<>(_ContactMailingAddress_QNAME, AddressType.class, null, value);
    }

    /**
     * The second member of the ContactMeansAbstract head, wrapping a TelephoneNumberType for
     * ContactInformationType's list.
     */
    @XmlElementDecl(namespace = NS, name = "ContactTelephoneNumber", substitutionHeadNamespace = NS, substitutionHeadName = "ContactMeansAbstract")
    public JAXBElement<TelephoneNumberType> createContactTelephoneNumber(TelephoneNumberType value) {
        return new JAXBElement<>(_ContactTelephoneNumber_QNAME, TelephoneNumberType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "TelephoneNumberAbstract")
    public JAXBElement<Object> createTelephoneNumberAbstract(Object value) {
        return new JAXBElement<>(_TelephoneNumberAbstract_QNAME, Object.class, null, value);
    }

    /**
     * Substitutes for TelephoneNumberAbstract, the head that TelephoneNumberType's list refers to.
     */
    @XmlElementDecl(namespace = NS, name = "FullTelephoneNumber", substitutionHeadNamespace = NS, substitutionHeadName = "TelephoneNumberAbstract")
    public JAXBElement<FullTelephoneNumberType> createFullTelephoneNumber(FullTelephoneNumberType value) {
        return new JAXBElement<>(_FullTelephoneNumber_QNAME, FullTelephoneNumberType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "AddressDeliveryPointAbstract")
    public JAXBElement<Object> createAddressDeliveryPointAbstract(Object value) {
        return new JAXBElement<>(_AddressDeliveryPointAbstract_QNAME, Object.class, null, value);
    }

    /**
     * Substitutes for AddressDeliveryPointAbstract and wraps a StreetType, whose text is kept in
     * its StreetFullText list.
     */
    @XmlElementDecl(namespace = NS, name = "LocationStreet", substitutionHeadNamespace = NS, substitutionHeadName = "AddressDeliveryPointAbstract")
    public JAXBElement<StreetType> createLocationStreet(StreetType value) {
        return new JAXBElement<>(_LocationStreet_QNAME, StreetType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "LocationAddressAbstract")
    public JAXBElement<Object> createLocationAddressAbstract(Object value) {
        return new JAXBElement<>(_LocationAddressAbstract_QNAME, Object.class, null, value);
    }

    /**
     * Same value class as ContactMailingAddress, but this name belongs to LocationType's
     * LocationAddressAbstract list.
     */
    @XmlElementDecl(namespace = NS, name = "Address", substitutionHeadNamespace = NS, substitutionHeadName = "LocationAddressAbstract")
    public JAXBElement<AddressType> createAddress(AddressType value) {
        return new JAXBElement<>(_Address_QNAME, AddressType.class, null, value);
    }

    @XmlElementDecl(namespace = NS, name = "EntityRepresentation")
    public JAXBElement<Object> createEntityRepresentation(Object value) {
        return new JAXBElement<>(_EntityRepresentation_QNAME, Object.class, null, value);
    }

    /**
     * Substitutes for EntityRepresentation, letting an OrganizationType stand in EntityType's
     * list.
     */
    @XmlElementDecl(namespace = NS, name = "EntityOrganization", substitutionHeadNamespace = NS, substitutionHeadName = "EntityRepresentation")
    public JAXBElement<OrganizationType> createEntityOrganization(OrganizationType value) {
        return new JAXBElement<>(_EntityOrganization_QNAME, OrganizationType.class, null, value);
    }

    /**
     * The head referenced by PersonType's list; none of the declarations here names it as
     * substitutionHead.
     */
    @XmlElementDecl(namespace = NS, name = "PersonSexAbstract")
    public JAXBElement<Object> createPersonSexAbstract(Object value) {
        return new JAXBElement<>(_PersonSexAbstract_QNAME, Object.class, null, value);
    }

}
