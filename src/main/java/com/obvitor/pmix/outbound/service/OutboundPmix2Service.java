/*
 * Sends prescription-monitoring requests to a remote hub as signed and encrypted SOAP calls and
 * turns the hub's answers into responses for callers. init runs once after construction and sets
 * up shared state: TLS parameters, HTTP timeouts, logging interceptors and the
 * clientId/clientSecret protocol headers. Each hub call then goes through buildClient, which makes
 * a fresh Pmp proxy pointed at the hub URL from consoleProxy and attaches WS-Addressing,
 * WS-Security and HTTP header settings to it. Two public methods relay a caller's RequestType and
 * MetaDataType; the PMIXMessage entry points first build that metadata in
 * providePrescriptionDrugHistoryInternal and then map the hub status to a HubResponse.
 * validateRequest, checkHCECredential and the API-key checks gate callers by site code, group
 * membership and credentials held in request attributes. Each hub call path records the request
 * and its outcome, either through rxLogger or through an SRSRequest passed to srsLoggerService.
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

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.xml.bind.JAXBException;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Holder;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.cxf.binding.soap.SoapFault;
import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.ext.logging.LoggingInInterceptor;
import org.apache.cxf.ext.logging.LoggingOutInterceptor;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transport.http.HTTPException;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.apache.cxf.ws.addressing.AddressingProperties;
import org.apache.cxf.ws.addressing.AttributedURIType;
import org.apache.cxf.ws.addressing.EndpointReferenceType;
import org.evnetec.schema.s2017071.MessageType;
import org.norratro.HubIdentificationCodeType;
import org.norratro.HubIdentificationType;
import org.norratro.IdentificationCategoryCodeType;
import org.norratro.IdentificationType;
import org.norratro.MetaDataType;
import org.norratro.ObjectFactory;
import org.norratro.Pmp;
import org.norratro.Pmp_Service;
import org.norratro.RequestType;
import org.norratro.RequestorOrganizationType;
import org.norratro.RequestorType;
import org.norratro.ResponseStatusCodeType;
import org.norratro.ResponseStatusType;
import org.norratro.ResponseType;
import org.norratro.RoutingDataType;
import org.belretia.msg.Mapper;
import org.belretia.msg.RxNIEMStatus;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.ErrorTranslator;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.util.MetaData;
import org.belretia.util.RxPropertiesUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

@Service
public class OutboundPmix2Service {

	/**
	 * Both log and LOGGER come from the same class, so output from either lands in the same logger
	 * category.
	 */
	private static final Logger log = LoggerFactory.getLogger(OutboundPmix2Service.class);

	/**
	 * JAXB factory shared by all calls; it builds the request, response, routing and requestor
	 * elements sent to and returned from the hub.
	 */
	private final ObjectFactory objectFactory = new ObjectFactory();

	private static final Logger LOGGER = LoggerFactory.getLogger(OutboundPmix2Service.class);

	private final RxLogger rxLogger;
	private final PKICryptoProvider pkiCryptoProvider;
	private final ConsoleProxy consoleProxy;
	private final KeyStoreProperties keyStoreProperties;
	private final KeystorePasswordCallback keystorePasswordCallback;
	private final RxCeritificateFactoryBean ceritificateFactoryBean;

	/**
	 * Built once in init and handed by reference to every conduit in buildClient, so any later
	 * change here affects all hub clients.
	 */
	private final TLSClientParameters tlsParams = new TLSClientParameters();
	private final HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
	/**
	 * The same interceptor instances are added to every client that buildClient creates; their
	 * pretty-logging flag is switched on in init.
	 */
	private LoggingOutInterceptor loggingOutInterceptor = new LoggingOutInterceptor();
	private LoggingInInterceptor loggingInInterceptor = new LoggingInInterceptor();

	/**
	 * WSDL location resolved in init; buildClient constructs Pmp_Service from it, so no hub call
	 * may run before init has completed.
	 */
	private URL url = null;

	private final RoleMap roleMap;

	private final SRSLoggerService srsLoggerService;

	/**
	 * Timeouts are in milliseconds, as the CXF HTTPClientPolicy expects, and default to 10 seconds
	 * to connect and 30 seconds to receive.
	 */
	@Value("${rx.outbound.client.connectionTimeout:10000}")
	private Integer connectionTimeout;

	@Value("${rx.outbound.client.receiveTimeout:30000}")
	private Integer receiveTimeout;

	@Value("${rx.console.siteCode}")
	private String siteCode;

	@Value("${rx.console.apiKey}")
	private String apiKey;

	/**
	 * Only a fallback: validateRequest reads the "disableHCERoot" property through
	 * RxPropertiesUtil on each call and uses this value when that property is absent.
	 */
	@Value("${rx.outbound.disableHCERoot:false}")
	private boolean isHCERootDisabled;

	@Value("${application.version:3.1}")
	private String version;

	/**
	 * Copied into the version field of every MetaDataType built in
	 * providePrescriptionDrugHistoryInternal.
	 */
	@Value("${metaData.version:2}")
	private String metaDataversion;

	/**
	 * When false, checkHceApiKey does nothing, and checkHCECredential skips its first API-key
	 * check.
	 */
	@Value("${rx.basicAuthentication.checkAPiKey:false}")
	private boolean checkAPiKey;

	/**
	 * Filled in init with the Base64 client id and secret, then merged into the HTTP headers of
	 * every hub request by RxDataUtil.getHttpHeader.
	 */
	private Map<String, List<String>> protocolHeader = new LinkedHashMap<>(2);
	/**
	 * Loaded from consoleProxy at startup; within the shown code it is only written to the debug
	 * log.
	 */
	private List<String> facilitiesList = Collections.emptyList();

	private final PBEncryptorDecryptor pbEncryptorDecryptor;

	@PostConstruct
	public void init() throws IOException, NoSuchAlgorithmException, KeyManagementException {

		// ClassPathResource.getURL throws IOException when the WSDL is not on the classpath, which
		// makes bean creation fail at startup instead of on the first call.
		url = new ClassPathResource("wsdl/" + "PMIX2Secure.wsdl").getURL();

		// Initialised with an empty key-manager array and null trust managers; for a null
		// trust-manager argument JSSE uses its installed default trust managers.
		SSLContext sc = SSLContext.getInstance("SSL");
		sc.init(new KeyManager[0], null, new SecureRandom());
		SSLSocketFactory socketFactory = sc.getSocketFactory();

		tlsParams.setSecureSocketProtocol("SSL");
		tlsParams.setKeyManagers(new KeyManager[0]);
		// Host-name (CN) checking stays enabled for the hub connection.
		tlsParams.setDisableCNCheck(false);
		tlsParams.setSSLSocketFactory(socketFactory);
		LOGGER.debug("Setting ConnectionTimeout : {}", connectionTimeout);
		httpClientPolicy.setConnectionTimeout(connectionTimeout);
		// With chunking off, CXF buffers each request and sends it with a Content-Length header
		// rather than in chunked transfer encoding.
		httpClientPolicy.setAllowChunking(false);
		LOGGER.debug("Setting ReceiveTimeout : {}", receiveTimeout);
		httpClientPolicy.setReceiveTimeout(receiveTimeout);

		// set default keypassword
		keystorePasswordCallback.putPassword(pkiCryptoProvider.getDefaultKeyAlias(), keyStoreProperties.getKeypasswd());

		// This is a JVM-wide setting: every HttpsURLConnection created in the process afterwards
		// uses this factory, not only the hub clients.
		HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);

		loggingOutInterceptor.setPrettyLogging(true);
		loggingInInterceptor.setPrettyLogging(true);
		// Runs during bean creation, so an exception from consoleProxy here stops the application
		// context from starting.
		facilitiesList = consoleProxy.getFacilities();
		LOGGER.debug("Listed Faciltiies : {}", facilitiesList);
		// Both values are Base64 of the platform-default byte encoding; for example, a site code
		// "AB" gives the clientId "QUI=".
		String clientSecret = Base64.getEncoder().encodeToString(apiKey.getBytes());
		String clientId = Base64.getEncoder().encodeToString(siteCode.getBytes());
		protocolHeader.put("clientId", Collections.singletonList(clientId));
		protocolHeader.put("clientSecret", Collections.singletonList(clientSecret));

	}

	/**
	 * Relays a caller's patient picklist request to the hub. It validates the states, builds the
	 * addressing and client, and rewrites parts of metaData in place (requesting state, hub
	 * request ID, hub identification, request time), so the caller sees those changes. After the
	 * call the routing holder gets back the caller's own hub request ID and requesting state. The
	 * returned ResponseType carries the hub body only when the status is PROVIDED. Failures are
	 * logged as FAULT or ERROR and rethrown.
	 */
	public ResponseType providePatientPicklist(RequestType parameters, MetaDataType metaData,
			javax.xml.ws.Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData,
			String messageId,
			String sourceRequest) throws JAXBException {
		// Declared outside the try block so that the catch can append "|FAULT" to the request line
		// that was already logged.
		String txLog = "";
		// Replaced by a populated object only when rxLogger is disabled. The finally block logs
		// whatever object is held here whenever the SRS service is not a no-op.
		SRSRequest srsRequest = new SRSRequest();
		try {
			if (rxLogger.isEnabled()) {
				String requestTx = ObjectUtil.toLogString(messageId, metaData);
				rxLogger.logRequest(() -> requestTx);
				txLog = requestTx;
			} else {
				srsRequest = ObjectUtil.getRequestObject(parameters, metaData);
				srsRequest.setMessageId(messageId);
			}

			// Only the disclosing state passes through removeDuplicateDS before validation; the
			// requesting state is checked exactly as received.
			String disclosingState = RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState());
			String requestingState = metaData.getRoutingData().getRequestingState();

			// Both states must be non-null and non-empty. The exception is caught below, marked as
			// a fault in the log and rethrown to the caller.
			if (!ObjectUtil.isNotNullEmpty(disclosingState) || !ObjectUtil.isNotNullEmpty(requestingState)) {
				throw new RxValidationException("Error either disclosing state or requesting state is not valid");
			}

			AttributedURIType messageIDAttr = new AttributedURIType();
			messageIDAttr.setValue(messageId);

			AddressingProperties maps = new AddressingProperties();

			maps.setMessageID(messageIDAttr);

			AttributedURIType tourn = new AttributedURIType();
			// The To address uses the raw disclosing state from metaData, not the deduplicated
			// local value.
			tourn.setValue("urn://" + metaData.getRoutingData().getDisclosingState());
			maps.setTo(tourn);

			EndpointReferenceType fromurn = new EndpointReferenceType();
			fromurn.setAddress(new AttributedURIType());
			fromurn.getAddress().setValue("urn://" + requestingState);
			maps.setFrom(fromurn);
			// The From address was already built from the original requesting state. From here on
			// metaData holds the rewritten form, while the local requestingState keeps the
			// original so it can be restored into routingData after the call.
			metaData.getRoutingData()
					.setRequestingState(
							RxDataUtil.getPDMPRequestingState(requestingState, consoleProxy.getUseHubSessionId()));
			// The DEA/NPI entries plus HubSessionID end up as extra HTTP headers through
			// buildClient and RxDataUtil.getHttpHeader.
			HashMap<String, String> deaNpiMap = RxDataUtil.getDEANPINumbers(metaData);
			String hubSessionId = RxDataUtil.getHubSessionId(requestingState, consoleProxy.getUseHubSessionId(),
					pbEncryptorDecryptor);
			deaNpiMap.put("HubSessionID", hubSessionId);
			Pmp pmp = buildClient(disclosingState, maps, deaNpiMap, sourceRequest);
			String content = parameters.getRequestData().getValue();
			RxDataUtil.isEVNETEC(content);

			// A new RequestType carries only the request data string, so other fields of the
			// incoming parameters are not forwarded.
			RequestType requestType = objectFactory.createRequestType();
			requestType.setRequestData(objectFactory.createRequestTypeRequestData(content));
			// Must be read before updateMetaData, which overwrites HubRequestID with the session
			// id or an encrypted "NONE". The original value is written back into routingData after
			// the call.
			String hubRequestId = getHubRequestId(metaData);
			// update metadata
			updateMetaData(metaData, hubSessionId);
			// The hub fills the responseStatus and routingData holders as well as returning the
			// body.
			ResponseType responseType = pmp.providePatientPicklist(requestType, metaData, responseStatus, routingData);
			// The routing data returned to the caller gets the caller's original hub request ID
			// and requesting state, not the rewritten values that were sent to the hub.
			routingData.value.setHubRequestID(hubRequestId);
			routingData.value.setRequestingState(requestingState);

			// PhaseInterceptorChain returns the CXF message currently bound to this thread; the
			// response message id is taken from it.
			Message currentMessage = PhaseInterceptorChain.getCurrentMessage();
			String resMsgId = RxDataUtil.getResMsgId(currentMessage);
			String responseStatusString = ObjectUtil.getFirstResponseStatus(responseStatus.value);

			LOGGER.debug("Received In Message");
			LOGGER.debug("Response Status : {} for Message Id: {}", responseStatus.value, messageId);

			LOGGER.debug("OutBound SRS from Hub : {}", ObjectUtil.toJsonString(responseStatus));
			// The comparison ignores case. Any status other than PROVIDED, NOT_FOUND for example,
			// yields an empty response body.
			String pmixResponse = ResponseStatusCodeType.PROVIDED.value().equalsIgnoreCase(responseStatusString)
					? responseType.getResponseData().getValue()
					: "";
			String pmixDisclosingState = RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState());
			String pmixRequestingState = requestingState;
			String pmixRequestID = metaData.getRoutingData().getRequestID();

			PMIXMessage pmixMsg = new PMIXMessage();
			pmixMsg.setDisclosingState(pmixDisclosingState);

			pmixMsg.setRequestID(pmixRequestID);
			pmixMsg.setRequestingState(pmixRequestingState);
			pmixMsg.setRequestor(metaData.getRequestor().getRequestorGivenName() + " "
					+ metaData.getRequestor().getRequestorSurName());
			pmixMsg.setRequestorRole(metaData.getRequestor().getRequestorRole());

			String responseContent = pmixResponse;

			ResponseType responseTypeOut = objectFactory.createResponseType();
			responseTypeOut.setResponseData(objectFactory.createResponseTypeResponseData(responseContent));
			// On success rxLogger gets a response line that includes the status; otherwise the
			// status is stored on the SRS record.
			if (rxLogger.isEnabled()) {
				rxLogger.logResponse(() -> ObjectUtil.toLogString(messageId, resMsgId, metaData, responseStatusString));
			} else {
				srsRequest.setStatus(responseStatusString);
			}

			return responseTypeOut;
		} catch (Exception exception) {
			if (rxLogger.isEnabled()) {
				String respTx = new StringBuilder().
						append(txLog)
						.append("|")
						.append("FAULT").toString(); 
				rxLogger.logResponse(() -> respTx);
			} else {
				srsRequest.setStatus("ERROR");
			}
			throw exception;
		} finally {
			// Runs after both success and failure, so the SRS service gets one record per call
			// whether or not the hub answered.
			if (!srsLoggerService.isNoop()) {
				srsLoggerService.log(srsRequest);
			}
		}
	}

	/**
	 * Same flow as providePatientPicklist with three differences. The disclosing state is also
	 * passed to isValidDisclosingState and written back into metaData in deduplicated form. The
	 * hub body is returned for every status. The response log entry is written before the body is
	 * read.
	 */
	public ResponseType providePrescriptionDrugHistory(RequestType parameters, MetaDataType metaData,
			javax.xml.ws.Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData,
			String messageId,
			String sourceRequest) throws JAXBException {

		String txLog = "";
		SRSRequest srsRequest = new SRSRequest();
		try {
			if (rxLogger.isEnabled()) {
				String requestTx = ObjectUtil.toLogString(messageId, metaData);
				rxLogger.logRequest(() -> requestTx);
				txLog = requestTx;
			} else {
				srsRequest = ObjectUtil.getRequestObject(parameters, metaData);
				srsRequest.setMessageId(messageId);
			}

			String disclosingState = RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState());
			String requestingState = metaData.getRoutingData().getRequestingState();

			log.debug("Metadata -> disclosingState : {}", disclosingState);

			if (!ObjectUtil.isNotNullEmpty(disclosingState) || !ObjectUtil.isNotNullEmpty(requestingState)) {
				throw new RxValidationException("Error either disclosing state or requesting state is not valid");
			}
			// Runs after the null/empty check, so it only ever sees a non-empty deduplicated
			// value.
			RxDataUtil.isValidDisclosingState(disclosingState);
			AttributedURIType messageIDAttr = new AttributedURIType();
			messageIDAttr.setValue(messageId);

			AddressingProperties maps = new AddressingProperties();

			maps.setMessageID(messageIDAttr);

			AttributedURIType tourn = new AttributedURIType();
			tourn.setValue("urn://" + RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState()));
			maps.setTo(tourn);

			EndpointReferenceType fromurn = new EndpointReferenceType();
			fromurn.setAddress(new AttributedURIType());
			fromurn.getAddress().setValue("urn://" + requestingState);
			maps.setFrom(fromurn);
			metaData.getRoutingData()
					.setRequestingState(
							RxDataUtil.getPDMPRequestingState(requestingState, consoleProxy.getUseHubSessionId()));
			// Sends the deduplicated disclosing state to the hub, matching the To address built
			// just above.
			metaData.getRoutingData().setDisclosingState(
					RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState()));
			HashMap<String, String> deaNpiMap = RxDataUtil.getDEANPINumbers(metaData);
			String hubSessionId = RxDataUtil.getHubSessionId(requestingState, consoleProxy.getUseHubSessionId(),
					pbEncryptorDecryptor);
			deaNpiMap.put("HubSessionID", hubSessionId);
			Pmp pmp = buildClient(disclosingState, maps, deaNpiMap, sourceRequest);
			String content = parameters.getRequestData().getValue();
			RxDataUtil.isEVNETEC(content);

			RequestType requestType = objectFactory.createRequestType();
			requestType.setRequestData(objectFactory.createRequestTypeRequestData(content));
			String hubRequestId = getHubRequestId(metaData);
			// update metadata
			updateMetaData(metaData, hubSessionId);
			ResponseType responseType = pmp.providePrescriptionDrugHistory(requestType, metaData, responseStatus,
					routingData);
			routingData.value.setHubRequestID(hubRequestId);
			routingData.value.setRequestingState(requestingState);

			Message currentMessage = PhaseInterceptorChain.getCurrentMessage();
			String resMsgId = RxDataUtil.getResMsgId(currentMessage);
			String responseStatusString = ObjectUtil.getFirstResponseStatus(responseStatus.value);

			if (rxLogger.isEnabled()) {
				rxLogger.logResponse(() -> ObjectUtil.toLogString(messageId, resMsgId, metaData, responseStatusString));
			} else {
				srsRequest.setStatus(responseStatusString);
			}

			LOGGER.debug("Received In Message");
			LOGGER.debug("Response Status : {} for Message Id: {}", responseStatus.value, messageId);

			LOGGER.debug("OutBound SRS from Hub : {}", ObjectUtil.toJsonString(responseStatus));
			// Unlike the picklist path, there is no status check here: the hub body is passed on
			// even for statuses such as NOT_FOUND.
			String pmixResponse = responseType.getResponseData().getValue();
			String pmixDisclosingState = RxDataUtil.removeDuplicateDS(metaData.getRoutingData().getDisclosingState());
			String pmixRequestingState = requestingState;
			String pmixRequestID = metaData.getRoutingData().getRequestID();

			PMIXMessage pmixMsg = new PMIXMessage();
			pmixMsg.setDisclosingState(pmixDisclosingState);

			pmixMsg.setRequestID(pmixRequestID);
			pmixMsg.setRequestingState(pmixRequestingState);
			pmixMsg.setRequestor(metaData.getRequestor().getRequestorGivenName() + " "
					+ metaData.getRequestor().getRequestorSurName());
			pmixMsg.setRequestorRole(metaData.getRequestor().getRequestorRole());

			String responseContent = pmixResponse;

			ResponseType responseTypeOut = objectFactory.createResponseType();
			responseTypeOut.setResponseData(objectFactory.createResponseTypeResponseData(responseContent));
			return responseTypeOut;
		} catch (Exception exception) {
			if (rxLogger.isEnabled()) {
				String respTx = new StringBuilder().
						append(txLog)
						.append("|")
						.append("FAULT").toString(); 
				rxLogger.logResponse(() -> respTx);
			} else {
				srsRequest.setStatus("ERROR");
			}
			throw exception;
		} finally {
			if (!srsLoggerService.isNoop()) {
				srsLoggerService.log(srsRequest);
			}
		}
	}

	/**
	 * Builds the client.
	 *
	 * @param disclosingState the disclosing state
	 * @param maps            the maps
	 * @return the pmp implementation
	 */
	private Pmp buildClient(String disclosingState, AddressingProperties maps, Map<String, String> addedParameter,
			String sourceRequest) {

		// Endpoint and basic-auth credentials are fetched from consoleProxy on every call, so
		// changes made there apply from the next request on.
		ResponseDTO hubInfoV2 = consoleProxy.getHubInfoV2();
		String endpoint = hubInfoV2.newUrl;
		String hubusername = hubInfoV2.username;
		String hubpassword = hubInfoV2.password;

		// A new service and proxy are built per call, so request-context settings such as
		// addressing and headers belong to this call only and are not shared with concurrent
		// requests.
		Pmp_Service pmpService = new Pmp_Service(url);
		Pmp client = pmpService.getWsBasicProfile();

		BindingProvider bindingProvider = (BindingProvider) client;
		Map<String, Object> ctx = bindingProvider.getRequestContext();
		// Stored under the standard JAX-WS addressing context key, where CXF's WS-Addressing layer
		// reads the MessageID, To and From for the outgoing message.
		ctx.put("javax.xml.ws.addressing.context", maps);
		ctx.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, endpoint);
		log.debug("Setting hub Endpoint : {}", endpoint);
		ctx.put("security.signature.crypto", pkiCryptoProvider);
		log.debug("Setting crypto instance : {}", pkiCryptoProvider);

		// The encryption certificate is chosen by disclosing state, so each payload is encrypted
		// for the certificate of the state it is addressed to.
		X509Certificate x509Certificate = RxDataUtil.getCertificate(disclosingState, ceritificateFactoryBean);
		ctx.put("ws-security.encryption.certificate", x509Certificate);
		log.debug("Setting enc certificate : {}", x509Certificate);

		// Signing uses the default key alias, the same alias whose password init registered with
		// keystorePasswordCallback.
		ctx.put("ws-security.signature.username", pkiCryptoProvider.getDefaultKeyAlias());
		ctx.put("ws-security.callback-handler", keystorePasswordCallback);
		log.debug("Setting signature username and password callback : {} , {}", keyStoreProperties.alias,
				keystorePasswordCallback);

		// Signs the SOAP 1.2 Body and the WS-Security Timestamp with a direct certificate
		// reference and a SHA-256 digest. It then encrypts the Body content with AES-256-CBC under
		// a session key transported with RSA-OAEP.
		ctx.put("action", "Signature Encrypt");
		ctx.put("signatureKeyIdentifier", "DirectReference");
		ctx.put("signatureDigestAlgorithm", "http://www.w3.org/2001/04/xmlenc#sha256");
		ctx.put("signatureParts",
				"{}{http://www.w3.org/2003/05/soap-envelope}Body;{}{"
						+ "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd"
						+ "}Timestamp");
		ctx.put("encryptionKeyIdentifier", "X509KeyIdentifier");
		ctx.put("encryptionKeyTransportAlgorithm", "http://www.w3.org/2001/04/xmlenc#rsa-oaep-mgf1p");
		ctx.put("encryptionSymAlgorithm", "http://www.w3.org/2001/04/xmlenc#aes256-cbc");
		ctx.put("encryptSymmetricEncryptionKey", true);
		ctx.put("encryptionParts",
				"{Content}{http://www.w3.org/2003/05/soap-envelope}Body;");

		// ClientProxy exposes the CXF Client behind the JAX-WS proxy; it is needed to reach the
		// conduit and the interceptor lists.
		Client c = ClientProxy.getClient((Object) client);
		LOGGER.debug("Setup Client Proxy");

		// Headers are merged from the per-call parameters, the shared protocolHeader and the
		// hub-session flag. The put below replaces any existing source-request entry.
		Map<String, List<String>> httpHeaders = RxDataUtil.getHttpHeader(addedParameter, protocolHeader,
				consoleProxy.getUseHubSessionId());
		httpHeaders.put("source-request", Collections.singletonList(sourceRequest));
		c.getRequestContext().put(Message.PROTOCOL_HEADERS, httpHeaders);
		// only header names are logged, the values carry client credentials
		LOGGER.debug("Adding Http headers : {}", httpHeaders.keySet());

		// Applies the shared TLS parameters and timeout policy from init to this client's HTTP
		// conduit.
		HTTPConduit httpConduit = (HTTPConduit) c.getConduit();
		httpConduit.setTlsClientParameters(tlsParams);
		httpConduit.setClient(httpClientPolicy);
		LOGGER.debug("Check if username / password is Set for Hub : {}", httpConduit);

		// Basic authentication is attached only when both hub username and password are non-empty;
		// otherwise no Authorization policy is set on the conduit.
		if (ObjectUtil.isNotNullEmpty(hubusername) && ObjectUtil.isNotNullEmpty(hubpassword)) {
			LOGGER.debug("Set AuthorizationPolicy : Http Basic Auth ");
			httpConduit.setAuthorization(RxDataUtil.basicAuthorization(hubusername, hubpassword));
		}

		// Each client is new, so these interceptors are added exactly once per client and do not
		// build up across calls.
		c.getOutInterceptors().add(loggingOutInterceptor);
		c.getInInterceptors().add(loggingInInterceptor);

		return client;

	}

	// EVNETEC2017
	public HubResponse providePrescriptionDrugHistory(String newMsgId, PMIXMessage pmixMessage,
			RxConstant.QueryType queryType)
			throws JAXBException, CertificateException {
		// Maps the hub status to an EVNETEC body. Every status returns 200, and only faults give
		// 500. A null or unknown status falls through to NO_DATA, and PROVIDED for a message type
		// other than EVNETEC2017071 returns an empty body.
		Holder<ResponseStatusType> responseStatusHD = new Holder<>();
		// Both holders start empty; the hub call inside providePrescriptionDrugHistoryInternal
		// fills them.
		Holder<RoutingDataType> routingDataHD = new Holder<>();

		try {
			LOGGER.debug(" calling SOAP HUB providePrescriptionDrugHistoryInternal ");
			// Only SOAP and web-service exceptions are handled here. Validation errors and any
			// other exceptions from the internal call pass through to the caller unchanged.
			ResponseType responseType = providePrescriptionDrugHistoryInternal(newMsgId, pmixMessage,
					responseStatusHD, routingDataHD, queryType);

			String responseStatusString = ObjectUtil.getFirstResponseStatus(responseStatusHD.value);

			LOGGER.debug(" HUB RESPONSE STATUS : {}", responseStatusHD.value);

			if (ResponseStatusCodeType.PROVIDED.value().equalsIgnoreCase(responseStatusString)) {
				String responseData = "";
				if ("EVNETEC2017071".equalsIgnoreCase(pmixMessage.getReqMessageType())) {
					String value = responseType.getResponseData().getValue();
					
					// Needs request attributes bound to the current thread, because the mapping
					// reads the stored original message from them.
					responseData = mapEVNETEC2017Response(pmixMessage, queryType, responseType, responseStatusString);
					
				}
				return new HubResponse(200, responseData,
						RxNIEMVersion.NIEM4);
			} else if (ResponseStatusCodeType.NOT_FOUND.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.NO_DATA),
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.DEFERRED.value().equalsIgnoreCase(responseStatusString)) {

				// A DEFERRED reply for an EVNETEC2017071 request that still carries a non-empty
				// hub body is mapped as a picklist. Any other DEFERRED reply becomes the generic
				// DEFERRED error body.
				if ("EVNETEC2017071".equalsIgnoreCase(pmixMessage.getReqMessageType())) { 
					if (ObjectUtil.isNotNullEmpty(responseType.getResponseData().getValue())) {
						String responseData = Mapper.response().toEVNETEC2017Picklist(responseType.getResponseData().getValue(),
								RxNIEMVersion.NIEM4, pmixMessage);
						return new HubResponse(200, responseData,
								RxNIEMVersion.NIEM4);
					}
				}
				

				return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.DEFERRED),
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.VERSION_MISMATCH.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.VERSION_MISMATCH),
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.DISALLOWED.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.DISALLOWED),
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.NOT_SUPPORTED.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.NOT_SUPPORTED),
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.ERROR.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.ERROR),
						RxNIEMVersion.NIEM4);
			}

			return new HubResponse(200, Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.NO_DATA),
					RxNIEMVersion.NIEM4);

		} catch (SOAPFaultException e) {

			// SOAPFaultException extends WebServiceException, so it must be caught in this earlier
			// block or the broader handler below would take it.
			if (e.getCause() instanceof SoapFault) {
				SoapFault fault = (SoapFault) e.getCause();
				QName subCode = fault.getSubCode();

				// QName equality requires both namespace and local part to match, which is
				// stricter than the NIEM method's case-insensitive local-part check.
				if (RxConstant.authorizationError.equals(subCode)) {
					return new HubResponse(500,
							Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.HUB_REJECT, fault.getReason()),
							RxNIEMVersion.NIEM4);
				}
			}

			// Any other SOAP fault, including one whose cause is not a SoapFault, is turned into
			// an error body by FaultTranslator with status 500.
			return new HubResponse(500, FaultTranslator.error(e, pmixMessage), RxNIEMVersion.NIEM4);

		} catch (WebServiceException e) {

			// Only an HTTP 401 from the hub is mapped to HUB_REJECT. Every other transport error,
			// including other HTTP codes, is rethrown.
			if (e.getCause() instanceof HTTPException) {
				LOGGER.error("error HTTPException", e);
				HTTPException cause = (HTTPException) e.getCause();
				if (cause.getResponseCode() == 401) {
					return new HubResponse(500,
							Mapper.error().responseEVNETEC(pmixMessage, RxNIEMStatus.HUB_REJECT, cause.getResponseMessage()),
							RxNIEMVersion.NIEM4);
				}
			}

			throw e;
		}
	}

	/**
	 * Scope 0 is RequestAttributes.SCOPE_REQUEST. Spring's currentRequestAttributes throws
	 * IllegalStateException when no request is bound to the thread. Only PPPL uses the stored
	 * original EVNETEC message; other query types are mapped from the hub body alone.
	 */
	private String mapEVNETEC2017Response(PMIXMessage pmixMessage, RxConstant.QueryType queryType,
			ResponseType responseType, String responseStatusString) {
		String responseData;
		// Read before the branch, so non-PPPL queries also need a request bound to the thread even
		// though only PPPL uses the value; an absent attribute casts to null.
		MessageType evnetec2017Message = (MessageType) RequestContextHolder.currentRequestAttributes().getAttribute("ncpdp2017Message", 0);
		
		
		if(queryType == RxConstant.QueryType.PPPL) {
			responseData = Mapper.response().toEVNETEC2017Picklist(responseType.getResponseData().getValue(),
					RxNIEMVersion.NIEM4, pmixMessage,evnetec2017Message,responseStatusString);
		}else {
			 responseData = Mapper.response().toEVNETEC2017(responseType.getResponseData().getValue(),
					RxNIEMVersion.NIEM4, pmixMessage);
		}

		log.debug("Convert to NIEM4 to EVNETEC2017 : {}", responseData);
		return responseData;
	}

	/**
	 * Builds a complete hub request from a PMIXMessage and sends it. The steps are: set the site
	 * MetaData context, pick and map the role, validate the states, build addressing and client,
	 * assemble routing, requestor and organization metadata, then call the picklist or
	 * drug-history operation by queryType. It returns the raw ResponseType; the holders carry
	 * status and routing data back to the caller.
	 */
	private ResponseType providePrescriptionDrugHistoryInternal(String newMsgId, PMIXMessage pmixMessage,
			javax.xml.ws.Holder<ResponseStatusType> responseStatusHD,
			Holder<RoutingDataType> routingDataHD, RxConstant.QueryType queryType) throws JAXBException, CertificateException {
		String specialty = null;
		// A non-empty specialty takes priority over the requestor role and is trimmed first, so "
		// Dentist " is mapped as "Dentist".
		if(ObjectUtil.notNullNotEmpty(pmixMessage.getAdditionalInfo().get("specialty"))) {
			specialty = pmixMessage.getAdditionalInfo().get("specialty").trim();
		}
		
		// Must run before role mapping and validation so that code reached from here sees the site
		// derived from the requesting state.
		MetaData metaData = new MetaData(RxDataUtil.getSiteCode(pmixMessage.getRequestingState()));
		org.belretia.util.RequestContextHolder.setMetaData(metaData);
		
		String role = ObjectUtil.notNullNotEmpty(specialty)? roleMappingEvnetec(specialty) :  roleMappingEvnetec( pmixMessage.getRequestorRole());
		
		
		// The request is logged before the state check below, so a request that fails validation
		// still appears in the request log.
		if (rxLogger.isEnabled()) {
			rxLogger.logRequest(() -> ObjectUtil.toLogString(newMsgId, pmixMessage,role));
		}

		String requestingState = pmixMessage.getRequestingState();

		if (!ObjectUtil.isNotNullEmpty(pmixMessage.getDisclosingState())
				|| !ObjectUtil.isNotNullEmpty(requestingState)) {
			throw new RxValidationException("Error either disclosing state or requesting state is not valid",
					pmixMessage);
		}

		AttributedURIType messageIDAttr = new AttributedURIType();
		messageIDAttr.setValue(newMsgId);
		AddressingProperties maps = new AddressingProperties();

		maps.setMessageID(messageIDAttr);

		AttributedURIType tourn = new AttributedURIType();
		tourn.setValue("urn://" + pmixMessage.getDisclosingState());
		maps.setTo(tourn);
		EndpointReferenceType fromurn = new EndpointReferenceType();
		fromurn.setAddress(new AttributedURIType());
		fromurn.getAddress().setValue("urn://" + requestingState);
		maps.setFrom(fromurn);

		String hubSessionId = RxDataUtil.getHubSessionId(requestingState, consoleProxy.getUseHubSessionId(),
				pbEncryptorDecryptor);
		// This changes the caller's additionalInfo map. The whole map, HubSessionID included, is
		// then handed to buildClient as the source of extra HTTP headers.
		pmixMessage.getAdditionalInfo().put("HubSessionID", hubSessionId);

		// The source-request header carries the request message type of the PMIXMessage.
		Pmp pmp = buildClient(pmixMessage.getDisclosingState(), maps, pmixMessage.getAdditionalInfo(),
				pmixMessage.getReqMessageType());

		RequestType requestType = objectFactory.createRequestType();
		requestType.setRequestData(objectFactory.createRequestTypeRequestData(pmixMessage.getBody()));

		RoutingDataType routingDataType = objectFactory.createRoutingDataType();
		routingDataType.setDisclosingState(pmixMessage.getDisclosingState());
		routingDataType
				.setRequestingState(RxDataUtil.getPDMPRequestingState(requestingState, consoleProxy.getUseHubSessionId()));
		routingDataType.setRequestID(pmixMessage.getRequestID());
		// A fresh random UUID is generated on each call, so a repeated request gets a different
		// state request ID.
		routingDataType.setStateRequestID(UUID.randomUUID().toString());
		MetaDataType metaDataType = objectFactory.createMetaDataType();

		RequestorType requestorType = objectFactory.createRequestorType();
		requestorType.setRequestorGivenName(
				objectFactory.createRequestorTypeRequestorGivenName(pmixMessage.getRequestorFirstName()));
		requestorType.setRequestorSurName(
				objectFactory.createRequestorTypeRequestorSurName(pmixMessage.getRequestorLastName()));

		requestorType.setRequestorRole(role);

		// An identifier is added only when present, in this order. Medicaid, Medicare and
		// prescriber EVNETEC IDs all share category OTHER.
		setRequestorId(pmixMessage, requestorType, "DEA_NUMBER", IdentificationCategoryCodeType.DEA);
		setRequestorId(pmixMessage, requestorType, "NPI_NUMBER", IdentificationCategoryCodeType.NPI);
		setRequestorId(pmixMessage, requestorType, "STATE_LICENSE_NUMBER",
				IdentificationCategoryCodeType.STATE_LICENSE);
		setRequestorId(pmixMessage, requestorType, "MEDICAID_NUMBER", IdentificationCategoryCodeType.OTHER);
		setRequestorId(pmixMessage, requestorType, "MEDICARE_NUMBER", IdentificationCategoryCodeType.OTHER);
		setRequestorId(pmixMessage, requestorType, "PRESCRIBER_EVNETEC_ID", IdentificationCategoryCodeType.OTHER);

		metaDataType.setRoutingData(routingDataType);
		metaDataType.setRequestor(requestorType);
		metaDataType.setVersion(metaDataversion);

		// Only a null name is skipped; an empty name still produces an organization element.
		if (pmixMessage.getOrganizationName() != null) {
			RequestorOrganizationType organizationType = objectFactory.createRequestorOrganizationType();
			organizationType.setRequestorOrganizationName(pmixMessage.getOrganizationName());
			metaDataType.setRequestorOrganization(organizationType);
		}

		LOGGER.debug("PMIXMessage Sending Out Message");

		// Unlike the two relay methods, the record is populated depending on the SRS service being
		// active, not on rxLogger being disabled.
		SRSRequest srsRequest = new SRSRequest();
		if (!srsLoggerService.isNoop()) {
			srsRequest = ObjectUtil.getRequestObject(requestType, metaDataType);
			srsRequest.setMessageId(newMsgId);
		}

		try {
			/*
			 * S O A P Request SEND
			 */
			String hubRequestId = getHubRequestId(metaDataType);
			// update metadata
			updateMetaData(metaDataType, hubSessionId);
			ResponseType responseType = null;
			// PPPL goes to the picklist operation; every other query type goes to the drug-history
			// operation.
			if(queryType == RxConstant.QueryType.PPPL) {
				responseType = pmp.providePatientPicklist(requestType, metaDataType, responseStatusHD, routingDataHD);
			}else {
				responseType = pmp.providePrescriptionDrugHistory(requestType, metaDataType, responseStatusHD,
						routingDataHD);
			}
			
			// The hub may return no routing data, in which case there is nothing to update.
			if (Objects.nonNull(routingDataHD.value)) {
				routingDataHD.value.setHubRequestID(hubRequestId);
				routingDataHD.value.setRequestingState(requestingState);
			}
			String responseStatusString = ObjectUtil.getFirstResponseStatus(responseStatusHD.value);

			LOGGER.debug(" Received In Message  Response Status : {} for Message Id: {}", responseStatusString,
					newMsgId);

			if (rxLogger.isEnabled()) {
				rxLogger.logResponse(() -> ObjectUtil.toLogString(newMsgId, null, metaDataType, responseStatusString));
			} else {
				srsRequest.setStatus(responseStatusString);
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

	/**
	 * Adds one identification entry when the additionalInfo value under the given key is
	 * non-empty. The value is used as stored, without trimming.
	 */
	private void setRequestorId(PMIXMessage pmixMessage, RequestorType requestorType, String pmixIdAdditionalKey,
			IdentificationCategoryCodeType idcodeType) {
		String val = pmixMessage.getAdditionalInfo().get(pmixIdAdditionalKey);
		if (ObjectUtil.isNotNullEmpty(val)) {
			IdentificationType identificationType = objectFactory.createIdentificationType();
			identificationType.setIdentificationCategoryCode(idcodeType);
			identificationType.setIdentificationID(val);
			requestorType.getRequestorIdentification().add(identificationType);
		}
	}

	/**
	 * Resolves a role in three steps. First an exact lookup in the console's tax map. Then a
	 * normalised key in the "outbound_role_mapping" property map, which defaults to roleMap's
	 * mapping. Failing both, the input is returned unchanged. Example: "Nurse Practitioner/RN"
	 * with no console entry becomes the key "NURSE_PRACTITIONER_RN".
	 */
	private String roleMappingEvnetec(String role) {
		LOGGER.debug("roleMappingEvnetec for : {}", role);

		return Optional.ofNullable(consoleProxy.getTaxPmixMap().get(role)).orElseGet(() -> {
			LOGGER.warn("No Mapping role for  {} looking in map ", role);
			// In Java source "\\" is a single backslash, so spaces, backslashes and forward
			// slashes all become underscores before upper-casing.
			String roleName = new String(role).replace(" ", "_").replace("\\", "_").replace("/", "_").toUpperCase();
			Map<String, String> rolemapping = RxPropertiesUtil.getProperty("outbound_role_mapping", roleMap.getMapping(), Map.class);
			String val = rolemapping.get(roleName);
			return val == null ? role : val;
		});

	}

	/**
	 * NIEM variant of the drug-history call. It passes the hub body and the status string through
	 * unchanged with HTTP 200 for every status, including unlisted ones. Faults and HTTP 401 are
	 * turned into 500 responses carrying a short status label and the reason text.
	 */
	public HubResponse providePrescriptionDrugHistoryNIEM(String newMsgId, PMIXMessage pmixMessage,
			RxConstant.QueryType queryType) throws JAXBException, CertificateException {
		Holder<ResponseStatusType> responseStatusHD = new Holder<>();
		Holder<RoutingDataType> routingDataHD = new Holder<>();
		try {

			// Check if isGroup Sending FHIR Request to MSG -> PMI
			consoleProxy.checkIfGroupSendingFhirReq(pmixMessage.getReqMessageType());
			LOGGER.debug(" calling SOAP HUB providePrescriptionDrugHistoryInternal ");
			ResponseType responseType = providePrescriptionDrugHistoryInternal(newMsgId, pmixMessage,
					responseStatusHD, routingDataHD, queryType);
			String responseStatusString = ObjectUtil.getFirstResponseStatus(responseStatusHD.value);

			LOGGER.debug(" HUB RESPONSE STATUS : {}", responseStatusHD.value);
			LOGGER.debug(" HUB RESPONSE NIEM BODY : {}", responseType.getResponseData().getValue());

			if (ResponseStatusCodeType.PROVIDED.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.NOT_FOUND.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.DEFERRED.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.VERSION_MISMATCH.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.DISALLOWED.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
						RxNIEMVersion.NIEM4);

			} else if (ResponseStatusCodeType.NOT_SUPPORTED.value().equalsIgnoreCase(responseStatusString)) {

				return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
						RxNIEMVersion.NIEM4);

			}

			return new HubResponse(200, responseType.getResponseData().getValue(), responseStatusString,
					RxNIEMVersion.NIEM4);

		} catch (SOAPFaultException e) {
			LOGGER.error("SOAPFaultException ", e);

			if (e.getCause() instanceof SoapFault) {
				SoapFault fault = (SoapFault) e.getCause();
				QName subCode = fault.getSubCode();
				log.debug("subCode : {}", subCode);
				String reason = fault.getReason();

				// Matches only on the local part, ignoring case and namespace. An empty or null
				// reason falls back to "Not Authorized" and is labelled FAULT_NOT_AUTH.
				if (subCode != null && "AuthorizationError".equalsIgnoreCase(subCode.getLocalPart())) {

					String body = ErrorTranslator.isEmptyOrNull(reason) ? "Not Authorized" : reason;
					return new HubResponse(500, body, "FAULT_NOT_AUTH", body, RxNIEMVersion.NIEM4);
				}
				return new HubResponse(500, reason, "FAULT", reason, RxNIEMVersion.NIEM4);
			}

			// Reached only when the SOAPFaultException has no SoapFault cause; the exception
			// message is then used as both body and detail.
			return new HubResponse(500, e.getMessage(), "Error", e.getMessage(), RxNIEMVersion.NIEM4);

		} catch (WebServiceException e) {

			if (e.getCause() instanceof HTTPException) {
				HTTPException cause = (HTTPException) e.getCause();
				// Only 401 is converted to a response; any other web-service or HTTP failure is
				// rethrown to the caller.
				if (cause.getResponseCode() == 401) {
					return new HubResponse(500, cause.getMessage(), "Error", cause.getResponseMessage(),
							RxNIEMVersion.NIEM4);
				}
			}

			throw e;
		}
	}

	/**
	 * Validates against the configured site code and attaches the message to any
	 * RxValidationException before rethrowing it, so the error can be reported for that message.
	 */
	public void validateRequest(PMIXMessage pmixMessage) {
		try {
			validateRequest(siteCode, pmixMessage.getRequestingState());
		} catch (RxValidationException ex) {
			throw ex.pmixMessage(pmixMessage);
		}
	}

	/**
	 * The siteCode parameter shadows the field. A group site accepts any requesting state that
	 * starts with one of its HCE site codes. Other sites accept an exact match ignoring case, or a
	 * prefix of siteCode + "_" when the site code has at least six characters. Example: site
	 * "ABC123" accepts "abc123" and "ABC123_7" but rejects "ABC1234". A null requesting state or
	 * any other mismatch throws "Invalid Requesting Site Code".
	 */
	public void validateRequest(String siteCode, String requestingState) {

		MetaData metaData = new MetaData( RxDataUtil.getSiteCode(requestingState));
		org.belretia.util.RequestContextHolder.setMetaData(metaData);
		
		boolean groupSite = consoleProxy.isGroupSite();

		if (groupSite) {
			if (Objects.nonNull(requestingState)) {
				boolean found = consoleProxy.getHceListOfGroupSite().stream().map(HCECredential::getSiteCode)
						.anyMatch(requestingState::startsWith);
				// With the root flag on, a requesting state of six characters or fewer is rejected
				// even when it matches a group HCE code.
				boolean hceRootDisabled = RxPropertiesUtil.getProperty("disableHCERoot", isHCERootDisabled, Boolean.class);
				if (hceRootDisabled && requestingState.length() <= 6) {
					throw new RxValidationException("Requesting Site is not allowed to send a request (HCE Root disabled)");
				} else if (found) {
					LOGGER.debug("requesting state is valid siteCode : {}, requestingState : {}", siteCode,
							requestingState);
					return;
				}
			}
		} else if (Objects.nonNull(requestingState) && (siteCode.equalsIgnoreCase(requestingState)
				|| (siteCode.length() >= 6 && requestingState.startsWith(siteCode + "_")))) {
			boolean hceRootDisabled = RxPropertiesUtil.getProperty("disableHCERoot", isHCERootDisabled, Boolean.class);
			// With the root flag on, an exact match is rejected when the site code is longer than
			// two characters; prefixed requests such as "ABC123_7" still pass.
			if (hceRootDisabled && siteCode.length() > 2 && siteCode.equalsIgnoreCase(requestingState)) {
				throw new RxValidationException("Requesting Site is not allowed to send a request (HCE Root disabled)");
			}
			LOGGER.debug("requesting state is valid siteCode : {}, requestingState : {}", siteCode, requestingState);
			return;
		}
		throw new RxValidationException("Invalid Requesting Site Code");
	}

	/**
	 * Checks the caller's API key and credentials for group sites. The request attributes must be
	 * bound to the thread. A missing authSiteGroup attribute counts as not authenticated.
	 */
	public void checkHCECredential(String requestingState, String apiKey) {

		Boolean authSiteGroup = (Boolean) RequestContextHolder.currentRequestAttributes()
				.getAttribute("authSiteGroup", RequestAttributes.SCOPE_REQUEST);

		// Only the first six characters identify the HCE: "ABC123_7" gives "ABC123". Values of six
		// characters or fewer are used whole.
		String hceCode = requestingState != null && requestingState.length() > 6 ? requestingState.substring(0, 6)
				: requestingState;

		if (consoleProxy.isGroupSite() && checkAPiKey) {
			checkHceApiKey(requestingState, apiKey);
		}

		if (consoleProxy.isGroupSite() && !Boolean.TRUE.equals(authSiteGroup)) {
			LOGGER.debug("checkHCECredential isGroupSite");

			// checkHceApiKey repeats the group-site and checkAPiKey test itself, so this call does
			// nothing when checkAPiKey is false.
			checkHceApiKey(requestingState, apiKey);

			consoleProxy.getHceListOfGroupSite().stream().filter(hce -> hceCode.equalsIgnoreCase(hce.getSiteCode()))
					.findAny().ifPresent(site -> {

						// Username and password are enforced only when the matching site has both
						// set. When no site matches the code, no credential check runs.
						if (ObjectUtil.isNotNullEmpty(site.getUsername())
								&& ObjectUtil.isNotNullEmpty(site.getPassword())) {
							String username = (String) RequestContextHolder.currentRequestAttributes()
									.getAttribute("username", RequestAttributes.SCOPE_REQUEST);
							String password = (String) RequestContextHolder.currentRequestAttributes()
									.getAttribute("password", RequestAttributes.SCOPE_REQUEST);

							LOGGER.debug(" username : {}, password : {} ", username, "xxxxxx");

							// Both comparisons are exact and case-sensitive, against the username
							// and password stored as request attributes.
							if (!site.getUsername().equals(username) || !site.getPassword().equals(password)) {
								LOGGER.error("Invalid Username or Password. Username = {}", username);
								throw new RxAuthenticationFail("Invalid Username or Password");
							}
						}
					});
		}

	}

	/**
	 * Runs unconditionally, without the group-site or checkAPiKey test. Keys are looked up by the
	 * full requesting state and compared ignoring case; a missing entry gives null, which never
	 * matches, so the call throws.
	 */
	public void checkHceApiKeySoap(String requestingState, String apiKey) {

		if (!ObjectUtil.notNullNotEmpty(apiKey)) {

			LOGGER.error("\n\n Empty ApiKey For Group HCE\n\n");
			throw new RxAuthenticationFail("Empty ApiKey");

		}

		Map<String, String> hceAPikeysMap = consoleProxy.getHceAPikeysMap();

		String apiKeyRes = hceAPikeysMap.get(requestingState);

		if (!apiKey.equalsIgnoreCase(apiKeyRes)) {

			LOGGER.error("\n\n Invalid  ApiKey For Group HCE\n\n");
			throw new RxAuthenticationFail("Invalid SiteCode or ApiKey");
		}

	}

	/**
	 * Same check as checkHceApiKeySoap but only for group sites with checkAPiKey on, and with a
	 * different failure message.
	 */
	public void checkHceApiKey(String requestingState, String apiKey) {

		if (consoleProxy.isGroupSite() && checkAPiKey) {

			if (!ObjectUtil.notNullNotEmpty(apiKey)) {

				LOGGER.error("\n\n Empty ApiKey For Group HCE\n\n");
				throw new RxAuthenticationFail("Empty ApiKey");

			}

			Map<String, String> hceAPikeysMap = consoleProxy.getHceAPikeysMap();

			String apiKeyRes = hceAPikeysMap.get(requestingState);

			if (!apiKey.equalsIgnoreCase(apiKeyRes)) {

				LOGGER.error("\n\n Invalid  ApiKey For Group HCE\n\n");
				throw new RxAuthenticationFail("Invalid ApiKey");
			}

		}

	}

	/**
	 * Always replaces HubRequestID: with the hub session id when the console flag is set,
	 * otherwise with the encrypted "NONE". Hub identification and request time are filled only
	 * where missing, so values already present are kept.
	 */
	private void updateMetaData(MetaDataType metaDataType, String hubSessionId) {

		if (consoleProxy.getUseHubSessionId()) {
			metaDataType.getRoutingData().setHubRequestID(hubSessionId);
		} else {
			metaDataType.getRoutingData().setHubRequestID(pbEncryptorDecryptor.encrypt("NONE"));
		}

		/// Override HubUsedIdentification
		if (RxDataUtil.isNull(metaDataType.getRoutingData().getHubUsedIdentification())) {
			HubIdentificationType hubUsedIdentification = new HubIdentificationType();
			// Used only when no hub identification exists; an existing one gets just its missing
			// ID or code filled in.
			hubUsedIdentification.setHubIdentificationID("3.1");
			hubUsedIdentification.setHubIdentificationCode(HubIdentificationCodeType.RX_CHECK);
			metaDataType.getRoutingData().setHubUsedIdentification(hubUsedIdentification);
		} else {
			if (RxDataUtil.isEmpty(metaDataType.getRoutingData().getHubUsedIdentification().getHubIdentificationID())) {
				metaDataType.getRoutingData().getHubUsedIdentification().setHubIdentificationID("3.1");
			}
			if (!RxDataUtil.isNull(metaDataType.getRoutingData().getHubUsedIdentification())
					&& RxDataUtil.isNull(
							metaDataType.getRoutingData().getHubUsedIdentification().getHubIdentificationCode())) {

				metaDataType.getRoutingData().getHubUsedIdentification()
						.setHubIdentificationCode(HubIdentificationCodeType.RX_CHECK);
			}
		}
		// The request time is set to now only when absent. If DatatypeFactory cannot be created,
		// the error is logged and the field stays unset.
		if (RxDataUtil.isNull(metaDataType.getRoutingData().getRequestDateTime())) {
			try {
				metaDataType.getRoutingData().setRequestDateTime(DatatypeFactory.newInstance()
						.newXMLGregorianCalendar(ObjectUtil.currentDateTime()));
			} catch (DatatypeConfigurationException e) {
				LOGGER.error("DatatypeConfigurationException -> {}", e.getMessage());
			}
		}

	}

	/**
	 * Returns "" when the stored ID is empty per RxDataUtil.isEmpty, otherwise the stored ID.
	 * Callers read it before updateMetaData replaces the field.
	 */
	private String getHubRequestId(MetaDataType metaData) {
		String hubRequestId = "";
		if (RxDataUtil.isEmpty(metaData.getRoutingData().getHubRequestID())) {
			hubRequestId = "";
		} else {
			hubRequestId = metaData.getRoutingData().getHubRequestID();
		}
		return hubRequestId;
	}

	public OutboundPmix2Service(RxLogger rxLogger, PKICryptoProvider pkiCryptoProvider, ConsoleProxy consoleProxy,
			KeyStoreProperties keyStoreProperties, KeystorePasswordCallback keystorePasswordCallback,
			RxCeritificateFactoryBean ceritificateFactoryBean, RoleMap roleMap, SRSLoggerService srsLoggerService,
			PBEncryptorDecryptor pbEncryptorDecryptor) {
		this.rxLogger = rxLogger;
		this.pkiCryptoProvider = pkiCryptoProvider;
		this.consoleProxy = consoleProxy;
		this.keyStoreProperties = keyStoreProperties;
		this.keystorePasswordCallback = keystorePasswordCallback;
		this.ceritificateFactoryBean = ceritificateFactoryBean;
		this.roleMap = roleMap;
		this.srsLoggerService = srsLoggerService;
		this.pbEncryptorDecryptor = pbEncryptorDecryptor;
	}

}
