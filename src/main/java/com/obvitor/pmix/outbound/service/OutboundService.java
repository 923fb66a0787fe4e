/*
 * Forwards prescription drug history requests to a SOAP hub and checks whether a requesting site
 * may send them. init runs once after injection and prepares the state that every call shares: TLS
 * parameters, HTTP timeouts, the WSDL location, logging interceptors and the encoded
 * clientId/clientSecret HTTP headers. buildClient combines that state with hub details fetched
 * from consoleProxy on each call to create a new WS-Security client. The trusted-interface
 * overload builds the hub request types itself. The two PMIXMessage entry points both go through
 * providePrescriptionDrugHistoryInternal and differ only in how they turn hub statuses and faults
 * into HubResponse objects. Each exchange is logged through rxLogger when it is enabled; otherwise
 * the status is recorded on an SRSRequest, and that record is written whenever the SRS logger is
 * not a no-op.
 */
package com.obvitor.pmix.outbound.service;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.bean.RoleMap;
import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.console.HCECredential;
import com.obvitor.pmix.outbound.console.ResponseDTO;
import com.obvitor.pmix.outbound.fault.RxAuthenticationFail;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.security.KeyStoreProperties;
import com.obvitor.pmix.outbound.security.KeystorePasswordCallback;
import com.obvitor.pmix.outbound.security.crypto.PKICryptoProvider;
import com.obvitor.pmix.outbound.security.crypto.RxCeritificateFactoryBean;
import com.obvitor.pmix.outbound.util.FaultTranslator;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.PBEncryptorDecryptor;
import com.obvitor.pmix.outbound.util.RxConstant;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxLogger;
import com.obvitor.pmix.srs.logger.SRSLoggerService;
import com.obvitor.pmix.srs.logger.vo.SRSRequest;

import gov.pmix.ObjectFactory;
import gov.pmix.Pmp;
import gov.pmix.WsBasicProfile;
import gov.pmix.trusted.MetaDataType;
import gov.pmix.trusted.RequestType;
import gov.pmix.trusted.ResponseStatusType;
import gov.pmix.trusted.ResponseType;
import gov.pmix.trusted.RoutingDataType;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.bind.JAXBException;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.cxf.binding.soap.SoapFault;
import org.apache.cxf.binding.soap.interceptor.Soap12FaultInInterceptor;
import org.apache.cxf.binding.soap.interceptor.Soap12FaultOutInterceptor;
import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.ext.logging.LoggingInInterceptor;
import org.apache.cxf.ext.logging.LoggingOutInterceptor;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.headers.Header;
import org.apache.cxf.jaxb.JAXBDataBinding;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transport.http.HTTPException;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.belretia.msg.Mapper;
import org.belretia.msg.RxNIEMStatus;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.msg.mapping.PMIXTranslator;
import org.belretia.util.MetaData;
import org.belretia.util.RequestContextHolder;
import org.belretia.util.RxPropertiesUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;

/**
 * A single Spring bean serves all requests. The fields configured in init (tlsParams,
 * httpClientPolicy, protocolHeader and the logging interceptors) are shared by every client that
 * buildClient creates, so changing them affects all later hub calls.
 */
