/*
 * Static helpers for the outbound PMIX service, sharing one Jackson ObjectMapper and one PMIX 2
 * ObjectFactory. They turn objects to and from JSON and build pipe-separated log lines from the
 * several metadata shapes. loadExternalConf reads a YAML file into a flat map of dotted property
 * keys through getLogging, getSrsLogConf, validated and required. getRequestObject joins
 * getRequester, getPatient and getRoutingData into one SRSRequest for the SRS logger. The
 * remaining helpers map SOAP faults, HTTP errors and response statuses to status values or
 * messages, and convert date strings to XMLGregorianCalendar.
 */
package com.obvitor.pmix.outbound.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvitor.pmix.outbound.metrics.ApiResponse;
import com.obvitor.pmix.outbound.console.TaxPmixRoleDTO;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.srs.logger.vo.Patient;
import com.obvitor.pmix.srs.logger.vo.Requester;
import com.obvitor.pmix.srs.logger.vo.RoutingData;
import com.obvitor.pmix.srs.logger.vo.SRSRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.StringJoiner;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.ws.Holder;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.cxf.transport.http.HTTPException;
import org.norratro.MetaDataType;
import org.norratro.ObjectFactory;
import org.norratro.RequestType;
import org.norratro.ResponseStatusCodeType;
import org.norratro.ResponseStatusType;
import org.norratro.RoutingDataType;
import org.norratro.StatusType;
import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.info.BuildProperties;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.util.DigestUtils;
import org.yaml.snakeyaml.Yaml;

public class ObjectUtil {

    final static Logger logger = LoggerFactory.getLogger(ObjectUtil.class);

    /**
     * Single static mapper used by both toJsonString and toApiResponse, so any configuration
     * applied to it affects both directions.
     */
    final static ObjectMapper mapper = new ObjectMapper();

    /**
     * Used by the two-argument PMIX 2 toLogString to create empty routing and requestor parts when
     * the metadata lacks them.
     */
    final static ObjectFactory pmix2Of = new ObjectFactory();

    private static final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

    /**
     * Never throws on a serialization failure: it prints the stack trace and returns a text built
     * from the object's toString instead of JSON.
     */
    public static String toJsonString(Object object) {
        var writer = new StringWriter();
        try {
            mapper.writeValue(writer, object);
        } catch (IOException e) {
            e.printStackTrace();
            return "Unable to parse the given object : " + object;
        }

        return writer.toString();
    }

    /**
     * Reads the JSON bytes into an ApiResponse; an IOException is rethrown through sneakyThrow, so
     * it reaches callers unchanged even though this method declares no checked exception.
     */
    public static ApiResponse toApiResponse(byte[] data) {
        try {
            return mapper.readValue(data, ApiResponse.class);
        } catch (IOException e) {
          throw sneakyThrow(e);
        }
    }

    /**
     * An absent JAXB element yields null, which the log builders then join as the text "null".
     */
    private static String getStr(JAXBElement<String> requestor) {
        return ((requestor != null) ? requestor.getValue() : null);
    }

    /**
     * Joins message id, request id, requestor role, requesting state, disclosing state and status
     * with "|". Null fields appear as "null". Any exception, such as missing routing data or
     * requestor, is logged and gives a null result.
     */
    public static String toLogString(String messageId, String resMsgId, MetaDataType metaDataType, String status) {
        try {
            return Stream.of(messageId, metaDataType.getRoutingData().getRequestID(), metaDataType.getRequestor().getRequestorRole(),
                    metaDataType.getRoutingData().getRequestingState(), metaDataType.getRoutingData().getDisclosingState(),
                    status)
                    .collect(Collectors.joining("|"));
        } catch (Exception ex) {
            logger.error("Invalid Response Param", ex);
            return null;
        }

    }

    /**
     * The same line for the hub-side metadata of the PMIX 1 interface.
     */
    public static String toLogString(String messageId, String resMsgId, gov.pmix.MetaDataType metaDataType, String status) {
        try {
            // In this schema the routing data is wrapped in a JAXBElement, so its value is taken
            // once here, and each inner field goes through getStr so that an absent element does
            // not throw.
            gov.pmix.RoutingDataType routingData = metaDataType.getRoutingData().getValue();
            return Stream.of(messageId, getStr(routingData.getRequestID()), getStr(metaDataType.getRequestorRole()),
                    getStr(routingData.getRequestingState()), getStr(routingData.getDisclosingState()), status)
                    .collect(Collectors.joining("|"));
        } catch (Exception ex) {
            logger.error("Invalid Response Param", ex);
            return null;
        }
    }

