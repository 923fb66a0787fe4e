/*
 * Runs one outbound prescription-history query for a single disclosing state as a Callable, so a
 * batch of them can run on an executor. call delegates to doServiceCall, which rewrites the
 * request's message type and sends the message through OutboundService under a fresh
 * "uuid:"-prefixed id. It then tags the reply with the disclosing state, and any exception becomes
 * an error HubResponse instead of being thrown. call maps that reply to a ReportDataVO and
 * attaches the raw body when there is one.
 */
package com.obvitor.pmix.outbound.callable;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.bean.PMIXResponseTest;
import com.obvitor.pmix.outbound.mapper.ReportDataMapper;
import com.obvitor.pmix.outbound.service.OutboundService;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.vo.ReportDataVO;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PMIXCallable implements Callable<ReportDataVO> {

	private static final Logger log = LoggerFactory.getLogger(PMIXCallable.class);

	private final OutboundService outboundService;

	private final PMIXMessage pmixMessage;

	/**
	 * Prepended to the request's message type before sending; with "HTML/" a type "X" is sent as
	 * "HTML/X".
	 */
	private final String messageTypePrefix;

	public PMIXCallable(OutboundService outboundService, PMIXMessage pmixMessage, String messageTypePrefix) {
		this.outboundService = outboundService;
		this.pmixMessage = pmixMessage;
		this.messageTypePrefix = messageTypePrefix;
	}

	@Override
	public ReportDataVO call() throws Exception {
		log.debug("call : {}", Thread.currentThread());
		HubResponse hubResponse = doServiceCall();

		log.debug("HubResponse : pmp : {}, statusCode : {}, statusType: {}", hubResponse.getPmp(),
				hubResponse.getStatusCode(), hubResponse.getResponseStatusType());

		ReportDataVO report = ReportDataMapper.mapReport(hubResponse);

		// The raw reply body is kept beside the mapped data as a one-element list, tagged with the
		// state that answered.
		if (Objects.nonNull(hubResponse.getBody())) {
			PMIXResponseTest pmixResponseTest = new PMIXResponseTest();
			pmixResponseTest.setState(hubResponse.getPmp());
			pmixResponseTest.setBody(hubResponse.getBody());
			report.setPmixResponse(Arrays.asList(pmixResponseTest));
		}

		log.debug("report is null : {}", Objects.isNull(report));

		// The isDebugEnabled guard skips computing the collection sizes when debug logging is off.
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

			// The message is changed in place, so each instance should be called once: a second
			// call would prepend the prefix again. The value rxwebtest, in any letter case, is
			// sent as PMIX without the prefix.
			if (pmixMessage.getReqMessageType().equalsIgnoreCase("rxwebtest")) {
				pmixMessage.setReqMessageType("PMIX");
			} else {
				pmixMessage.setReqMessageType(messageTypePrefix + pmixMessage.getReqMessageType());
			}

			HubResponse hubResponse = outboundService.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage);

			// setting responded PMP.
			hubResponse.setPmp(pmixMessage.getDisclosingState());
			return hubResponse;
		} catch (Exception e) {
			log.error("Exception", e);
			return RxDataUtil.mapExceptionHubResponse(e, pmixMessage.getDisclosingState());
		}
	}

}
