/*
 * Binds the XML type PrescriberGeneral as a HistoryPrescriber subclass that declares no fields.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrescriberGeneral")
public class PrescriberGeneral
    extends HistoryPrescriber
{


}
