/*
 * Sends outbound PMIX2 prescription-drug-history and patient-picklist requests to disclosing
 * states, and checks the requesting site before a request is sent. A drug-history request that
 * resolves to one state goes straight to OutboundPmix2Service. When it resolves to several states,
 * the request is copied once per state and each copy runs as a Callable on the RxExecutor pool.
 * Each result is awaited with a timeout, states that gave no answer get an ERROR status, and the
 * NIEM prescription reports are merged into one response. The caller's Holders receive the merged
 * status list and the routing data. The validation methods read ConsoleProxy site data and
 * request-scoped attributes, and throw RxValidationException or RxAuthenticationFail when a check
 * fails.
 */
package com.obvitor.pmix.outbound.service;

import com.obvitor.pmix.outbound.bean.FederatedSiteMap;
import com.obvitor.pmix.outbound.bean.PMIX2Request;
import com.obvitor.pmix.outbound.bean.PMIX2Response;
import com.obvitor.pmix.outbound.bean.RxPDMPState;
import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.console.HCECredential;
import com.obvitor.pmix.outbound.fault.RxAuthenticationFail;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxConstant;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxExecutor;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.Holder;
import javax.xml.ws.soap.SOAPFaultException;

import org.norratro.AcknowledgementType;
import org.norratro.HubIdentificationType;
import org.norratro.IdentificationType;
import org.norratro.MetaDataType;
import org.norratro.ObjectFactory;
import org.norratro.RequestType;
import org.norratro.RequestorFacilityType;
import org.norratro.RequestorOrganizationType;
import org.norratro.RequestorType;
import org.norratro.ResponseStatusCodeType;
import org.norratro.ResponseStatusType;
import org.norratro.ResponseType;
import org.norratro.RoutingDataType;
import org.norratro.StatusType;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.NIEM4Parser;
import org.belretia.util.RxPropertiesUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;

import static org.springframework.web.context.request.RequestAttributes.SCOPE_REQUEST;

@Service
public class OutboundServiceAdapter {

	private static final Logger log = LoggerFactory.getLogger(OutboundServiceAdapter.class);
	private static final Logger LOGGER = LoggerFactory.getLogger(OutboundServiceAdapter.class);
	private final OutboundPmix2Service pmix2Service;

	private final RxExecutor rxExecutor;
	private final ConsoleProxy consoleProxy;
	private final FederatedSiteMap federatedSiteMap;
	/**
	 * Fallback for the HCE root check. validateRequestIEPD reads this flag directly for non-group
	 * sites, and uses it as the default for the runtime "disableHCERoot" property for group sites.
	 */
	@Value("${rx.outbound.disableHCERoot:false}")
	private boolean isHCERootDisabled;
	@Value("${application.version:3.1}")
	private String version;
	/**
	 * Only when this is true and the console is a group site does checkHceApiKey require an API
	 * key.
	 */
	@Value("${rx.basicAuthentication.checkAPiKey:false}")
	private boolean checkAPiKey;
	/**
	 * Copied into the metadata version of every per-state request that mapPmix2Request builds.
	 */
	@Value("${metaData.version:2}")
	private String metaDataversion;
	private final ObjectFactory pmix2Factory = new ObjectFactory();

	private final DataShareService dataShareService;

	// Pmix2 Mapping
	private static final QName errorPmixMapping = new QName("http://www.pmix.gov", "Error");
	@Value("${rx.parse.requestor:false}")
	private Boolean isParseRequestor;
	@Value("${rx.parse.requestor.strip:false}")
	private Boolean isRequestorStrip;

	@Value("${rx.outbound.client.fedTotalReqTimeOut:30}")
	private Integer fedTotalReqTimeOut;

	/**
	 * Seconds getPMIX2Response waits on one Future. The futures are awaited one after another, so
	 * if every state hangs the total wait can reach this value times the number of states, e.g. 3
	 * × 32 = 96 s.
	 */
	@Value("${rx.outbound.client.fedSingleReqTimeOut:32}")
	private Integer fedSingleReqTimeOut;

