/*
 * Serves a FHIR DSTU3 search for MedicationDispense data by relaying it to a hub and returning the
 * answer as a Bundle. The search method gathers the patient chain values, the validity-period
 * range, the `_state` value and the practitioner fields into a FHIRMessage. doSearchPDMPInternal
 * checks that message with Bean Validation and maps it to a PMIXMessage. getHubResponse sends it
 * through one of two outbound services, chosen by the disclosing state. The hub's body becomes the
 * Bundle, and a Basic status resource is appended; exceptions after validation become an error
 * entry instead of reaching the caller.
 */
package com.obvitor.pmix.outbound.fhirserver.provider;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.model.api.Include;
import ca.uhn.fhir.rest.annotation.IncludeParam;
import ca.uhn.fhir.rest.annotation.OptionalParam;
import ca.uhn.fhir.rest.annotation.RequiredParam;
import ca.uhn.fhir.rest.annotation.Search;
import ca.uhn.fhir.rest.annotation.Transaction;
import ca.uhn.fhir.rest.annotation.TransactionParam;
import ca.uhn.fhir.rest.param.DateRangeParam;
import ca.uhn.fhir.rest.param.ReferenceAndListParam;
import ca.uhn.fhir.rest.param.ReferenceOrListParam;
import ca.uhn.fhir.rest.param.ReferenceParam;
import ca.uhn.fhir.rest.param.StringParam;
import ca.uhn.fhir.rest.server.IResourceProvider;
import ca.uhn.fhir.rest.server.exceptions.InvalidRequestException;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.service.DataShareService;
import com.obvitor.pmix.outbound.service.OutboundPmix2Service;
import com.obvitor.pmix.outbound.service.OutboundService;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxConstant;

import gov.pmix.ResponseStatusType;

import java.security.cert.CertificateException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.xml.bind.JAXBException;

import org.hl7.fhir.dstu3.model.Basic;
import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.MedicationDispense;
import org.hl7.fhir.dstu3.model.Patient;
import org.hl7.fhir.dstu3.model.StringType;
import org.hl7.fhir.instance.model.api.IBaseResource;
import org.norratro.ResponseStatusCodeType;
import org.belretia.msg.Mapper;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.FHIRMessage;
import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Registered as a Spring bean only when the "dstu3" profile is active, so the DSTU3 model classes
 * used here match the server's FHIR version.
 */
@Component
@Profile({"dstu3"})
public class MedicationDispenseResourceProvider implements IResourceProvider {

    private final Logger log = LoggerFactory.getLogger(MedicationDispenseResourceProvider.class);
    // Built once per class load and shared by every instance; doSearchPDMPInternal takes a fresh
    // Validator from it on each call.
    private static final ValidatorFactory validatorFactory = Validation.buildDefaultValidatorFactory();
    // These Include values are compared against the requested `_include` set only to log which
    // includes were asked for; they do not change what is returned.
    private final Include INCLUDE_MD_SUBJECT = new Include("MedicationDispense:subject");
    private final Include INCLUDE_MD_MEDICATION = new Include("MedicationDispense:medication");
    private final Include INCLUDE_MD_AUTH_PRESCRIPTION = new Include("MedicationDispense:authorizingPrescription", true);
    private final FhirContext ctx;
    private final OutboundService outboundService;
    private final OutboundPmix2Service outboundPmix2Service;
    private final DataShareService dataShareService;

    // Sent to the hub as the requesting facility on every search.
    @Value("${rx.console.siteCode}")
    private String siteCode;

    public MedicationDispenseResourceProvider(FhirContext ctx, OutboundService outboundService, OutboundPmix2Service outboundPmix2Service, DataShareService dataShareService) {
        this.ctx = ctx;
        this.outboundService = outboundService;
        this.outboundPmix2Service = outboundPmix2Service;
        this.dataShareService = dataShareService;
    }

    @Override
    public Class<? extends IBaseResource> getResourceType() {
        return MedicationDispense.class;
    }