    /**
     * Same field order as the PMIX 2 line but with no status column; a null metadata or routing
     * data is logged and returns null.
     */
    public static String toLogString(String messageId, gov.pmix.trusted.MetaDataType metaData) {
        try {
            return Stream.of(messageId, metaData.getRoutingData().getRequestID(), metaData.getRequestorRole(),
                    metaData.getRoutingData().getRequestingState(), metaData.getRoutingData().getDisclosingState())
                    .collect(Collectors.joining("|"));
        } catch (Exception ex) {
            logger.error("Invalid Param", ex);
            return null;
        }
    }

    /**
     * The role is passed in rather than read from the message, so callers choose which role text
     * goes into the line.
     */
    public static String toLogString(String messageId, PMIXMessage message, String role) {
        try {
            return Stream.of(messageId, message.getRequestID(), role, message.getRequestingState(),
                    message.getDisclosingState())
                    .collect(Collectors.joining("|"));
        } catch (Exception ex) {
            logger.error("Invalid Param", ex);
            return null;
        }

    }


    /**
     * Whitespace counts as content here: "  " returns true, unlike isNotNullEmpty.
     */
    public static boolean notNullNotEmpty(String val) {
        return val != null && !val.isEmpty();
    }


    /**
     * Trims before checking, so "  " returns false.
     */
    public static boolean isNotNullEmpty(String val) {
        return val != null && !val.trim().isEmpty();
    }

    /*
     *
     * Operations Infos
     *
     * */

    public static Map<String, String> getSrsInfo(BuildProperties buildProperties, String message, String appVersion, String hash, String siteCode) {

        var time = buildProperties.getTime();

        // The build hash is the MD5 hex digest of the build time's string form; only its first 8
        // hex characters are appended to the version and the content message.
        var buildHash = DigestUtils.md5DigestAsHex(time.toString().getBytes());
        var subHash = buildHash.substring(0, 8);

        var info = new HashMap<String, String>();
        info.put("buildDate", time.toString());
        // For example, version "1.2" becomes "1.2_" followed by those 8 characters, while "hash"
        // below keeps the full 32-character digest.
        info.put("buildVersion", buildProperties.getVersion() + "_" + subHash);
        info.put("buildContent", message + " " + subHash);
        info.put("artifact", buildProperties.getArtifact() + "_" + appVersion);
        info.put("name", buildProperties.getName());
        info.put("hash", buildHash);
        info.put("siteCode", siteCode );


        return info;
    }

