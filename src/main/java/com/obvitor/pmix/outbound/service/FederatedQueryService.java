/*
 * Runs a prescription-history query from one PMIX message against one or more disclosing states
 * and turns the hub replies into either an EVNETEC 2017 response string or a merged HTML report
 * model. Both public entry points first validate the message, then resolve the target states from
 * the federated site map and the data-share service. On the EVNETEC path a single state is queried
 * directly on the calling thread, while several states each get a copied message and run in
 * parallel on the shared executor, and FedQueryUtils merges their replies. The original EVNETEC
 * 2017 message is read from the current request's attributes, so these methods must run while a
 * web request is bound to the thread. The HTML path queries only NIEM4 states and folds their
 * report data into one ReportDataVO.
 */
package com.obvitor.pmix.outbound.service;

import com.obvitor.pmix.outbound.bean.FedQueryRequest;
import com.obvitor.pmix.outbound.bean.FederatedSiteMap;
import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.bean.NIEMResponse;
import com.obvitor.pmix.outbound.bean.RxPDMPState;
import com.obvitor.pmix.outbound.callable.PMIX2Callable;
import com.obvitor.pmix.outbound.callable.PMIXFedQCallable;
import com.obvitor.pmix.outbound.fault.RxAuthenticationFail;
import com.obvitor.pmix.outbound.fault.RxDeferredException;
import com.obvitor.pmix.outbound.fault.RxOutBoundApiException;
import com.obvitor.pmix.outbound.fault.RxReportValidationException;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.mapper.ReportDataPMIX2Mapper;
import com.obvitor.pmix.outbound.util.FedQueryUtils;
import com.obvitor.pmix.outbound.util.RxConstant;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxExecutor;
import com.obvitor.pmix.outbound.vo.PatientRequestVO;
import com.obvitor.pmix.outbound.vo.ReportDataVO;
import com.obvitor.pmix.outbound.vo.ReportResponseVO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;

import lombok.extern.slf4j.Slf4j;
import org.evnetec.schema.s2017071.MessageType;
import org.norratro.ResponseStatusCodeType;
import org.belretia.msg.Mapper;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.PMIXMessage;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * The only instance state is injected collaborators and configuration values; each call builds its
 * own message copies, task lists and futures.
 */
@Slf4j
@Service
public class FederatedQueryService {

    /**
     * Makes the hub calls, both directly and inside the callables, and performs the service-level
     * request validation.
     */
    private final OutboundPmix2Service outboundPmix2Service;

    /**
     * Supplies the ExecutorService that both fan-outs hand to invokeAll.
     */
    private final RxExecutor executor;

    /**
     * Passed with dataShareService to RxDataUtil.getStates to decide which states a message is
     * sent to.
     */
    private final FederatedSiteMap federatedSiteMap;

    private final DataShareService dataShareService;

    @Value("${rx.basicAuthentication.htmlService:true}")
    private boolean secureHtmlServiceAuth;

    /**
     * Overall budget in minutes for invokeAll in both fan-outs, 90 by default; tasks still running
     * when it expires are cancelled and later mapped as failed states.
     */
    @Value("${rx.outbound.client.fedTotalReqTimeOut:90}")
    private Integer fedTotalReqTimeOut;

    /**
     * Per-result wait in seconds, used only by the HTML path in mapReportData; the hub path waits
     * a fixed 60 seconds in mapHubResponse.
     */
    @Value("${rx.outbound.client.fedSingleReqTimeOut:60}")
    private Integer fedSingleReqTimeOut;


