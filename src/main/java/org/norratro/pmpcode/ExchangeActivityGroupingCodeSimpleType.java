/*
 * JAXB enum of grouping codes whose XML text equals each constant's name. fromValue is therefore
 * plain valueOf and rejects unknown text with IllegalArgumentException.
 */
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "ExchangeActivityGroupingCodeSimpleType")
@XmlEnum
public enum ExchangeActivityGroupingCodeSimpleType {

    RV,

    RA,

    RC,

    RS,

    RR,

    RP,

    SR;

    public String value() {
        return name();
    }

    public static ExchangeActivityGroupingCodeSimpleType fromValue(String v) {
        return valueOf(v);
    }

}