    /**
     * Flattens the nested YAML into keys such as "rx.console.baseUrl" and
     * "rx.outbound.keystore.filePath", in insertion order. The rx section, rx.outbound and
     * rx.outbound.keystore are required, and validated checks the resulting map. Every failure
     * ends as an RxValidationException.
     */
    public static Map<String, Object> loadExternalConf(String externalConfPath) {
        try {
            Resource resource = new FileSystemResource(externalConfPath);

            // Thrown inside the try, so it is logged with its own message and then wrapped by the
            // catch below.
            if (!resource.exists()) {
                throw new RxValidationException("Error Config file not found : " + externalConfPath);
            }

            Yaml yaml = new Yaml();

            Map<String, Map> obj;
            try (InputStream in = resource.getInputStream()) {
                // SnakeYAML returns null for an empty document, and the next lookup then fails
                // into the catch below.
                obj = yaml.load(in);
            }


            var properties = new LinkedHashMap<String, Object>();

            final Supplier<String> errMsgSupplier = () -> "Invalid Configuration in application.yml";

            Map<String, Map> rx = required(obj.get("rx"), errMsgSupplier);

            // The console section is not checked for presence here; its baseUrl, apiKey and
            // siteCode keys are enforced later by validated.
            Map<String, Object> console = rx.get("console");
            console.forEach((k, v) -> properties.put("rx.console." + k, v));


            Map<String, Object> outbound = required(rx.get("outbound"), errMsgSupplier);
            properties.put("rx.outbound.fhirVersion", outbound.get("fhirVersion"));

            // These look up literal dotted keys inside outbound; a value may be null, in which
            // case the key is still added with a null value.
            properties.put("rx.outbound.client.sleepAfterEachTask", outbound.get("client.sleepAfterEachTask"));
            properties.put("rx.outbound.client.fedTotalReqTimeOut", outbound.get("client.fedTotalReqTimeOut"));
            properties.put("rx.outbound.client.fedSingleReqTimeOut", outbound.get("client.fedSingleReqTimeOut"));

            Map<String, Object> keystore = (Map<String, Object>) required(outbound.get("keystore"), errMsgSupplier);
            keystore.forEach((k, v) -> properties.put("rx.outbound.keystore." + k, v));

            // A nested client map writes the same "rx.outbound.client." keys again;
            // LinkedHashMap.put replaces the earlier value and keeps its position, so nested
            // values win over the dotted ones above.
            Map<String, Object> client = (Map<String, Object>) outbound.get("client");
            if (client != null) client.forEach((k, v) -> properties.put("rx.outbound.client." + k, v));


            if (outbound.get("disableHCERoot") != null)
                properties.put("rx.outbound.disableHCERoot", outbound.get("disableHCERoot"));


            // "role.mapping", "facility.mapping" and "federatedsite.mapping" are read as single
            // literal keys under rx, not as nested sections.
            Map roleMapping = rx.get("role.mapping");
            if (roleMapping != null)
                roleMapping.forEach((k, v) -> properties.put("rx.role.mapping." + k, v));


            Map<String, Boolean> basicAuthentication = rx.get("basicAuthentication");
            if (basicAuthentication != null)
                basicAuthentication.forEach((k, v) -> properties.put("rx.basicAuthentication." + k, v));


            // Logging keys always include root and com.obvitor.pmix levels, defaulting to ERROR.
            properties.putAll(getLogging(obj.get("logging")));


            Map mapping = rx.get("mapping");
            if (mapping != null) {
                if (mapping.get("path") != null)
                    properties.put("rx.mapping.path", mapping.get("path"));
            }


            // Falls back to a path under catalina.home when outbound.logConf is absent, and may be
            // null.
            var srsLogConf = getSrsLogConf(outbound.get("logConf"));

            properties.put("srs.log.conf", srsLogConf);

            properties.putAll(getLogging(obj.get("logging")));


            Map facilityMapping = rx.get("facility.mapping");
            if (facilityMapping != null) {
                if (facilityMapping.get("element") != null) {
                    var tertiaryIdentification = (String) facilityMapping.get("element");
                    properties.put("rx.facility.mapping.element", tertiaryIdentification);
                }
            }

            Map<String, String> federatedSiteMap = rx.get("federatedsite.mapping");
            if (Objects.nonNull(federatedSiteMap))
                federatedSiteMap.forEach((k, v) -> properties.put("rx.federatedsite.mapping." + k, v));
            logger.debug("federatedSiteMap : {}", federatedSiteMap);


            Map<String, Boolean> parseReqestorMap = rx.get("parse");
            if (Objects.nonNull(parseReqestorMap))
                parseReqestorMap.forEach((k, v) -> properties.put("rx.parse." + k, v));


            //validation
            validated(properties);

            // only the keys are logged; values include the api key and keystore password
            logger.debug("properties : {}", properties.keySet());
            return properties;

        } catch (Exception ex) {

            // Validation errors log their specific message; other exceptions, such as a wrong YAML
            // shape causing a ClassCastException, log only a generic line.
            if (ex instanceof RxValidationException)
                logger.error("\n\n Error : {} \n\n", ex.getMessage());
            else
                logger.error("\n\n Error : Exception In Load External Configuration \n\n");

            // The original exception is kept as the cause so the stack trace survives the wrap.
            throw new RxValidationException("Error in Load External Configuration", ex);
        }
    }

