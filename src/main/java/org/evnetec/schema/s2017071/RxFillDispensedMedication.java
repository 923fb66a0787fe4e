/*
 * JAXB binding for schema type RxFillDispensedMedication; it declares no fields, so its content is
 * whatever MedicationAbstract binds.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RxFillDispensedMedication")
public class RxFillDispensedMedication
    extends MedicationAbstract
{


}
