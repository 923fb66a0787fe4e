/*
 * Sends one federated query's PMIX message to the outbound service on a worker thread and returns
 * the HubResponse without mapping it. call only logs and hands off to doServiceCall. That method
 * sends the message unchanged under a fresh uuid message id and stamps the reply with the
 * message's disclosing state. On failure it builds its own fault response, which takes its state
 * from the request's PDMP state rather than from the message.
 */
package com.obvitor.pmix.outbound.callable;

import com.obvitor.pmix.outbound.bean.FedQueryRequest;
import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.service.OutboundPmix2Service;
import com.obvitor.pmix.outbound.util.RxConstant;

import java.util.UUID;
import java.util.concurrent.Callable;

import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PMIXFedQCallable implements Callable<HubResponse> {

    private static final Logger log = LoggerFactory.getLogger(PMIXFedQCallable.class);

    private final OutboundPmix2Service outboundPmix2Service;
    private final FedQueryRequest fedQueryRequest;

    public PMIXFedQCallable(OutboundPmix2Service outboundPmix2Service, FedQueryRequest fedQueryRequest) {
        this.outboundPmix2Service = outboundPmix2Service;
        this.fedQueryRequest = fedQueryRequest;
    }

    @Override
    public HubResponse call() throws Exception {
        log.debug("call : {}", Thread.currentThread());
        return doServiceCall();
    }

    private HubResponse doServiceCall() {
        // A new id for each call: "uuid:" followed by a random UUID.
        String newMsgId = "uuid:" + UUID.randomUUID().toString();
        try {
            log.debug("Thread : {}", Thread.currentThread());
            PMIXMessage pmixMessage = fedQueryRequest.getMessage();
            // The query type is always PPDH here. The message's request type goes out exactly as
            // the caller set it, with no prefix.
            HubResponse hubResponse = outboundPmix2Service.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage, RxConstant.QueryType.PPDH);
            hubResponse.setPmp(pmixMessage.getDisclosingState());
            return hubResponse;
        }
        catch (Exception e) {
            log.error("doServiceCall Exception", e);
            // On failure it builds its own response with status 500, type "FAULT" and, like every
            // answer of the service it calls, version NIEM4. The detail text may be null if the
            // exception has no message.
            HubResponse fault = new HubResponse(500, null, "FAULT", e.getMessage(), RxNIEMVersion.NIEM4);
            fault.setPmp(fedQueryRequest.getPdmpState().getState());
            return fault;
        }
    }

}