    /**
     * Fails with RxValidationException on the first missing console value, keystore path or
     * keystore password, or when the chosen keystore file does not exist on disk.
     */
    private static void validated(Map<String, ?> properties) {

        required(properties.get("rx.console.baseUrl"), "Console Url is Invalid");
        required(properties.get("rx.console.apiKey"), "ApiKey is Invalid");
        required(properties.get("rx.console.siteCode"), "SiteCode is Invalid");

        var filePath = properties.get("rx.outbound.keystore.filePath");
        String envKeystorePath = System.getenv("KEYSTORE_PATH");
        logger.debug("KS_PATH  property: {}, env: {}", filePath, envKeystorePath);
        // The KEYSTORE_PATH environment variable takes precedence over the YAML filePath, and the
        // existence check below runs against whichever path was chosen.
        String ksPath = Objects.toString(envKeystorePath, Objects.toString(filePath));
        required(ksPath, "Outbound Keystore File Path is Invalid");
        required(properties.get("rx.outbound.keystore.storepasswd"), "Outbound Keystore storepasswd is Invalid");
        FileSystemResource envConfig = new FileSystemResource(ksPath);
        if (!envConfig.exists())
            throw new RxValidationException("Outbound Keystore File Path is Invalid, File don't exists : " + ksPath);
    }

    /**
     * Copies logging.path and every logging.level entry under "logging.level.", then fills in
     * ERROR for root and com.obvitor.pmix only when the YAML did not set them.
     */
    private static Map<String, Object> getLogging(Map<String, ?> logging) {
        Map<String, Object> map = new LinkedHashMap<>();

        if (logging != null) {
            map.put("logging.path", logging.get("path"));
            // A level entry that is not a map throws ClassCastException, which loadExternalConf
            // turns into its configuration error.
            Map<String, ?> level = (Map<String, ?>) logging.get("level");
            if (level != null) {
                level.forEach((k, v) -> map.put("logging.level." + k, v));
            }
        }

        map.putIfAbsent("logging.level.root", "ERROR");

        map.putIfAbsent("logging.level.com.obvitor.pmix", "ERROR");

        return map;
    }

    /**
     * The supplier is called only when the value is null, so building the message costs nothing on
     * success; a null supplier throws NullPointerException even when the value is present.
     */
    public static <T> T required(T value, Supplier<String> messageSuplier) {

        Objects.requireNonNull(messageSuplier, "Message Supplier cannot be Null");

        if (Objects.isNull(value)) {
            String message = messageSuplier.get();
            throw new RxValidationException(message);
        }


        return value;
    }

    /**
     * Same check with a ready message; a null message throws NullPointerException before the value
     * is examined.
     */
    public static <T> T required(T value, String message) {

        Objects.requireNonNull(message, "Message Supplier cannot be Null");

        if (Objects.isNull(value)) {
            throw new RxValidationException(message);
        }

        return value;
    }

    /**
     * The unchecked cast to T lets a checked exception escape without a throws clause. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(e)"; the method
     * never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static String toUrn(String code) {
        return "urn://" + code;
    }


    /**
     * Wall-clock time in the America/New_York zone, in ISO-8601 form with no offset, so the zone
     * is not recoverable from the string.
     */
    public static String currentDateTime() {
        LocalDateTime localDateTime = LocalDateTime.now(ZoneId.of("America/New_York"));
        return localDateTime.toString();
    }


    /**
     * Only PMIX 2 MetaDataType input is read; any other object, including null, yields an empty
     * Requester.
     */
    public static Requester getRequester(Object metaDataType) {
        Map<String, String> idMap = new HashMap<String, String>();
        Map<String, String> facilityIdMap = new HashMap<String, String>();
        Requester requester = new Requester();
        if (metaDataType instanceof MetaDataType) {

            MetaDataType metaData = (MetaDataType) metaDataType;
            if (metaData.getRequestor() != null && metaData.getRequestor().getRequestorIdentification() != null) {
                metaData.getRequestor().getRequestorIdentification().forEach(identification -> {
                    if (identification.getIdentificationCategoryCode() != null) {
                        // Identification codes are compared case-sensitively; when several DEA or
                        // NPI entries appear, the last one wins.
                        if ("DEA".equals(identification.getIdentificationCategoryCode().value())) {
                            idMap.put("DEA", identification.getIdentificationID());
                            requester.setDeaId(identification.getIdentificationID());
                        }
                        if ("NPI".equals(identification.getIdentificationCategoryCode().value())) {
                            idMap.put("NPI", identification.getIdentificationID());
                            requester.setNpiId(identification.getIdentificationID());
                        }
                    }
                });
            }
            // The facility DEA and NPI values are gathered into facilityIdMap only and are not
            // copied onto the Requester.
            if (metaData.getRequestor() != null && metaData.getRequestor().getRequestorFacility() != null && metaData.getRequestor().getRequestorFacility().getValue().getFacilityIdentification() != null)
                metaData.getRequestor().getRequestorFacility().getValue().getFacilityIdentification().forEach(fidentification -> {
                    if (fidentification.getIdentificationCategoryCode() != null) {
                        if ("DEA".equals(fidentification.getIdentificationCategoryCode().value())) {
                            facilityIdMap.put("DEA", fidentification.getIdentificationID());
                        }
                        if ("NPI".equals(fidentification.getIdentificationCategoryCode().value())) {
                            facilityIdMap.put("NPI", fidentification.getIdentificationID());
                        }
                    }
                });
            // Given name and surname are unwrapped from their JAXB elements without a null check,
            // so a requestor lacking either throws here.
            if (metaData.getRequestor() != null) {
                requester.setGivenName(metaData.getRequestor().getRequestorGivenName().getValue());
                requester.setRole(metaData.getRequestor().getRequestorRole());
                requester.setSurName(metaData.getRequestor().getRequestorSurName().getValue());
            }
            if (metaData.getRequestorOrganization() != null) {
                requester.setOrganizationName(metaData.getRequestorOrganization().getRequestorOrganizationName());
            }
        }
        return requester;

    }

