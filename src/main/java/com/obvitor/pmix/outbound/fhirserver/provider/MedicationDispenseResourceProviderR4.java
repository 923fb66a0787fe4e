/*
 * Serves FHIR R4 MedicationDispense searches by turning chained patient, practitioner, date-range
 * and _state parameters into a FHIRMessage, mapping it to a NIEM 4 PMIXMessage and querying one or
 * more disclosing states. The search method parses and checks the request, then
 * doSearchPDMPInternal runs Bean Validation. It then chooses a federated query when _state lists
 * several comma-separated states, or a single outbound query for one two-letter state, and maps
 * the NIEM answers back into a Bundle. Each hub answer or caught failure adds a Basic resource
 * carrying status, system and message extensions, built by getBelreTiaStatus or getBundleStatus.
 * States are checked against DataShareService's inbound map before any message is built.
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
import ca.uhn.fhir.rest.param.StringAndListParam;
import ca.uhn.fhir.rest.param.StringParam;
import ca.uhn.fhir.rest.server.IResourceProvider;
import ca.uhn.fhir.rest.server.exceptions.InvalidRequestException;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.fhirserver.service.FederatedFHIRQueryService;
import com.obvitor.pmix.outbound.fhirserver.util.FHIRUtils;
import com.obvitor.pmix.outbound.service.DataShareService;
import com.obvitor.pmix.outbound.service.OutboundService;

import gov.pmix.ResponseStatusType;

import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;
import javax.xml.bind.JAXBException;

import org.hl7.fhir.instance.model.api.IBaseResource;
import org.hl7.fhir.r4.model.Basic;
import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.MedicationDispense;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.StringType;
import org.norratro.ResponseStatusCodeType;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.mapping.FHIR4ToNIEM4Mapper;
import org.belretia.msg.mapping.FHIRNIEM4;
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
 * Registered only when the r4 Spring profile is active; HAPI routes MedicationDispense operations
 * to this provider through getResourceType.
 */
@Component
@Profile("r4")
public class MedicationDispenseResourceProviderR4 implements IResourceProvider {

    private final Logger log = LoggerFactory.getLogger(MedicationDispenseResourceProviderR4.class);

    /**
     * Static and built once, so every instance shares one factory; doSearchPDMPInternal asks it
     * for a fresh Validator on each search.
     */
    private static final ValidatorFactory validatorFactory = Validation.buildDefaultValidatorFactory();
    /**
     * Each of these three includes must appear in the search's include set or the request is
     * rejected; the authorizingPrescription one is created with the recursive flag set.
     */
    private final Include INCLUDE_MD_SUBJECT = new Include("MedicationDispense:subject");
    private final Include INCLUDE_MD_MEDICATION = new Include("MedicationDispense:medication");
    private final Include INCLUDE_MD_AUTH_PRESCRIPTION = new Include("MedicationDispense:authorizingPrescription", true);

    /**
     * Own site code from the rx.console.siteCode property, sent as the requesting facility of
     * every outgoing message.
     */
    @Value("${rx.console.siteCode}")
    private String siteCode;

    private final FederatedFHIRQueryService federatedFHIRQueryService;
    private final DataShareService dataShareService;
    private final OutboundService outboundService;
    private final FhirContext fhirContext;

    public MedicationDispenseResourceProviderR4(final FhirContext fhirContext, final OutboundService outboundService,
                                                final FederatedFHIRQueryService federatedFHIRQueryService,
                                                final DataShareService dataShareService) {
        this.fhirContext = fhirContext;
        this.outboundService = outboundService;
        this.federatedFHIRQueryService = federatedFHIRQueryService;
        this.dataShareService = dataShareService;
    }

    @Override
    public Class<? extends IBaseResource> getResourceType() {
        return MedicationDispense.class;
    }

    /**
     * Accepts a transaction Bundle and returns it unchanged; no entry is read or executed.
     */
    @Transaction
    public Bundle doSearchPDMP(@TransactionParam Bundle bundle) {
        log.debug("MedicationDispenseResourceProvider#doSearchPDMP {}", bundle);
        return bundle;
    }

