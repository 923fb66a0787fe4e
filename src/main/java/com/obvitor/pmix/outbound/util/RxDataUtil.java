/*
 * Static helpers for the outbound PMIX request path. Incoming XML is first checked on its root
 * element to decide whether it is an EVNETEC message and which version it is. A 2017 message is
 * then parsed into a MessageType, the sender's site code is put into RequestContextHolder, and the
 * result is mapped to a PMIXMessage that can be bean-validated or turned into a NIEM 4 body. Other
 * helpers validate IEPD request and metadata fields, expand a disclosing-state value into sets of
 * RxPDMPState, and build outbound HTTP headers from requestor identification numbers. Validation
 * failures surface as RxValidationException through requireNonNull, requireNonEmpty and the length
 * checks.
 */
package com.obvitor.pmix.outbound.util;

import com.obvitor.pmix.outbound.bean.FederatedSiteMap;
import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.bean.RxPDMPState;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.security.crypto.RxCeritificateFactoryBean;
import com.obvitor.pmix.outbound.service.DataShareService;

import java.io.StringReader;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentMap;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import org.apache.cxf.configuration.security.AuthorizationPolicy;
import org.apache.cxf.headers.Header;
import org.apache.cxf.helpers.CastUtils;
import org.apache.cxf.message.Message;
import org.evnetec.schema.s2017071.MessageType;
import org.norratro.IdentificationCategoryCodeType;
import org.norratro.IdentificationType;
import org.norratro.MetaDataType;
import org.norratro.RequestType;
import org.belretia.msg.Mapper;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.msg.ref.RefHolder;
import org.belretia.util.MetaData;
import org.belretia.util.RequestContextHolder;
import org.belretia.util.RxPropertiesUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.context.request.RequestAttributes;
import org.w3c.dom.Element;

public class RxDataUtil {

    private static final Logger log = LoggerFactory.getLogger(RxDataUtil.class);

    /**
     * Created once when the class loads and shared by every call to getMessageEVNETECType; the
     * static block turns off external entity resolution before any reader is made from it.
     */
    private static final javax.xml.stream.XMLInputFactory xmlInputFactory = javax.xml.stream.XMLInputFactory
            .newInstance();

    static {
        // incoming messages must not resolve external entities
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    }

    /**
     * Built once and reused; validatePMixRequest and validateListPMixRequest each take a fresh
     * Validator from it per call.
     */
    private static final ValidatorFactory validatorFactory = Validation.buildDefaultValidatorFactory();

    /**
     * Only the first start element is inspected. Returns "10.6" for a Message root in the SCRIPT
     * namespace, "2017" when that root carries StructuresVersion="20170715", and null otherwise.
     * Malformed XML is logged and also gives null, so callers see a parse error and a non-EVNETEC
     * document the same way.
     */
    public static String getMessageEVNETECType(String data) {

        // Stays null unless one of the two root checks below matches.
        String EVNETECType = null;

        try {
            // A new reader is made for each call over the whole string. Reading stops as soon as
            // the first start element is handled, so the rest of the document is never checked for
            // well-formedness.
            XMLEventReader reader = xmlInputFactory.createXMLEventReader(new StringReader(data));
            while (reader.hasNext()) {
                XMLEvent xmlEvent = reader.nextEvent();
                log.debug("xmlEvent: {} ", xmlEvent);
                if (xmlEvent.isStartElement()) {
                    StartElement startElement = xmlEvent.asStartElement();
                    QName qname = startElement.getName();
                    String namespaceURI = qname.getNamespaceURI();
                    String localPart = qname.getLocalPart();

                    log.debug("qname = {}", qname);

                    // A Message root in the SCRIPT namespace wins before its attributes are looked
                    // at, so such a root that also has StructuresVersion still gives 10.6.
                    if ("Message".equals(localPart) && "http://www.evnetec.org/schema/SCRIPT".equals(namespaceURI)) {
                        EVNETECType = "10.6";
                        break;
                    }
                    // The StAX API returns a raw Iterator, so each element is cast to Attribute.
                    Iterator it = startElement.getAttributes();
                    while (it.hasNext()) {
                        Attribute attribute = (Attribute) it.next();
                        QName name = attribute.getName();

                        // Compares the attribute's QName text, so a StructuresVersion attribute
                        // with a namespace does not match. The value must be exactly 20170715.
                        if ("StructuresVersion".equals(name.toString())
                                && "20170715".equals(attribute.getValue())) {
                            log.debug("qname = {}" + name.toString(), "attribute = {}", attribute.getValue());
                            EVNETECType = "2017";
                            // This break only leaves the attribute loop; the break below then ends
                            // the event loop.
                            break;
                        }
                    }
                    // only the root element is inspected
                    break;
                }
            }
        } catch (XMLStreamException e) {
            log.error("XML Error while check if message is EVNETEC ", e);
        }
        return EVNETECType;
    }