    /**
     * The NIEM XML comes from the request data of a RequestType; on a parse error the exception is
     * logged and an empty Patient is returned.
     */
    public static Patient getPatient(Object parameters) {
        Patient patient = new Patient();
        String xml = "";
        if (parameters != null) {
            if (parameters instanceof RequestType) {
                RequestType parm = (RequestType) parameters;
                // Stays "" when the request data value is null or the parameter is not a
                // RequestType; that empty string is still passed to the parser.
                if (parm.getRequestData().getValue() != null) {
                    xml = parm.getRequestData().getValue();
                }
            }
            if (xml != null) {
                xml = xml.trim();
                try {
                    patient = NIEMParser.parse(xml);
                } catch (IOException | XMLStreamException e) {
                    logger.error("error parsing niem", e);
                }
            }

        }
        return patient;

    }

    /**
     * Copies the routing fields from PMIX 2 metadata into the logger's RoutingData; any other
     * input, or metadata without routing data, returns an empty object.
     */
    public static RoutingData getRoutingData(Object metaDataType) {
        RoutingData routingData = new RoutingData();
        if (metaDataType instanceof MetaDataType) {
            MetaDataType metaData = (MetaDataType) metaDataType;
            RoutingDataType routingDataType = metaData.getRoutingData();
            if (routingDataType != null) {
                String hubIdentificationCode = null;
                // The hub code is an enum, so its value() text is stored; it stays null when the
                // hub identification or its code is absent.
                if (Objects.nonNull(routingDataType.getHubUsedIdentification())
                        && routingDataType.getHubUsedIdentification().getHubIdentificationCode() != null) {
                    hubIdentificationCode = routingDataType.getHubUsedIdentification().getHubIdentificationCode().value();

                }

                routingData.setRequestID(routingDataType.getRequestID());
                // The XMLGregorianCalendar's toString gives its XML lexical form, and that text
                // later becomes the SRS request timestamp.
                if (routingDataType.getRequestDateTime() != null)
                    routingData.setDateTime(routingDataType.getRequestDateTime().toString());
                routingData.setRequestingState(routingDataType.getRequestingState());
                routingData.setStateRequestId(routingDataType.getStateRequestID());
                routingData.setDisclosingState(routingDataType.getDisclosingState());
                routingData.setStateDisclosureId(routingDataType.getStateDisclosureID());
                routingData.setHubRequestId(routingDataType.getHubRequestID());
                routingData.setHubDisclosureId(routingDataType.getHubDisclosureID());
                if (routingDataType.getHubUsedIdentification() != null && routingDataType.getHubUsedIdentification().getHubIdentificationID() != null)
                    routingData.setHubIdentificationID(routingDataType.getHubUsedIdentification().getHubIdentificationID());
                routingData.setHubIdentificationCode(hubIdentificationCode);
            }
        }
        return routingData;
    }

