/*
 * Single-constant enum; @XmlEnumValue maps the Java name P_2 to the XML text P2.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

@XmlType(name = "EclSourceQualifier")
@XmlEnum
public enum EclSourceQualifier {

    @XmlEnumValue("P2")
    P_2;

}
