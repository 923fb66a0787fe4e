package com.obvitor.pmix.outbound.fhirserver.service;

import com.obvitor.pmix.outbound.bean.FedQueryRequest;
import com.obvitor.pmix.outbound.bean.FederatedSiteMap;
import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.bean.RxPDMPState;
import com.obvitor.pmix.outbound.callable.PMIXFedQCallable;
import com.obvitor.pmix.outbound.fault.RxOutBoundApiException;
import com.obvitor.pmix.outbound.service.DataShareService;
import com.obvitor.pmix.outbound.service.OutboundPmix2Service;
import com.obvitor.pmix.outbound.service.OutboundService;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxExecutor;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.util.MetaData;
import org.belretia.util.RequestContextHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Runs one federated query per data-share state in parallel and returns one HubResponse per state.
 */
@Service
public class FederatedFHIRQueryService {

	private static final Logger log = LoggerFactory.getLogger(FederatedFHIRQueryService.class);

	private final OutboundService outboundService;
	private final OutboundPmix2Service outboundPmix2Service;
	private final RxExecutor executor;
	private final FederatedSiteMap federatedSiteMap;
	private final DataShareService dataShareService;

	/**
	 * Limit in seconds for all state queries together, default 90. Queries still running when it
	 * expires are cancelled by invokeAll.
	 */
	@Value("${rx.outbound.client.fedTotalReqTimeOut:90}")
	private	Integer fedTotalReqTimeOut;

	/**
	 * Do FedQ
	 */
	public List<HubResponse> doFedSearchFHIR(PMIXMessage pmixMessage, String newMsgId) throws RxOutBoundApiException {
		try {

			/*
			1. Get all the tagState from PMIXMessage(disclosing State), and then get all the data-share states
			      based on tagState provided in the message
			2. Create a list of all the data-share states
			3. Use FedQ service and execute each state in a separate thread
			4. Get the HubResponse
			 */

			// Get the list of all data-share states based on tag States
			RequestContextHolder.setMetaData(new MetaData(RxDataUtil.getSiteCode(pmixMessage.getRequestingState())));
			final Set<RxPDMPState> states = RxDataUtil.getStates(pmixMessage.getDisclosingState(), federatedSiteMap, dataShareService);

			// Create a list of Callables containing each data share state
			final List<PMIXFedQCallable> taskList = states.stream()
					.map(mapPMIXMessage(pmixMessage))
					.map(pm -> new PMIXFedQCallable(outboundPmix2Service, pm))
					.collect(Collectors.toList());

			log.debug("FedQ taskList size : {}", taskList.size());

			// invokeAll will execute the list of threads with specified timeout
			final List<Future<HubResponse>> futures = executor.getService().invokeAll(taskList, fedTotalReqTimeOut, TimeUnit.SECONDS);

			// Iterate the futures and create a list of hubResponse
			final List<HubResponse> hubResponseList = futures.stream()
					.map(this::mapHubResponse)
					.collect(Collectors.toList());

			log.debug("FedQ HubResponse List Size : {}", futures.size());

			return hubResponseList;

		} catch (Exception ex) {
			log.warn("Exception for FeDQ FHIR", ex);
			// Any failure of the whole search, including state lookup or executor rejection, is
			// rethrown with the original message and tagged "FHIR4.0".
			throw new RxOutBoundApiException(ex.getMessage(), null, pmixMessage, newMsgId, "FHIR4.0");
		} finally {
			log.debug("[END] FeDQ FHIR");
		}
	}

	/**
	 * Map the future to HubResponse object, in case of InterruptedException | ExecutionException | TimeoutException
	 * return a HubResponse with status 500 and THREAD_TIME_OUT
	 */
	private HubResponse mapHubResponse(Future<HubResponse> future) {
		try {
			// These futures come from invokeAll, so each is already finished or cancelled. The
			// 60-second wait does not add delay.
			final HubResponse hubResponse = future.get(60, TimeUnit.SECONDS);
			log.debug(" HubResponse PMP : {}, STATUS : {}", hubResponse.getPmp(), hubResponse.getResponseStatusType());
			return hubResponse;
		} catch (InterruptedException e) {
			// Restores the interrupt flag that get() cleared, so the calling thread can still see
			// it.
			Thread.currentThread().interrupt();
			return new HubResponse(500, "THREAD_TIME_OUT", null);
		} catch (ExecutionException | TimeoutException | CancellationException e) {
			// A failed or expired state gives a 500 placeholder instead of failing the search, so
			// the list keeps one entry per state.
			return new HubResponse(500, "THREAD_TIME_OUT", null);
		}
	}

	/**
	 * Mapping the state to a new PMIXMessage and a FedQueryRequest
	 */
	private Function<RxPDMPState, FedQueryRequest> mapPMIXMessage(PMIXMessage pmixMessage) {
		// Each state gets its own message copy, so parallel tasks never share one disclosing
		// state.
		return rxs -> {
			PMIXMessage message = new PMIXMessage();
			BeanUtils.copyProperties(pmixMessage, message);
			// Each source additionalInfo entry is written into the copy, replacing any value
			// already stored under that key.
			pmixMessage.getAdditionalInfo().forEach((k, v) -> {
				message.getAdditionalInfo().put(k, v);
			});
			// The disclosing state is the only field that differs between the copies.
			message.setDisclosingState(rxs.getState());
			return new FedQueryRequest(rxs,message);
		};
	}

	public FederatedFHIRQueryService(OutboundService outboundService, OutboundPmix2Service outboundPmix2Service, RxExecutor executor, FederatedSiteMap federatedSiteMap, DataShareService dataShareService) {
		this.outboundService = outboundService;
		this.outboundPmix2Service = outboundPmix2Service;
		this.executor = executor;
		this.federatedSiteMap = federatedSiteMap;
		this.dataShareService = dataShareService;
	}
}
