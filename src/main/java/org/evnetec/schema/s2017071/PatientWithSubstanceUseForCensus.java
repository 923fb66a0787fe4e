/*
 * Binds the XML type PatientWithSubstanceUseForCensus as a PatientFullAbstract subclass that
 * declares no fields of its own.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientWithSubstanceUseForCensus")
public class PatientWithSubstanceUseForCensus
    extends PatientFullAbstract
{


}