    /**
     * Requester and routing data are read from the metadata and the patient from the request
     * parameters; each helper returns an empty object rather than null for unsupported input.
     */
    public static SRSRequest getRequestObject(Object parameters, Object metaData) {
        Requester requester = ObjectUtil.getRequester(metaData);
        Patient patient = getPatient(parameters);
        RoutingData routingData = getRoutingData(metaData);
        SRSRequest srsRequest = new SRSRequest();
        srsRequest.setPatient(patient);
        srsRequest.setRequester(requester);
        srsRequest.setRoutingData(routingData);
        // The timestamp is set only when the request carried a date-time, so otherwise it keeps
        // SRSRequest's default.
        if (routingData.getDateTime() != null)
            srsRequest.setRequestTimeStamp(routingData.getDateTime());
        return srsRequest;
    }


    /**
     * Uses the configured value's toString. Otherwise it uses
     * catalina.home/conf/srs-outbound-logger.yml when that system property is set, and null when
     * it is not.
     */
    private static String getSrsLogConf(Object logConf) {

        return Optional.ofNullable(logConf).map(Object::toString).orElseGet(() -> {
            String catHome = System.getProperty("catalina.home");
            if (catHome != null) {
                return catHome + File.separator + "conf" + File.separator + "srs-outbound-logger.yml";
            } else {
                return null;
            }
        });

    }

    /**
     * For an HTTPException, 401 becomes "Unauthorized Request" and other codes use the response
     * message; for any other cause the given message is used. For example, a 503 with message
     * "Service Unavailable" gives "Error : Service Unavailable".
     */
    public static String messageErr(Throwable cause, String message) {

        String errMessage = message;

        if (cause instanceof HTTPException) {

            HTTPException httpException = (HTTPException) cause;

            if (httpException.getResponseCode() == 401) {
                errMessage = "Unauthorized Request";
            } else {
                errMessage = httpException.getResponseMessage();
            }
        }

        return "Error : " + errMessage;
    }

    public static String getFirstResponseStatus(ResponseStatusType responseStatus) {

        // Only the first status is read; a null responseStatus, an empty list or a null first
        // entry all give "Error".
        if (Objects.nonNull(responseStatus) && !responseStatus.getStatus().isEmpty() && Objects.nonNull(responseStatus.getStatus().get(0))) {
            StatusType statusType = responseStatus.getStatus().get(0);

            return Objects.nonNull(statusType.getPMPStatus()) ? statusType.getPMPStatus().value() : "Error";
        }

        return "Error";
    }


    /**
     * Strict four-digit year, two-digit month and day with dashes; input in another layout fails
     * to parse.
     */
    private static DateTimeFormatter formatteryyyyMMdd = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /**
     * A string not matching yyyy-MM-dd throws DateTimeParseException, unlike the YYYYMMDD variant
     * below, which returns null.
     */
    public static XMLGregorianCalendar toXMLGregorianCalendar(String val) throws DatatypeConfigurationException {

        LocalDate parse = LocalDate.parse(val, formatteryyyyMMdd);

        // LocalDate.toString produces ISO yyyy-MM-dd, so the calendar has only date fields, with
        // no time or timezone.
        XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(parse.toString());

        return xmlGregorianCalendar;
    }


    /**
     * Passes the text straight to the XML lexical parser, so any xsd date or dateTime form is
     * accepted; null input or a parse failure returns null, and the failure is logged as a
     * warning.
     */
    public static XMLGregorianCalendar toXMLGregorianCalendarYYYYMMDD(String val) {
        if (Objects.nonNull(val)) {
            try {

                XMLGregorianCalendar xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(val);

                return xmlGregorianCalendar;
            } catch (Exception ex) {
                logger.warn("fail to pares date", ex);
            }

            return null;
        }

        return null;
    }

    /**
     * A non-empty override role takes precedence; otherwise the PMIX role is returned, even if it
     * is null or empty.
     */
    public static String mapToPmixRole(TaxPmixRoleDTO tax) {
        return Objects.nonNull(tax.getOverrideRole()) && !tax.getOverrideRole().isEmpty() ?
                tax.getOverrideRole() : tax.getPmixRole() ;
    }

