/*
 * Describes a dispensed drug: an optional product identifier plus lists of name, strength and
 * unit-of-measure texts, written in that order. Only the identifier has a setter; the text lists
 * are filled through their getters.
 */
package org.norratro.niem._4_0.extension;

import gov.niem.release.niem.niem_core._4.TextType;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlElementRef;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrescriptionDrugType", propOrder = {
    "drugProductIdentifier",
    "drugProductNameText",
    "drugStrengthText",
    "drugUnitOfMeasureText"
})
public class PrescriptionDrugType {

    // Held as JAXBElement<?>, so the wrapper's QName decides which element is written; null leaves
    // it out, and callers check the wrapped value's class before casting.
    @XmlElementRef(name = "DrugProductIdentifier", namespace = "http://norratro.org/niem/4.0/extension", type = JAXBElement.class, required = false)
    protected JAXBElement<?> drugProductIdentifier;
    @XmlElement(name = "DrugProductNameText")
    protected List<TextType> drugProductNameText;
    @XmlElement(name = "DrugStrengthText")
    protected List<TextType> drugStrengthText;
    @XmlElement(name = "DrugUnitOfMeasureText")
    protected List<TextType> drugUnitOfMeasureText;

    public JAXBElement<?> getDrugProductIdentifier() {
        return drugProductIdentifier;
    }

    public void setDrugProductIdentifier(JAXBElement<?> value) {
        this.drugProductIdentifier = value;
    }

    // The three text lists are independent, so nothing in this class pairs the nth strength with
    // the nth name; callers keep them aligned if they need that.
    public List<TextType> getDrugProductNameText() {
        if (drugProductNameText == null) {
            drugProductNameText = new ArrayList<>();
        }
        return this.drugProductNameText;
    }

    public List<TextType> getDrugStrengthText() {
        if (drugStrengthText == null) {
            drugStrengthText = new ArrayList<>();
        }
        return this.drugStrengthText;
    }

    public List<TextType> getDrugUnitOfMeasureText() {
        if (drugUnitOfMeasureText == null) {
            drugUnitOfMeasureText = new ArrayList<>();
        }
        return this.drugUnitOfMeasureText;
    }

}
