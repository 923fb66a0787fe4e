/*
 * Wraps a repeating Status element for JAXB; getStatus creates the list on first access and
 * callers fill that same list in place, since there is no setter.
 */
package org.norratro;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One status entry per disclosing state; a federated reply carries several.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResponseStatusType", propOrder = {
    "status"
})
public class ResponseStatusType {

    @XmlElement(name = "Status")
    protected List<StatusType> status;

    public List<StatusType> getStatus() {
        if (status == null) {
            status = new ArrayList<StatusType>();
        }
        return this.status;
    }

}
