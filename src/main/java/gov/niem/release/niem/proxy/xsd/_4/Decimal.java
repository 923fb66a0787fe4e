/*
 * Wraps an xs:decimal as element text, held as a BigDecimal.
 */
package gov.niem.release.niem.proxy.xsd._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

import java.math.BigDecimal;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "decimal", propOrder = {
    "value"
})
public class Decimal {

    // BigDecimal keeps the written digits with no binary rounding, e.g. 0.1 reads back and
    // marshals as 0.1.
    @XmlValue
    protected BigDecimal value;

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
