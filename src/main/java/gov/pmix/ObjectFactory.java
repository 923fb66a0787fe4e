/*
 * Registers the pmix element declarations and gives factory methods for the metadata, request and
 * routing types. Each scoped create method wraps a String or RoutingDataType in a JAXBElement
 * whose scope class limits the declaration to elements inside that type, so the same local name
 * could be declared differently elsewhere. Callers set these wrappers on the matching fields, as
 * MetaDataType's setters expect.
 */
package gov.pmix;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Must equal the namespace in MetaDataType's XmlElementRef annotations for those refs to match
     * these declarations.
     */
    private static final String NS = "http://www.pmix.gov";
    /**
     * Each constant is named for its scope type plus the element name, e.g. Requestor inside
     * MetaDataType.
     */
    private static final QName _MetaDataTypeRequestor_QNAME = new QName(NS, "Requestor");
    private static final QName _MetaDataTypeRequestorRole_QNAME = new QName(NS, "RequestorRole");
    private static final QName _MetaDataTypeRoutingData_QNAME = new QName(NS, "RoutingData");
    private static final QName _RequestTypeRequestData_QNAME = new QName(NS, "RequestData");
    private static final QName _ResponseTypeResponseData_QNAME = new QName(NS, "ResponseData");
    private static final QName _RoutingDataTypeRequestID_QNAME = new QName(NS, "RequestID");
    private static final QName _RoutingDataTypeRequestingState_QNAME = new QName(NS, "RequestingState");
    private static final QName _RoutingDataTypeDisclosingState_QNAME = new QName(NS, "DisclosingState");

    public ObjectFactory() {
    }

    /**
     * Returns a new instance with every field unset.
     */
    public MetaDataType createMetaDataType() {
        return new MetaDataType();
    }

    public RequestType createRequestType() {
        return new RequestType();
    }

    public RoutingDataType createRoutingDataType() {
        return new RoutingDataType();
    }

    /**
     * Scope MetaDataType.class makes this declaration apply only to a Requestor element inside
     * MetaDataType, and the JAXBElement records that scope as its third argument.
     */
    @XmlElementDecl(namespace = NS, name = "Requestor", scope = MetaDataType.class)
    public JAXBElement<String> createMetaDataTypeRequestor(String value) {
        // A null value gives a wrapper that reports nil, which marshals as an empty element marked
        // xsi:nil.
        return new JAXBElement<String>(_MetaDataTypeRequestor_QNAME, String.class, MetaDataType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "RequestorRole", scope = MetaDataType.class)
    public JAXBElement<String> createMetaDataTypeRequestorRole(String value) {
        return new JAXBElement<String>(_MetaDataTypeRequestorRole_QNAME, String.class, MetaDataType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "RoutingData", scope = MetaDataType.class)
    public JAXBElement<RoutingDataType> createMetaDataTypeRoutingData(RoutingDataType value) {
        return new JAXBElement<RoutingDataType>(_MetaDataTypeRoutingData_QNAME, RoutingDataType.class, MetaDataType.class, value);
    }

    /**
     * Scoped to RequestType, so this declaration does not apply outside it.
     */
    @XmlElementDecl(namespace = NS, name = "RequestData", scope = RequestType.class)
    public JAXBElement<String> createRequestTypeRequestData(String value) {
        return new JAXBElement<String>(_RequestTypeRequestData_QNAME, String.class, RequestType.class, value);
    }

    /**
     * Scoped to ResponseType, where the ResponseData element carries a String.
     */
    @XmlElementDecl(namespace = NS, name = "ResponseData", scope = ResponseType.class)
    public JAXBElement<String> createResponseTypeResponseData(String value) {
        return new JAXBElement<String>(_ResponseTypeResponseData_QNAME, String.class, ResponseType.class, value);
    }

    /**
     * The three routing elements are strings scoped to RoutingDataType, e.g.
     * createRoutingDataTypeRequestingState(code) yields a RequestingState element valid only
     * inside that type.
     */
    @XmlElementDecl(namespace = NS, name = "RequestID", scope = RoutingDataType.class)
    public JAXBElement<String> createRoutingDataTypeRequestID(String value) {
        return new JAXBElement<String>(_RoutingDataTypeRequestID_QNAME, String.class, RoutingDataType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "RequestingState", scope = RoutingDataType.class)
    public JAXBElement<String> createRoutingDataTypeRequestingState(String value) {
        return new JAXBElement<String>(_RoutingDataTypeRequestingState_QNAME, String.class, RoutingDataType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "DisclosingState", scope = RoutingDataType.class)
    public JAXBElement<String> createRoutingDataTypeDisclosingState(String value) {
        return new JAXBElement<String>(_RoutingDataTypeDisclosingState_QNAME, String.class, RoutingDataType.class, value);
    }

}
