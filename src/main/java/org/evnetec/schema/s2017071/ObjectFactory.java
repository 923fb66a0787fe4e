/*
 * JAXB registry that declares the global Message element and builds it around a MessageType.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private static final QName _Message_QNAME = new QName("http://www.evnetec.org/schema/SCRIPT/2017071", "Message");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://www.evnetec.org/schema/SCRIPT/2017071", name = "Message")
    public JAXBElement<MessageType> createMessage(MessageType value) {
        // A null scope makes the element global. The MessageType passed in is wrapped as given.
        return new JAXBElement<MessageType>(_Message_QNAME, MessageType.class, null, value);
    }

}
