/*
 * Runs one outbound prescription-history query for a single disclosing state as a Callable,
 * through OutboundPmix2Service with the PPDH query type. doServiceCall sends the message under a
 * fresh "uuid:"-prefixed id and stamps the reply with the disclosing state. It converts any
 * exception into an error HubResponse, so call does not see the service's exceptions and maps the
 * reply into a ReportDataVO.
 */
package com.obvitor.pmix.outbound.callable;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.mapper.ReportDataMapper;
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

public class PMIXCallable2 implements Callable<ReportDataVO> {

	private static final Logger log = LoggerFactory.getLogger(PMIXCallable2.class);

	private final OutboundPmix2Service outboundPmix2Service;

	private final PMIXMessage pmixMessage;

	public PMIXCallable2(OutboundPmix2Service outboundPmix2Service, PMIXMessage pmixMessage) {
		this.outboundPmix2Service = outboundPmix2Service;
		this.pmixMessage = pmixMessage;
	}

	@Override
	public ReportDataVO call() throws Exception {
		log.debug("call : {}", Thread.currentThread());
		HubResponse hubResponse = doServiceCall();

		log.debug("HubResponse : pmp : {}, statusCode : {}, statusType: {}", hubResponse.getPmp(),
				hubResponse.getStatusCode(), hubResponse.getResponseStatusType());

		ReportDataVO report = ReportDataMapper.mapReport(hubResponse);

		log.debug("report is null : {}", Objects.isNull(report));

		// Collection sizes are computed only when debug logging is on and the mapper returned a
		// report.
		if (log.isDebugEnabled() && Objects.nonNull(report)) {
			log.debug(" state : {} , found : {} , status : {}", pmixMessage.getDisclosingState(), !report.isNoData(),
					report.getStatuses());
			if (!report.isNoData()) {
				log.debug("state : {} , meds : {} , providers : {} , pharamacies : {}",
						pmixMessage.getDisclosingState(), report.getMedications().size(),
						report.getProviders().size(), report.getPharmacies().size());
			}
		}

		return report;
	}

	private HubResponse doServiceCall() {
		String newMsgId = "uuid:" + UUID.randomUUID().toString();
		try {
			log.debug("Thread : {}", Thread.currentThread());
			// The request's message type is sent unchanged here, and no raw response body is
			// attached to the report.
			HubResponse hubResponse = outboundPmix2Service.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage,
					RxConstant.QueryType.PPDH);
			hubResponse.setPmp(pmixMessage.getDisclosingState());
			return hubResponse;
		} catch (Exception e) {
			log.error("Exception", e);
			// Any failure, including one from setPmp, is returned as a reply built from the
			// exception and the disclosing state rather than thrown.
			return RxDataUtil.mapExceptionHubResponse(e, pmixMessage.getDisclosingState());
		}
	}
}
