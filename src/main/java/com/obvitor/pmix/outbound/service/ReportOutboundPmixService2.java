/*
 * Fans a PMIX search out across disclosing states and merges the per-state reports into one
 * response. doSearch hands the states to doSearchInternal. It copies the message once per state
 * through mapPMIXMessage, wraps each copy in a PMIX2Callable on the "HTML/" path, and runs all the
 * tasks on the shared RxExecutor pool under one overall timeout. The collected results are then
 * folded into a single ReportDataVO and paired with the patient request read from the message's
 * additional info. Other private helpers cover request validation, state-list parsing and a single
 * hub call that turns any exception into an error response.
 */
package com.obvitor.pmix.outbound.service;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.callable.PMIX2Callable;
import com.obvitor.pmix.outbound.fault.RxReportValidationException;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.mapper.ReportDataPMIX2Mapper;
import com.obvitor.pmix.outbound.util.RxConstant;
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
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;

import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Deprecated
@Component
public class ReportOutboundPmixService2 {

	private static final Logger log = LoggerFactory.getLogger(ReportOutboundPmixService2.class);

	@Value("${rx.basicAuthentication.htmlService:true}")
	private boolean secureHtmlServiceAuth;
	
	/**
	 * Read as minutes, this value bounds the whole batch of state queries together, not each query
	 * on its own.
	 */
	@Value("${rx.outbound.client.fedTotalReqTimeOut:11}")
	private Integer fedTotalReqTimeOut;
	
	private final OutboundPmix2Service outboundPmix2Service;
	private final DataShareService dataShareService;
	private final RxExecutor executor;
	
	public void save(String uuid, ReportResponseVO data) {
		log.debug("Save Report with : {}", uuid);
	}
	
	/**
	 * Starts from noData true and flips it only when some state result has data. Statuses are
	 * gathered from every non-null result, including results with no data. Demographics,
	 * medications, pharmacies and providers come only from results with data. For example, with
	 * results NY (no data) and NJ (data), the response holds both statuses but only NJ's records.
	 * When the internal search returns null or an empty list, the sets are never initialised here.
	 */
	public ReportResponseVO doSearch(PMIXMessage pmixMessage, List<String> states) {
		ReportDataVO reportDataVO = new ReportDataVO();
		reportDataVO.setNoData(true);		
		List<ReportDataVO> list = doSearchInternal(pmixMessage,states);
		if( Objects.nonNull(list) && !list.isEmpty() ) {
			reportDataVO.setStatuses(new HashSet<>());
			reportDataVO.setProviders(new HashSet<>());
			reportDataVO.setPharmacies(new HashSet<>());
			reportDataVO.setMedications(new HashSet<>());
			reportDataVO.setPatientDemographics(new HashSet<>());
			list.forEach( r -> {
				if(Objects.nonNull(r)) {
					log.debug("status : {}",r.getStatuses());
					reportDataVO.getStatuses().addAll(r.getStatuses());
					if(!r.isNoData()) {
						reportDataVO.setNoData(false);
						reportDataVO.getPatientDemographics().addAll(r.getPatientDemographics());
						reportDataVO.getMedications().addAll(r.getMedications());
						reportDataVO.getPharmacies().addAll(r.getPharmacies());					
						reportDataVO.getProviders().addAll(r.getProviders());
					}
				}				
			});
		}
		PatientRequestVO patientRequest = ReportDataPMIX2Mapper.getPatientRequest(pmixMessage.getAdditionalInfo());
		return new ReportResponseVO( reportDataVO, pmixMessage, patientRequest);
	}
	
	/**
	 * Returns null when the invocation itself is interrupted. A cancelled task contributes a null
	 * entry, which doSearch skips. If get throws ExecutionException, the loop stops and the list
	 * keeps only the results gathered before that task.
	 */
	private List<ReportDataVO> doSearchInternal(PMIXMessage pmixMessage, List<String> states) {
		int size = states.size();
		List<ReportDataVO> list = null;
		try {
			List<PMIX2Callable> pmixTask = states.parallelStream().map(mapPMIXMessage(pmixMessage))
					.map(pm-> new PMIX2Callable(outboundPmix2Service, pm,"HTML/"))
					.collect(Collectors.toList());
			// invokeAll returns futures in task order, so results follow the order of states.
			// Tasks still running at the timeout are cancelled; their slot in the list is null.
			List<Future<ReportDataVO>> futures = executor.getService().invokeAll(pmixTask,fedTotalReqTimeOut,TimeUnit.MINUTES);
			list = new ArrayList<>(size);
			for (Future<ReportDataVO> future : futures) {
				ReportDataVO reportDataVO = null;
				try {
					reportDataVO = future.get();
				} catch (CancellationException e) {
					log.error("CancellationException",e);
				}
				list.add(reportDataVO);
			}
		} catch (InterruptedException | ExecutionException e) {
			log.error("InterruptedException | ExecutionException",e);
		}finally {
			log.debug("request executed");
		}
		return list;
	}
	
