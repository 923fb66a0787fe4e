/*
 * Binds the XML type PayerID as a SuperSetID subclass that adds no fields, so payer identifiers
 * keep their own type name.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PayerID")
public class PayerID
    extends SuperSetID
{


}
