package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for RouteOfAdministration complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>{@code
 * <complexType name="RouteOfAdministration">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="RouteOfAdministrationCode" type="{}RouteOfAdministrationCode" minOccurs="0"/>
 *         <element name="MultipleRouteOfAdministrationModifier" type="{}MultipleRouteOfAdministrationModifier" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RouteOfAdministration", propOrder = {
    "routeOfAdministrationCode",
    "multipleRouteOfAdministrationModifier"
})
public class RouteOfAdministration {

    // Both elements are optional. With neither one set, the element marshals empty.
    @XmlElement(name = "RouteOfAdministrationCode")
    protected RouteOfAdministrationCode routeOfAdministrationCode;
    // The schema names a MultipleRouteOfAdministrationModifier type, but this field is a plain
    // String. No enum or length check happens here, and any text, including an empty string, is
    // written as given.
    @XmlElement(name = "MultipleRouteOfAdministrationModifier")
    protected String multipleRouteOfAdministrationModifier;

    /**
     * Gets the value of the routeOfAdministrationCode property.
     * 
     * @return
     *     possible object is
     *     {@link RouteOfAdministrationCode }
     *     
     */
    public RouteOfAdministrationCode getRouteOfAdministrationCode() {
        return routeOfAdministrationCode;
    }

    /**
     * Sets the value of the routeOfAdministrationCode property.
     * 
     * @param value
     *     allowed object is
     *     {@link RouteOfAdministrationCode }
     *     
     */
    public void setRouteOfAdministrationCode(RouteOfAdministrationCode value) {
        this.routeOfAdministrationCode = value;
    }

    /**
     * Gets the value of the multipleRouteOfAdministrationModifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMultipleRouteOfAdministrationModifier() {
        return multipleRouteOfAdministrationModifier;
    }

    /**
     * Sets the value of the multipleRouteOfAdministrationModifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMultipleRouteOfAdministrationModifier(String value) {
        // The value is stored as passed in, and null removes the element from the output.
        this.multipleRouteOfAdministrationModifier = value;
    }

}
