/*
 * Reuses IdentificationType's content unchanged under its own schema type name, letting lists
 * elsewhere require this subtype.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.niem_core._4.IdentificationType;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DEANumberIdentifierType")
public class DEANumberIdentifierType extends IdentificationType {

}
