/*
 * Answers a report request by sending one PMIX message to every disclosing state it names and
 * merging the per-state results. A payload or a built message is first checked by bean validation,
 * then by OutboundService request validation and, when enabled, by a credential check for the
 * requesting state. getStates splits the comma list of states, and mapPMIXMessage gives each state
 * its own copy of the message. doSearchInternal runs one PMIXCallable per copy on the shared
 * executor under one time limit. doSearch unions the results into a ReportDataVO and wraps it with
 * the message and patient request details.
 */
package com.obvitor.pmix.outbound.service;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.callable.PMIXCallable;
import com.obvitor.pmix.outbound.fault.RxReportValidationException;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.mapper.ReportDataMapper;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxExecutor;
import com.obvitor.pmix.outbound.vo.PatientRequestVO;
import com.obvitor.pmix.outbound.vo.ReportDataVO;
import com.obvitor.pmix.outbound.vo.ReportResponseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;

import org.evnetec.schema.s2017071.MessageType;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.msg.ref.RefHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@SuppressWarnings("deprecation")
@Deprecated
@Component
public class ReportOutboundService {

	private static final Logger log = LoggerFactory.getLogger(ReportOutboundService.class);

	private final OutboundService outboundService;

	private final DataShareService dataShareService;

	private final RxExecutor executor;

	/**
	 * When true, which is the default, validation also checks the requesting state's credential.
	 */
	@Value("${rx.basicAuthentication.htmlService:true}")
	private boolean secureHtmlServiceAuth;

	/**
	 * Minutes allowed for the whole batch of per-state calls together, not for each call; the
	 * default is 11.
	 */
	@Value("${rx.outbound.client.fedTotalReqTimeOut:11}")
	private Integer fedTotalReqTimeOut;

	/**
	 * Only logs the id; nothing is stored.
	 */
	public void save(String uuid, ReportResponseVO data) {
		log.debug("Save Report with : {}", uuid);
	}

	public ReportResponseVO doSearch(PMIXMessage pmixMessage, List<String> states) {

		ReportDataVO reportDataVO = new ReportDataVO();
		reportDataVO.setNoData(true);
		List<ReportDataVO> list = doSearchInternal(pmixMessage, states);

		if (Objects.nonNull(list) && !list.isEmpty()) {
			reportDataVO.setStatuses(new HashSet<>());
			reportDataVO.setProviders(new HashSet<>());
			reportDataVO.setPharmacies(new HashSet<>());
			reportDataVO.setMedications(new HashSet<>());
			reportDataVO.setPatientDemographics(new HashSet<>());

			// Statuses are collected from every non-null result, including states that found no
			// data, so errors and empty answers still show. The data sets take only results that
			// found data, and equal entries from several states appear once.
			list.forEach(r -> {
				if (Objects.nonNull(r)) {
					log.debug("status : {}", r.getStatuses());
					reportDataVO.getStatuses().addAll(r.getStatuses());
					if (!r.isNoData()) {
						reportDataVO.getPatientDemographics().addAll(r.getPatientDemographics());
						reportDataVO.getMedications().addAll(r.getMedications());
						reportDataVO.getPharmacies().addAll(r.getPharmacies());
						reportDataVO.getProviders().addAll(r.getProviders());
					}
				}
			});
		}

		// For example, results [noData, null, data] give noData false, while a null list or
		// all-empty results give true. When the list is null or empty, the collections above are
		// not created.
		reportDataVO.setNoData(Objects.isNull(list) || list.stream().noneMatch(r -> Objects.nonNull(r) && !r.isNoData()));

		PatientRequestVO patientRequest = ReportDataMapper.getPatientRequest(pmixMessage.getAdditionalInfo());

		return new ReportResponseVO(reportDataVO, pmixMessage, patientRequest);
	}

	private List<ReportDataVO> doSearchInternal(PMIXMessage pmixMessage, List<String> states) {

		// states must be non-null; the returned list stays null if the wait is interrupted.
		final int size = states.size();
		List<ReportDataVO> list = null;

		try {
			// Each task gets its own message copy, so PMIXCallable's in-place message-type change
			// touches only that copy.
			final List<PMIXCallable> pmixTask = states.stream().map(mapPMIXMessage(pmixMessage))
					.map(pm -> new PMIXCallable(outboundService, pm, "HTML/")).collect(Collectors.toList());

			// invokeAll blocks until all tasks finish or the limit passes and cancels the
			// unfinished ones; futures keep the order of the states.
			List<Future<ReportDataVO>> futures = executor.getService().invokeAll(pmixTask, fedTotalReqTimeOut,
					TimeUnit.MINUTES);

			list = new ArrayList<>(size);

			for (Future<ReportDataVO> future : futures) {
				try {
					ReportDataVO reportDataVO = future.get();
					list.add(reportDataVO);
				} catch (ExecutionException | CancellationException e) {
					log.error("ExecutionException | CancellationException", e);
				}
			}
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers higher up can still see the interruption.
			Thread.currentThread().interrupt();
			log.error("InterruptedException", e);
		} finally {
			log.debug("request executed");
		}

		return list;
	}

