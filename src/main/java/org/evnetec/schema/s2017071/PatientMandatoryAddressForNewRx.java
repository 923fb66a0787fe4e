/*
 * Binds the XML type PatientMandatoryAddressForNewRx. It extends PatientFullAbstract and adds no
 * fields, so its content comes entirely from that class.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientMandatoryAddressForNewRx")
public class PatientMandatoryAddressForNewRx
    extends PatientFullAbstract
{


}