    /**
     * Entry point for EVNETEC 2017 queries. Exactly one resolved state takes the direct path, and
     * any other count, including zero, goes to the parallel path. Every exception is rewrapped as
     * RxOutBoundApiException, tagged EVNETEC2017071 and carrying the message and the new id; a
     * RxDeferredException also passes on its isRxLog flag.
     */
    public String doEVNETEC2017Search(PMIXMessage pmixMessage, RxConstant.QueryType queryType) {
        log.debug("[START] doEVNETEC2017Search");
        // A fresh id for each call; it is the message id sent to the hub on the single-state path
        // and the id attached to the wrapped exceptions.
        final String newMsgId = "uuid:" + UUID.randomUUID().toString();

        try {
            log.debug("doEVNETEC2017Search -> validatePmixMessage");
            validatePmixMessage(pmixMessage);
            log.debug("doEVNETEC2017Search -> getStates ");
            Set<RxPDMPState> states = getStates(pmixMessage);
            log.debug("doEVNETEC2017Search states : {}", states);
            if (states.size() == 1) {
                RxPDMPState disClosingPDMP = states.stream().findFirst().orElseThrow(() -> new RxValidationException("No Valid Disclosing Site Provided"));
                log.info("States to query : {} : version : {}", disClosingPDMP.getState(), disClosingPDMP.getNiemVersion());
                return doEVNETEC2017SingleSearch(pmixMessage, disClosingPDMP, queryType, newMsgId);
            }
            return doEVNETEC2017SearchInternal(pmixMessage, states, queryType);
        } catch (Exception ex) {
            log.warn("Exception for Federated query EVNETEC 2017", ex);
            if (ex instanceof RxDeferredException) {
                RxDeferredException rxDeferredException =
                        (RxDeferredException) ex;
                throw new RxOutBoundApiException(ex.getMessage(), null, pmixMessage, newMsgId,
                        "EVNETEC2017071", rxDeferredException.isRxLog());
            }
            throw new RxOutBoundApiException(ex.getMessage(), null, pmixMessage, newMsgId,
                    "EVNETEC2017071");
        } finally {
            log.debug("[END] doEVNETEC2017Search");
        }
    }

    /**
     * The disclosing state is set on the shared request itself, because only one state is queried.
     * The response's PMP is set from it so mapNIEMtoEVNETEC2017 can compare it with the requesting
     * state.
     */
    private String doEVNETEC2017SingleSearch(PMIXMessage pmixMessage, RxPDMPState disClosingPDMP, RxConstant.QueryType queryType, final String newMsgId) {
        try {
            HubResponse response = null;
            // The original EVNETEC 2017 message is read from the current request scope, so this must
            // run on the request thread; it is null if the attribute was never set.
            RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
            MessageType evnetec2017Message = (MessageType) requestAttributes.getAttribute("ncpdp2017Message", RequestAttributes.SCOPE_REQUEST);
            pmixMessage.setDisclosingState(disClosingPDMP.getState());
            // Unlike the parallel path, no copy is made here, so the caller's own message ends up
            // carrying the disclosing state and the NIEM4 body.
            String body = RxDataUtil.getNIEM4(pmixMessage, evnetec2017Message);
            pmixMessage.setBody(body);
            response = outboundPmix2Service.providePrescriptionDrugHistoryNIEM(newMsgId, pmixMessage, queryType);
            response.setPmp(pmixMessage.getDisclosingState());
            return mapNIEMtoEVNETEC2017(response, pmixMessage, evnetec2017Message);
        } catch (RxAuthenticationFail ex) {
            log.error("RxAuthenticationFail On Outbound Service for EVNETEC");
            throw ex;
        } catch (Exception e) {
            log.error("Error " + newMsgId, e);
            throw new RxOutBoundApiException(e.getMessage(), null, pmixMessage, newMsgId,
                    "EVNETEC2017071");
        }

    }

