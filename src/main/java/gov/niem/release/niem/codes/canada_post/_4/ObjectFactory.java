/*
 * JAXB registry with no factory methods; it only marks the package.
 */
package gov.niem.release.niem.codes.canada_post._4;

import jakarta.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

}