    /**
     * True for both 10.6 and 2017; callers that need the version call getMessageEVNETECType
     * directly.
     */
    public static boolean checkIsMessageEVNETEC(String value) {
        return getMessageEVNETECType(value) != null ? true : false;
    }

    /**
     * Checks the request body before the metadata, so a request that fails both reports the
     * RequestType error.
     */
    public static void wsRequestValidationsIEPD(RequestType parameter, MetaDataType metaData) {

        validateRequestTypeIEPD(parameter);
        validateMetaDataIEPD(metaData);
    }

    private static void validateMetaDataIEPD(MetaDataType metaData) {

        requireNonNull(metaData, "MetaData is empty");
        requireNonNull(metaData.getRequestor(), "Requestor is empty");
        /*
         * validate given name and sur name
         */
        //@formatter:off
            boolean isGivenNameTagNull =  isNull(metaData.getRequestor().getRequestorGivenName());
            boolean isSurNameTagNull = isNull(metaData.getRequestor().getRequestorSurName()) ;

            // A missing tag and a blank value count the same. The check fails only when both given
            // name and surname are empty, so either one alone is enough.
            boolean isGivenNameEmpty = false;
            boolean isSurNameEmpty = false;
            if(isGivenNameTagNull) {
                isGivenNameEmpty = true;
            }else {
                isGivenNameEmpty = isEmpty(metaData.getRequestor().getRequestorGivenName().getValue());
            }
            if(isSurNameTagNull) {
                isSurNameEmpty = true;
            }else {
                isSurNameEmpty = isEmpty(metaData.getRequestor().getRequestorSurName().getValue());
            }
            if( isGivenNameEmpty && isSurNameEmpty) {
                throw new RxValidationException("Requestor given name and sur name is empty");
            }
        //@formatter:on

        requireNonNull(metaData.getRoutingData(), "RoutingData is empty");
        // DisclosingState only has to be non-blank here; the two-character rule is applied
        // elsewhere by isValidDisclosingState.
        requireNonEmpty(metaData.getRoutingData().getDisclosingState(), "DisclosingState is empty");
        requireNonEmpty(metaData.getRoutingData().getRequestingState(), "RequestingState is empty");
        requireNonEmpty(metaData.getRoutingData().getRequestID(), "RequestID is empty");
        // The trim cannot hit null, because requireNonEmpty above already rejected a null
        // RequestingState. The trimmed value then goes through lengthCheck.
        lengthCheck(metaData.getRoutingData().getRequestingState().trim(), "Invalid Requestor State");

        requireNonEmpty(metaData.getRequestor().getRequestorRole(), "RequestorRole is empty");
    }

