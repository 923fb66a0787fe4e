/*
 * JAXB enum for schema type RxFillIndicator, whose XML text is a spaced phrase rather than the
 * constant name. Each constant stores its phrase, which value() returns and fromValue() searches
 * to map XML text back to a constant.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "RxFillIndicator")
@XmlEnum
public enum RxFillIndicator {

    @XmlEnumValue("All Fill Statuses")
    ALL_FILL_STATUSES("All Fill Statuses"),

    @XmlEnumValue("All Fill Statuses Except Transferred")
    ALL_FILL_STATUSES_EXCEPT_TRANSFERRED("All Fill Statuses Except Transferred"),

    @XmlEnumValue("Dispensed And Partially Dispensed")
    DISPENSED_AND_PARTIALLY_DISPENSED("Dispensed And Partially Dispensed"),

    @XmlEnumValue("Partially Dispensed And Not Dispensed")
    PARTIALLY_DISPENSED_AND_NOT_DISPENSED("Partially Dispensed And Not Dispensed"),

    @XmlEnumValue("Not Dispensed And Transferred")
    NOT_DISPENSED_AND_TRANSFERRED("Not Dispensed And Transferred"),

    @XmlEnumValue("Partially Dispensed")
    PARTIALLY_DISPENSED("Partially Dispensed"),

    @XmlEnumValue("Not Dispensed")
    NOT_DISPENSED("Not Dispensed"),

    @XmlEnumValue("Cancel All Fill Statuses")
    CANCEL_ALL_FILL_STATUSES("Cancel All Fill Statuses");

    private final String value;

    RxFillIndicator(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan comparing stored phrases exactly: "Not Dispensed" returns NOT_DISPENSED, while
     * "NOT_DISPENSED" or a different letter case matches nothing and throws
     * IllegalArgumentException. A null argument also throws IllegalArgumentException, since
     * equals(null) is false for every stored phrase.
     */
    public static RxFillIndicator fromValue(String v) {
        for (RxFillIndicator c : RxFillIndicator.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
