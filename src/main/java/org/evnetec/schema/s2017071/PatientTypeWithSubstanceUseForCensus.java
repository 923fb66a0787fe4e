/*
 * Binds the XML type PatientTypeWithSubstanceUseForCensus. It adds no fields and reuses the
 * HumanPatient and NonHumanPatient elements of PatientFullTypeAbstract.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientTypeWithSubstanceUseForCensus")
public class PatientTypeWithSubstanceUseForCensus
    extends PatientFullTypeAbstract
{


}
