/*
 * Binds the XML type PatientMandatoryAddress as a Patient subclass that declares nothing of its
 * own.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PatientMandatoryAddress")
public class PatientMandatoryAddress
    extends Patient
{


}