    /**
     * Splits on "/" and records DEA- and NPI- tokens, case-insensitive, into additionalInfo. The
     * last token starting with a letter becomes the requestor. For example, "DEA-AB1/NPI-22/Smith"
     * adds DEA_NUMBER "AB1" and NPI_NUMBER "22" and returns "Smith" when stripping. Input with no
     * such token returns "".
     */
    public static String parseRequestor(String requestor, Map<String, String> additionalInfo, boolean isRequestorStrip) {
        String[] requestorTokens = requestor.split("/");
        String requestorValue = "";
        String DEA_number = "";
        String NPI_number = "";
        for (String element : requestorTokens) {
            // Only the text after the first dash is kept, so "dea-X-1" stores "X-1".
            if (!element.isEmpty() && element.toUpperCase().startsWith("DEA-")) {
                DEA_number = element.substring(element.indexOf("-") + 1);
            } else if (!element.isEmpty() && element.toUpperCase().startsWith("NPI-")) {
                NPI_number = element.substring(element.indexOf("-") + 1);
            } else if (!element.isEmpty() && Character.isLetter(element.charAt(0))) {
                requestorValue = element;
            }
        }
        //configurable
        if (!isRequestorStrip && !requestorValue.isEmpty()) {
            // Without stripping, the whole original string is returned, ids included, but only
            // when a name token was found; otherwise "" is still returned.
            requestorValue = requestor;
        }
        if (!DEA_number.isEmpty()) {
            additionalInfo.put("DEA_NUMBER", DEA_number);
        }
        if (!NPI_number.isEmpty()) {
            additionalInfo.put("NPI_NUMBER", NPI_number);
        }


        return requestorValue.toString();
    }

    /**
     * The exception must be a SOAPFaultException, or the cast throws ClassCastException. The
     * holder's value is replaced by a new ResponseStatusType with exactly one status carrying the
     * disclosing state from the metadata.
     */
    public static Holder<ResponseStatusType> mapSoapError(MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Exception e) {
        SOAPFaultException soapFaultException = (SOAPFaultException) e;
        ObjectFactory pmix2Factory = new ObjectFactory();
        Iterator<QName> faultSubcodes = soapFaultException.getFault().getFaultSubcodes();


        boolean authorizationError = false;
        // Any subcode whose local part equals "AuthorizationError", ignoring case, marks the
        // response DISALLOWED; every other fault maps to ERROR.
        while (faultSubcodes.hasNext()) {
            QName next = faultSubcodes.next();
            if (next.getLocalPart().equalsIgnoreCase("AuthorizationError")) authorizationError = true;
        }
        responseStatus.value = pmix2Factory.createResponseStatusType();
        ResponseStatusType value = responseStatus.value;
        StatusType statusType = new StatusType();
        statusType.setDisclosingState(metaData.getRoutingData().getDisclosingState());
        if (authorizationError)
            statusType.setPMPStatus(ResponseStatusCodeType.DISALLOWED);
        else
            statusType.setPMPStatus(ResponseStatusCodeType.ERROR);

        value.getStatus().add(statusType);
        return responseStatus;
    }

    /**
     * With fault set, the line ends in "|FAULT", as the other fault lines do.
     */
    public static String toLogString(String messageId, MetaDataType metaData, boolean fault) {
        // If the base line fails and returns null, concatenation yields "null|FAULT".
        return toLogString(messageId, metaData) + (fault ? "|FAULT" : "");
    }

    /**
     * Joins message id, request id, requestor role, requesting state and disclosing state with
     * "|".
     */
    public static String toLogString(String messageId, MetaDataType metaData) {
        try {
            // Fills in empty routing data and requestor on the caller's metadata object itself, so
            // the logged metadata is changed by this call and the fields are logged as "null"
            // rather than throwing.
            if(metaData.getRoutingData()==null) {
                metaData.setRoutingData(pmix2Of.createRoutingDataType());
            }
            if(Objects.isNull(metaData.getRequestor())) {
                metaData.setRequestor(pmix2Of.createRequestorType());
            }
            // StringJoiner appends a null element as "null", so missing fields keep their column
            // position.
            StringJoiner stringJoiner = new StringJoiner("|");
            stringJoiner.add(messageId).add(metaData.getRoutingData().getRequestID())
                    .add(metaData.getRequestor().getRequestorRole()).add(metaData.getRoutingData().getRequestingState())
                    .add(metaData.getRoutingData().getDisclosingState());
            return stringJoiner.toString();
        } catch (Exception ex) {
            // Reached only for failures such as a null metaData; the line is then null.
            logger.error("Invaild Request Params Pmix2", ex);
            return null;
        }
    }
}
