package org.belretia.msg.mapping;

import java.util.HashMap;
import java.util.Map;

import javax.validation.constraints.NotBlank;
import javax.xml.datatype.XMLGregorianCalendar;

import lombok.Data;

/**
 * A query as the mappers and services pass it on: routing, requestor and the NIEM body. Values that
 * have no field of their own travel in additionalInfo.
 */
@Data
public class PMIXMessage {

    @NotBlank(message = "Requesting State cannot be blank")
    private String requestingState;

    @NotBlank(message = "Disclosing State cannot be blank")
    private String disclosingState;

    private String requestID;

    private String requestor;

    private String requestorFirstName;

    private String requestorLastName;

    @NotBlank(message = "Requestor Role cannot be blank")
    private String requestorRole;

    private String discloserRole;

    private String organizationName;

    private String reqMessageType;

    private XMLGregorianCalendar fromDate;

    private XMLGregorianCalendar toDate;

    private String body;

    private Map<String, String> additionalInfo = new HashMap<>();
}