    /**
     * Requires the RequestType, then its RequestData, then non-blank content, so a null parent is
     * reported before its child.
     */
    private static void validateRequestTypeIEPD(RequestType parameters) {
        requireNonNull(parameters, "RequestType is empty");
        requireNonNull(parameters.getRequestData(), "RequestData is empty");
        requireNonEmpty(parameters.getRequestData().getValue(), "RequestData content is empty");
    }

    /**
     * Rejects only lengths other than 2 or 6 that are also at most 8. "NY" and "ABCDEF" pass,
     * "ABC" and "ABCDEFGH" fail, and any value of 9 or more characters passes.
     */
    private static void lengthCheck(String requestingState, String errMessage) {

        final int length = requestingState.length();
        // only two//6 // greater than 8
        if (length != 2 && length != 6 && length <= 8) {
            throw new RxValidationException(errMessage);
        }
    }

    /**
     * Stricter than lengthCheck: exactly two characters with no trimming, so " NY" fails.
     */
    private static void lengthCheckDisclosingSite(String disclosingState, String errMessage) {

        final int length = disclosingState.length();
        // only two
        if (length != 2) {
            throw new RxValidationException(errMessage);
        }
    }

    /**
     * Trims before measuring, unlike isValidDisclosingState, and attaches the message to the
     * exception.
     */
    public static void isValidDiscloserState(PMIXMessage pmixMessage) {
        if (pmixMessage.getDisclosingState().trim().length() != 2) {
            throw new RxValidationException("Invalid Disclosing State", pmixMessage);
        }
    }

    /**
     * All constraint messages are joined with ", " into one RxValidationException, so two
     * violations give "msgA, msgB". An empty set returns normally.
     */
    public static void validatePMixRequest(PMIXMessage pmixMessage) {
        Objects.requireNonNull(pmixMessage, "Error Invalid Message Content");

        Validator validator = validatorFactory.getValidator();
        log.debug("validator : {}", validator);
        Set<ConstraintViolation<PMIXMessage>> constraintViolations = validator.validate(pmixMessage);

        if (constraintViolations != null && !constraintViolations.isEmpty()) {
            String errorMessage = constraintViolations.stream()
                    .map(ConstraintViolation::getMessage)
                    .collect(Collectors.joining(", "));

            throw new RxValidationException(errorMessage, pmixMessage);
        }
    }

    /**
     * Same validation as validatePMixRequest, but it returns the violations, possibly an empty
     * set, instead of throwing.
     */
    public static Set<ConstraintViolation<PMIXMessage>> validateListPMixRequest(PMIXMessage pmixMessage) {
        Objects.requireNonNull(pmixMessage, "Error Invalid Message Content");

        Validator validator = validatorFactory.getValidator();
        log.debug("validator : {}", validator);
        Set<ConstraintViolation<PMIXMessage>> constraintViolations = validator.validate(pmixMessage);

        return constraintViolations;

    }

    /**
     * Status is always 500. The exception message fills both message fields, the second prefixed
     * with "ERROR : ", and the PMP is set afterwards.
     */
    public static HubResponse mapExceptionHubResponse(Exception e, String pmp) {
        HubResponse exProfileHubresp = new HubResponse(500, e.getMessage(), "ERROR : " + e.getMessage(), null);
        // XFIELD :SET PMP
        exProfileHubresp.setPmp(pmp);
        return exProfileHubresp;
    }

