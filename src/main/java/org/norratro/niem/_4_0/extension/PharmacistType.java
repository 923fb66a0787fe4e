/*
 * Binds the PharmacistType schema type with no fields; an instance marshals as an empty element.
 */
package org.norratro.niem._4_0.extension;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PharmacistType")
public class PharmacistType {

}
