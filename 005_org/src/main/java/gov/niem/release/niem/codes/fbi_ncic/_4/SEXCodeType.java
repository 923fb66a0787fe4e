package gov.niem.release.niem.codes.fbi_ncic._4;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SEXCodeType", propOrder = {
    "value"
})
public class SEXCodeType {

    @XmlValue
    protected SEXCodeSimpleType value;

    public SEXCodeSimpleType getValue() {
        return value;
    }

    public void setValue(SEXCodeSimpleType value) {
        this.value = value;
    }

}
