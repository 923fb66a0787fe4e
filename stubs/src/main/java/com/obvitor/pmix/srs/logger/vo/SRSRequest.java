// A small stand-in for the SRS logger library, with only the members this program calls.
package com.obvitor.pmix.srs.logger.vo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SRSRequest {

    private String messageId;
    private String status;
    private String requestTimeStamp;
    private String responseTimeStamp;
    private Requester requester;
    private Patient patient;
    private RoutingData routingData;
}
