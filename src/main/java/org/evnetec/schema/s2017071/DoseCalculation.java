package org.evnetec.schema.s2017071;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlElementRefs;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for DoseCalculation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DoseCalculation">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element name="CalculatedDoseUnitOfMeasure"/>
 *         &lt;element name="BodyMetricValue"/>
 *         &lt;element name="DoseUnitOfMeasure"/>
 *         &lt;element name="BodyMetricQualifier"/>
 *         &lt;element name="DosingBasisUnitOfMeasure"/>
 *         &lt;element name="DoseCalculationClarifyingFreeText"/>
 *         &lt;element name="DosingBasisNumeric"/>
 *         &lt;element name="DosingBasisRangeModifier"/>
 *         &lt;element name="CalculatedDoseNumeric"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoseCalculation", propOrder = {
    "content"
})
public class DoseCalculation {

    // An unbounded choice lets any of the nine elements appear any number of times, in any order.
    // One list keeps them in document order, and the JAXBElement name tells each one apart. An
    // empty list writes no child elements. Order and repeats are kept on output, and nothing here
    // pairs a numeric element with its unit of measure.
    @XmlElementRefs({
        @XmlElementRef(name = "CalculatedDoseUnitOfMeasure", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "BodyMetricValue", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DoseUnitOfMeasure", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "BodyMetricQualifier", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DosingBasisUnitOfMeasure", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DoseCalculationClarifyingFreeText", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DosingBasisNumeric", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "DosingBasisRangeModifier", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "CalculatedDoseNumeric", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<?>> content;

    /**
     * Gets the value of the content property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }
     * 
     * 
     */
    public List<JAXBElement<?>> getContent() {
        // The field stays null until this getter first runs, even after unmarshalling an empty
        // DoseCalculation. The getter itself never returns null.
        if (content == null) {
            content = new ArrayList<JAXBElement<?>>();
        }
        return this.content;
    }

}