    // Handles a FHIR transaction by logging the incoming Bundle and returning it unchanged;
    // nothing is sent to the hub on this path.
    @Transaction
    public Bundle doSearchPDMP(@TransactionParam Bundle bundle) {
        log.debug("MedicationDispenseResourceProvider#doSearchPDMP {}", bundle);
        return bundle;
    }

    // Both the chained patient subject and the validity-period range are declared required, and
    // the subject chain is limited to the four names handled in the switch below.
    @Search
    public Bundle doSearchPDMP(@RequiredParam(name = Basic.SP_SUBJECT,
            chainWhitelist = {"name.given", "name.family", "birthdate", "gender"},
            targetTypes = Patient.class) ReferenceAndListParam patientRefParam,

                               @RequiredParam(name = "authorizingPrescription.dispenseRequest.validityPeriod") DateRangeParam theRange,

                               @IncludeParam(allow = {"MedicationDispense:subject", "MedicationDispense:medication", "MedicationDispense:authorizingPrescription"})
                                       Set<Include> theIncludes,

                               @OptionalParam(name = "_state") StringParam state,
                               @OptionalParam(name = "practitioner.name") StringParam practitionerName,
                               @OptionalParam(name = "practitioner.role") StringParam practitionerRole,
                               @OptionalParam(name = "practitioner.deaNumber") StringParam practitionerDea,
                               @OptionalParam(name = "practitioner.npi") StringParam practitionerNpi
    ) {
        // The same `_state` value is the disclosing facility in the message and the routing key
        // checked in doSearchPDMPInternal; when the parameter is absent it stays null and the
        // request is rejected there.
        String disclosingState = getValue(state);
        FHIRMessage fhirMessage = new FHIRMessage();

        // The upper bound of the range becomes the report's to-date and the lower bound its
        // from-date.
        if (Objects.nonNull(theRange)) {
            fhirMessage.setReportToDate(theRange.getUpperBoundAsInstant());
            fhirMessage.setReportFromDate(theRange.getLowerBoundAsInstant());
        }
        fhirMessage.setDisclosingFacility(disclosingState);
        fhirMessage.setPractitionerRole(getValue(practitionerRole));
        fhirMessage.setPractitionerName(getValue(practitionerName));
        fhirMessage.setRequestingFacility(siteCode);
        fhirMessage.setMessageHeaderId(getRequestId());
        // NPI and DEA fall back to an empty string when not given, while practitioner name and
        // role are left null.
        fhirMessage.setNpiNumber(Objects.toString(getValue(practitionerNpi), ""));
        fhirMessage.setDeaNumber(Objects.toString(getValue(practitionerDea), ""));

        log.debug("Date range {} to {}", fhirMessage.getReportFromDate(), fhirMessage.getReportToDate());

        log.debug("patientRefParam = [{}]", patientRefParam);
        // The subject parameter arrives as an AND list of OR groups; only the first alternative of
        // each group is read. A chain that repeats overwrites the earlier value, so name.given=Ann
        // and then name.given=Bo leaves "Bo".
        List<ReferenceOrListParam> valuesAsQueryTokens = patientRefParam.getValuesAsQueryTokens();
        for (ReferenceOrListParam item : valuesAsQueryTokens) {
            List<ReferenceParam> paramList = item.getValuesAsQueryTokens();

            if (paramList.size() > 0) {
                ReferenceParam param = paramList.get(0);

                log.debug("param.getQueryParameterQualifier() = {}", param.getQueryParameterQualifier());
                switch (param.getChain()) {
                    case "name.given":
                        fhirMessage.setPatientGivenName(getValue(param.getValue()));
                        break;
                    case "name.family":
                        fhirMessage.setPatientFamilyName(getValue(param.getValue()));
                        break;
                    case "birthdate":
                        String value = getValue(param.getValue());
                        log.info("birthdate : param {}, value : {}", param.getValue(), value);
                        // A birthdate that is not in yyyy-MM-dd form makes toDate throw
                        // InvalidRequestException, which ends the search before any hub call.
                        Date patientBirthdate = toDate(value);
                        log.info("patientBirthdate : {}", patientBirthdate);
                        fhirMessage.setPatientBirthdate(patientBirthdate);
                        break;
                    case "gender":
                        fhirMessage.setPatientGender(getValue(param.getValue()));
                        break;
                }
            }
        }
        log.debug("fhirMessage : {}", fhirMessage);
        if (theIncludes.contains(INCLUDE_MD_SUBJECT)) {
            log.debug("MedicationDispense:subject include is requested");
        }
        if (theIncludes.contains(INCLUDE_MD_MEDICATION)) {
            log.debug("MedicationDispense:medication include is requested");
        }
        if (theIncludes.contains(INCLUDE_MD_AUTH_PRESCRIPTION)) {
            log.debug("MedicationDispense:authorizingPrescription include is requested - 1");
        }
        // The includes checked above have no effect on the result; the Bundle comes only from the
        // hub exchange.
        Bundle bundle = doSearchPDMPInternal(fhirMessage, disclosingState);
        log.info("Fhir Get Search PDMP Query Done");
        return bundle;
    }

