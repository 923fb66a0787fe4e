/*
 * Declares no elements; it gives JAXB a registry class for the structures package.
 */
package gov.niem.release.niem.structures._4;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

}
