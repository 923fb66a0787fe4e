// A small stand-in for the SRS logger library, with only the members this program calls.
package com.obvitor.pmix.srs.logger.vo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RoutingData {

    private String requestID;
    private String dateTime;
    private String requestingState;
    private String stateRequestId;
    private String disclosingState;
    private String stateDisclosureId;
    private String hubRequestId;
    private String hubDisclosureId;
    private String hubIdentificationID;
    private String hubIdentificationCode;
}