	/**
	 * Checks run in order. Bean constraint messages are joined with ", " into one
	 * RxReportValidationException. Next comes the service's own request check, then the credential
	 * check for the requesting state when secureHtmlServiceAuth is on (true by default). Service
	 * validation failures are rethrown as RxReportValidationException with the cause kept.
	 */
	private void reportEVNETECValidations(PMIXMessage pmixMessage) {
		Set<ConstraintViolation<PMIXMessage>> violations = RxDataUtil.validateListPMixRequest(pmixMessage);
		if (violations != null && !violations.isEmpty()) {
			final String errorMessage = violations.stream().map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
			throw RxReportValidationException.of(errorMessage);
		}
		try {
			outboundPmix2Service.validateRequest(pmixMessage);
			if (secureHtmlServiceAuth) {
				outboundPmix2Service.checkHCECredential(pmixMessage.getRequestingState(), null);
			}
		} catch (RxValidationException e) {
			throw RxReportValidationException.of(e.getMessage(),e);
		}
	}	
	
	/**
	 * Gives each state its own message instance, so parallel tasks do not overwrite one another's
	 * disclosing state. Properties and additional-info entries are carried over before the single
	 * state is set.
	 */
	private Function<String, PMIXMessage> mapPMIXMessage(PMIXMessage pmixMessage){
		return state -> {
			PMIXMessage message = new PMIXMessage();
			BeanUtils.copyProperties(pmixMessage, message);
			if( pmixMessage.getAdditionalInfo().size() > 0) {
				pmixMessage.getAdditionalInfo().entrySet().stream().forEach( data -> {
					message.getAdditionalInfo().put(data.getKey(), data.getValue() );
				});
			}
			message.setDisclosingState(state);
			return message;
		}; 
	}
	
	/**
	 * Tags each call with a fresh "uuid:"-prefixed message id and stamps the response with the
	 * disclosing state. Any exception becomes a 500 HubResponse carrying the exception message
	 * instead of propagating.
	 */
	private HubResponse doServiceCall( PMIXMessage pmixMessage) {
		String newMsgId = "uuid:"+UUID.randomUUID().toString();
		HubResponse hubResponse = null;
		try {
			log.debug("Thread : {}",Thread.currentThread());
			hubResponse = outboundPmix2Service.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage,RxConstant.QueryType.PPDH);
			hubResponse.setPmp(pmixMessage.getDisclosingState());
		}catch (Exception e) {
			log.error("Exception",e);
			hubResponse = mapExceptionHubResponse(e);
		}		
		return hubResponse;		
	}
	
	private HubResponse  mapExceptionHubResponse(Exception e) {
		return new HubResponse(500,e.getMessage(),"ERROR : " +e.getMessage(),null);
	}
	
	/**
	 * Each comma-separated entry must trim to exactly two characters or the whole request is
	 * rejected: "NY,NJ" yields [NY, NJ] while "NY,NJX" throws. The returned list comes from a
	 * second, untrimmed split, so " NJ" passes the check but is returned with its space. A null
	 * message or disclosing state gives null.
	 */
	private List<String> getStates( PMIXMessage message ){
		if( Objects.nonNull(message) && Objects.nonNull(message.getDisclosingState()) ) {
			String[] states = message.getDisclosingState().split(",");
			for(String state : states) {
				if(state.trim().length() != 2) {
					throw RxReportValidationException.of("Invalid Disclosing State");
				}
			}
			return Arrays.asList(message.getDisclosingState().split(","));
		}	
		return null;
	}

	public ReportOutboundPmixService2(OutboundPmix2Service outboundPmix2Service, DataShareService dataShareService,
			RxExecutor executor) {
		this.outboundPmix2Service = outboundPmix2Service;
		this.dataShareService = dataShareService;
		this.executor = executor;
	}
	
}