	public ReportResponseVO doSearchPayload(String data) {

		boolean isMessageEVNETEC = RxDataUtil.checkIsMessageEVNETEC(data);

		log.debug("It is EVNETEC Message : {}", isMessageEVNETEC);

		if (isMessageEVNETEC) {
			return doSearchEVNETEC(data);
		} else {
			throw new RuntimeException("Invalid Data Content");
		}
	}

	/**
	 * The 2017 format is parsed by its own method, which also fills a holder with the message
	 * type; other versions use the general parser with no holder.
	 */
	public ReportResponseVO doSearchEVNETEC(String data) {

		PMIXMessage pmixMessage = null;

		// check for version here and get value
		if ("2017".equals(RxDataUtil.getMessageEVNETECType(data))) {

			RefHolder<MessageType> messageTypeRefHolder = new RefHolder<>();

			pmixMessage = RxDataUtil.getPmixMessage2017(data, dataShareService.getInboundSrsInfoMap(),
					messageTypeRefHolder);

		} else {
			pmixMessage = RxDataUtil.getPmixMessage(data, dataShareService.getInboundSrsInfoMap(), null);
		}

		reportEVNETECValidations(pmixMessage);

		List<String> states = getStates(pmixMessage);

		return doSearch(pmixMessage, states);
	}

	public ReportResponseVO doSearchByPMIX(PMIXMessage pmixMessage) {

		reportEVNETECValidations(pmixMessage);

		List<String> states = getStates(pmixMessage);

		return doSearch(pmixMessage, states);
	}

	private void reportEVNETECValidations(PMIXMessage pmixMessage) {

		// Violation messages are joined with ", ", so messages "a" and "b" give "a, b" in one
		// exception; the service checks run only when there are none.
		Set<ConstraintViolation<PMIXMessage>> violations = RxDataUtil.validateListPMixRequest(pmixMessage);

		if (violations != null && !violations.isEmpty()) {

			String errorMessage = violations.stream().map(violation -> {
				return violation.getMessage();
			}).collect(Collectors.joining(", "));

			throw RxReportValidationException.of(errorMessage);
		}

		try {
			outboundService.validateRequest(pmixMessage);

			if (secureHtmlServiceAuth) {
				outboundService.checkHCECredential(pmixMessage.getRequestingState(), null);
			}

		} catch (RxValidationException e) {
			// Service validation failures are rethrown as report validation errors that keep the
			// cause.
			throw RxReportValidationException.of(e.getMessage(), e);
		}
	}

	private Function<String, PMIXMessage> mapPMIXMessage(PMIXMessage pmixMessage) {
		return (state) -> {
			// Each call fills a fresh message with the source's properties and additional-info
			// entries, then sets the single state, so "NY,CA" yields separate messages for NY and
			// CA.
			PMIXMessage message = new PMIXMessage();
			BeanUtils.copyProperties(pmixMessage, message);

			if (pmixMessage.getAdditionalInfo().size() > 0) {
				pmixMessage.getAdditionalInfo().entrySet().stream()
						.forEach(data -> message.getAdditionalInfo().put(data.getKey(), data.getValue()));
			}

			message.setDisclosingState(state);
			return message;
		};
	}

	private HubResponse doServiceCall(PMIXMessage pmixMessage) {
		String newMsgId = "uuid:" + UUID.randomUUID().toString();
		try {
			log.debug("Thread : {}", Thread.currentThread());

			HubResponse hubResponse = outboundService.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage);

			// setting responded PMP.
			hubResponse.setPmp(pmixMessage.getDisclosingState());
			return hubResponse;
		} catch (Exception e) {
			log.error("Exception", e);
			return mapExceptionHubResponse(e);
		}
	}

	/**
	 * Builds a status 500 reply; an exception with message "timeout" gives "timeout" and "ERROR :
	 * timeout".
	 */
	private HubResponse mapExceptionHubResponse(Exception e) {
		return new HubResponse(500, e.getMessage(), "ERROR : " + e.getMessage(), null);
	}

	/**
	 * Splits a comma list in which each trimmed entry must be two characters long. "NY, CA" passes
	 * and returns "NY" and "CA" trimmed. An empty string fails. The method returns null when
	 * the message or its disclosing state is null.
	 */
	private List<String> getStates(PMIXMessage message) {

		if (Objects.nonNull(message) && Objects.nonNull(message.getDisclosingState())) {
			List<String> listOfDisclosingState = Arrays.stream(message.getDisclosingState().split(","))
					.map(String::trim).collect(Collectors.toList());

			listOfDisclosingState.stream().forEach(disclosingState -> {
				if (disclosingState.trim().length() != 2) {
					throw RxReportValidationException.of("Invalid Disclosing State");
				}
			});

			return listOfDisclosingState;
		}

		return null;
	}

	private void close(ExecutorService executorService) {
		// shutdownNow runs only when the executor already reports it is shut down, interrupting
		// any tasks still running.
		if (Objects.nonNull(executorService) && executorService.isShutdown()) {
			log.debug("closing ExecutorService");
			executorService.shutdownNow();
		}
	}

	public ReportOutboundService(OutboundService outboundService, DataShareService dataShareService,
			RxExecutor executor) {
		this.outboundService = outboundService;
		this.dataShareService = dataShareService;
		this.executor = executor;
	}
}