    @SuppressWarnings("unchecked")
    private String doEVNETEC2017SearchInternal(PMIXMessage pmixMessage, Set<RxPDMPState> states, RxConstant.QueryType queryType) {
        log.debug("[START] doEVNETEC2017SearchInternal");
        try {
            log.debug("states : {}", states);
            RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
            MessageType evnetec2017Message = (MessageType) requestAttributes.getAttribute("ncpdp2017Message", RequestAttributes.SCOPE_REQUEST);
            String niem4Payload = null;
            try {
                // The NIEM4 body is built once if any state uses NIEM4 and is shared by every
                // copy; it stays null when no state does. A failure while building it is reported
                // as an invalid incoming message.
                niem4Payload = states.stream()
                        .filter(e -> e.getNiemVersion() == RxNIEMVersion.NIEM4)
                        .findAny()
                        .map(e -> RxDataUtil.getNIEM4(pmixMessage, evnetec2017Message))
                        .orElseGet(() -> null);
                log.debug("niem4payload : {}", niem4Payload);
            } catch (Exception e) {
                log.error("Invalid Incoming message", e);
                throw new RxValidationException("Invalid Incoming message ", e, pmixMessage);
            }
            final String finalNiem4Payload = niem4Payload;
            List<Future<HubResponse>> futures = null;
            // one callable per state, each with its own copy of the message
            List<PMIXFedQCallable> taskList = states.stream().map(mapPMIXMessage(pmixMessage, finalNiem4Payload)).map(pm -> new PMIXFedQCallable(outboundPmix2Service, pm))
                    .collect(Collectors.toList());
            log.debug("FedQ taskList size : {}", taskList.size());
            // invokeAll blocks until every task finishes or the total timeout passes, cancelling
            // unfinished tasks; the futures come back in task-list order, which is the iteration
            // order of states.
            futures = executor.getService().invokeAll(taskList, fedTotalReqTimeOut, TimeUnit.MINUTES);
            log.debug("FedQ Future Task Size : {}", futures.size());
            // Each future maps to a HubResponse even when its task failed, so the list has one
            // entry per task.
            final List<HubResponse> hubResponseList = futures.stream().map(this::mapHubResponse).collect(Collectors.toList());
            final List<RxPDMPState> stateList = new ArrayList<>(states);
            // Responses and states are matched by index, which relies on the ArrayList copy having
            // the same iteration order as the stream that built the tasks. Example: with states
            // [A, B], a cancelled task for B gives a THREAD_TIME_OUT response with no PMP at index
            // 1, and that response is labelled B here.
            for (int i = 0; i < hubResponseList.size() && i < stateList.size(); i++) {
                if (hubResponseList.get(i).getPmp() == null) {
                    hubResponseList.get(i).setPmp(stateList.get(i).getState());
                }
            }
            log.debug("FedQ HubResponse List Size : {}", futures.size());

            //Default handling of NIEM Response to EVNETEC Response
            if (states.size() == 1 && hubResponseList.size() == 1) {
                HubResponse hubResponse = hubResponseList.get(0);
                return mapNIEMtoEVNETEC2017(hubResponse, pmixMessage, evnetec2017Message);
            }
            // Hub Responses To NIEM Responses
            log.debug("FedQ NIEMResponse List Size : {}", futures.size());
            // Only Provided NIEM4 replies carry a parsed report; every other reply keeps just its
            // status, PMP and version.
            List<NIEMResponse> niemResponses = hubResponseList.stream().map(this::mapNIEMResponse).collect(Collectors.toList());
             /*
            For tracking all time-out respondents.
             */
            if (!(niemResponses.size() == states.size())) {
                List<NIEMResponse> timeOutList = new LinkedList<>();
                niemResponses.stream().map(NIEMResponse::getPmp).forEach(pmp -> {
                    if (!states.contains(pmp)) {
                        timeOutList.add(new NIEMResponse(null, "TIME_OUT", pmp, null));
                    }
                });
                niemResponses.addAll(timeOutList);
            }

            // FedQueryUtils merges all the per-state responses, failed ones included, into one
            // EVNETEC message built against the original request message.
            String responseMessage = FedQueryUtils.mapToEVNETEC(niemResponses, pmixMessage, evnetec2017Message);
            log.info("FedQ Merged EVNETEC Response : {}", responseMessage);
            return responseMessage;
        } catch (InterruptedException e) {
            log.error("InterruptedException", e);
            throw new RuntimeException("Error in Executing FedQ Service Interrupted");
        } finally {
            log.debug("request executed");
        }
    }

