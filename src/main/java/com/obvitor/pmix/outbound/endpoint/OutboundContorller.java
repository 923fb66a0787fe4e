/*
 * A REST endpoint, registered only when the EnableEVNETEC condition holds, that accepts an EVNETEC
 * 2017071 XML request under /webapi/evnetec/{version} and replies in XML. The body is parsed into
 * a PMIXMessage, and the parsed MessageType is kept in request scope as ncpdp2017Message. The
 * caller is then checked against the requesting state by HCE credential or by API key. PPPL
 * queries go through validation, NIEM4 body building and one hub call whose status and body are
 * returned unchanged; other query types go to the federated search service. Failures other than
 * RxAuthenticationFail are rewrapped as RxOutBoundApiException with the generated message id and
 * the version.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.condition.EnableEVNETEC;
import com.obvitor.pmix.outbound.fault.RxAuthenticationFail;
import com.obvitor.pmix.outbound.fault.RxOutBoundApiException;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.service.FederatedQueryService;
import com.obvitor.pmix.outbound.service.OutboundPmix2Service;
import com.obvitor.pmix.outbound.util.RxConstant;
import com.obvitor.pmix.outbound.util.RxDataUtil;

import java.security.cert.CertificateException;
import java.util.UUID;

import javax.xml.bind.JAXBException;

import org.evnetec.schema.s2017071.MessageType;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.msg.ref.RefHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

@Conditional(EnableEVNETEC.class)
@RestController
@RequestMapping("/webapi")
public class OutboundContorller {


    private static final Logger logger = LoggerFactory.getLogger(OutboundContorller.class);

    @Value("${rx.console.siteCode}")
    private String siteCode;

    /**
     * Defaults to true when the property is absent; true selects checkHCECredential, false selects
     * checkHceApiKey.
     */
    @Value("${rx.basicAuthentication.evnetecService:true}")
    private boolean secureEvnetecServiceAuth;

    private final OutboundPmix2Service outboundPmix2Service;
    private final FederatedQueryService federatedQueryService;


    public OutboundContorller(OutboundPmix2Service outboundPmix2Service, FederatedQueryService federatedQueryService) {
        this.outboundPmix2Service = outboundPmix2Service;
        this.federatedQueryService = federatedQueryService;
    }

    /***
     * Handles an EVNETEC 2017071 prescription drug history request.
     * @param request
     * @param version
     * @param queryType
     * @param apiKey
     * @return
     */
    @PostMapping(value = "/evnetec/{version}", consumes = {"application/xml", "text/xml"}, produces = {"application/xml", "text/xml"})
    public ResponseEntity<?> providePrescriptionDrugHistoryV2(@RequestBody String request, @PathVariable(value = "version", required = false) String version, @RequestHeader(value = "queryType", required = false, defaultValue = "PPDH") RxConstant.QueryType queryType, @RequestHeader(value = "apiKey", required = false) String apiKey) {
        logger.debug("request: {}", request);
        // Picks the parser in getPmixMessage and is recorded as the version in every wrapped
        // exception.
        String messageVersion = "EVNETEC2017071";

        // Parsing happens before the try, so a parse failure escapes without the
        // RxOutBoundApiException wrapping below. It also stores the MessageType that populatePMIX2
        // reads later.
        PMIXMessage pmixMessage = getPmixMessage(request, messageVersion);
        // A fresh id per request, "uuid:" followed by a random UUID, used for the hub call and in
        // error logs and exceptions.
        String newMsgId = "uuid:" + UUID.randomUUID().toString();
        logger.debug("pmixMessage: {}", pmixMessage);
        try {
            // Both checks receive the apiKey header, which is optional and so may be null.
            if (secureEvnetecServiceAuth) {
                logger.debug("Checking Secure EVNETEC");
                outboundPmix2Service.checkHCECredential(pmixMessage.getRequestingState(), apiKey);
            } else {
                outboundPmix2Service.checkHceApiKey(pmixMessage.getRequestingState(), apiKey);
            }
            if (!"EVNETEC2017071".equalsIgnoreCase(messageVersion)) {
                return null;
            }

            // queryType comes from the queryType header and defaults to PPDH, so only requests
            // that explicitly send PPPL take the single-hub path.
            if (queryType == RxConstant.QueryType.PPPL) {
                return fetchOneResponse(messageVersion, pmixMessage, newMsgId, queryType);
            }
            // All other query types, including the default PPDH, return the federated search
            // result as a 200 body.
            String response = federatedQueryService.doEVNETEC2017Search(pmixMessage, queryType);
            return ResponseEntity.ok(response);

        } catch (RxAuthenticationFail ex) {
            logger.error("RxAuthenticationFail On Outbound Service for EVNETEC");
            throw ex;
        } catch (Exception e) {
            logger.error("Error " + newMsgId);
            // An RxOutBoundApiException, including one already built by fetchOneResponse, is
            // rebuilt with this method's context but keeps its rxLog flag; other exceptions use
            // the constructor without that flag.
            if (e instanceof RxOutBoundApiException) {
                RxOutBoundApiException rx = (RxOutBoundApiException) e;
                throw new RxOutBoundApiException(e.getMessage(), null, pmixMessage, newMsgId, messageVersion, rx.isRxLog());
            }
            throw new RxOutBoundApiException(e.getMessage(), null, pmixMessage, newMsgId, messageVersion);
        }

    }


    private ResponseEntity<?> fetchOneResponse(String messageVersion, PMIXMessage pmixMessage, String newMsgId, RxConstant.QueryType queryType) {
        // Both checks run outside this try, so their exceptions reach the caller and are wrapped
        // there by its generic catch.
        RxDataUtil.validatePMixRequest(pmixMessage);
        RxDataUtil.isValidDiscloserState(pmixMessage);
        try {
            HubResponse response = getHubResponse(newMsgId, pmixMessage, queryType);
            // The hub's status code and body go straight to the client, so a non-2xx hub reply is
            // not treated as an error here.
            return ResponseEntity.status(response.getStatusCode()).body(response.getBody());
        } catch (RxAuthenticationFail ex) {
            logger.error("RxAuthenticationFail On Outbound Service for EVNETEC");
            throw ex;
        } catch (Exception e) {
            logger.error("Error " + newMsgId, e);
            throw new RxOutBoundApiException(e.getMessage(), null, pmixMessage, newMsgId, messageVersion);
        }
    }


    private HubResponse getHubResponse(String newMsgId, PMIXMessage pmixMessage, RxConstant.QueryType queryType) throws JAXBException, CertificateException {
        // This must run first because it replaces the message body before the service receives the
        // message.
        populatePMIX2(pmixMessage);
        return outboundPmix2Service.providePrescriptionDrugHistory(newMsgId, pmixMessage, queryType);
    }


    private void populatePMIX2(PMIXMessage pmixMessage) {
        try {
            // Only the EVNETEC2017071 message type is converted; other messages keep their
            // original body. The MessageType comes from the attribute that getPmixMessage set in
            // the same request.
            if ("EVNETEC2017071".equalsIgnoreCase(pmixMessage.getReqMessageType())) {
                RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
                MessageType evnetec2017Message = (MessageType) requestAttributes.getAttribute("ncpdp2017Message", 0);
                String body = RxDataUtil.getNIEM4(pmixMessage, evnetec2017Message);
                pmixMessage.setBody(body);
            }
        } catch (Exception e) {
            // Any conversion failure, including a failed cast of the stored attribute, becomes an
            // RxValidationException carrying the message.
            throw new RxValidationException("Invalid Incoming message " ,e,pmixMessage);
        }
    }

    private PMIXMessage getPmixMessage(String request, String version) {
        PMIXMessage pmixMessage = null;
        RequestAttributes requestAttributes = RequestContextHolder.currentRequestAttributes();
        // RefHolder is an out-parameter: the parser returns the PMIXMessage and hands back the
        // MessageType through messageTypeRefHolder.value.
        if ("EVNETEC2017071".equals(version)) {
            RefHolder<MessageType> messageTypeRefHolder = new RefHolder<>();
            pmixMessage = RxDataUtil.getPmixMessage2017(request, messageTypeRefHolder);
            requestAttributes.setAttribute("ncpdp2017Message", messageTypeRefHolder.value, 0);
        }

        // Duplicate disclosing states are removed before any credential check, validation or
        // search sees the message.
        pmixMessage.setDisclosingState(RxDataUtil.removeDuplicateDS(pmixMessage.getDisclosingState()));
        return pmixMessage;
    }

}
