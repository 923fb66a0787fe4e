/*
 * Registry that JAXB reads to create the trusted types and to wrap the optional string elements
 * those types reference. Each element method pairs a fixed QName with the class it is scoped to,
 * so the JAXBElement it returns matches the XmlElementRef on that class's field.
 */
package gov.pmix.trusted;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final String NS = "http://www.pmix.gov/trusted";
    private static final QName _MetaDataTypeRequestor_QNAME = new QName(NS, "Requestor");
    private static final QName _RequestTypeRequestData_QNAME = new QName(NS, "RequestData");
    private static final QName _ResponseTypeResponseData_QNAME = new QName(NS, "ResponseData");

    public ObjectFactory() {
    }

    public ResponseType createResponseType() {
        return new ResponseType();
    }

    public RoutingDataType createRoutingDataType() {
        return new RoutingDataType();
    }

    @XmlElementDecl(namespace = NS, name = "Requestor", scope = MetaDataType.class)
    public JAXBElement<String> createMetaDataTypeRequestor(String value) {
        // For example, createMetaDataTypeRequestor("x") returns element Requestor in the trusted
        // namespace, scoped to MetaDataType and holding "x". A null value gives an element that
        // JAXB treats as nil.
        return new JAXBElement<String>(_MetaDataTypeRequestor_QNAME, String.class, MetaDataType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "RequestData", scope = RequestType.class)
    public JAXBElement<String> createRequestTypeRequestData(String value) {
        return new JAXBElement<String>(_RequestTypeRequestData_QNAME, String.class, RequestType.class, value);
    }

    @XmlElementDecl(namespace = NS, name = "ResponseData", scope = ResponseType.class)
    public JAXBElement<String> createResponseTypeResponseData(String value) {
        return new JAXBElement<String>(_ResponseTypeResponseData_QNAME, String.class, ResponseType.class, value);
    }

}