	/**
	 * Milliseconds submitTasks pauses after each submission except the last. A null value, or a
	 * value of 1 or less, disables the pause. With 3 states and 1000 ms there are two pauses,
	 * about 2 s before any waiting starts.
	 */
	@Value("${rx.outbound.client.sleepAfterEachTask:1000}")
	private Integer sleepAfterEachTask;

	/**
	 * Passes the picklist request straight to the service with no per-state fan-out; the service
	 * fills both Holders.
	 */
	public ResponseType providePatientPicklist(RequestType parameters, MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData, String messageId, String sourceRequest) throws JAXBException {
		return providerPatientPickListInternal(parameters, metaData, responseStatus, routingData, messageId, sourceRequest);

	}

	public ResponseType providePrescriptionDrugHistory(RequestType parameters, MetaDataType metaData,
	                                                   Holder<ResponseStatusType> responseStatus,
	                                                   Holder<RoutingDataType> routingData, String messageId, String sourceRequest) throws JAXBException {


		// Removes duplicate disclosing states from the incoming routing data, then resolves them
		// through federatedSiteMap and dataShareService; only the resolved state codes are kept,
		// in the set's iteration order.
		Set<RxPDMPState> rxPDMPStates = RxDataUtil.getStates(RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState()), federatedSiteMap, dataShareService);
		List<String> states = rxPDMPStates.stream().map(RxPDMPState::getState).collect(Collectors.toList());

