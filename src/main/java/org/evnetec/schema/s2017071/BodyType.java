/*
 * Carries the message payload as three optional elements, RxHistoryRequest, RxHistoryResponse and
 * Error, written in that order and each left out when null. Nothing here stops more than one of
 * them being set, so callers decide which one to fill.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BodyType", propOrder = {
    "rxHistoryRequest",
    "rxHistoryResponse",
    "error"
})
public class BodyType {

    // Only a getter exists for the request; JAXB fills the field directly through field access
    // when unmarshalling.
    @XmlElement(name = "RxHistoryRequest")
    protected RxHistoryRequest rxHistoryRequest;
    @XmlElement(name = "RxHistoryResponse")
    protected RxHistoryResponse rxHistoryResponse;
    @XmlElement(name = "Error")
    protected Error error;

    public RxHistoryRequest getRxHistoryRequest() {
        return rxHistoryRequest;
    }

    public RxHistoryResponse getRxHistoryResponse() {
        return rxHistoryResponse;
    }

    public void setRxHistoryResponse(RxHistoryResponse value) {
        this.rxHistoryResponse = value;
    }

    public Error getError() {
        return error;
    }

    public void setError(Error value) {
        this.error = value;
    }

}
