package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DiagnosisQualifiedCodeWithDescription complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DiagnosisQualifiedCodeWithDescription">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.evnetec.org/schema/SCRIPT}QualifiedCodeWithDescription">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiagnosisQualifiedCodeWithDescription")
@XmlSeeAlso({
    // Listing the subclass makes the binding context load it along with this class, so documents
    // typed as the restricted form can be unmarshalled.
    DiagnosisQualifiedCodeWithDescriptionRestricted.class
})
public class DiagnosisQualifiedCodeWithDescription
    extends QualifiedCodeWithDescription
{


}