    /**
     * Patient criteria arrive only as chains on subject, limited to the whitelisted paths; _state
     * holds one or more disclosing state codes separated by commas.
     */
    @Search
    public Bundle doSearchPDMP(
            @RequiredParam(name = MedicationDispense.SP_SUBJECT
                    , chainWhitelist = {"name.given", "name.family", "birthdate", "gender", "address.line"
                    , "address.city", "address.state", "address.postalCode", "identifier"}
                    , targetTypes = {
                    Patient.class})
            ReferenceAndListParam patientRefParam,
            @OptionalParam(name = "authorizingPrescription.dispenseRequest.validityPeriod")
            DateRangeParam theRange,
            @IncludeParam(allow = {
                    "MedicationDispense:subject",
                    "MedicationDispense:medication",
                    "MedicationDispense:authorizingPrescription"
            }) Set<Include> theIncludes,
            @OptionalParam(name = "_state") StringAndListParam state,
            @OptionalParam(name = "practitioner.name") StringParam practitionerName,
            @OptionalParam(name = "practitioner.role") StringParam practitionerRole,
            @OptionalParam(name = "practitioner.identifier") StringAndListParam practitionerIdentifier) {

        //Get For Search PDMP Query

        String disclosingState = FHIRUtils.getValue(state);
        // Rejects the request before any parameter parsing if any listed state is unknown or is
        // mapped to PMIX2.
        validateDisclosingStatesFhir4(disclosingState);
        FHIRMessage fhirMessage = new FHIRMessage();
        // Without a validityPeriod range both report dates stay unset; otherwise the upper bound
        // becomes the to-date and the lower bound the from-date.
        if (Objects.nonNull(theRange)) {
            fhirMessage.setReportToDate(theRange.getUpperBoundAsInstant());
            fhirMessage.setReportFromDate(theRange.getLowerBoundAsInstant());
        }
        fhirMessage.setDisclosingFacility(disclosingState);
        fhirMessage.setPractitionerRole(FHIRUtils.getValue(practitionerRole));
        fhirMessage.setPractitionerName(FHIRUtils.getValue(practitionerName));
        fhirMessage.setRequestingFacility(siteCode);
        // Taken from the X-Request-ID header, or the current time in milliseconds when that header
        // or the request itself is absent.
        fhirMessage.setMessageHeaderId(getRequestId());

        log.debug("Date range {} to {}", fhirMessage.getReportFromDate(), fhirMessage.getReportToDate());

        log.debug("patientRefParam = [{}]", patientRefParam);
        // Each AND entry is an OR list; only its first reference is read, and a later AND entry
        // for the same chain overwrites the earlier value.
        List<ReferenceOrListParam> valuesAsQueryTokens = patientRefParam.getValuesAsQueryTokens();
        for (ReferenceOrListParam item : valuesAsQueryTokens) {
            List<ReferenceParam> paramList = item.getValuesAsQueryTokens();
            if (paramList.size() > 0) {
                ReferenceParam param = paramList.get(0);
                log.debug("param.getQueryParameterQualifier() = {}", param.getQueryParameterQualifier());
                switch (param.getChain()) {
                    case "name.given":
                        fhirMessage.setPatientGivenName(FHIRUtils.getValue(param.getValue()));
                        log.debug("patient.name : {}", fhirMessage.getPatientGivenName());
                        break;
                    case "name.family":
                        fhirMessage.setPatientFamilyName(FHIRUtils.getValue(param.getValue()));
                        log.debug("patient.family : {}", fhirMessage.getPatientFamilyName());
                        break;
                    case "birthdate":
                        String value = FHIRUtils.getValue(param.getValue());
                        log.debug("birthdate : param {}, value : {}", param.getValue(), value);
                        Date patientBirthdate = FHIRUtils.toDate(value);
                        fhirMessage.setPatientBirthdate(patientBirthdate);
                        break;
                    case "gender":
                        fhirMessage.setPatientGender(FHIRUtils.getValue(param.getValue()));
                        log.debug("patient gender : {}", fhirMessage.getPatientGender());
                        break;
                    case "address.line":
                        fhirMessage.setPatientAddressLine(FHIRUtils.getValue(param.getValue()));
                        log.debug("address.line : {}", fhirMessage.getPatientAddressLine());
                        break;
                    case "address.city":
                        fhirMessage.setPatientAddressCity(FHIRUtils.getValue(param.getValue()));
                        log.debug("address.city : {}", fhirMessage.getPatientAddressCity());
                        break;
                    case "address.state":
                        fhirMessage.setPatientAddressState(FHIRUtils.getValue(param.getValue()));
                        log.debug("address.state : {}", fhirMessage.getPatientAddressState());
                        break;
                    case "address.postalCode":
                        fhirMessage.setPatientAddressPostalCode(FHIRUtils.getValue(param.getValue()));
                        log.debug("address.postalCode : {}", fhirMessage.getPatientAddressPostalCode());
                        break;
                    // Only SSN identifiers are kept: a value containing ssn in any case, such as
                    // ssn|123456789, is split on the pipe and the trimmed second part, 123456789,
                    // is stored; other identifier systems are ignored, and an ssn value with no
                    // pipe is rejected.
                    case "identifier":
                        String identifier = FHIRUtils.getValue(param.getValue());
                        if (!FHIRUtils.isEmptyOrNull(identifier)) {
                            // Pattern.quote is needed because split takes a regex, and a bare pipe
                            // would be an empty alternation that splits between every character.
                            String[] idParts = identifier.split(Pattern.quote("|"));
                            if (FHIRUtils.containsIgnoreCase(identifier, "ssn")) {
                                if (idParts.length < 2) {
                                    throw new InvalidRequestException("Invalid patient identifier");
                                }
                                fhirMessage.setPatientSSN(idParts[1].trim());
                                log.debug("Patient SSN : {}", fhirMessage.getPatientSSN());
                            }
                        }
                        break;
                }
            }
        }
        // Every value of every AND entry is read, and each needs a pipe or the request fails, even
        // if it names neither DEA nor NPI. The untrimmed part after the first pipe is stored as
        // DEA when the whole value contains dea, else as NPI when it contains npi; dea is tested
        // first, so a value containing both goes to DEA, and repeats overwrite earlier ones.
        if (practitionerIdentifier != null && practitionerIdentifier.size() > 0) {
            practitionerIdentifier.getValuesAsQueryTokens().forEach(stringAndListParam -> {
                List<StringParam> stringParamList = stringAndListParam.getValuesAsQueryTokens();
                stringParamList.forEach(stringParam -> {
                    if (stringParam != null && !FHIRUtils.isEmptyOrNull(stringParam.getValue())) {
                        String[] valueParts = stringParam.getValue().split(Pattern.quote("|"));
                        if (valueParts.length < 2) {
                            throw new InvalidRequestException("Invalid practitioner identifier");
                        }
                        String identifierValue = valueParts[1];
                        if (!FHIRUtils.isEmptyOrNull(identifierValue)) {
                            if (FHIRUtils.containsIgnoreCase(stringParam.getValue(), "dea")) {
                                fhirMessage.setDeaNumber(identifierValue);
                                log.debug("DEA number : {}", identifierValue);
                            } else if (FHIRUtils.containsIgnoreCase(stringParam.getValue(), "npi")) {
                                fhirMessage.setNpiNumber(identifierValue);
                                log.debug("NPI number : {}", identifierValue);
                            }
                        }
                    }
                });
            });
        }
        log.debug("fhirMessage : {}", fhirMessage);

        // The three include checks run after parameter parsing, so identifier errors are reported
        // before a missing include.
        if (theIncludes.contains(INCLUDE_MD_SUBJECT)) {
            log.debug("MedicationDispense:subject include is requested");
        } else
            throw new InvalidRequestException("MedicationDispense:subject cannot be blank");

        if (theIncludes.contains(INCLUDE_MD_MEDICATION)) {
            log.debug("MedicationDispense:medication include is requested");
        } else
            throw new InvalidRequestException("MedicationDispense:medication cannot be blank");

        if (theIncludes.contains(INCLUDE_MD_AUTH_PRESCRIPTION)) {
            log.debug("MedicationDispense:authorizingPrescription include is requested - 1");
        } else
            throw new InvalidRequestException("MedicationDispense:authorizingPrescription cannot be blank");


        // Reached only once all three includes are present; the include set itself is not passed
        // on.
        Bundle bundle = doSearchPDMPInternal(fhirMessage, disclosingState);

        log.info("Fhir Get Search PDMP Query Done");

        return bundle;
    }