    // Rejects bad requests by throwing, and turns failures during the hub exchange into an error
    // Bundle. Validation runs before the state check, so a message with constraint violations is
    // refused even when the state is valid.
    private Bundle doSearchPDMPInternal(FHIRMessage fhirMessage, String disclosingState) {
        Bundle bundle = new Bundle();
        log.debug("validatorFactory : {}", validatorFactory);
        Validator validator = validatorFactory.getValidator();
        log.debug("validator : {}", validator);
        Set<ConstraintViolation<FHIRMessage>> validate = validator.validate(fhirMessage);
        log.debug("validate : {}", validate);
        if (validate != null && !validate.isEmpty()) {
            // All violation messages are joined into one error text; violations "a" and "b" give
            // "a, b", in the set's iteration order.
            String errMessage = validate.stream().map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
            throw new InvalidRequestException(errMessage);
        }
        // The trimmed state must be exactly two characters: " OH " passes and "OHIO" is rejected.
        // The untrimmed value is still what goes into the status entries.
        if (disclosingState != null && disclosingState.trim().length() == 2) {
            // A random id per request ties the log lines together and is passed to the outbound
            // service with the message.
            UUID uuid = UUID.randomUUID();
            String uuidStr = uuid.toString();
            try {
                log.debug("{} FhirMessage : {}", uuidStr, fhirMessage);
                PMIXMessage pmixMessage = Mapper.request().fromFhir3(fhirMessage);
                pmixMessage.setReqMessageType("FHIR3.0");
                log.debug("{} PMIXMessage : {}", uuidStr, pmixMessage);

                HubResponse hubResponse = getHubResponse(uuidStr, pmixMessage);
                log.debug("{} HubResponse : {}", uuidStr, hubResponse);
                // The hub body is mapped only when the status equals PROVIDED or COMPLETE,
                // ignoring case. Any other status leaves the empty Bundle created above, so the
                // client gets only the status entry.
                if (ResponseStatusType.PROVIDED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())
                        || ResponseStatusCodeType.COMPLETE.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {
                    bundle = Mapper.response().toFhir3(hubResponse.getBody(), pmixMessage);
                }
                // Guards against the response mapper returning null, so the status entry can
                // always be added.
                bundle = getBundle(bundle);
                bundle.addEntry().setResource(getBelreTiaStatus(hubResponse, disclosingState));
                log.debug("{} Bundle : {}", uuidStr, bundle);
            } catch (JAXBException | CertificateException e) {
                log.error("Outbound Service ", e);
                bundle = getBundleStatus(e, bundle, disclosingState);
            } catch (HttpClientErrorException e) {
                log.error("HttpClientErrorException Service ", e);
                bundle = getBundleStatus(e, bundle, disclosingState);
            } catch (Exception e) {
                log.error("Message Exception ", e);
                bundle = getBundleStatus(e, bundle, disclosingState);
            }
        } else {
            throw new InvalidRequestException("Invalid Disclosing State");
        }
        return bundle;
    }

