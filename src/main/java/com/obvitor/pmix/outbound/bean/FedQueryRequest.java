package com.obvitor.pmix.outbound.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.belretia.msg.mapping.PMIXMessage;

/**
 * One disclosing state of a federated query with the request copy sent to it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FedQueryRequest {

    private RxPDMPState pdmpState;

    private PMIXMessage message;

}
