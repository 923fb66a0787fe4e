/*
 * JAXB binding for schema type RxChangeResponse; it declares no fields of its own beyond those of
 * SCRIPTResponse.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RxChangeResponse")
public class RxChangeResponse
    extends SCRIPTResponse
{


}