    /**
     * Only a Provided status is mapped with its body. Each other status becomes an error only when
     * its mapping property is "error" and the responding PMP equals the first two characters of
     * the requesting state; otherwise a status-only EVNETEC response is built. The requesting state
     * must therefore be at least two characters long.
     */
    private String mapNIEMtoEVNETEC2017(HubResponse hubResponse, PMIXMessage request, MessageType messageType) {
        // Provided is matched ignoring case, and the body is converted using the reply's own NIEM
        // version.
        if ("Provided".equalsIgnoreCase(hubResponse.getResponseStatusType())) {
            return Mapper.response().toEVNETEC2017(hubResponse.getBody(), hubResponse.getVersion(), request);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondedeferred())
                && "Deferred".equalsIgnoreCase(hubResponse.getResponseStatusType())
                && hubResponse.getPmp().equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            // Deferred, NotFound and Disallowed each check their own mapping property, while
            // VersionMismatch, error and FAULT all check pdmpstaterespondederror.
            log.error("Received Deferred Response from state {}", request.getDisclosingState());
            throw new RxDeferredException("Deferred", request, true);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondednotfound())
                && "NotFound".equalsIgnoreCase(hubResponse.getResponseStatusType())
                && hubResponse.getPmp().equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            log.error("Received No Data Response from state {}", request.getDisclosingState());
            throw new RxDeferredException("NoData", request, true);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondederror())
                && "VersionMismatch".equalsIgnoreCase(hubResponse.getResponseStatusType())
                && hubResponse.getPmp().equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            log.error("Received Version Mismatch Response from state {}", request.getDisclosingState());
            throw new RxDeferredException("Version Mismatch", request, true);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondederror())
                && "error".equalsIgnoreCase(hubResponse.getResponseStatusType())
                && hubResponse.getPmp().equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            log.error("Received Error Response from state {}", request.getDisclosingState());
            throw new RxDeferredException("Error", request, true);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondeddisallowed())
                && "Disallowed".equalsIgnoreCase(hubResponse.getResponseStatusType()) && hubResponse.getPmp().
                equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            log.error("Received Disallowed Response from state {}", request.getDisclosingState());
            throw new RxDeferredException("Access Denied by Disclosing State", request, true);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondeddisallowed())
                && "FAULT_NOT_AUTH".equalsIgnoreCase(hubResponse.getResponseStatusType()) && hubResponse.getPmp().
                equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            // FAULT_NOT_AUTH is governed by the disallowed property, and the hub's body becomes
            // the exception message.
            log.error("Received Error msg from hub: {} for state: {}", hubResponse.getBody(), request.getDisclosingState());
            log.error(hubResponse.getBody(), request.getDisclosingState());
            throw new RxDeferredException(hubResponse.getBody(), request, true);
        } else if ("error".equalsIgnoreCase(FedQueryUtils.defaultMappingProps.getEvnetec2017().getPdmpstaterespondederror())
                && hubResponse.getStatusCode() == 500 && ("FAULT".equalsIgnoreCase(hubResponse.getResponseStatusType())) && hubResponse.getPmp().
                equalsIgnoreCase(request.getRequestingState().substring(0, 2))) {
            // A FAULT must also carry status code 500 to raise an error; a FAULT with any other
            // code falls through to the status-only response.
            log.error("Received FAULT from hub: {} for state: {}", hubResponse.getBody(), request.getDisclosingState());
            log.error(hubResponse.getBody(), request.getDisclosingState());
            throw new RxDeferredException(hubResponse.getBody(), request, true);
        }
        // Reached when no rule raised an error. Example: with requesting state "ABC", a NotFound
        // from PMP "CD" does not match the prefix "AB", so its status and PMP are mapped into an
        // EVNETEC response without a report body.
        return Mapper.response().toEVNETEC2017ForNoBody(hubResponse.getResponseStatusType(), hubResponse.getPmp(),
                request, messageType);
    }

    /**
     * Keeps the status, PMP and version from the hub reply and attaches the parsed report when
     * there is one.
     */
    private NIEMResponse<?> mapNIEMResponse(final HubResponse hubResponse) {
        Object pmpPrescriptionReportType = toPMPPrescriptionReportType(hubResponse);
        return new NIEMResponse<>(pmpPrescriptionReportType,
                hubResponse.getResponseStatusType(), hubResponse.getPmp(), hubResponse.getVersion());
    }

    /**
     * Returns the NIEM4 report object for a Provided NIEM4 reply and null for anything else. A
     * parse failure is logged and also yields null, so one malformed body does not stop the merge.
     */
    private Object toPMPPrescriptionReportType(final HubResponse hubResponse) {
        try {
            // only provided response will be converted into NIEM Object
            boolean isProvided = filterHubResponseProvider(hubResponse);

            if (!isProvided) {
                return null;
            }
            // A Provided reply of any other NIEM version also yields null.
            if (hubResponse.getVersion() == RxNIEMVersion.NIEM4) {
                return Mapper.response().toNIEM4(hubResponse.getBody());
            }
        } catch (Exception ex) {
            log.warn("toPMPPrescriptionReportType Error", ex);
        }
        return null;
    }

    /**
     * A failed, timed-out or cancelled state becomes a 500 "THREAD_TIME_OUT" NIEM4 response with no
     * PMP (the caller sets it from the state), so one bad state does not abort the merge of the
     * others.
     */
    private HubResponse mapHubResponse(Future<HubResponse> future) {
        try {
            // After invokeAll the task is already done or cancelled, so this wait normally returns
            // at once; the fixed 60 seconds here does not use fedSingleReqTimeOut.
            HubResponse hubResponse = future.get(60, TimeUnit.SECONDS);
            log.debug(" HubResponse PMP : {}, STATUS : {}", hubResponse.getPmp(), hubResponse.getResponseStatusType());
            return hubResponse;
        } catch (InterruptedException | ExecutionException | TimeoutException | CancellationException e) {
            return new HubResponse(Integer.valueOf(500), "THREAD_TIME_OUT", RxNIEMVersion.NIEM4);
        }
    }

    /**
     * True only when the status equals the PROVIDED code's value, compared ignoring case.
     */
    private boolean filterHubResponseProvider(HubResponse hubResponse) {
        log.debug("filterHubResponseProvider HubResponse {}", hubResponse.getResponseStatusType());
        return ResponseStatusCodeType.PROVIDED.value().equalsIgnoreCase(hubResponse.getResponseStatusType());
    }

    /**
     * For each state, builds a new PMIXMessage holding the caller's bean properties and
     * additional-info entries, so each task can set its own disclosing state without changing the
     * other copies. NIEM4 states get the shared prebuilt body; other versions keep whatever body
     * was copied from the original.
     */
    private Function<RxPDMPState, FedQueryRequest> mapPMIXMessage(PMIXMessage pmixMessage, String niem4) {
        return rxs -> {
            PMIXMessage message = new PMIXMessage();
            BeanUtils.copyProperties(pmixMessage, message);
            // The original entries are put into the copy's own map, which must already exist
            // because getAdditionalInfo is used here without a null check.
            pmixMessage.getAdditionalInfo().forEach((k, v) -> message.getAdditionalInfo().put(k, v));
            message.setDisclosingState(rxs.getState());
            if (rxs.getNiemVersion() == RxNIEMVersion.NIEM4) {
                message.setBody(niem4);
            }
            return new FedQueryRequest(rxs, message);
        };
    }

    /**
     * Resolution is delegated to RxDataUtil with the site map and the data-share service; both
     * entry points call this after validation.
     */
    public Set<RxPDMPState> getStates(PMIXMessage message) {
        return RxDataUtil.getStates(message, federatedSiteMap, dataShareService);
    }

    /**
     * Validation runs in two stages. Bean constraint violations are joined with ", " into one
     * RxReportValidationException, and then a RxValidationException from the hub service is
     * converted to RxReportValidationException, keeping it as the cause.
     */
    private void validatePmixMessage(final PMIXMessage pmixMessage) {
        Set<ConstraintViolation<PMIXMessage>> violations = RxDataUtil.validateListPMixRequest(pmixMessage);
        if (violations != null && !violations.isEmpty()) {
            String errorMessage = violations.stream()
                    .map(ConstraintViolation::getMessage)
                    .collect(Collectors.joining(", "));
            throw RxReportValidationException.of(errorMessage);

        }
        // service-level validation of the request
        try {
            outboundPmix2Service.validateRequest(pmixMessage);
        } catch (RxValidationException e) {
            throw RxReportValidationException.of(e.getMessage(), e);
        }
    }

    /**
     * Any failure from validation, state resolution or report building surfaces as
     * RxReportValidationException carrying only the original message text.
     */
    public ReportResponseVO doNCPDPHTMLReport(PMIXMessage pmixMessage) {
        log.debug("[START] doNCPDPHTMLReport");
        final String newMsgId = "uuid:" + UUID.randomUUID().toString();
        try {
            // Validate the request before procesing
            validatePmixMessage(pmixMessage);
            log.debug("doNCPDPHTMLReport -> getStates ");
            Set<RxPDMPState> states = getStates(pmixMessage);
            log.debug("doNCPDPHTMLReport states : {}", states);
            ReportResponseVO responseVO=null;
            // Only EVNETEC2017071 requests build a report; any other type returns null after
            // validation.
            if ("EVNETEC2017071".equalsIgnoreCase(pmixMessage.getReqMessageType())) {
                responseVO = doEVNETEC2017HtmlReport(pmixMessage, states);
            }
            return responseVO;
        } catch (Exception ex) {
            log.warn("Exception for EVNETEC HTML Report", ex);
            throw new RxReportValidationException(ex.getMessage());
        } finally {
            log.debug("[END] doNCPDPHTMLReport");
        }

    }

    /**
     * The request attribute is read outside the try, so a missing request context reaches
     * doNCPDPHTMLReport's handler directly. Any failure inside the try, including one from
     * executorHtmlReport, is reported as an invalid incoming message.
     */
    private ReportResponseVO doEVNETEC2017HtmlReport(PMIXMessage pmixMessage, Set<RxPDMPState> states) {
        RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
        MessageType evnetec2017Message = (MessageType) requestAttributes.getAttribute("ncpdp2017Message", RequestAttributes.SCOPE_REQUEST);
        try {
            // The same one-off NIEM4 body as in the EVNETEC fan-out, built only if some state uses
            // NIEM4.
            String niem4Payload = states.stream()
                    .filter(e -> e.getNiemVersion() == RxNIEMVersion.NIEM4)
                    .findAny()
                    .map(e -> RxDataUtil.getNIEM4(pmixMessage, evnetec2017Message))
                    .orElseGet(() -> null);
            log.debug("EVNETEC_2017 -> niem4payload : {}", niem4Payload);
            return executorHtmlReport(pmixMessage, states, niem4Payload);
        } catch (Exception e) {
            log.error("Invalid Incoming message", e);
            throw new RxReportValidationException("Invalid Incoming message ", e);
        }
    }

    /**
     * noData starts true and is cleared only when at least one state returned a result. It
     * stays true otherwise, including when the wait is interrupted; a report is still returned.
     */
    public ReportResponseVO executorHtmlReport(PMIXMessage pmixMessage, Set<RxPDMPState> states, String niem4Payload) {

        ReportDataVO reportDataVO = new ReportDataVO();
        reportDataVO.setNoData(true);
        try {
            List<Future<ReportDataVO>> futures = null;
            // htmlCallable returns null for non-NIEM4 states and those are dropped, so only NIEM4
            // states are queried. Example: three states with one non-NIEM4 state give two tasks.
            List<Callable<ReportDataVO>> taskList = states.stream().map(mapPMIXMessage(pmixMessage, niem4Payload)).map(this::htmlCallable).filter(Objects::nonNull)
                    .collect(Collectors.toList());
            log.debug("FedQ HTML taskList size : {}", taskList.size());
            // This uses the same total budget as the hub fan-out; an empty task list gives an
            // empty list of futures.
            futures = executor.getService().invokeAll(taskList, fedTotalReqTimeOut, TimeUnit.MINUTES);
            log.debug("FedQ HTML Future Task Size : {}", futures.size());
            // Failed, cancelled or timed-out tasks map to null and are dropped, so the merged
            // report covers only the states that answered.
            List<ReportDataVO> list = futures.stream()
                    .map(this::mapReportData)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());

            // Fresh collections are created only when at least one state answered; with no answers
            // the report keeps its initial noData flag and its collections are never set.
            if (Objects.nonNull(list) && !list.isEmpty()) {
                reportDataVO.setStatuses(new HashSet<>());
                reportDataVO.setProviders(new HashSet<>());
                reportDataVO.setPharmacies(new HashSet<>());
                reportDataVO.setMedications(new ArrayList<>());
                reportDataVO.setPatientDemographics(new HashSet<>());
                list.forEach(r -> {
                    if (Objects.nonNull(r)) {
                        log.debug("status : {}", r.getStatuses());
                        // Statuses are taken from every answer, so a state reporting no data still
                        // shows its status, while the other data comes only from answers that have
                        // data. The sets drop duplicates across states, but medications is a list
                        // and keeps them.
                        reportDataVO.getStatuses().addAll(r.getStatuses());
                        if (!r.isNoData()) {
                            reportDataVO.getPatientDemographics().addAll(r.getPatientDemographics());
                            reportDataVO.getMedications().addAll(r.getMedications());
                            reportDataVO.getPharmacies().addAll(r.getPharmacies());
                            reportDataVO.getProviders().addAll(r.getProviders());
                        }
                    }
                });
                // This is set even when every answering state had no data, because at least one
                // status was received.
                reportDataVO.setNoData(false);
            }

        } catch (InterruptedException ex) {
            log.warn("Error in exceuting Task's for HTML", ex);
        }


        // The patient part of the report comes from the original message's additional info, not
        // from any state's answer.
        PatientRequestVO patientRequest = ReportDataPMIX2Mapper.getPatientRequest(pmixMessage.getAdditionalInfo());
        return new ReportResponseVO(reportDataVO, pmixMessage, patientRequest);
    }

    /**
     * Returns null on any failure so the caller can filter it out; the wait uses
     * fedSingleReqTimeOut seconds, although invokeAll has already finished or cancelled the task.
     */
    private ReportDataVO mapReportData(Future<ReportDataVO> future) {
        try {
            return future.get(fedSingleReqTimeOut, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException | CancellationException e) {
            return null;
        }
    }

    /**
     * Only NIEM4 states get a PMIX2Callable, which is built with the "HTML/" argument; every other
     * version returns null so the caller drops it.
     */
    private Callable<ReportDataVO> htmlCallable(FedQueryRequest request) {
        PMIXMessage message = request.getMessage();
        RxNIEMVersion niemVersion = request.getPdmpState().getNiemVersion();
        return niemVersion == RxNIEMVersion.NIEM4 ?
                new PMIX2Callable(outboundPmix2Service, message, "HTML/") : null;
    }

    /**
     * Runs only the bean constraint check, joining all messages with ", "; unlike
     * validatePmixMessage, it does not call the hub service's validateRequest.
     */
    public void reportEVNETECValidations(PMIXMessage pmixMessage, String apiKey) {
        Set<ConstraintViolation<PMIXMessage>> violations = RxDataUtil.validateListPMixRequest(pmixMessage);
        if (violations != null && !violations.isEmpty()) {
            String errorMessage = violations.stream()
                    .map(ConstraintViolation::getMessage)
                    .collect(Collectors.joining(", "));
            throw RxReportValidationException.of(errorMessage);
        }

    }

    public FederatedQueryService(OutboundPmix2Service outboundPmix2Service, RxExecutor executor, FederatedSiteMap federatedSiteMap, DataShareService dataShareService) {
        this.outboundPmix2Service = outboundPmix2Service;
        this.executor = executor;
        this.federatedSiteMap = federatedSiteMap;
        this.dataShareService = dataShareService;
    }
}
