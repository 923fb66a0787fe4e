/*
 * Response status on the trusted side, keyed by the same XmlEnumValue texts used on the wire.
 */
package gov.pmix.trusted;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Same wire values as gov.pmix.ResponseStatusType, so a hub status converts by its text.
 */
@XmlType(name = "ResponseStatusType")
@XmlEnum
public enum ResponseStatusType {

    @XmlEnumValue("Provided")
    PROVIDED("Provided"),
    @XmlEnumValue("NotFound")
    NOT_FOUND("NotFound"),
    @XmlEnumValue("Deferred")
    DEFERRED("Deferred");
    /**
     * Holds the wire text that fromValue compares.
     */
    private final String value;

    ResponseStatusType(String v) {
        value = v;
    }

    /**
     * Linear, case-sensitive search by text: fromValue("Deferred") gives DEFERRED, while
     * "deferred" or null matches nothing and throws IllegalArgumentException.
     */
    public static ResponseStatusType fromValue(String v) {
        for (ResponseStatusType c: ResponseStatusType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