    /**
     * Throws InvalidRequestException for constraint violations or a malformed state list; once the
     * query starts, any exception becomes an ERROR status entry in the returned Bundle instead of
     * propagating.
     */
    private Bundle doSearchPDMPInternal(FHIRMessage fhirMessage, String disclosingState) {
        Bundle bundle = null;

        HubResponse hubResponse = null;
        boolean isFedSearch = false;
        log.debug("validatorFactory : {}", validatorFactory);
        Validator validator = validatorFactory.getValidator();
        log.debug("validator : {}", validator);
        // All constraint violation messages are joined with a comma and space into one error, so
        // the caller sees every problem at once.
        Set<ConstraintViolation<FHIRMessage>> validate = validator.validate(fhirMessage);
        log.debug("validate : {}", validate);

        // A comma means several states: OH,KY is federated, OH is a single query, and a lone value
        // must be two characters after trimming, so OHIO is rejected below.
        isFedSearch = disclosingState.contains(",") ? true : false;

        if (validate != null && !validate.isEmpty()) {
            String errMessage = validate.stream().map(ConstraintViolation::getMessage).collect(Collectors.joining(", "));
            throw new InvalidRequestException(errMessage);
        } else if (disclosingState != null && (isFedSearch || disclosingState.trim().length() == 2)) {

            // Random correlation id prefixed to this search's log lines and handed to the outbound
            // or federated service.
            UUID uuid = UUID.randomUUID();
            String uuidStr = uuid.toString();

            try {
                log.debug("{} FhirMessage : {}", uuidStr, fhirMessage);

                PMIXMessage pmixMessage = FHIR4ToNIEM4Mapper.fromFHIR4toNIEM4(fhirMessage, FHIRNIEM4.fromFHIRtoNIEM4(fhirMessage));

                log.debug("{} PMIXMessage : {}", uuidStr, pmixMessage);

                if (isFedSearch) {
                    List<HubResponse> hubResponses = federatedFHIRQueryService.doFedSearchFHIR(pmixMessage, uuidStr);
                    bundle = convertFedFHIRResponseToBundle(hubResponses, pmixMessage);

                } else {

                    // Records are mapped only when the hub status is PROVIDED; otherwise bundle is
                    // still null here and the Bundle returned by FHIRUtils.getBundle receives only
                    // the status entry.
                    hubResponse = outboundService.providePrescriptionDrugHistoryNIEM(uuidStr, pmixMessage);
                    if (ResponseStatusType.PROVIDED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())) {
                        bundle = FHIR4ToNIEM4Mapper.fromNIEM4toFHIR4(hubResponse.getBody(), pmixMessage, bundle);
                    }
                    bundle = FHIRUtils.getBundle(bundle);
                    // The status entry names the state exactly as given in _state, without
                    // trimming.
                    bundle.addEntry().setResource(getBelreTiaStatus(hubResponse, disclosingState));

                    log.debug("{} HubResponse : {}", uuidStr, hubResponse);
                }

                log.debug("{} Bundle : {}", uuidStr, bundle);

            } catch (JAXBException | CertificateException e) {
                log.error("Outbound Service ", e);
                bundle = FHIRUtils.getBundle(bundle);
                bundle = getBundleStatus(e, bundle, disclosingState);
            } catch (HttpClientErrorException e) {
                log.error("HttpClientErrorException Service ", e);
                bundle = FHIRUtils.getBundle(bundle);
                bundle = getBundleStatus(e, bundle, disclosingState);
            } catch (Exception e) {
                log.error("Message Exception ", e);
                bundle = FHIRUtils.getBundle(bundle);
                bundle = getBundleStatus(e, bundle, disclosingState);
            }
        } else {
            throw new InvalidRequestException("Invalid Disclosing State (_State) ");
        }
        return bundle;
    }

    /**
     * Mapped responses build up into one Bundle, each followed by its own status entry; the
     * payload is NIEM 4 whichever interface answered. The shared pmixMessage ends up holding the
     * last response's state.
     */
    private Bundle convertFedFHIRResponseToBundle(List<HubResponse> hubResponseList, PMIXMessage pmixMessage) throws Exception {
        log.debug("Converting Federated NIEM response to FHIR4...");
        Bundle bundle = null;
        try {
            // An empty list, or one with no NIEM2 or NIEM4 responses, returns null; responses of
            // any other version are skipped without a status entry.
            for (HubResponse hubResponse : hubResponseList){
                // set disclosingState
                pmixMessage.setDisclosingState(hubResponse.getPmp());

                if (RxNIEMVersion.NIEM2.equals(hubResponse.getVersion()) || RxNIEMVersion.NIEM4.equals(hubResponse.getVersion())){
                    log.debug("converting NIEM to FHIR for state: " + hubResponse.getPmp() + " response");
                    if (ResponseStatusType.PROVIDED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())){
                        // The running bundle is passed in so each state's records are added to the
                        // same Bundle rather than replacing it.
                        bundle = FHIR4ToNIEM4Mapper.fromNIEM4toFHIR4(hubResponse.getBody(), pmixMessage, bundle);
                    }
                    bundle = FHIRUtils.getBundle(bundle);
                    // getPmp names the responding state, so each status entry is tagged with that
                    // single responder rather than the whole requested list.
                    bundle.addEntry().setResource(getBelreTiaStatus(hubResponse, hubResponse.getPmp()));

                }
            }
            return bundle;
        } catch (Exception ex){
            log.error("Error while converting Fed NIEM response to FHIR4");
            throw ex;
        }
    }

    /**
     * Marks the Bundle id as ERROR and adds one Basic with status, system and message extensions
     * in that order, so bundle must already exist. Status is Invalid Message for JAXBException,
     * Security Error for CertificateException, Connection Error for HttpClientErrorException and
     * Fault otherwise; message is the exception's message. Unlike getBelreTiaStatus, system holds
     * pmp without the urn: prefix.
     */
    private Bundle getBundleStatus(Exception e, Bundle bundle, String pmp) {
        bundle.setId("ERROR");
        Basic basic = new org.hl7.fhir.r4.model.Basic();

        Extension status = new org.hl7.fhir.r4.model.Extension();
        status.setUrl("http://belretia.org/fhir/profiles/status-resource#status");

        Extension message = new Extension();
        message.setUrl("http://belretia.org/fhir/profiles/status-resource#message");

        Extension system = new Extension();
        system.setUrl("http://belretia.org/fhir/profiles/status-resource#system");
        system.setValue(FHIRUtils.toStringType(pmp));

        if (e instanceof JAXBException) {
            status.setValue(FHIRUtils.toStringType("Invalid Message"));
            message.setValue(FHIRUtils.toStringType(e.getMessage()));
        } else if (e instanceof CertificateException) {
            status.setValue(FHIRUtils.toStringType("Security Error"));
            message.setValue(FHIRUtils.toStringType(e.getMessage()));
        } else if (e instanceof HttpClientErrorException) {
            status.setValue(FHIRUtils.toStringType("Connection Error"));
            message.setValue(FHIRUtils.toStringType(e.getMessage()));
        } else {
            status.setValue(FHIRUtils.toStringType("Fault"));
            message.setValue(FHIRUtils.toStringType(e.getMessage()));
        }

        basic.addExtension(status);
        basic.addExtension(system);
        basic.addExtension(message);

        bundle.addEntry().setResource(basic);
        return bundle;
    }

    /**
     * Adds a status Basic with caller-supplied status and message text, built like getBundleStatus
     * but leaving the Bundle id unchanged.
     */
    private Bundle getValidate(Bundle bundle, final String statusMsg, final String errMessage, String pmp) {
        Basic basic = new org.hl7.fhir.r4.model.Basic();
        Extension status = new org.hl7.fhir.r4.model.Extension();
        status.setUrl("http://belretia.org/fhir/profiles/status-resource#status");
        status.setValue(FHIRUtils.toStringType(statusMsg));
        Extension message = new Extension();
        message.setUrl("http://belretia.org/fhir/profiles/status-resource#message");
        message.setValue(FHIRUtils.toStringType(errMessage));
        Extension system = new Extension();
        system.setUrl("http://belretia.org/fhir/profiles/status-resource#system");
        system.setValue(FHIRUtils.toStringType(pmp));
        basic.addExtension(status);
        basic.addExtension(system);
        basic.addExtension(message);
        bundle.addEntry().setResource(basic);
        return bundle;
    }

    /**
     * Builds, without adding it to any Bundle, a Basic whose system is urn: plus the state, such
     * as urn:OH, whose status is the hub's response status text, and whose message translates that
     * status, for example PROVIDED to Success or NOT_FOUND to No Record Found.
     */
    private org.hl7.fhir.r4.model.Basic getBelreTiaStatus(HubResponse hubResponse, String state) {
        Basic basic = new org.hl7.fhir.r4.model.Basic();
        Extension status = new org.hl7.fhir.r4.model.Extension();
        status.setUrl("http://belretia.org/fhir/profiles/status-resource#status");
        Extension message = new org.hl7.fhir.r4.model.Extension();
        message.setUrl("http://belretia.org/fhir/profiles/status-resource#message");
        Extension system = new org.hl7.fhir.r4.model.Extension();
        system.setUrl("http://belretia.org/fhir/profiles/status-resource#system");
        system.setValue(new StringType("urn:" + state));
        if (hubResponse.getStatusCode() == 500) {
            status.setValue(new StringType("Error"));
            log.error("Error Hub Response 500 : {}", hubResponse);
        }
        status.setValue(new StringType(hubResponse.getResponseStatusType()));
        if (ResponseStatusType.PROVIDED.value().equalsIgnoreCase(hubResponse.getResponseStatusType())
                || ResponseStatusCodeType.PROVIDED.equals(hubResponse.getResponseStatusType())) {
            message.setValue(new StringType("Success"));
        } else if (ResponseStatusType.NOT_FOUND.value().equalsIgnoreCase(hubResponse.getResponseStatusType())
                || ResponseStatusCodeType.NOT_FOUND.equals(hubResponse.getResponseStatusType())) {
            message.setValue(new StringType("No Record Found"));
        } else if (ResponseStatusType.DEFERRED.value().equalsIgnoreCase(hubResponse.getResponseStatusType()) ||
                ResponseStatusCodeType.DEFERRED.equals(hubResponse.getResponseStatusType())) {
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
        }else {
            // Any status not matched above puts the hub's raw response body into the message
            // extension.
            message.setValue(new StringType(hubResponse.getBody()));
        }
        basic.addExtension(status);
        basic.addExtension(system);
        basic.addExtension(message);
        return basic;
    }

    /**
     * If no servlet request is bound to the current thread, the lookup throws and the catch falls
     * back to the millisecond timestamp, so some request id is returned on every path.
     */
    private String getRequestId() {
        try {
            HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder
                    .getRequestAttributes()).getRequest();
            String requestId = request.getHeader("X-Request-ID");
            log.debug("X-Request-ID: {}", requestId);
            return requestId != null ? requestId : String.valueOf(System.currentTimeMillis());
        } catch (Exception ex) {
            log.warn("Got Exception While Getting HttpServletRequest for X-Request");
            return String.valueOf(System.currentTimeMillis());
        }
    }

    public void validateDisclosingStatesFhir4(String disclosingState) {
        Arrays.stream(disclosingState.split(",")).forEach(pmp -> {
            pmp = pmp.trim();
            String urn = "urn://" + pmp;
            String inVer = dataShareService.getInboundSrsInfoMap().get(urn);
            // A key mapped to null still passes, since PMIX2 never equals null.
            if (dataShareService.getInboundSrsInfoMap().containsKey(urn) && !"PMIX2".equalsIgnoreCase(inVer)) {
                return;
            }
            throw new InvalidRequestException("Invalid Disclosing State (_State) ");
        });
    }
}