@Service
public class OutboundService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OutboundService.class);
    private final RxLogger rxLogger;
    private final PKICryptoProvider pkiCryptoProvider;
    private final ConsoleProxy consoleProxy;
    private final KeyStoreProperties keyStoreProperties;
    private final KeystorePasswordCallback keystorePasswordCallback;
    private final RxCeritificateFactoryBean ceritificateFactoryBean;
    private final RoleMap roleMap;
    private final SRSLoggerService srsLoggerService;
    /**
     * Filled in init and attached to each client's HTTPConduit in buildClient.
     */
    private final TLSClientParameters tlsParams = new TLSClientParameters();
    /**
     * Holds the connection and receive timeouts (milliseconds, from the properties below) and
     * turns chunking off. It is attached to every conduit in buildClient.
     */
    private final HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
    private final ObjectFactory objectFactory = new ObjectFactory();
    private final gov.pmix.trusted.ObjectFactory objectFactoryTrusted = new gov.pmix.trusted.ObjectFactory();
    /**
     * Set by init from the classpath WSDL and passed to new Pmp(url) in buildClient, so
     * buildClient depends on init having run.
     */
    private URL url = null;
    /**
     * Both timeouts default to 10000 ms when the property is absent and are read only once, in
     * init.
     */
    @Value("${rx.outbound.client.connectionTimeout:10000}")
    private Integer connectionTimeout;
    @Value("${rx.outbound.client.receiveTimeout:10000}")
    private Integer receiveTimeout;
    @Value("${rx.console.siteCode}")
    private String siteCode;
    @Value("${rx.console.apiKey}")
    private String apiKey;
    /**
     * Passed with the key "disableHCERoot" to RxPropertiesUtil.getProperty in both branches of
     * validateRequest; the value returned there decides whether root-site requests are refused.
     */
    @Value("${rx.outbound.disableHCERoot:false}")
    private boolean isHCERootDisabled;
    /**
     * Consulted only in checkHceApiKey, and only for group sites.
     */
    @Value("${rx.basicAuthentication.checkAPiKey:false}")
    private boolean checkAPiKey;
    /**
     * Boxed Boolean that is unboxed in the trusted-path requestor check. Only that path parses the
     * requestor.
     */
    @Value("${rx.parse.requestor:false}")
    private Boolean isParseRequestor;
    @Value("${rx.parse.requestor.strip:false}")
    private Boolean isRequestorStrip;
    /**
     * Insertion-ordered, with clientId before clientSecret. It is filled in init and handed to
     * RxDataUtil.getHttpHeader for every outgoing call.
     */
    private Map<String, List<String>> protocolHeader = new LinkedHashMap<>(2);
    /**
     * Empty until init loads it once from consoleProxy; this class does not reload it.
     */
    private List<String> facilitiesList = Collections.emptyList();
    /**
     * One instance of each logging interceptor. init switches on pretty logging, and each built
     * client has the same instances added to its chains.
     */
    private LoggingOutInterceptor loggingOutInterceptor = new LoggingOutInterceptor();
    private LoggingInInterceptor loggingInInterceptor = new LoggingInInterceptor();
    private final PBEncryptorDecryptor pbEncryptorDecryptor;

    public OutboundService(RxLogger rxLogger, PKICryptoProvider pkiCryptoProvider, ConsoleProxy consoleProxy, KeyStoreProperties keyStoreProperties, KeystorePasswordCallback keystorePasswordCallback, RxCeritificateFactoryBean ceritificateFactoryBean, RoleMap roleMap, SRSLoggerService srsLoggerService, PBEncryptorDecryptor pbEncryptorDecryptor) {
        this.rxLogger = rxLogger;
        this.pkiCryptoProvider = pkiCryptoProvider;
        this.consoleProxy = consoleProxy;
        this.keyStoreProperties = keyStoreProperties;
        this.keystorePasswordCallback = keystorePasswordCallback;
        this.ceritificateFactoryBean = ceritificateFactoryBean;
        this.roleMap = roleMap;
        this.srsLoggerService = srsLoggerService;
        this.pbEncryptorDecryptor = pbEncryptorDecryptor;
        LOGGER.debug("OutboundService()");

    }

    /**
     * Runs once after injection. If any step throws, for example when the WSDL resource is
     * missing, the bean fails to start.
     */
    @PostConstruct
    public void init() throws NoSuchAlgorithmException, KeyManagementException, IOException {


        // An empty KeyManager array means no client certificate is offered. Passing null trust
        // managers makes JSSE fall back to its default trust managers.
        SSLContext sc = SSLContext.getInstance("SSL");
        sc.init(new KeyManager[0], null, new SecureRandom());
        SSLSocketFactory socketFactory = sc.getSocketFactory();
        // The same socket factory goes into the CXF TLS parameters and, at the end of init,
        // becomes the JVM-wide default for HttpsURLConnection, so other HTTPS code in the process
        // uses it too.
        tlsParams.setSecureSocketProtocol("SSL");
        tlsParams.setKeyManagers(new KeyManager[0]);
        // Keeps hostname checking on: the server certificate's CN must match the endpoint host.
        tlsParams.setDisableCNCheck(false);
        tlsParams.setSSLSocketFactory(socketFactory);

        LOGGER.debug("Setting ConnectionTimeout : {}", connectionTimeout);
        httpClientPolicy.setConnectionTimeout(connectionTimeout);
        // With chunking off, request bodies are sent with a fixed length rather than in chunks.
        httpClientPolicy.setAllowChunking(false);
        LOGGER.debug("Setting ReceiveTimeout : {}", receiveTimeout);
        httpClientPolicy.setReceiveTimeout(receiveTimeout);
        // Registers the key password for the default alias with the callback handler. buildClient
        // sets that handler on the client, so WS-Security signing can unlock the private key.
        keystorePasswordCallback.putPassword(pkiCryptoProvider.getDefaultKeyAlias(), keyStoreProperties.getKeypasswd());
        HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);

        url = new ClassPathResource("wsdl/Secure.wsdl").getURL();
        LOGGER.debug("OutboundService#init()");
        LOGGER.info("roleMap : {}", roleMap.getMapping());
        loggingOutInterceptor.setPrettyLogging(true);
        loggingInInterceptor.setPrettyLogging(true);
        // Called once at startup, so the console proxy must be reachable during bean creation.
        facilitiesList = consoleProxy.getFacilities();
        LOGGER.debug("Listed Faciltiies : {}", facilitiesList);
        // Both values are Base64 of the raw bytes in the platform default charset. For example, a
        // siteCode of "AB" is sent as clientId "QUI=".
        String clientSecret = Base64.getEncoder().encodeToString(apiKey.getBytes());
        String clientId = Base64.getEncoder().encodeToString(siteCode.getBytes());
        protocolHeader.put("clientId", Collections.singletonList(clientId));
        protocolHeader.put("clientSecret", Collections.singletonList(clientSecret));
    }

    /**
     * Forwards a trusted-interface request to the hub and converts the reply back. EVNETEC payloads
     * are converted to NIEM for the hub, and the reply is converted back. The SRS record is
     * written in finally on success and on failure, unless the SRS logger is a no-op. HubSessionID
     * is added to addedParameter.
     */
    public ResponseType providePrescriptionDrugHistory(RequestType parameters, MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData, String messageid, String sourceRequest, HashMap<String, String> addedParameter) throws CertificateException, JAXBException {
        // Computed before the try block. An exception here, such as missing routing data, skips
        // the FAULT logging and the SRS write in finally.
        String disclosingState = RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState());
        // Keeps the request log line so that the catch block can log it again with "|FAULT"
        // appended.
        String txLog = "";
        // Replaced by a populated record only when rxLogger is disabled. The finally block writes
        // whatever instance is held here whenever the SRS logger is not a no-op.
        SRSRequest srsRequest = new SRSRequest();
        try {

            String requestor = metaData.getRequestor().getValue();
            String requestorValue = "";
            // The requestor is parsed only when the feature is on and the value is non-empty. If
            // the parse yields null or blank text (for example "  "), the raw requestor is sent
            // instead.
            if (!requestor.isEmpty() && isParseRequestor) {

                requestorValue = ObjectUtil.parseRequestor(requestor, addedParameter, isRequestorStrip);
                if (requestorValue == null || requestorValue.trim().isEmpty()) {
                    requestorValue = requestor;
                }
            } else {
                requestorValue = requestor;
            }

            if (rxLogger.isEnabled()) {
                String requestTx = ObjectUtil.toLogString(messageid, metaData);
                rxLogger.logRequest(() -> requestTx);
                txLog = requestTx;
            } else {
                // DEA and NPI numbers come from addedParameter and default to "" when absent. They
                // are set only when the record has a requester.
                srsRequest = ObjectUtil.getRequestObject(parameters, metaData);
                if (srsRequest.getRequester() != null) {
                    srsRequest.getRequester().setDeaId(addedParameter.getOrDefault("DEA_NUMBER", ""));
                    srsRequest.getRequester().setNpiId(addedParameter.getOrDefault("NPI_NUMBER", ""));
                }
                srsRequest.setMessageId(messageid);
            }

            String requestingState = metaData.getRoutingData().getRequestingState();
            // Both states must be non-empty. Otherwise execution falls through to the
            // RxValidationException below, which the catch logs as a fault and rethrows.
            if (ObjectUtil.isNotNullEmpty(disclosingState) && ObjectUtil.isNotNullEmpty(requestingState)) {
                List<Header> headers = createHeader(disclosingState, messageid);
                String hubSessionId = RxDataUtil.getHubSessionId(requestingState, consoleProxy.getUseHubSessionId(), pbEncryptorDecryptor);
                // Stored before buildClient runs, so it is in addedParameter when buildClient
                // hands that map to RxDataUtil.getHttpHeader.
                addedParameter.put("HubSessionID", hubSessionId);
                WsBasicProfile wsBasicProfile = buildClient(disclosingState, headers, addedParameter, sourceRequest);


                LOGGER.debug("Preparing Params for inbound srs");
                gov.pmix.RequestType requestType = objectFactory.createRequestType();
                String content = parameters.getRequestData().getValue();
                // The evnetec flag is used twice: here, to convert the outgoing payload to NIEM,
                // and later, to decide whether the reply is converted back.
                boolean evnetec = RxDataUtil.isEVNETEC(content);
                String payload = evnetec ? RxDataUtil.evnetecToNIEM(content) : content;
                requestType.setRequestData(objectFactory.createRequestTypeRequestData(payload));

                gov.pmix.RoutingDataType routingDataType = objectFactory.createRoutingDataType();
                routingDataType.setDisclosingState(objectFactory.createRoutingDataTypeDisclosingState(RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState())));
                // The hub receives the state produced by getPDMPRequestingState under the
                // useHubSessionId setting. The response routing below restores the caller's
                // original requestingState.
                routingDataType.setRequestingState(objectFactory.createRoutingDataTypeRequestingState(RxDataUtil.getPDMPRequestingState(requestingState, consoleProxy.getUseHubSessionId())));
                routingDataType.setRequestID(objectFactory.createRoutingDataTypeRequestID(metaData.getRoutingData().getRequestID()));

                gov.pmix.MetaDataType metaDataType = objectFactory.createMetaDataType();
                metaDataType.setRequestor(objectFactory.createMetaDataTypeRequestor(requestorValue));
                String requestorRole = metaData.getRequestorRole();
                // The role is forwarded unmapped here, whereas the PMIXMessage path maps it
                // through roleMappingEvnetec.
                metaDataType.setRequestorRole(objectFactory.createMetaDataTypeRequestorRole(requestorRole));
                metaDataType.setRoutingData(objectFactory.createMetaDataTypeRoutingData(routingDataType));


                Holder<gov.pmix.ResponseStatusType> responseStatusHD = new Holder<>();
                Holder<gov.pmix.RoutingDataType> routingDataHD = new Holder<>();
                LOGGER.debug("Sending Out Message");
                // Blocking SOAP call. Its status and routing data come back through the two
                // holders, and faults go to the catch block below.
                gov.pmix.ResponseType responseType = wsBasicProfile.providePrescriptionDrugHistory(requestType, metaDataType, responseStatusHD, routingDataHD);
                Message currentMessage = PhaseInterceptorChain.getCurrentMessage();
                // The response message id is used only in the rxLogger response line.
                String resMsgId = RxDataUtil.getResMsgId(currentMessage);
                if (rxLogger.isEnabled()) {
                    rxLogger.logResponse(() -> ObjectUtil.toLogString(messageid, resMsgId, metaDataType, responseStatusHD.value.value()));
                } else {
                    srsRequest.setStatus(responseStatusHD.value.value());
                }
                LOGGER.debug("Received In Message");
                LOGGER.debug("Response Status : {} for Message Id: {}", responseStatusHD.value.value(), messageid);
                // The hub status is converted to the trusted enum through its string value, so the
                // trusted enum must know every value the hub returns.
                responseStatus.value = ResponseStatusType.fromValue(responseStatusHD.value.value());
                LOGGER.debug("Preparing Response for PDMP");
                gov.pmix.RoutingDataType routingDataTypeRes = routingDataHD.value;
                RoutingDataType routingDataTypeTrsRes = objectFactoryTrusted.createRoutingDataType();
                // The disclosing state and request ID come from the hub's routing reply; the
                // requesting state is the one the caller sent.
                routingDataTypeTrsRes.setDisclosingState(routingDataTypeRes.getDisclosingState().getValue());
                routingDataTypeTrsRes.setRequestID(routingDataTypeRes.getRequestID().getValue());
                routingDataTypeTrsRes.setRequestingState(requestingState);
                routingData.value = routingDataTypeTrsRes;

                ResponseType response = objectFactoryTrusted.createResponseType();
                String pmixResponse = responseType.getResponseData().getValue();
                String pmixDisclosingState = routingDataTypeRes.getDisclosingState().getValue();
                String pmixRequestingState = requestingState;
                String pmixRequestID = routingDataTypeRes.getRequestID().getValue();
                // Carries routing and requestor details into the NIEM-to-EVNETEC conversion. It
                // uses the requestor value that was actually sent, which may have been parsed.
                PMIXMessage pmixMsg = new PMIXMessage();
                pmixMsg.setDisclosingState(pmixDisclosingState);
                pmixMsg.setRequestID(pmixRequestID);
                pmixMsg.setRequestingState(pmixRequestingState);
                pmixMsg.setRequestor(metaDataType.getRequestor().getValue());
                pmixMsg.setRequestorRole(metaDataType.getRequestorRole().getValue());
                // The reply is converted back to EVNETEC only when the request was EVNETEC and the hub
                // returned content. An empty reply is passed through as is.
                String responseContent = (evnetec && ObjectUtil.isNotNullEmpty(pmixResponse)) ?
                        PMIXTranslator.fromNIEMtoEVNETEC(pmixResponse, pmixMsg) :
                        pmixResponse;
                response.setResponseData(objectFactoryTrusted.createResponseTypeResponseData(responseContent));
                return response;
            }


            throw new RxValidationException("Error either disclosing state or requesting state is not valid");
        } catch (Exception exception) {
            if (rxLogger.isEnabled()) {
                String respTx = txLog + "|FAULT";
                rxLogger.logResponse(() -> respTx);
            }
            srsRequest.setStatus("ERROR");
            throw exception;
        } finally {
            // Runs after the return as well as after the rethrow, so one SRS record is written per
            // call that reached the try block.
            if (!srsLoggerService.isNoop()) {
                srsLoggerService.log(srsRequest);
            }
        }


    }

    /**
     * Validates against the configured siteCode and rethrows the result of
     * ex.pmixMessage(pmixMessage), which attaches the message to the failure.
     */
    public void validateRequest(PMIXMessage pmixMessage) {
        try {
            validateRequest(siteCode, pmixMessage.getRequestingState());
        } catch (RxValidationException ex) {
            throw ex.pmixMessage(pmixMessage);
        }
    }

    /**
     * The siteCode parameter shadows the field. Thread-bound metadata is set first, whatever the
     * outcome. A null requestingState always ends in "Invalid Requesting Site Code".
     */
    public void validateRequest(String siteCode, String requestingState) {
        RequestContextHolder.setMetaData(new MetaData(RxDataUtil.getSiteCode(requestingState)));
        boolean groupSite = consoleProxy.isGroupSite();
        if (groupSite) {
            if (Objects.nonNull(requestingState)) {
                // Group sites accept any requesting state that starts with the site code of some
                // HCE in the group. For example, "ABCDEF_01" matches a site code "ABCDEF".
                boolean found = consoleProxy.getHceListOfGroupSite().stream().map(HCECredential::getSiteCode).anyMatch(requestingState::startsWith);
                boolean hceRootDisabled = RxPropertiesUtil.getProperty("disableHCERoot", isHCERootDisabled, Boolean.class);
                // When root access is disabled, codes of six characters or fewer are refused even
                // if they matched a group site.
                if (hceRootDisabled && requestingState.length() <= 6)
                    throw new RxValidationException("Requesting Site is not allowed to send a request (HCE Root disabled)");
                if (found) {
                    LOGGER.debug("requesting state is valid siteCode : {}, requestingState : {}", siteCode, requestingState);
                    return;
                }

            }
        } else if (Objects.nonNull(requestingState) && (siteCode.equalsIgnoreCase(requestingState) || (siteCode.length() >= 6 && requestingState.startsWith(siteCode + "_")))) {
            boolean hceRootDisabled = RxPropertiesUtil.getProperty("disableHCERoot", isHCERootDisabled, Boolean.class);
            // With root access disabled, an exact match is refused when siteCode is longer than
            // two characters, but "_" sub-sites still pass.
            if (hceRootDisabled && siteCode.length() > 2 && siteCode.equalsIgnoreCase(requestingState))
                throw new RxValidationException("Requesting Site is not allowed to send a request (HCE Root disabled)");
            LOGGER.debug("requesting state is valid siteCode : {}, requestingState : {}", siteCode, requestingState);
            return;
        }

        throw new RxValidationException("Invalid Requesting Site Code");
    }

    /**
     * Reads request-scoped attributes through Spring's RequestContextHolder, so it must run on a
     * thread bound to a web request; otherwise currentRequestAttributes throws
     * IllegalStateException.
     */
    public void checkHCECredential(String requestingState, String apiKey) {
        Boolean authSiteGroup = (Boolean) org.springframework.web.context.request.RequestContextHolder.currentRequestAttributes().getAttribute("authSiteGroup", RequestAttributes.SCOPE_REQUEST);
        // Compares only the first six characters: "ABCDEF_01" becomes "ABCDEF". Codes of six
        // characters or fewer are kept whole, and null becomes "ERROR".
        String hceCode = (requestingState == null || requestingState.length() <= 6) ? Objects.toString(requestingState, "ERROR") : requestingState.substring(0, 6);
        // The API key is checked before any username and password check.
        checkHceApiKey(requestingState, apiKey);
        // Credentials are compared only for group sites where authSiteGroup is not TRUE. A site
        // with no matching HCE entry, or one with blank stored credentials, passes without a
        // check.
        if (consoleProxy.isGroupSite() && !Boolean.TRUE.equals(authSiteGroup)) {
            LOGGER.debug("checkHCECredential isGroupSite");
            consoleProxy.getHceListOfGroupSite().stream().filter(q -> hceCode.equalsIgnoreCase(q.getSiteCode())).findAny().ifPresent(site -> {
                if (ObjectUtil.isNotNullEmpty(site.getUsername()) && ObjectUtil.isNotNullEmpty(site.getPassword())) {

                    String username = (String) org.springframework.web.context.request.RequestContextHolder.currentRequestAttributes().getAttribute("username", RequestAttributes.SCOPE_REQUEST);
                    String password = (String) org.springframework.web.context.request.RequestContextHolder.currentRequestAttributes().getAttribute("password", RequestAttributes.SCOPE_REQUEST);
                    LOGGER.debug(" username : {}, password : {} ", username, "xxxxxx");
                    // The username and password from the request attributes must equal the stored
                    // values exactly (case-sensitive). The password is masked in the debug log
                    // above.
                    if (!site.getUsername().equals(username) || !site.getPassword().equals(password)) {
                        LOGGER.error("Invalid Username or Password. Username = {}", username);
                        throw new RxAuthenticationFail("Invalid Username or Password");
                    }
                }
            });
        }
    }

    /**
     * Applies only when the site is a group and key checking is switched on; otherwise it returns
     * without checking anything.
     */
    public void checkHceApiKey(String requestingState, String apiKey) {
        if (consoleProxy.isGroupSite() && checkAPiKey) {
            if (!ObjectUtil.notNullNotEmpty(apiKey)) {
                LOGGER.error("\n\n Empty ApiKey For Group HCE\n\n");
                throw new RxAuthenticationFail("Empty ApiKey");
            }
            Map<String, String> hceAPikeysMap = consoleProxy.getHceAPikeysMap();
            // The lookup uses the full requesting state, not the six-character prefix. A missing
            // entry gives null, and equalsIgnoreCase(null) is false, so the call fails with
            // "Invalid ApiKey".
            String apiKeyRes = hceAPikeysMap.get(requestingState);
            if (!apiKey.equalsIgnoreCase(apiKeyRes)) {
                LOGGER.error("\n\n Invalid  ApiKey For Group HCE\n\n");
                throw new RxAuthenticationFail("Invalid ApiKey");
            }
        }
    }

    /**
     * Each call creates a new Pmp service and port, so per-request context, headers and
     * certificates are never shared between calls. Hub URL and basic-auth credentials are fetched
     * from consoleProxy every time.
     */
    private WsBasicProfile buildClient(String disclosingState, List<Header> headers, Map<String, String> addedParameter, String sourceRequest) throws CertificateException {
        LOGGER.debug("WsBasicProfile buildClient()");
        ResponseDTO hubInfoV2 = consoleProxy.getHubInfoV2();
        String endpoint = hubInfoV2.url;
        String hubusername = hubInfoV2.username;
        String hubpassword = hubInfoV2.password;
        Pmp pmp = new Pmp(url);
        WsBasicProfile client = pmp.getWsBasicProfile();
        BindingProvider bindingProvider = (BindingProvider) client;
        Map<String, Object> ctx = bindingProvider.getRequestContext();
        ctx.put("javax.xml.ws.service.endpoint.address", endpoint);
        LOGGER.debug("Setting hub Endpoint : {}", endpoint);

        ctx.put("security.signature.crypto", pkiCryptoProvider);
        ctx.put("security.encryption.crypto", pkiCryptoProvider);
        LOGGER.debug("Setting crypto instance : {}", pkiCryptoProvider);

        // The encryption certificate is chosen per disclosing state, so each destination's
        // messages are encrypted for that destination.
        X509Certificate x509Certificate = RxDataUtil.getCertificate(disclosingState, ceritificateFactoryBean);
        ctx.put("ws-security.encryption.certificate", x509Certificate);
        LOGGER.debug("Setting enc certificate : {}", x509Certificate);

        ctx.put("ws-security.signature.username", pkiCryptoProvider.getDefaultKeyAlias());
        ctx.put("ws-security.callback-handler", keystorePasswordCallback);
        LOGGER.debug("Setting signature username and password callback : {} , {}", keyStoreProperties.alias, keystorePasswordCallback);
        //ws security
        ctx.put("action", "Signature Encrypt");
        ctx.put("signatureKeyIdentifier", "DirectReference");
        ctx.put("signatureDigestAlgorithm", "http://www.w3.org/2001/04/xmlenc#sha256");
        ctx.put("signatureParts", "{}{http://www.w3.org/2003/05/soap-envelope}Body;{}{http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd}Timestamp");
        ctx.put("encryptionKeyIdentifier", "X509KeyIdentifier");

        ctx.put("encryptionKeyTransportAlgorithm", "http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p");
        ctx.put("encryptionSymAlgorithm", "http://www.w3.org/2001/04/xmlenc#aes256-cbc");
        ctx.put("encryptSymmetricEncryptionKey", true);
        ctx.put("encryptionParts", "{Content}{http://www.w3.org/2003/05/soap-envelope}Body;");
        LOGGER.debug("Setting WS Security");

        Client c = ClientProxy.getClient(client);
        LOGGER.debug("Setup Client Proxy");
        // Adds the SOAP To and MessageID headers from createHeader.
        c.getRequestContext().put(Header.HEADER_LIST, headers);
        LOGGER.debug("Setup Additional headers : {}", headers);
        Map<String, List<String>> httpHeaders = RxDataUtil.getHttpHeader(addedParameter, protocolHeader, consoleProxy.getUseHubSessionId());
        // Adds a header to the map that getHttpHeader returned, so that map must be mutable.
        httpHeaders.put("source-request", Collections.singletonList(sourceRequest));
        c.getRequestContext().put(Message.PROTOCOL_HEADERS, httpHeaders);
        LOGGER.debug("Adding Http headers : {}", httpHeaders);
        HTTPConduit httpConduit = (HTTPConduit) c.getConduit();
        httpConduit.setTlsClientParameters(tlsParams);
        httpConduit.setClient(httpClientPolicy);

        LOGGER.debug("Check if username / password is Set for Hub");
        // Basic authentication is added only when the hub supplies both a username and a password.
        if (ObjectUtil.isNotNullEmpty(hubusername) && ObjectUtil.isNotNullEmpty(hubpassword)) {
            LOGGER.debug("Set AuthorizationPolicy : Http Basic Auth ");
            httpConduit.setAuthorization(RxDataUtil.basicAuthorization(hubusername, hubpassword));
        }
        LOGGER.debug("Setup HTTPConduit for HttpClient  with  tls and httpClientPolicy");


        // The logging interceptors are shared instances; the SOAP 1.2 fault interceptors are
        // created anew for each client.
        c.getOutInterceptors().add(loggingOutInterceptor);
        c.getInInterceptors().add(loggingInInterceptor);
        c.getInFaultInterceptors().add(new Soap12FaultInInterceptor());
        c.getOutFaultInterceptors().add(new Soap12FaultOutInterceptor());
        LOGGER.debug("Setup In/Out loggingInterceptor for Client");
        return client;
    }

    /**
     * Every hub status produces HTTP 200, including error statuses. Only faults and 401 responses
     * produce 500. RxValidationException from the internal call is not caught here.
     */
    public HubResponse providePrescriptionDrugHistory(String newMsgId, PMIXMessage pmixMessage) throws JAXBException, CertificateException {

        Holder<gov.pmix.ResponseStatusType> responseStatusHD = new Holder<>();
        Holder<gov.pmix.RoutingDataType> routingDataHD = new Holder<>();
        try {
            LOGGER.debug(" calling SOAP HUB providePrescriptionDrugHistoryInternal ");
            gov.pmix.ResponseType responseType = providePrescriptionDrugHistoryInternal(newMsgId, pmixMessage, responseStatusHD, routingDataHD);
            LOGGER.debug(" HUB RESPONSE STATUS : {}", responseStatusHD.value);
            // PROVIDED replies are converted to EVNETEC 2017071 when the request used that type, and
            // to EVNETEC 10.6 otherwise. Other statuses become EVNETEC error replies, and unrecognised
            // statuses are reported as NOT_FOUND.
            if (responseStatusHD.value == gov.pmix.ResponseStatusType.PROVIDED) {
                final String responseData;
                if ("EVNETEC2017071".equalsIgnoreCase(pmixMessage.getReqMessageType())) {
                    responseData = Mapper.response().toEVNETEC2017(responseType.getResponseData().getValue(), RxNIEMVersion.NIEM2, pmixMessage);
                } else {
                    responseData = Mapper.response().toEVNETEC106(responseType.getResponseData().getValue(), RxNIEMVersion.NIEM2, pmixMessage);
                }


                return new HubResponse(200, responseData, RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value == gov.pmix.ResponseStatusType.NOT_FOUND) {
                return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.NOT_FOUND), RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value == gov.pmix.ResponseStatusType.DEFERRED) {
                return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.DEFERRED), RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value.value().equalsIgnoreCase("Version Mismatch")) {
                return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.VERSION_MISMATCH), RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value.value().equalsIgnoreCase("Disallowed")) {
                return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.DISALLOWED), RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value.value().equalsIgnoreCase("ERROR")) {
                return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.ERROR), RxNIEMVersion.NIEM2);
            } else {
                return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.NOT_FOUND), RxNIEMVersion.NIEM2);
            }
        } catch (SOAPFaultException e) {
            if (e.getCause() instanceof SoapFault) {
                SoapFault fault = (SoapFault) e.getCause();
                QName subCode = fault.getSubCode();
                // An authorization subcode gives a HUB_REJECT reply carrying the fault reason. An
                // exact "Inter State Connection Not allowed for <state>" fault string (case
                // ignored) gives HUB_REJECT with the exception message. Any other fault goes
                // through FaultTranslator.
                if (RxConstant.authorizationError.equals(subCode)) {
                    return new HubResponse(500, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.HUB_REJECT, fault.getReason()), RxNIEMVersion.NIEM2);
                }
            }
            if (("Inter State Connection Not allowed for " + pmixMessage.getRequestingState()).equalsIgnoreCase(e.getFault().getFaultString())) {
                return new HubResponse(500, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.HUB_REJECT, e.getMessage()), RxNIEMVersion.NIEM2);
            }
            return new HubResponse(500, FaultTranslator.error(e, pmixMessage), RxNIEMVersion.NIEM2);

        } catch (WebServiceException e) {
            // Only an HTTP 401 is turned into a HUB_REJECT reply; every other transport failure is
            // rethrown.
            if (e.getCause() instanceof HTTPException) {
                LOGGER.error("error HTTPException", e);
                HTTPException cause = (HTTPException) e.getCause();
                if (cause.getResponseCode() == 401) {
                    return new HubResponse(500, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.HUB_REJECT, cause.getResponseMessage()), RxNIEMVersion.NIEM2);
                }
            }
            throw e;
        }

    }


    /**
     * Unlike the EVNETEC path, the hub body is returned unconverted together with the status text,
     * for every status.
     */
    public HubResponse providePrescriptionDrugHistoryNIEM(String newMsgId, PMIXMessage pmixMessage) throws JAXBException, CertificateException {
        Holder<gov.pmix.ResponseStatusType> responseStatusHD = new Holder<>();
        Holder<gov.pmix.RoutingDataType> routingDataHD = new Holder<>();
        try {
            // Runs before any hub call, so anything it throws propagates unchanged.
            consoleProxy.checkIfGroupSendingFhirReq(pmixMessage.getReqMessageType());
            LOGGER.debug(" calling SOAP HUB providePrescriptionDrugHistoryInternal ");
            gov.pmix.ResponseType responseType = providePrescriptionDrugHistoryInternal(newMsgId, pmixMessage, responseStatusHD, routingDataHD);
            LOGGER.debug(" HUB RESPONSE STATUS : {}", responseStatusHD.value);
            // All four branches build the same response: the raw hub body with the status text.
            if (responseStatusHD.value == gov.pmix.ResponseStatusType.PROVIDED) {
                return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusHD.value.value(), RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value == gov.pmix.ResponseStatusType.NOT_FOUND) {
                return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusHD.value.value(), RxNIEMVersion.NIEM2);
            } else if (responseStatusHD.value == gov.pmix.ResponseStatusType.DEFERRED) {
                return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusHD.value.value(), RxNIEMVersion.NIEM2);
            } else {
                return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusHD.value.value(), RxNIEMVersion.NIEM2);
            }
        } catch (SOAPFaultException e) {
            LOGGER.error("SOAPFaultException ", e);
            if (e.getCause() instanceof SoapFault) {
                SoapFault fault = (SoapFault) e.getCause();
                QName subCode = fault.getSubCode();
                final String reason = fault.getReason();
                // Unlike the EVNETEC path, only the subcode local part is compared here, ignoring
                // case. An empty reason becomes "Not Authorized".
                if (subCode != null && "AuthorizationError".equalsIgnoreCase(subCode.getLocalPart())) {
                    final String body = RxDataUtil.isEmptyOrNull(reason) ? "Not Authorized" : reason;
                    return new HubResponse(500, body, "FAULT_NOT_AUTH", body, RxNIEMVersion.NIEM2);
                }
                return new HubResponse(500, reason, "FAULT", reason, RxNIEMVersion.NIEM2);
            }
            // Used when the fault cause is not a SoapFault. The exception message becomes both the
            // body and the detail, with the status "Error".
            return new HubResponse(500, e.getMessage(), "Error", e.getMessage(), RxNIEMVersion.NIEM2);
        } catch (WebServiceException e) {
            if (e.getCause() instanceof HTTPException) {
                HTTPException cause = (HTTPException) e.getCause();
                if (cause.getResponseCode() == 401) {
                    // For a 401, the exception message becomes the body and the HTTP response
                    // message the detail. Other transport failures are rethrown.
                    return new HubResponse(500, cause.getMessage(), "Error", cause.getResponseMessage(), RxNIEMVersion.NIEM2);
                }
            }
            throw e;
        }
    }

    /**
     * Shared by both PMIXMessage entry points. It sends pmixMessage.getBody() unconverted and
     * fills the caller's holders. getAdditionalInfo() must be non-null because it is read and
     * written here.
     */
    private gov.pmix.ResponseType providePrescriptionDrugHistoryInternal(String newMsgId, PMIXMessage pmixMessage, Holder<gov.pmix.ResponseStatusType> responseStatusHD, Holder<gov.pmix.RoutingDataType> routingDataHD) throws JAXBException, CertificateException {
        // A given specialty takes precedence over the requestor role for the role mapping.
        String specialty = null;
        if (ObjectUtil.notNullNotEmpty(pmixMessage.getAdditionalInfo().get("specialty"))) {
            specialty = pmixMessage.getAdditionalInfo().get("specialty").trim();
        }
        // Sets thread-bound metadata for the requesting site before any logging or hub call.
        RequestContextHolder.setMetaData(new MetaData(RxDataUtil.getSiteCode(pmixMessage.getRequestingState())));
        final String role = ObjectUtil.notNullNotEmpty(specialty) ? roleMappingEvnetec(specialty) : roleMappingEvnetec(pmixMessage.getRequestorRole());
        if (rxLogger.isEnabled()) {
            rxLogger.logRequest(() -> ObjectUtil.toLogString(newMsgId, pmixMessage, role));
        }
        String requestingState = pmixMessage.getRequestingState();
        // When either state is empty, nothing is sent and an RxValidationException carrying
        // pmixMessage is thrown below.
        if (ObjectUtil.isNotNullEmpty(pmixMessage.getDisclosingState()) && ObjectUtil.isNotNullEmpty(requestingState)) {
            List<Header> headers = createHeader(pmixMessage.getDisclosingState(), newMsgId);
            String hubSessionId = RxDataUtil.getHubSessionId(requestingState, consoleProxy.getUseHubSessionId(), pbEncryptorDecryptor);
            // Stored in additionalInfo before buildClient, which passes that map to
            // RxDataUtil.getHttpHeader.
            pmixMessage.getAdditionalInfo().put("HubSessionID", hubSessionId);

            // The request message type is sent as the "source-request" HTTP header.
            WsBasicProfile wsBasicProfile = buildClient(pmixMessage.getDisclosingState(), headers, pmixMessage.getAdditionalInfo(), pmixMessage.getReqMessageType());
            gov.pmix.RequestType requestType = objectFactory.createRequestType();
            requestType.setRequestData(objectFactory.createRequestTypeRequestData(pmixMessage.getBody()));

            gov.pmix.RoutingDataType routingDataType = objectFactory.createRoutingDataType();
            routingDataType.setDisclosingState(objectFactory.createRoutingDataTypeDisclosingState(pmixMessage.getDisclosingState()));
            routingDataType.setRequestingState(objectFactory.createRoutingDataTypeRequestingState(RxDataUtil.getPDMPRequestingState(requestingState, consoleProxy.getUseHubSessionId())));
            routingDataType.setRequestID(objectFactory.createRoutingDataTypeRequestID(pmixMessage.getRequestID()));

            gov.pmix.MetaDataType metaDataType = objectFactory.createMetaDataType();
            metaDataType.setRequestor(objectFactory.createMetaDataTypeRequestor(pmixMessage.getRequestor()));
            metaDataType.setRequestorRole(objectFactory.createMetaDataTypeRequestorRole(role));
            metaDataType.setRoutingData(objectFactory.createMetaDataTypeRoutingData(routingDataType));
            LOGGER.debug("PMIXMessage Sending Out Message");
            // A populated SRS record is built only when the SRS logger is active; otherwise an
            // empty record is kept and never written.
            SRSRequest srsRequest = new SRSRequest();
            if (!srsLoggerService.isNoop()) {
                srsRequest = createSrsRequest(requestType, metaDataType, pmixMessage);
                srsRequest.setMessageId(newMsgId);
            }
            try {
                gov.pmix.ResponseType responseType = wsBasicProfile.providePrescriptionDrugHistory(requestType, metaDataType, responseStatusHD, routingDataHD);
                // Overwrites the requesting state in the hub's routing reply with the caller's
                // original value, replacing whatever the hub returned.
                routingDataHD.value.setRequestingState(objectFactory.createRoutingDataTypeRequestingState(requestingState));
                LOGGER.debug(" Received In Message  Response Status : {} for Message Id: {}", responseStatusHD.value.value(), newMsgId);

                if (rxLogger.isEnabled()) {
                    rxLogger.logResponse(() -> ObjectUtil.toLogString(newMsgId, null, metaDataType, responseStatusHD.value.value()));
                } else {
                    String status = responseStatusHD.value.value();
                    srsRequest.setStatus(status);
                    // The response timestamp and status are recorded only when rxLogger is
                    // disabled.
                    srsRequest.setResponseTimeStamp(ObjectUtil.currentDateTime());
                }
                return responseType;
            } catch (SOAPFaultException e) {
                LOGGER.error("SOAP Fault in providePrescriptionDrugHistory PMIX (EVNETEC) Protocol ", e);
                if (rxLogger.isEnabled()) {
                    rxLogger.logResponse(() -> ObjectUtil.toLogString(newMsgId, null, metaDataType, "FAULT"));
                } else {
                    srsRequest.setStatus("ERROR");
                }
                throw e;
            } finally {
                if (!srsLoggerService.isNoop()) {
                    srsLoggerService.log(srsRequest);
                }
            }

        }
        throw new RxValidationException("Error either disclosing state or requesting state is not valid", pmixMessage);
    }

    /**
     * Copies DEA, NPI and patient account numbers from additionalInfo, each defaulting to "". The
     * patient is assumed present whenever a requester is present.
     */
    private SRSRequest createSrsRequest(gov.pmix.RequestType requestType, gov.pmix.MetaDataType metaDataType, PMIXMessage pmixMessage) {
        SRSRequest srsRequest = ObjectUtil.getRequestObject(requestType, metaDataType);
        if (srsRequest.getRequester() != null) {
            srsRequest.getRequester().setDeaId(pmixMessage.getAdditionalInfo().getOrDefault("DEA_NUMBER", ""));
            srsRequest.getRequester().setNpiId(pmixMessage.getAdditionalInfo().getOrDefault("NPI_NUMBER", ""));
            srsRequest.getPatient().setIdentificationId(pmixMessage.getAdditionalInfo().getOrDefault("PATIENT_ACCOUNT_NUMBER", ""));
        }
        return srsRequest;
    }

    private List<Header> createHeader(String state, String mid) throws JAXBException {
        List<Header> headers = new ArrayList<>();
        Header to = new Header(new QName("http://www.pmix.gov", "To"),
                "urn://" + state,
                new JAXBDataBinding(String.class));
        Header messageId = new Header(new QName("http://www.pmix.gov", "MessageID"),
                mid,
                new JAXBDataBinding(String.class));
        headers.add(to);
        headers.add(messageId);

        return headers;
    }

    /**
     * Tries an exact lookup in the console's tax map first. If that fails, it normalizes the role
     * and looks it up in the outbound_role_mapping property map, whose default is roleMap's
     * mapping. If both lookups fail, the role is returned unchanged.
     */
    private String roleMappingEvnetec(String role) {
        LOGGER.debug("roleMappingEvnetec for : {}", role);
        return Optional.ofNullable(consoleProxy.getTaxPmixMap().get(role)).orElseGet(() -> {
            LOGGER.warn("No Mapping role for  {} looking in map ", role);
            // Spaces, backslashes and slashes become underscores, and the result is uppercased in
            // the default locale. For example, "Nurse Practitioner/ABC" becomes
            // "NURSE_PRACTITIONER_ABC".
            String roleName = new String(role).replace(" ", "_").replace("\\", "_").replace("/", "_").toUpperCase();
            Map<String, String> rolemapping = (Map<String, String>) RxPropertiesUtil.getProperty("outbound_role_mapping", roleMap.getMapping(), Map.class);
            String val = rolemapping.get(roleName);
            return (val == null) ? role : val;
        });
    }
}
