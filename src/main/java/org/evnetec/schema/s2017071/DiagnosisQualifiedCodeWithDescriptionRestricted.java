package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosisQualifiedCodeWithDescriptionRestricted complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiagnosisQualifiedCodeWithDescriptionRestricted">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.evnetec.org/schema/SCRIPT}DiagnosisQualifiedCodeWithDescription">
 *       &lt;sequence>
 *         &lt;element name="Number" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Qualifier" type="{http://www.evnetec.org/schema/SCRIPT}ProblemNameCodeType"/>
 *         &lt;element name="Text" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosisQualifiedCodeWithDescriptionRestricted")
public class DiagnosisQualifiedCodeWithDescriptionRestricted
    extends DiagnosisQualifiedCodeWithDescription
{


}
