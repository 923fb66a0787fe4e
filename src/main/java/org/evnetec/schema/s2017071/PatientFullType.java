/*
 * Binds the XML type PatientFullType. It declares nothing of its own, so its content is exactly
 * the HumanPatient and NonHumanPatient elements of PatientFullTypeAbstract.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientFullType")
public class PatientFullType
    extends PatientFullTypeAbstract
{


}
