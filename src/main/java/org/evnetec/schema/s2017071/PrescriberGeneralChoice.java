/*
 * Binds the XML type PrescriberGeneralChoice. It extends HistoryPrescriberChoice and adds no
 * fields of its own.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrescriberGeneralChoice")
public class PrescriberGeneralChoice
    extends HistoryPrescriberChoice
{


}
