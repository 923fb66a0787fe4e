package org.belretia.msg.jaxb;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.io.StringWriter;

import lombok.SneakyThrows;

import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.ObjectFactory;

/**
 * Converts EVNETEC 2017 XML to and from MessageType; checked JAXB exceptions pass through unchecked
 * via SneakyThrows.
 */
public class EVNETEC2017Parser {

    private static final ObjectFactory objFactory = new ObjectFactory();

    @SneakyThrows
    public static MessageType toJaxb(String evnetecPayload)
    {

        Unmarshaller evnetecJaxbUnmarshaller = null;
        JAXBContext evnetecJaxbContext = null;
        evnetecJaxbContext = JAXBFactory.getEVNETEC2017JaxbContext();

        // Create unmarshaller from JAXB context
        evnetecJaxbUnmarshaller = evnetecJaxbContext.createUnmarshaller();

        final StringReader reader = new StringReader(evnetecPayload);
        // The root unmarshals as a JAXBElement wrapper, so the value must be unwrapped; a document
        // with a different root fails these casts with ClassCastException.
        JAXBElement<MessageType> evnetecRoot = (JAXBElement<MessageType>) evnetecJaxbUnmarshaller.unmarshal(reader);
        return evnetecRoot.getValue();
    }

    @SneakyThrows
    public static String toString(MessageType evnetecMessage)
    {

        // Output is written on one line without indentation, unlike the NIEM 4 writer.
        Marshaller evnetecJaxbMarshaller = null;
        JAXBContext evnetecJaxbContext = null;
        evnetecJaxbContext = JAXBFactory.getEVNETEC2017JaxbContext();

        // Create marshaller from JAXB context
        evnetecJaxbMarshaller = evnetecJaxbContext.createMarshaller();

        // Disable pretty-printing of the output
        evnetecJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);

        // Wrap the message in its root element
        JAXBElement<MessageType> root = objFactory.createMessage(evnetecMessage);

        // Create a buffer or wrapper that can be used for the output
        StringWriter stringWriter = new StringWriter();

        // Marshal the root object to the XML buffer
        evnetecJaxbMarshaller.marshal(root, stringWriter);

        return stringWriter.toString();

    }
}