    private Bundle getBundleStatus(Exception e, Bundle bundle, String pmp) {
        // The bundle id "ERROR" marks a failed exchange. Here the system extension holds the bare
        // state, without the "urn:" prefix used in getBelreTiaStatus.
        bundle.setId("ERROR");
        Basic basic = new Basic();
        Extension status = new Extension();
        status.setUrl("http://belretia.org/fhir/profiles/status-resource#status");

        Extension message = new Extension();
        message.setUrl("http://belretia.org/fhir/profiles/status-resource#message");

        Extension system = new Extension();
        system.setUrl("http://belretia.org/fhir/profiles/status-resource#system");
        system.setValue(toStringType(pmp));

        // The exception type sets the status text: JAXB gives "Invalid Message", certificate
        // "Security Error", HTTP client "Connection Error", anything else "Fault". The message is
        // the exception's own text in each case and can be null.
        if (e instanceof JAXBException) {
            status.setValue(toStringType("Invalid Message"));
            message.setValue(toStringType(e.getMessage()));
        } else if (e instanceof CertificateException) {
            status.setValue(toStringType("Security Error"));
            message.setValue(toStringType(e.getMessage()));
        } else if (e instanceof HttpClientErrorException) {
            status.setValue(toStringType("Connection Error"));
            message.setValue(toStringType(e.getMessage()));
        } else {
            status.setValue(toStringType("Fault"));
            message.setValue(toStringType(e.getMessage()));
        }
        // Extensions are added in the order status, system, message, the same order used by the
        // other two status builders.
        basic.addExtension(status);
        basic.addExtension(system);
        basic.addExtension(message);
        bundle.addEntry().setResource(basic);
        return bundle;
    }

    // Builds the same three-extension status resource from a caller-supplied status text and
    // message, appends it to the given Bundle and returns that same Bundle.
    private Bundle getValidate(Bundle bundle, String statusMsg, String errMessage, String pmp) {
        Basic basic = new Basic();
        Extension status = new Extension();
        status.setUrl("http://belretia.org/fhir/profiles/status-resource#status");
        status.setValue(toStringType(statusMsg));

        Extension message = new Extension();
        message.setUrl("http://belretia.org/fhir/profiles/status-resource#message");
        message.setValue(toStringType(errMessage));

        Extension system = new Extension();
        system.setUrl("http://belretia.org/fhir/profiles/status-resource#system");
        system.setValue(toStringType(pmp));

        basic.addExtension(status);
        basic.addExtension(system);
        basic.addExtension(message);
        bundle.addEntry().setResource(basic);
        return bundle;
    }

    private StringType toStringType(String message) {
        return new StringType(message);
    }


    private String getValue(String value) {
        log.debug("value : {}", value);
        // Everything up to and including a "Patient/" marker is cut off, so "Patient/1980-05-01"
        // gives "1980-05-01"; a value without it, as HAPI gives a chained value, is kept as is. A
        // null value throws here.
        if (value.contains("Patient/")) {
            return value.substring(value.indexOf("Patient/") + 8);
        }
        return value;
    }

    // Turns a null Bundle from the response mapper into an empty one.
    private Bundle getBundle(Bundle bundle) {
        return Objects.nonNull(bundle) ? bundle : new Bundle();
    }

    // Dates parse in the JVM's default time zone. The parser is lenient by default, so
    // "2020-13-01" rolls over to 2021-01-01 rather than failing. Null input and unparseable text
    // both end as the same "Invalid Date Format" request error.
    private Date toDate(String value) {
        log.debug("Parse this Date " + value);
        try {
            // A new SimpleDateFormat is made on each call because that class keeps mutable parse
            // state and must not be shared between concurrent requests.
            final DateFormat FORMATED = new SimpleDateFormat("yyyy-MM-dd");
            return FORMATED.parse(value);
        } catch (ParseException | NullPointerException e) {
            log.warn("date parsing error :", e);
            throw new InvalidRequestException("Invalid Date Format");
        }
    }

