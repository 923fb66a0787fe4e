/*
 * Acts as the registry JAXB consults to build this package's bound types and to wrap values in
 * named elements. The factory methods for types only call the no-argument constructor. The five
 * JAXBElement factories cover elements declared by name within a scope type: each pairs a
 * precomputed QName with the declared value type and the scope class, so the element name is
 * written even when the value is a bare String. @XmlSeeAlso on Pmp points the web service runtime
 * at this class, which is how these declarations become known.
 */
package org.norratro;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * All five QNames share this namespace, so changing it renames every scoped element the
     * factories produce.
     */
    private static final String NS = "http://www.norratro.org";
    private static final QName _RequestTypeRequestData_QNAME = new QName(NS, "RequestData");
    private static final QName _ResponseTypeResponseData_QNAME = new QName(NS, "ResponseData");
    private static final QName _RequestorTypeRequestorGivenName_QNAME = new QName(NS, "RequestorGivenName");
    private static final QName _RequestorTypeRequestorSurName_QNAME = new QName(NS, "RequestorSurName");
    private static final QName _RequestorTypeRequestorFacility_QNAME = new QName(NS, "RequestorFacility");

    public ObjectFactory() {
    }

    public HubIdentificationType createHubIdentificationType() {
        return new HubIdentificationType();
    }

    public IdentificationType createIdentificationType() {
        return new IdentificationType();
    }

    public MetaDataType createMetaDataType() {
        return new MetaDataType();
    }

    public RequestType createRequestType() {
        return new RequestType();
    }

    public RequestorFacilityType createRequestorFacilityType() {
        return new RequestorFacilityType();
    }

    public RequestorOrganizationType createRequestorOrganizationType() {
        return new RequestorOrganizationType();
    }

    public RequestorType createRequestorType() {
        return new RequestorType();
    }

    public ResponseStatusType createResponseStatusType() {
        return new ResponseStatusType();
    }

    public ResponseType createResponseType() {
        return new ResponseType();
    }

    public RoutingDataType createRoutingDataType() {
        return new RoutingDataType();
    }

    public StatusType createStatusType() {
        return new StatusType();
    }

    /**
     * The scope limits this declaration to RequestData appearing inside RequestType, so the same
     * local name elsewhere is not bound by it.
     */
    @XmlElementDecl(namespace = NS, name = "RequestData", scope = RequestType.class)
    public JAXBElement<String> createRequestTypeRequestData(String value) {
        // The arguments are the element name, the declared value type, the scope class and the
        // value, in that order.
        return new JAXBElement<String>(_RequestTypeRequestData_QNAME, String.class, RequestType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "ResponseData", scope = ResponseType.class)
    public JAXBElement<String> createResponseTypeResponseData(String value) {
        return new JAXBElement<String>(_ResponseTypeResponseData_QNAME, String.class, ResponseType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "RequestorGivenName", scope = RequestorType.class)
    public JAXBElement<String> createRequestorTypeRequestorGivenName(String value) {
        return new JAXBElement<String>(_RequestorTypeRequestorGivenName_QNAME, String.class, RequestorType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "RequestorSurName", scope = RequestorType.class)
    public JAXBElement<String> createRequestorTypeRequestorSurName(String value) {
        return new JAXBElement<String>(_RequestorTypeRequestorSurName_QNAME, String.class, RequestorType.class, value);
    }

    /**
     * Unlike the four string factories, this one wraps a complex RequestorFacilityType, which is
     * given as the element's declared type.
     */
    @XmlElementDecl(namespace = NS, name = "RequestorFacility", scope = RequestorType.class)
    public JAXBElement<RequestorFacilityType> createRequestorTypeRequestorFacility(RequestorFacilityType value) {
        return new JAXBElement<RequestorFacilityType>(_RequestorTypeRequestorFacility_QNAME, RequestorFacilityType.class, RequestorType.class, value);
    }

}
