package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosisRestricted complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiagnosisRestricted">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.evnetec.org/schema/SCRIPT}Diagnosis">
 *       &lt;sequence>
 *         &lt;element name="Primary" type="{http://www.evnetec.org/schema/SCRIPT}DiagnosisQualifiedCodeWithDescriptionRestricted"/>
 *         &lt;element name="Secondary" type="{http://www.evnetec.org/schema/SCRIPT}DiagnosisQualifiedCodeWithDescriptionRestricted" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosisRestricted")
public class DiagnosisRestricted
    extends Diagnosis
{


}
