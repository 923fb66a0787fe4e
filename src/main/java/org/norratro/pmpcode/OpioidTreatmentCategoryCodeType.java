/*
 * Empty JAXB type: it is bound to its schema type name but has no fields, so no content is mapped.
 */
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OpioidTreatmentCategoryCodeType")
public class OpioidTreatmentCategoryCodeType {

}