		// More than one resolved state selects the federated fan-out; otherwise the single-state
		// path runs.
		if (Objects.nonNull(states) && states.size() > 1) {

			log.debug("[FedQ] Using Federated Query for messageId : {}, connecting to {}", messageId, states);

			try {
				return getFederateResponse(parameters, metaData, responseStatus, routingData, messageId, sourceRequest, states, RxConstant.QueryType.PPDH);
			} catch (Exception ex) {
				responseStatus.value = pmix2Factory.createResponseStatusType();
				List<StatusType> status = responseStatus.value.getStatus();
				states.forEach((e) -> {
					StatusType statusType = new StatusType();
					statusType.setDisclosingState(e);
					statusType.setPMPStatus(ResponseStatusCodeType.ERROR);
					status.add(statusType);
				});
				return null;
			}
		} else {

			log.debug("[SingleQ] messageId : {}, connecting to {}", messageId, states);
			// Writes the resolved state code back into the caller's metadata, because the service
			// reads the disclosing state from there.
			metaData.getRoutingData().setDisclosingState(states.get(0));
			return providePrescriptionDrugHistoryInternal(parameters, metaData, responseStatus, routingData, messageId, sourceRequest, states.get(0));
		}
	}

	/**
	 * Builds one request per state, runs them in parallel, and fills missing answers with error
	 * placeholders. It then merges routing data, statuses and reports into the caller's Holders
	 * and a single ResponseType.
	 */
	private ResponseType getFederateResponse(RequestType parameters, MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData, String messageId, String sourceRequest, List<String> states, RxConstant.QueryType queryType) {

		ResponseType response = pmix2Factory.createResponseType();

		try {
			log.debug("states : {}", states);
			// Only builds the tasks; nothing runs until submitTasks hands them to the executor.
			List<Callable<PMIX2Response>> taskList = states
					.stream()
					.map(mapPmix2Request(parameters, metaData, messageId, sourceRequest, queryType))
					.map(this::pmix2ResponseCallable)
					.collect(Collectors.toList());

			int noOfTask = taskList.size();
			log.debug("taskList : {}", noOfTask);

			// Submission happens inside the stream, so the pause configured by sleepAfterEachTask
			// also happens here, between submissions.
			List<Future<PMIX2Response>> futures = taskList
					.stream()
					.map(submitTasks(noOfTask))
					.collect(Collectors.toList());

			log.debug("futures : {}", futures.size());

			// Awaits the futures in submission order. A null result means that state timed out or
			// failed, and such entries are dropped here.
			List<PMIX2Response> collect = futures.stream()
					.map(this::getPMIX2Response)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());

			log.debug("collect : {}", collect.size());

			// Example: states [A, B, C] where B timed out gives collect = [A, C] and pmps = [A,
			// C]; B then gets an empty ERROR response, so every state still has a status entry.
			if (collect.size() != states.size()) {
				log.debug("Adding Error status for failed time_out");

				List<String> pmps = collect.stream().map(PMIX2Response::getPmp).collect(Collectors.toList());
				List<PMIX2Response> emptyResponse = states.stream().filter((e) -> !pmps.contains(e)).map(this::giveEmptyResponse).collect(Collectors.toList());

				log.debug("emptyResponse size : {}", emptyResponse.size());

				collect.addAll(emptyResponse);
			}

			// Takes the routing data of any response that has some (findAny does not fix which
			// one); if none has any, the incoming metadata routing data is used.
			Optional<RoutingDataType> routingDataType = collect.stream().filter((e) -> Objects.nonNull(e.getRoutingData())).findAny().map(PMIX2Response::getRoutingData);

			responseStatus.value = pmix2Factory.createResponseStatusType();
			routingData.value = routingDataType.orElseGet(() -> metaData.getRoutingData());

			// Takes each response's ResponseData string and parses it into a NIEM report; null
			// values at any step are dropped, so placeholder responses add no report.
			List<PMPPrescriptionReportType> reports = collect
					.stream()
					.map(PMIX2Response::getResponse)
					.filter(Objects::nonNull)
					.map(ResponseType::getResponseData)
					.filter(Objects::nonNull)
					.map(JAXBElement::getValue)
					.filter(Objects::nonNull)
					.peek(e -> log.debug("Report String Before Mapping : {}", e))
					.map(NIEM4Parser::toJaxb)
					.filter(Objects::nonNull)
					.collect(Collectors.toList());

			// When no report survives, result is null and the response carries a null ResponseData
			// value.
			String result = getReportString(reports);
			response.setResponseData(pmix2Factory.createResponseTypeResponseData(result));

			// Appends every response's status entries to the caller's list: answered states come
			// first, then the filled-in errors.
			collect.forEach((e) -> {
				log.debug("[FedQ] Merge pmp : {}, status : {} ", e.getPmp(), e.getResponseStatus().getStatus().get(0));
				responseStatus.value.getStatus().addAll(e.getResponseStatus().getStatus());
			});

		} catch (Exception exception) {
			// Logs and rethrows, so providePrescriptionDrugHistory's handler builds the all-ERROR
			// status list.
			log.error("error in fedQ message : {}", exception);
			throw exception;
		}

		return response;
	}

	/**
	 * Returns a submitter that sends one task to the shared executor and may pause afterwards, so
	 * calls to the disclosing states are spaced out.
	 */
	private Function<Callable<PMIX2Response>, Future<PMIX2Response>> submitTasks(int noOfTask) {

		// A new counter is made for each fan-out, so it counts only the submissions of this
		// request.
		AtomicInteger ctr = new AtomicInteger(0);

		return task -> {

			Future<PMIX2Response> future = rxExecutor.getService().submit(task);

			if (Objects.nonNull(sleepAfterEachTask) && sleepAfterEachTask > 1) {
				final int count = ctr.incrementAndGet();

				// Skipping the pause after the last task lets waiting on the futures begin at
				// once.
				if (count != noOfTask) {
					try {
						log.debug("task num {} sleep : {} ms", count, sleepAfterEachTask);
						Thread.sleep(sleepAfterEachTask);
					} catch (InterruptedException e) {
						// An interrupted pause is logged and submission continues.
						log.warn("error is sleeping after each task");
					}
				}

			}
			return future;
		};
	}

	/**
	 * Returns null for a null or empty list; otherwise merges everything into the first report and
	 * serializes it.
	 */
	private String getReportString(List<PMPPrescriptionReportType> reports) {
		if (Objects.nonNull(reports) && !reports.isEmpty()) {
			PMPPrescriptionReportType mergedReport = getMergedReports(reports);
			return NIEM4Parser.toString(mergedReport);
		}
		return null;

	}


	/**
	 * Waits at most fedSingleReqTimeOut seconds. A timeout or any other exception is logged and
	 * becomes null, which getFederateResponse treats as a state with no answer.
	 */
	private PMIX2Response getPMIX2Response(Future<PMIX2Response> future) {

		try {
			return future.get(fedSingleReqTimeOut, TimeUnit.SECONDS);
		} catch (InterruptedException | ExecutionException | TimeoutException e) {
			log.warn("[FedQ] Error in getting response exec future ", e);
		} catch (Exception ex) {
			log.warn("[FedQ] Handling error while getting Error in future.get", ex);
		}
		return null;
	}

	/**
	 * Returns a function that turns a disclosing-state code into a new PMIX2Request. Each request
	 * gets its own "urn:uuid:" message ID and a copy of the request data value, plus selected
	 * requestor and routing fields from the incoming metadata.
	 */
	private Function<String, PMIX2Request> mapPmix2Request(RequestType parameters, MetaDataType metaData, String messageId, String sourceRequest, RxConstant.QueryType queryType) {

		return (ds) -> {
			log.debug("Map a new request for call to pmp : {}", ds);
			PMIX2Request pmix2Request = new PMIX2Request(
					pmix2Factory.createRequestType(),
					pmix2Factory.createMetaDataType(),
					"urn:uuid:" + UUID.randomUUID(),
					sourceRequest,
					queryType,
					ds
			);
			pmix2Request.getParameters().setRequestData(pmix2Factory.createRequestTypeRequestData(parameters.getRequestData().getValue()));
			RequestorType requestorType = pmix2Factory.createRequestorType();
			// A name field is copied only when both its JAXBElement and its value are present; the
			// value is wrapped in a new element from the factory.
			if (metaData.getRequestor().getRequestorSurName() != null) {
				if (metaData.getRequestor().getRequestorSurName().getValue() != null) {
					requestorType.setRequestorSurName(pmix2Factory.createRequestorTypeRequestorSurName(metaData.getRequestor().getRequestorSurName().getValue()));
				}
			}

			if (metaData.getRequestor().getRequestorGivenName() != null) {
				if (metaData.getRequestor().getRequestorGivenName().getValue() != null) {
					requestorType.setRequestorGivenName(pmix2Factory.createRequestorTypeRequestorGivenName(metaData.getRequestor().getRequestorGivenName().getValue()));
				}
			}
			if (metaData.getRequestor().getRequestorRole() != null) {
				requestorType.setRequestorRole(metaData.getRequestor().getRequestorRole());
			}

			// When the source has a facility, a facility element is always set, even if it ends up
			// with no organization name.
			if (metaData.getRequestor().getRequestorFacility() != null) {
				RequestorFacilityType requestorFacilityType = pmix2Factory.createRequestorFacilityType();
				if (metaData.getRequestor().getRequestorFacility().getValue() != null) {
					if (metaData.getRequestor().getRequestorFacility().getValue().getRequestorOrganizationName() != null) {
						requestorFacilityType.setRequestorOrganizationName(
								metaData.getRequestor().getRequestorFacility().getValue().getRequestorOrganizationName()
						);
					}
				}

				requestorType.setRequestorFacility(pmix2Factory.createRequestorTypeRequestorFacility(requestorFacilityType));
			}

			// Identification objects are added by reference, so every per-state request shares the
			// same instances.
			List<IdentificationType> requestorIdentification = metaData.getRequestor().getRequestorIdentification();

			requestorIdentification
					.stream()
					.forEach(
							e -> {

								requestorType.getRequestorIdentification().add(e);
							}
					);

			// An organization element is always attached; its name is set only when the incoming
			// organization and its name exist.
			RequestorOrganizationType requestorOrganizationType = pmix2Factory.createRequestorOrganizationType();
			if (requestorOrganizationType != null) {
				if (metaData.getRequestorOrganization() != null) {
					if (metaData.getRequestorOrganization().getRequestorOrganizationName() != null)
						requestorOrganizationType.setRequestorOrganizationName(metaData.getRequestorOrganization().getRequestorOrganizationName());
				}
			}
			HubIdentificationType hubIdentificationType = pmix2Factory.createHubIdentificationType();

			if (hubIdentificationType != null) {
				if (metaData.getRoutingData().getHubUsedIdentification() != null) {
					if (metaData.getRoutingData().getHubUsedIdentification().getHubIdentificationCode() != null)
						hubIdentificationType.setHubIdentificationCode(metaData.getRoutingData().getHubUsedIdentification().getHubIdentificationCode());
					if (metaData.getRoutingData().getHubUsedIdentification().getHubIdentificationID() != null)
						hubIdentificationType.setHubIdentificationID(metaData.getRoutingData().getHubUsedIdentification().getHubIdentificationID());
				}

			}


			RoutingDataType routingDataType = pmix2Factory.createRoutingDataType();

			routingDataType.setRequestID(metaData.getRoutingData().getRequestID());
			routingDataType.setRequestDateTime(metaData.getRoutingData().getRequestDateTime());

			// A random state request ID is the default and is replaced by the incoming one when
			// that is non-blank. For example, an incoming value of "  " trims to empty, so the
			// random ID is kept.
			String stateRequestID = UUID.randomUUID().toString();

			routingDataType.setStateRequestID(stateRequestID);

			if (Objects.nonNull(metaData.getRoutingData().getStateRequestID())
					&& !metaData.getRoutingData().getStateRequestID().trim().isEmpty()) {

				routingDataType.setStateRequestID(metaData.getRoutingData().getStateRequestID());

			}

			routingDataType.setStateDisclosureID(metaData.getRoutingData().getStateDisclosureID());
			routingDataType.setHubRequestID(metaData.getRoutingData().getHubRequestID());
			routingDataType.setHubDisclosureID(metaData.getRoutingData().getHubDisclosureID());
			routingDataType.setRequestingState(metaData.getRoutingData().getRequestingState());
			// Targets this copy at its own state; pmix2ResponseCallable reads the state back from
			// here.
			routingDataType.setDisclosingState(ds);

			pmix2Request.getMetaData().setRoutingData(routingDataType);
			// Hub identification is set after setRoutingData because it is stored on that routing
			// object.
			pmix2Request.getMetaData().getRoutingData().setHubUsedIdentification(hubIdentificationType);

			pmix2Request.getMetaData().setRequestor(requestorType);
			pmix2Request.getMetaData().setRequestorOrganization(requestorOrganizationType);
			pmix2Request.getMetaData().setVersion(metaDataversion);
			return pmix2Request;
		};
	}

	/**
	 * The task runs on an executor thread and picks the picklist or drug-history call by query
	 * type. Any exception from the call is turned into an ERROR placeholder carrying the exception
	 * message, so the Future itself completes normally.
	 */
	private Callable<PMIX2Response> pmix2ResponseCallable(PMIX2Request request) {
		return () -> {

			log.debug("[FedQ] PMIX2Request : {}, Thread : {}", request, Thread.currentThread());

			PMIX2Response response = null;

			boolean isError = false;

			try {

				Holder<ResponseStatusType> responseStatusTypeHolder = new Holder<>();
				Holder<RoutingDataType> routingDataTypeHolder = new Holder<>();

				ResponseType responseType = null;
				// Defaults to ERROR until a status is read from the service's answer.
				org.norratro.ResponseStatusCodeType pmpStatus = org.norratro.ResponseStatusCodeType.ERROR;

				if (request.getQueryType() == RxConstant.QueryType.PPPL) {
					log.info("[FedQ] PMP : {}, QueryType : {}", request.getPmp(), request.getQueryType());
					responseType = providerPatientPickListInternal(request.getParameters(), request.getMetaData(), responseStatusTypeHolder, routingDataTypeHolder, request.getMessageId(), request.getSourceRequest());
				} else {
					log.info("[FedQ] PMP : {}, QueryType : {}", request.getPmp(), request.getQueryType());
					responseType = providePrescriptionDrugHistoryInternal(request.getParameters(), request.getMetaData(), responseStatusTypeHolder, routingDataTypeHolder, request.getMessageId(), request.getSourceRequest(), request.getMetaData().getRoutingData().getDisclosingState());

				}

				log.debug("pmix2ResponseCallable got response : {}", request.getPmp());

				// The PMP status comes from the first status entry. If the service left the status
				// empty, one ERROR entry for this state takes its place, so the merge step always
				// finds a first entry.
				if (Objects.nonNull(responseStatusTypeHolder.value) && !responseStatusTypeHolder.value.getStatus().isEmpty() && Objects.nonNull(responseStatusTypeHolder.value.getStatus().get(0))) {
					pmpStatus = responseStatusTypeHolder.value.getStatus().get(0).getPMPStatus();
				} else {
					log.debug("response not present pmp : {} adding error", request.getPmp());
					responseStatusTypeHolder.value = getResponseStatusTypeError(request.getPmp());
					pmpStatus = org.norratro.ResponseStatusCodeType.ERROR;
				}

				response = new PMIX2Response(
						routingDataTypeHolder.value,
						responseStatusTypeHolder.value,
						responseType,
						request.getPmp(),
						pmpStatus,
						null);

			} catch (SOAPFaultException ex) {
				log.error("Error FedQ outbound call Processing SOAPFaultException " + request.getPmp(), ex);
				isError = true;
				response = giveEmptyResponse(request.getPmp());
				response.setErrorMessage(ex.getMessage());
			} catch (Exception ex) {
				log.error("Error FedQ outbound call Processing Generic Exception " + request.getPmp(), ex);
				isError = true;
				response = giveEmptyResponse(request.getPmp());
				response.setErrorMessage(ex.getMessage());
			} finally {
				log.debug("pmp : {}, isError : {}", response.getPmp(), isError);
			}

			return response;
		};
	}

	/**
	 * Thin delegation shared by the public picklist entry and the federated tasks.
	 */
	private ResponseType providerPatientPickListInternal(RequestType parameters, MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData, String messageId, String sourceRequest) throws JAXBException {

		return pmix2Service.providePatientPicklist(parameters, metaData, responseStatus, routingData, messageId, sourceRequest);
	}

	/**
	 * The service gets the disclosing state through metaData's routing data, which both callers
	 * set before calling.
	 */
	private ResponseType providePrescriptionDrugHistoryInternal(RequestType parameters, MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData, String messageId, String sourceRequest, String disclosingState) throws JAXBException {

		return pmix2Service.providePrescriptionDrugHistory(parameters, metaData, responseStatus, routingData, messageId, sourceRequest);
	}

	/**
	 * Placeholder for a state with no usable answer: it has only an ERROR status and the state
	 * code, so merging takes neither routing data nor a report from it.
	 */
	private PMIX2Response giveEmptyResponse(String pmp) {

		ResponseStatusType responseStatusType = getResponseStatusTypeError(pmp);

		return new PMIX2Response(
				null,
				responseStatusType,
				null,
				pmp,
				org.norratro.ResponseStatusCodeType.ERROR,
				null
		);
	}

	/**
	 * Builds a status list with one ERROR entry whose disclosing state is the given code.
	 */
	private ResponseStatusType getResponseStatusTypeError(String pmp) {

		StatusType statusType = pmix2Factory.createStatusType();
		statusType.setPMPStatus(org.norratro.ResponseStatusCodeType.ERROR);
		statusType.setDisclosingState(pmp);

		ResponseStatusType responseStatusType = pmix2Factory.createResponseStatusType();
		responseStatusType.getStatus().add(statusType);

		return responseStatusType;
	}


	// Deferred responses are not handled; always returns null
	public AcknowledgementType receiveDeferredPrescriptionDrugHistoryAdaptor(ResponseType parameters, ResponseStatusType responseStatus, RoutingDataType routingData, Holder<Boolean> acknowledgement) {
		return null;
	}

	/**
	 * For group sites, requestingState must start with some HCE site code in the group list. If
	 * the root is disabled, any code of 6 characters or fewer is rejected, and this length check
	 * runs before the prefix match. Example: group code "ABC123" accepts "ABC123_X1"; it rejects
	 * "ABC123" when the root is disabled.
	 */
	public void validateRequestIEPD(String siteCode, String requestingState) {

		// Granting access to all HCE Group
		boolean groupSite = consoleProxy.isGroupSite();
		if (groupSite) {
			if (Objects.nonNull(requestingState)) {
				boolean found = consoleProxy
						.getHceListOfGroupSite()
						.stream()
						.map(HCECredential::getSiteCode)
						.anyMatch(requestingState::startsWith);

				// The runtime property is read on every call; the injected flag is the fallback.
				boolean hceRootDisabled = RxPropertiesUtil.getProperty("disableHCERoot", isHCERootDisabled, Boolean.class);

				if (hceRootDisabled && requestingState.length() <= 6) {
					throw new RxValidationException("Requesting Site is not allowed to send a request (HCE Root disabled)");
				}

				if (found) {
					log.debug("requesting state is valid siteCode : {}, requestingState : {}", siteCode, requestingState);
				} else {
					throw new RxValidationException("Invalid Requesting Site Code");
				}
			} else {
				throw new RxValidationException("Invalid Requesting Site Code");
			}

		} else if (Objects.nonNull(requestingState) && (siteCode.equalsIgnoreCase(requestingState) || (siteCode.length() >= 6 && requestingState.startsWith(siteCode + "_")))) {

			// Reached when the codes are equal ignoring case, or when a site code of at least 6
			// characters is followed by "_" (e.g. "ABC123" accepts "ABC123_7" but not "ABC1234").
			// With the root disabled, an exact match on a code longer than 2 characters is
			// rejected, so only sub-sites pass.
			if (isHCERootDisabled && siteCode.length() > 2 && siteCode.equalsIgnoreCase(requestingState)) {
				throw new RxValidationException("Requesting Site is not allowed to send a request (HCE Root disabled)");
			}

			log.debug("requesting state is valid siteCode : {}, requestingState : {}", siteCode, requestingState);
		} else {
			throw new RxValidationException("Invalid Requesting Site Code");
		}
	}

	public void checkHCECredential(String requestingState, String apiKey) {

		// Request-scoped attribute; when it is TRUE the username and password comparison below is
		// skipped.
		Boolean authSiteGroup = (Boolean) RequestContextHolder.currentRequestAttributes().getAttribute("authSiteGroup", SCOPE_REQUEST);

		// Example: "ABC123_X1" gives "ABC123". A code of 6 characters or fewer is used as is, and
		// null becomes "ERROR", which no site code is expected to match.
		String hceCode = (requestingState != null && requestingState.length() > 6) ? requestingState.substring(0, 6) : Objects.toString(requestingState, "ERROR");

		// The API key check runs first and fails on its own terms, whatever the group or
		// authSiteGroup state.
		checkHceApiKey(requestingState, apiKey);

		if (consoleProxy.isGroupSite() && !Boolean.TRUE.equals(authSiteGroup)) {

			LOGGER.debug("checkHCECredential isGroupSite");

			// When no HCE matches the prefix, no credential comparison takes place and the method
			// returns normally.
			consoleProxy
					.getHceListOfGroupSite()
					.stream()
					.filter(hce -> hceCode.equalsIgnoreCase(hce.getSiteCode()))
					.findAny()
					.ifPresent(site -> {

						// A site without both a username and a password set skips the comparison.
						if (ObjectUtil.isNotNullEmpty(site.getUsername()) && ObjectUtil.isNotNullEmpty(site.getPassword())) {
							String username = (String) RequestContextHolder.currentRequestAttributes().getAttribute("username", SCOPE_REQUEST);
							String password = (String) RequestContextHolder.currentRequestAttributes().getAttribute("password", SCOPE_REQUEST);

							LOGGER.debug(" username : {}, password : {} ", username, "xxxxxx");

							if (!site.getUsername().equals(username) || !site.getPassword().equals(password)) {
								LOGGER.error("Invalid Username or Password. Username = {}", username);
								throw new RxAuthenticationFail("Invalid Username or Password");
							}
						}
					});
		}
	}

	public void checkHceApiKey(String requestingState, String apiKey) {


		// The key is looked up by the full requesting-state code, not the 6-character prefix used
		// by checkHCECredential. The comparison ignores case.
		if (consoleProxy.isGroupSite() && checkAPiKey) {

			if (!ObjectUtil.notNullNotEmpty(apiKey)) {
				LOGGER.error("\n\n Empty ApiKey For Group HCE\n\n");
				throw new RxAuthenticationFail("Empty ApiKey");
			}
			Map<String, String> hceAPikeysMap = consoleProxy.getHceAPikeysMap();
			String apiKeyRes = hceAPikeysMap.get(requestingState);
			// A code missing from the map yields null, and equalsIgnoreCase(null) is false, so the
			// request fails as "Invalid ApiKey".
			if (!apiKey.equalsIgnoreCase(apiKeyRes)) {

				LOGGER.error("\n\n Invalid  ApiKey For Group HCE\n\n");
				throw new RxAuthenticationFail("Invalid ApiKey");
			}
		}
	}


	/**
	 * Changes the first report in place: the prescriptions of each later report are appended to
	 * its first prescription-report element. Every report needs at least one such element.
	 * Example: reports with 2, 1 and 4 prescriptions leave 7 in the first one.
	 */
	public PMPPrescriptionReportType getMergedReports(List<PMPPrescriptionReportType> reports) {

		PMPPrescriptionReportType mergedReport = reports.get(0);
		RequestResponsePrescriptionReportType report = ((jakarta.xml.bind.JAXBElement<RequestResponsePrescriptionReportType>) mergedReport.getPrescriptionReport().get(0)).getValue();

		for (int i = 1; i < reports.size(); i++) {


			PMPPrescriptionReportType reportType = reports.get(i);
			RequestResponsePrescriptionReportType value = ((jakarta.xml.bind.JAXBElement<RequestResponsePrescriptionReportType>) reportType.getPrescriptionReport().get(0)).getValue();
			report.getPrescription().addAll(value.getPrescription());

		}
		return mergedReport;
	}

	public OutboundServiceAdapter(OutboundPmix2Service pmix2Service, RxExecutor rxExecutor, ConsoleProxy consoleProxy,
	                              FederatedSiteMap federatedSiteMap, DataShareService dataShareService) {

		this.pmix2Service = pmix2Service;
		this.rxExecutor = rxExecutor;
		this.consoleProxy = consoleProxy;
		this.federatedSiteMap = federatedSiteMap;
		this.dataShareService = dataShareService;

	}
}
