/*
 * Maps the federated query XML reply, rooted at belretia-fed-response, onto lists of status
 * entries, body entries and validation error strings, which JAXB reads and writes directly through
 * the fields.
 */
package com.obvitor.pmix.outbound.vo;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "belretia-fed-response")
@Data
public class FedQueryResponseVO {

    /**
     * Each response element inside the header wrapper becomes one entry of statues.
     */
    @XmlElementWrapper(name = "header")
    @XmlElement(name = "response")
    private List<FedQueryStatusVO> statues;

    @XmlElementWrapper(name = "body")
    @XmlElement(name = "response")
    private List<FebQueryResponseBodyVO> responses;

    @XmlElementWrapper(name = "validation-errors")
    @XmlElement(name = "error")
    private List<String> validationErrors;

    /**
     * It has no annotation, but with field access JAXB still maps it as a plain statusCode
     * element.
     */
    private int statusCode;
}
