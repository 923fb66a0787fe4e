/*
 * Hub response status as an enum; JAXB reads and writes each constant by its XmlEnumValue text.
 */
package gov.pmix;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResponseStatusType")
@XmlEnum
public enum ResponseStatusType {

    @XmlEnumValue("Provided")
    PROVIDED("Provided"),
    @XmlEnumValue("NotFound")
    NOT_FOUND("NotFound"),
    @XmlEnumValue("Deferred")
    DEFERRED("Deferred");
    private final String value;

    ResponseStatusType(String v) {
        value = v;
    }

    /**
     * Returns the wire text, for example "NotFound" for NOT_FOUND.
     */
    public String value() {
        return value;
    }

}
