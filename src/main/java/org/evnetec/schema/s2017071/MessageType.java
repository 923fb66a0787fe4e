/*
 * Root content of a message: a required Header and Body as child elements, plus six required
 * version and domain attributes. The class has no @XmlRootElement, so ObjectFactory.createMessage
 * wraps it in a JAXBElement named Message to marshal it as the document root. Every field has a
 * setter, but only header and body have getters.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * Attributes are not listed in propOrder; only the element fields header and body must appear
 * there.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageType", propOrder = {
    "header",
    "body"
})
public class MessageType {

    @XmlElement(name = "Header", required = true)
    protected HeaderType header;
    @XmlElement(name = "Body", required = true)
    protected BodyType body;
    // These attributes are Strings with no format check. required marks them in schema metadata
    // only, so an unset attribute is left out of the output.
    @XmlAttribute(name = "DatatypesVersion", required = true)
    protected String datatypesVersion;
    @XmlAttribute(name = "TransportVersion", required = true)
    protected String transportVersion;
    @XmlAttribute(name = "TransactionDomain", required = true)
    protected TransactionDomain transactionDomain;
    @XmlAttribute(name = "TransactionVersion", required = true)
    protected String transactionVersion;
    @XmlAttribute(name = "StructuresVersion", required = true)
    protected String structuresVersion;
    // The Java field is eclVersion, but the attribute name comes from the annotation, so the XML
    // keeps ECLVersion.
    @XmlAttribute(name = "ECLVersion", required = true)
    protected String eclVersion;

    public HeaderType getHeader() {
        return header;
    }

    public void setHeader(HeaderType value) {
        this.header = value;
    }

    public BodyType getBody() {
        return body;
    }

    public void setBody(BodyType value) {
        this.body = value;
    }

    public void setDatatypesVersion(String value) {
        this.datatypesVersion = value;
    }

    public void setTransportVersion(String value) {
        this.transportVersion = value;
    }

    public void setTransactionDomain(TransactionDomain value) {
        this.transactionDomain = value;
    }

    public void setTransactionVersion(String value) {
        this.transactionVersion = value;
    }

    public void setStructuresVersion(String value) {
        this.structuresVersion = value;
    }

    public void setECLVersion(String value) {
        this.eclVersion = value;
    }

}