    /**
     * The holder is filled right after parsing, before the site-code and PMIX mapping steps. Any
     * failure, including a missing header or From, is rethrown as RxValidationException. That
     * exception carries an empty PMIXMessage tagged EVNETEC2017071, so the message type survives the
     * error.
     */
    public static PMIXMessage getPmixMessage2017(String request, RefHolder<MessageType> messageTypeRefHolder) {
        PMIXMessage pmixMessage;
        try {
            MessageType messageType = Mapper.request().toNCPD2017(request);
            if (Objects.nonNull(messageTypeRefHolder)) {
                messageTypeRefHolder.value = messageType;
            }
            if (Objects.nonNull(messageType.getHeader().getFrom().getValue())) {
                // getSiteCode keeps a two-character From as it is and cuts a longer one to 6
                // characters. A From of 3 to 5 characters yields a MetaData holding null.
                RequestContextHolder.setMetaData(new MetaData(getSiteCode(messageType.getHeader().getFrom().getValue())));
            }
            pmixMessage = Mapper.request().toPMIXMessage(messageType);
            // Uses the same type tag as the error path below, so success and failure both report
            // EVNETEC2017071.
            pmixMessage.setReqMessageType("EVNETEC2017071");

        } catch (Exception e) {
            pmixMessage = new PMIXMessage();
            pmixMessage.setReqMessageType("EVNETEC2017071");
            log.error("Invalid Incoming message", e);
            throw new RxValidationException("Invalid Incoming message ", e, pmixMessage);
        }
        return pmixMessage;
    }

    /**
     * Whitespace-only counts as empty, so "  " throws.
     */
    public static void requireNonEmpty(String val, String message) {
        if (Objects.isNull(val) || val.trim().isEmpty()) {
            throw new RxValidationException(message);
        }
    }

    /**
     * Returns its argument, so the check can be chained into an expression.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new RxValidationException(message);
        }
        return obj;
    }

    /**
     * Same test as requireNonEmpty and isEmptyOrNull, but it returns the result instead of
     * throwing.
     */
    public static boolean isEmpty(String val) {
        if (Objects.isNull(val) || val.trim().isEmpty()) {
            return true;
        }
        return false;
    }

