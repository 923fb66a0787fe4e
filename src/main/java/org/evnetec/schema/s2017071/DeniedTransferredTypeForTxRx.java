package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DeniedTransferredTypeForTxRx complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="DeniedTransferredTypeForTxRx">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.evnetec.org/schema/SCRIPT}DeniedAbstractType">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeniedTransferredTypeForTxRx")
public class DeniedTransferredTypeForTxRx
    extends DeniedAbstractType
{


}
