/*
 * Carries one disclosing state's PMIX2 routing data, status and response, with the state code, its
 * status code and any error text; Lombok generates accessors and constructors.
 */
package com.obvitor.pmix.outbound.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.norratro.ResponseStatusCodeType;
import org.norratro.ResponseStatusType;
import org.norratro.ResponseType;
import org.norratro.RoutingDataType;

/**
 * The answer of one disclosing state to a PMIX2 federated query.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PMIX2Response {

    private RoutingDataType routingData;

    private ResponseStatusType responseStatus;

    private ResponseType response;

    private String pmp;

    private ResponseStatusCodeType pmpStatus;

    private String errorMessage;

}