    // Builds the status resource for a completed exchange. The system extension carries the state
    // with a "urn:" prefix, so "OH" becomes "urn:OH".
    private Basic getBelreTiaStatus(HubResponse hubResponse, String state) {
        Basic basic = new Basic();
        Extension status = new Extension();
        status.setUrl("http://belretia.org/fhir/profiles/status-resource#status");
        Extension message = new Extension();
        message.setUrl("http://belretia.org/fhir/profiles/status-resource#message");
        Extension system = new Extension();
        system.setUrl("http://belretia.org/fhir/profiles/status-resource#system");
        system.setValue(new StringType("urn:" + state));

        if (hubResponse.getStatusCode() == 500) {
            status.setValue(new StringType("Error"));
            log.error("Error Hub Response 500 : {}", hubResponse);

        }
        // The status extension carries the hub's status string as it arrived.
        status.setValue(new StringType(hubResponse.getResponseStatusType()));
        // A readable message is picked by matching the hub status, mostly ignoring case, against
        // the known status names, checked in this order.
        if (ResponseStatusType.PROVIDED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())
                || ResponseStatusCodeType.PROVIDED.equals(hubResponse.getResponseStatusType())
        ) {
            message.setValue(new StringType("Success"));


        } else if (ResponseStatusType.NOT_FOUND.value().equalsIgnoreCase(hubResponse.getResponseStatusType())
                || ResponseStatusCodeType.NOT_FOUND.equals(hubResponse.getResponseStatusType())
        ) {
            message.setValue(new StringType("No Record Found"));

        } else if (ResponseStatusType.DEFERRED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())
                || ResponseStatusCodeType.DEFERRED.equals(hubResponse.getResponseStatusType())
        ) {
            message.setValue(new StringType("Request is Deferred"));


        } else if (ResponseStatusCodeType.DISALLOWED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {

            message.setValue(new StringType("Request is Disallowed"));

        } else if (ResponseStatusCodeType.NOT_SUPPORTED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {

            message.setValue(new StringType("Request is not Supported"));

        } else if (ResponseStatusCodeType.VERSION_MISMATCH.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {

            message.setValue(new StringType("Version is MisMatch"));

        } else if (ResponseStatusCodeType.ERROR.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {

            message.setValue(new StringType("Error"));

        } else if (ResponseStatusCodeType.COMPLETE.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {

            message.setValue(new StringType("Complete"));
        } else {
            // An unrecognized status puts the raw hub body in the message extension.
            message.setValue(new StringType(hubResponse.getBody()));
        }
        basic.addExtension(status);
        basic.addExtension(system);
        basic.addExtension(message);
        return basic;
    }

    // Returns null for an absent optional parameter so callers can pass it on without checks.
    private String getValue(StringParam val) {
        return Objects.nonNull(val) ? val.getValue() : null;
    }

    // Uses the caller's X-Request-ID header as the message header id. If the header is missing, or
    // no servlet request is bound to the thread, the current time in milliseconds is used as text.
    private String getRequestId() {
        try {
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
            String requestId = request.getHeader("X-Request-ID");
            log.debug("X-Request-ID: {}", requestId);
            return requestId != null ? requestId : String.valueOf(System.currentTimeMillis());
        } catch (Exception ex) {
            log.warn("Got Exception While Getting HttpServletRequest for X-Request");
        }
        return String.valueOf(System.currentTimeMillis());
    }

    // Picks the outbound path from the version registered for the disclosing state's URN. Only
    // "PMIX2", in any case, goes to the PMIX2 service with the PPDH query type. Every other value,
    // including a state with no entry, goes to the default service.
    private HubResponse getHubResponse(String uuidStr, PMIXMessage pmixMessage) throws JAXBException, CertificateException {
        String iepdVer = dataShareService.getInboundSrsInfoMap().get(ObjectUtil.toUrn(pmixMessage.getDisclosingState()));

        HubResponse response = null;

        if ("PMIX2".equalsIgnoreCase(iepdVer)) {
            response = outboundPmix2Service.providePrescriptionDrugHistoryNIEM(uuidStr, pmixMessage, RxConstant.QueryType.PPDH);
        } else {
            response = outboundService.providePrescriptionDrugHistoryNIEM(uuidStr, pmixMessage);
        }

        return response;
    }
}