    public static <T> boolean isNull(T obj) {
        if (obj == null) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static String getResMsgId(Message currentMessage) {
        /* Getting the List of HEADERS */
        try {
            log.info("getResMsgId : {}", currentMessage);
            // Reads the SOAP header list that CXF stores on the message, then takes the text of
            // the first WS-Addressing MessageID header.
            List<Header> headers = CastUtils.cast((List<Header>) currentMessage.get(Header.HEADER_LIST));
            String messageId = null;
            if (headers != null) {
                for (Header header : headers) {
                    // Compared by namespace and local name; the matching header's object is cast
                    // to a DOM Element.
                    if (header.getName().equals(new QName("http://www.w3.org/2005/08/addressing", "MessageID"))) {

                        Element e = (Element) header.getObject();
                        messageId = e.getTextContent();
                        break;
                    }
                }
            }
            // Null when there is no header list or no MessageID header; only an exception falls
            // back to a random UUID.
            return messageId;
        } catch (Exception ex) {
            log.warn("[HANDLED] Error in getting Response MessageId", ex);
            return UUID.randomUUID().toString();
        }
    }

    /**
     * A 404 from the certificate lookup means the disclosing site is unknown. Other client errors
     * pass their message on, and any other exception type propagates unchanged.
     */
    public static X509Certificate getCertificate(String disclosingState, RxCeritificateFactoryBean ceritificateFactoryBean) {
        X509Certificate certificate;
        try {
            certificate = ceritificateFactoryBean.getCertificate(disclosingState);
        } catch (HttpClientErrorException e) {
            if (HttpStatus.NOT_FOUND == e.getStatusCode()) {
                throw new RxValidationException("Invalid DisclosingState (Site Not Found)");
            } else {
                throw new RxValidationException(e.getMessage());
            }
        }
        return certificate;
    }

    /**
     * Add the Signature Results to http-header
     *
     * @param addedParameter the Signature Results
     * @param protocolHeader the original protocolHeader
     * @param useHubSessionId is USE_HUB_SESSION value
     *
     * @return the headers Map<String, List<String>>
     */
    public static Map<String, List<String>> getHttpHeader(
            Map<String, String> addedParameter,
            Map<String, List<String>> protocolHeader,
            boolean useHubSessionId) {

        // Copies the incoming headers into a new map, so the caller's map gets no new keys.
        // Entries put below replace existing ones of the same name.
        Map<String, List<String>> headers = new LinkedHashMap<>(protocolHeader);

        if (!Objects.isNull(addedParameter) && !addedParameter.isEmpty()) {

            // XFIELD :SIGNATURE
            String deaNum = addedParameter.getOrDefault("DEA_NUMBER", "");
            String npiNum = addedParameter.getOrDefault("NPI_NUMBER", "");
            String stateLicenseNum = addedParameter.getOrDefault("STATE_LICENSE_NUMBER", "");
            String OtherNum = addedParameter.getOrDefault("OTHER_NUMBER", "");

            headers.put("X-DEANumber", Collections.singletonList(deaNum));
            headers.put("X-NPINumber", Collections.singletonList(npiNum));
            headers.put("STATE_LICENSE_NUMBER", Collections.singletonList(stateLicenseNum));
            headers.put("OTHER_NUMBER", Collections.singletonList(OtherNum));

        } else {

            // With no parameters, every identification header is still sent, each with an empty
            // value.
            headers.put("X-DEANumber", Collections.singletonList(Objects.toString("")));
            headers.put("X-NPINumber", Collections.singletonList(Objects.toString("")));
            headers.put("STATE_LICENSE_NUMBER", Collections.singletonList(Objects.toString("")));
            headers.put("OTHER_NUMBER", Collections.singletonList(Objects.toString("")));

        }

        // HubSessionID is added only when enabled, and its value comes from addedParameter under
        // that same key.
        if (useHubSessionId) {
            headers.put(
                    "HubSessionID",
                    Collections.singletonList(addedParameter.get("HubSessionID")));
        }

        return headers;
    }

    /**
     * Same result as checkIsMessageEVNETEC.
     */
    public static boolean isEVNETEC(String value) {
        return checkIsMessageEVNETEC(value) == true ? true : false;
    }

    /**
     * Builds a CXF policy for HTTP Basic authentication from the given credentials.
     */
    public static AuthorizationPolicy basicAuthorization(String username, String password) {
        AuthorizationPolicy authorizationPolicy = new AuthorizationPolicy();
        authorizationPolicy.setUserName(username);
        authorizationPolicy.setPassword(password);
        authorizationPolicy.setAuthorizationType("Basic");
        return authorizationPolicy;
    }

    /**
     * True if string is null or blank (includes whitespace) False otherwise.
     */
    public static boolean isEmptyOrNull(String reason) {
        return Objects.isNull(reason) || reason.trim().isEmpty();
    }

    /**
     * Throws a plain RuntimeException, not RxValidationException, for non-EVNETEC data. Returns null
     * for a 10.6 message, because only 2017 is mapped. The request is parsed twice for detection.
     * The parsed 2017 MessageType is stored as request attribute "evnetec2017Message".
     */
    public static PMIXMessage getPmixMessageByEVNETEC(String request, ConcurrentMap<String, String> inboundMap, RequestAttributes requestAttributes) {

        PMIXMessage pmixMessage = null;
        boolean isMessageEVNETEC = RxDataUtil.checkIsMessageEVNETEC(request);
        log.debug("It is EVNETEC Message : {}", isMessageEVNETEC);
        if (isMessageEVNETEC) {
            if ("2017".equals(RxDataUtil.getMessageEVNETECType(request))) {
                RefHolder<org.evnetec.schema.s2017071.MessageType> refHolder = new RefHolder<>();
                pmixMessage = getPmixMessage2017(request, refHolder);
                // Stored with request scope, so the parsed message lasts only for the current
                // request.
                requestAttributes.setAttribute("ncpdp2017Message", refHolder.value, RequestAttributes.SCOPE_REQUEST);
            }

        } else {
            throw new RuntimeException("Invalid Data Content");
        }
        return pmixMessage;

    }

    /**
     * Drops the leading state segment and rejoins the rest with "_", so "NY_ab_cd" gives "ab_cd".
     * Without "_", or when disabled, the plain "NONE" is used instead, and encrypt is called in
     * every case.
     */
    public static String getHubSessionId(String value, boolean useHubSessionId, PBEncryptorDecryptor pbEncryptorDecryptor) {
        String hubSessionId = "NONE";
        if (useHubSessionId) {

            if (value.contains("_")) {
                String[] splitValue = value.split("_");
                // first index is state
                for (int i = 1; i < splitValue.length; i++) {
                    if (i == 1) {
                        hubSessionId = splitValue[i];
                    } else {
                        hubSessionId += "_" + splitValue[i];
                    }

                }
            }
        }
        return pbEncryptorDecryptor.encrypt(hubSessionId);
    }

    /**
     * Takes the segment that getHubSessionId drops: "NY_ab_cd" gives "NY". Without "_", or when
     * disabled, the value is returned as it is.
     */
    public static String getPDMPRequestingState(String val, boolean useHubSessionId) {
        if (useHubSessionId && val.contains("_")) {
            String segments[] = val.split("_");
            return segments[0];
        }

        return val;
    }

    public static Set<RxPDMPState> getStates(PMIXMessage message, FederatedSiteMap federatedSiteMap, DataShareService dataShareService) {
        if (Objects.nonNull(message)) {
            return getStates(message.getDisclosingState(), federatedSiteMap, dataShareService);
        }

        return Collections.emptySet();
    }

    /**
     * Expands a disclosing state into a comma list through the site mapping. A key mapped to "NY,
     * NJ" yields the trimmed entries "NY" and "NJ", and an unmapped value stands for itself.
     */
    public static Set<RxPDMPState> getStates(String ds, FederatedSiteMap federatedSiteMap, DataShareService dataShareService) {
        if (Objects.nonNull(ds)) {
            Map<String, String> mapping = (Map<String, String>) RxPropertiesUtil.getProperty("federatedsite_mapping", federatedSiteMap.getMapping(), Map.class);
            String disclosingState = mapping.getOrDefault(ds, ds);
            return Arrays.stream(disclosingState.split(","))
                    .map(pmp -> {
                        pmp = pmp.trim();
                        // Each entry must be exactly two characters after trimming, or
                        // RxValidationException is thrown.
                        isValidDisclosingState(pmp);
                        String urn = "urn://" + pmp;
                        boolean isNIEM4 = dataShareService.getInboundSrsInfoMap().containsKey(urn);
                        if (isNIEM4) {
                            String inb = dataShareService.getInboundSrsInfoMap().get(urn);
                            RxNIEMVersion ver = RxNIEMVersion.NIEM4;
                            return new RxPDMPState(pmp, ver);
                        } else {
                            throw new RxValidationException("Invalid Disclosing State");
                        }
                    })
                    .collect(Collectors.toSet());
        }

        return Collections.emptySet();
    }

    /**
     * Same expansion without mapping or SRS lookup: each comma entry is trimmed, length-checked
     * and tagged NIEM4.
     */
    public static Set<RxPDMPState> getStates(String ds) {
        if (Objects.nonNull(ds)) {
            return Arrays.stream(ds.split(","))
                    .map(pmp -> {
                        pmp = pmp.trim();
                        isValidDisclosingState(pmp);

                        RxNIEMVersion ver = RxNIEMVersion.NIEM4;
                        return new RxPDMPState(pmp, ver);
                    })
                    .collect(Collectors.toSet());
        }

        return Collections.emptySet();
    }

    /**
     * Needs both the mapped PMIXMessage and the parsed 2017 MessageType, which getPmixMessage2017
     * supplies through its holder.
     */
    public static String getNIEM4(PMIXMessage pmixMessage, MessageType evnetec2017Message) {
        log.debug("EVNETEC2017 Get NIEM4 ");
        return Mapper.request().toNIEM4BodyString(pmixMessage, evnetec2017Message);
    }

    /**
     * EVNETEC 2017071 request text to its NIEM 4 PMP request.
     */
    public static String evnetecToNIEM(String request) {
        RefHolder<MessageType> messageType = new RefHolder<>();
        // The holder receives the parsed MessageType for getNIEM4. Parse failures surface as
        // RxValidationException from getPmixMessage2017.
        PMIXMessage pmixMessage = getPmixMessage2017(request, messageType);
        return getNIEM4(pmixMessage, messageType.value);
    }

    /**
     * The blank check comes first, so null gives the empty-state message rather than a length
     * error.
     */
    public static void isValidDisclosingState(String disclosingState) {
        requireNonEmpty(disclosingState, "Error: DisclosingState is empty");
        lengthCheckDisclosingSite(disclosingState, "Invalid Disclosing State");
    }

    /**
     * Counts sites after applying federatedSiteMap's mapping directly. A key mapped to "NY,NJ"
     * gives 2, an unmapped value gives 1, and null gives 0.
     */
    public static int noOfDisclosingState(String disclosingState, FederatedSiteMap federatedSiteMap) {
        if (Objects.nonNull(disclosingState)) {
            String disclosingStateMapped = federatedSiteMap.getMapping().getOrDefault(disclosingState, disclosingState);
            return disclosingStateMapped.split(",").length;
        }
        return 0;
    }

    /**
     * Collects requestor identification IDs under the keys getHttpHeader reads. When a category
     * repeats, the last one wins; null entries and other categories are skipped.
     */
    public static HashMap<String, String> getDEANPINumbers(MetaDataType metaDataType) {

        HashMap<String, String> hashMap = new HashMap<>();

        List<IdentificationType> requestorIdentification = metaDataType.getRequestor().getRequestorIdentification();

        if (requestorIdentification != null && requestorIdentification.size() > 0) {
            for (IdentificationType identificationType : requestorIdentification) {

                if (identificationType != null) {

                    IdentificationCategoryCodeType identificationCategoryCode = identificationType.getIdentificationCategoryCode();
                    String identificationID = identificationType.getIdentificationID();

                    if (IdentificationCategoryCodeType.DEA == identificationCategoryCode) {
                        hashMap.put("DEA_NUMBER", identificationID);

                    } else if (IdentificationCategoryCodeType.NPI == identificationCategoryCode) {
                        hashMap.put("NPI_NUMBER", identificationID);
                    } else if (IdentificationCategoryCodeType.STATE_LICENSE == identificationCategoryCode) {
                        hashMap.put("STATE_LICENSE_NUMBER", identificationID);
                    } else if (IdentificationCategoryCodeType.OTHER == identificationCategoryCode) {
                        hashMap.put("OTHER_NUMBER", identificationID);
                    }

                }
            }
        }
        return hashMap;
    }

    /**
     * Two characters are kept as they are, and 6 or more are cut to the first 6, so "ABCDEFGH"
     * gives "ABCDEF". Null, or 3 to 5 characters, gives null.
     */
    public static String getSiteCode(String code) {

        final boolean isNotNull = Objects.nonNull(code);

        if (isNotNull && code.length() == 2) {
            return code;
        } else if (isNotNull && code.length() >= 6) {
            return code.substring(0, 6);
        }
        return null;
    }

    /**
     * Removes duplicates with a HashSet, so the output order need not match the input, and entries
     * are not trimmed. "NY,NJ,NY" gives NY and NJ once each, but "NY, NY" keeps both.
     */
    public static String removeDuplicateDS(String ds) {
        if (Objects.nonNull(ds)) {
            String[] split = ds.split(",");

            List<String> dsList = Arrays.asList(split);
            HashSet<String> dsSet = new HashSet<>(dsList);
            return dsSet.stream().collect(Collectors.joining(","));

        }

        return null;
    }
}
