/*
 * Runs one prescription drug history query for a single PMIX message on a worker thread and turns
 * the hub's answer into a ReportDataVO. call gets a HubResponse from doServiceCall. That method
 * prefixes the message's request type, sends the message under a fresh uuid message id and tags
 * the reply with the disclosing state. Any exception there becomes an error response from
 * RxDataUtil instead of escaping. call then maps the response and logs counts. The PMIXMessage is
 * changed in place.
 */
package com.obvitor.pmix.outbound.callable;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.mapper.ReportDataPMIX2Mapper;
import com.obvitor.pmix.outbound.service.OutboundPmix2Service;
import com.obvitor.pmix.outbound.util.RxConstant;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.vo.ReportDataVO;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PMIX2Callable implements Callable<ReportDataVO> {

    private static final Logger log = LoggerFactory.getLogger(PMIX2Callable.class);

    private final OutboundPmix2Service outboundPmix2Service;
    private final PMIXMessage pmixMessage;
    /**
     * Put in front of the message's current request type on each send. With prefix "A" and type
     * "B", the type sent is "AB".
     */
    private final String messageTypePrefix;

    public PMIX2Callable(OutboundPmix2Service outboundPmix2Service, PMIXMessage pmixMessage, String messageTypePrefix) {
        this.outboundPmix2Service = outboundPmix2Service;
        this.pmixMessage = pmixMessage;
        this.messageTypePrefix = messageTypePrefix;
    }

    @Override
    public ReportDataVO call() throws Exception {

        log.debug("call : {}", Thread.currentThread());
        HubResponse hubResponse = doServiceCall();
        log.debug("HubResponse : pmp : {}, statusCode : {}, statusType: {}", hubResponse.getPmp(), hubResponse.getStatusCode(), hubResponse.getResponseStatusType());
        // mapReport may give back null, as the null checks below allow. A null report is returned
        // as it stands to whoever reads the Future.
        ReportDataVO report = ReportDataPMIX2Mapper.mapReport(hubResponse);
        log.debug("report is null : {}",
                Objects.isNull(report)
        );


        // The debug check keeps the list-size lookups from running when debug logging is off. The
        // inner block reads medications, providers and pharmacies only when the report is not
        // marked as empty.
        if (log.isDebugEnabled() && Objects.nonNull(report)) {
            log.debug(" state : {} , found : {} , status : {}",
                    this.pmixMessage.getDisclosingState(),
                    !report.isNoData(),
                    report.getStatuses()
            );

            if (!report.isNoData()) {
                log.debug("state : {} , meds : {} , providers : {} , pharamacies : {}",
                        this.pmixMessage.getDisclosingState(),
                        report.getMedications().size(),
                        report.getProviders().size(),
                        report.getPharmacies().size()
                );
            }
        }

        return report;
    }

    private HubResponse doServiceCall() {
        // Each call gets a new id: "uuid:" followed by a random UUID.
        String newMsgId = "uuid:" + UUID.randomUUID().toString();

        try {
            // Adds the prefix to whatever type the message holds now. A second call on the same
            // instance would add the prefix twice.
            pmixMessage.setReqMessageType(messageTypePrefix + pmixMessage.getReqMessageType());
            HubResponse hubResponse = this.outboundPmix2Service.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage, RxConstant.QueryType.PPDH);
            // Stamps the reply with the disclosing state, so the caller can tell which state each
            // reply came from.
            hubResponse.setPmp(pmixMessage.getDisclosingState());
            return hubResponse;
        }
        catch(Exception e) {
            log.error("Exception", e);
            return RxDataUtil.mapExceptionHubResponse(e, pmixMessage.getDisclosingState());
        }
    }
}
