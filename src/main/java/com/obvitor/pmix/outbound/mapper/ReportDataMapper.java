/*
 * Turns a hub response carrying a NIEM prescription-report XML body into a ReportDataVO, and turns
 * a flat key/value map into a PatientRequestVO. mapReport checks the response status, unmarshals
 * the body with getNIEMObject, then walks each prescription of the first report. For each one it
 * builds medication, provider, pharmacy and patient objects through the get* helpers, which mostly
 * read only the first element of each NIEM list. Payment codes pass through mapValue, which reads
 * static tables that the Spring-built constructor fills, so that constructor must run before any
 * mapping call. Missing XML parts yield null or empty strings rather than stopping the mapping.
 */
package com.obvitor.pmix.outbound.mapper;

import com.obvitor.pmix.outbound.bean.HubResponse;
import com.obvitor.pmix.outbound.config.MappingProperties;
import com.obvitor.pmix.outbound.vo.MedicationVO;
import com.obvitor.pmix.outbound.vo.PatientDemographicVO;
import com.obvitor.pmix.outbound.vo.PatientRequestVO;
import com.obvitor.pmix.outbound.vo.PharmacyVO;
import com.obvitor.pmix.outbound.vo.ProviderVO;
import com.obvitor.pmix.outbound.vo.ReportDataVO;
import com.obvitor.pmix.outbound.vo.StatusVO;

import gov.niem.niem.niem_core._2.AddressType;
import gov.niem.niem.niem_core._2.ContactInformationType;
import gov.niem.niem.niem_core._2.DateType;
import gov.niem.niem.niem_core._2.EntityType;
import gov.niem.niem.niem_core._2.IdentificationType;
import gov.niem.niem.niem_core._2.LocationType;
import gov.niem.niem.niem_core._2.OrganizationType;
import gov.niem.niem.niem_core._2.PersonNameTextType;
import gov.niem.niem.niem_core._2.PersonNameType;
import gov.niem.niem.niem_core._2.ProperNameTextType;
import gov.niem.niem.niem_core._2.StreetType;
import gov.niem.niem.niem_core._2.StructuredAddressType;
import gov.niem.niem.niem_core._2.TextType;
import gov.niem.niem.proxy.xsd._2.Decimal;
import gov.niem.niem.proxy.xsd._2.NonNegativeInteger;
import gov.niem.niem.usps_states._2.USStateCodeType;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

import javax.validation.constraints.NotNull;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.ijis.xml.niem._2.PMPPrescriptionReportType;
import org.ijis.xml.niem._2_0.extension.DispenserType;
import org.ijis.xml.niem._2_0.extension.PatientType;
import org.ijis.xml.niem._2_0.extension.PrescriberType;
import org.ijis.xml.niem._2_0.extension.PrescriptionDrugType;
import org.ijis.xml.niem._2_0.extension.PrescriptionType;
import org.ijis.xml.niem._2_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.JAXBFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring creates this as a bean, and its constructor is the only place the static mapping tables
 * are set, while every mapping method is static and is called without an instance.
 */
@Component
public class ReportDataMapper {

    private static final Logger log = LoggerFactory.getLogger(ReportDataMapper.class);

    /**
     * Lookup tables keyed first by pmp value and then by source code, giving the replacement code;
     * being static and shared, they hold whatever the most recently constructed instance loaded.
     */
    private static Map<String, Map<String, String>> mappingData;
    /**
     * The table under key "default" serves two roles: it is used when a pmp has no table of its
     * own, and it is the second lookup for a code that the pmp table lacks. It is empty when no
     * "default" entry exists.
     */
    private static Map<String, String> defaultMapping;

    /**
     * Falls back to an empty map when the properties or their mapping are absent, so mapValue then
     * returns every code unchanged instead of failing.
     */
    public ReportDataMapper(MappingProperties mappingProperties) {
        if (mappingProperties.getMappingData() != null && mappingProperties.getMappingData().getMapping() != null)
            mappingData = mappingProperties.getMappingData().getMapping();
        else
            mappingData = Collections.emptyMap();
        log.debug("mappingData : {}", mappingData);
        defaultMapping = mappingData.getOrDefault("default", Collections.emptyMap());
    }

    /**
     * Creates a single status entry first and then fills it along one of several exits. A null
     * response or null body returns a bare ReportDataVO with no statuses. A status type other than
     * COMPLETE or PROVIDED copies the body and error message into the status. For COMPLETE or
     * PROVIDED, a status code of 500 or an unparseable body returns early. Otherwise the first
     * report is mapped and the status is marked Success.
     */
    public static ReportDataVO mapReport(HubResponse hubResponse) {
        ReportDataVO reportDataVO = new ReportDataVO();
        if(Objects.nonNull(hubResponse) && Objects.nonNull(hubResponse.getBody())) {
            // The status starts with the hub's response status type; its response and message
            // fields are filled below once the path is known.
            StatusVO statusVO = new StatusVO(hubResponse.getPmp(), 1, hubResponse.getResponseStatusType(), "", "");

            reportDataVO.setStatuses(Collections.singleton(statusVO));
            // Both comparisons ignore case, so "complete" or "Provided" also lead to parsing.
            if ("COMPLETE".equalsIgnoreCase(hubResponse.getResponseStatusType()) || "PROVIDED".equalsIgnoreCase(hubResponse.getResponseStatusType())) {

                // Returns before the Fault-to-Error rewrite at the end, so a Fault status on this
                // path stays as it is.
                if(hubResponse.getStatusCode() == 500) {
                    statusVO.setResponse(hubResponse.getBody());
                    statusVO.setMessage(hubResponse.getErrorMessage());
                    return reportDataVO;
                }

                // getNIEMObject returns null on a JAXB failure, and that lands in the branch below
                // with the raw body kept in the status.
                PMPPrescriptionReportType niemObject = getNIEMObject(hubResponse.getBody());
                if (niemObject == null) {
                    statusVO.setStatus("Error");
                    statusVO.setResponse(hubResponse.getBody());
                    statusVO.setMessage("Unable to parse report response");
                    return reportDataVO;
                }
                List<JAXBElement<?>> prescriptionReportList = niemObject.getPrescriptionReport();
                // With no report element, noData is left unset and no lists are assigned, yet the
                // status still ends as Success.
                if(prescriptionReportList != null && !prescriptionReportList.isEmpty()) {
                    // Only the first report element is read, and any further ones are ignored; the
                    // cast below expects its value to be a RequestResponsePrescriptionReportType.
                    JAXBElement<?> reportElem = prescriptionReportList.get(0);

                    // Medications stay a list, so repeats are kept in prescription order.
                    // Providers, pharmacies and patients go into hash sets, which collapse entries
                    // that their equals methods treat as the same.
                    List<MedicationVO> medicationVOList = new ArrayList<>();
                    Set<ProviderVO> providerVOList = new HashSet<>();
                    Set<PharmacyVO> pharmacyVOList = new HashSet<>();
                    Set<PatientDemographicVO> patientDemographicVOS = new HashSet<>();

                    reportDataVO.setNoData(false);
                    RequestResponsePrescriptionReportType report = (RequestResponsePrescriptionReportType) reportElem.getValue();
                    // Each prescription is mapped independently by four helpers, each of which
                    // returns null when its part is absent.
                    for (PrescriptionType prescriptionType : report.getPrescription()) {
                        MedicationVO medication = getMedication(prescriptionType, hubResponse.getPmp());
                        ProviderVO provider = getProvider(prescriptionType, hubResponse.getPmp());
                        PharmacyVO pharmacy = getPharmacy(prescriptionType, hubResponse.getPmp());
                        PatientDemographicVO patient = getPatient(prescriptionType, hubResponse.getPmp());

                        // The medication takes the pharmacy and prescriber names from the same
                        // prescription, because the sets filled below no longer tie those entries
                        // to a medication.
                        if (medication != null) {
                            medication.setPmp(hubResponse.getPmp());
                            medication.setPharmacy(pharmacy != null ? pharmacy.getName() : null);
                            medication.setPrescriber(provider != null ? provider.getName() : null);
                            medicationVOList.add(medication);
                        }

                        // Null results are added too, so each set can hold one null entry when
                        // some prescription lacks that part.
                        patientDemographicVOS.add(patient);
                        providerVOList.add(provider);
                        pharmacyVOList.add(pharmacy);
                    }
                    reportDataVO.setMedications(medicationVOList);
                    reportDataVO.setPharmacies(pharmacyVOList);
                    reportDataVO.setProviders(providerVOList);
                    reportDataVO.setPatientDemographics(patientDemographicVOS);
                }
                statusVO.setResponse("Success");
                statusVO.setMessage("Success");
            } else {
                statusVO.setResponse(hubResponse.getBody());
                statusVO.setMessage(hubResponse.getErrorMessage());
            }
            // Reached only by the exits without an early return: a status reading Fault, in any
            // case, becomes Error.
            if("Fault".equalsIgnoreCase(statusVO.getStatus())) {
                statusVO.setStatus("Error");
            }
        }

        return reportDataVO;
    }

    /**
     * Builds the patient query from flat keys such as PATIENT_LNAME. A null map gives null, and
     * missing keys become empty parts rather than nulls; the two empty strings fill constructor
     * positions that have no source key here.
     */
    public static PatientRequestVO getPatientRequest(Map<String, String> data) {
        if (Objects.nonNull(data)) {
            String patientName = getPatientName(data);
            String patientAddress = getPatientAddress(data);
            String gender = data.get("PATIENT_GENDER");
            String dob = data.get("PATIENT_DOB");
            return new PatientRequestVO(patientName, dob, gender, "", "", patientAddress);
        }
        return null;
    }

    /**
     * Joins street, city, state and zip with ", " without trimming, and absent keys still keep
     * their separators: with only city "X" present the result is ", X, , ".
     */
    private static String getPatientAddress(Map<String, String> data) {
        String street = data.get("PATIENT_ADDRESS_STREET");
        String city = data.get("PATIENT_ADDRESS_CITY");
        String state = data.get("PATIENT_ADDRESS_STATE");
        String zipCode = data.get("PATIENT_ADDRESS_ZIP");
        StringJoiner joiner = new StringJoiner(", ");
        return joiner.add(Objects.toString(street, "")).add(Objects.toString(city, "")).add(Objects.toString(state, ""))
                .add(Objects.toString(zipCode, "")).toString();
    }

    /**
     * Order is last, first, middle, each trimmed; an absent part leaves a doubled space, so last
     * "A", no first and middle "C" give "A  C".
     */
    private static String getPatientName(Map<String, String> data) {
        String lname = data.get("PATIENT_LNAME");
        String fname = data.get("PATIENT_FNAME");
        String mname = data.get("PATIENT_MNAME");
        StringJoiner nameJoiner = new StringJoiner(" ");
        return nameJoiner.add(emptyForNull(lname)).add(emptyForNull(fname)).add(emptyForNull(mname)).toString();
    }

    /**
     * Trims as well as replacing null, so padded values join with single spaces.
     */
    private static String emptyForNull(String val) {
        return Objects.isNull(val) ? "" : val.trim();
    }

    /**
     * Returns null when there is no prescription or no non-null first drug, and mapReport then
     * records no medication. Only the first drug entry is read. Absent counts and quantity become
     * "" rather than null, while drug, strength and the dates can stay null.
     */
    public static MedicationVO getMedication(PrescriptionType prescriptionType, String pmp) {
        MedicationVO medicationVO = null;
        if (prescriptionType != null && checkFirst(prescriptionType.getPrescriptionDrug())) {
            medicationVO = new MedicationVO();
            PrescriptionDrugType prescriptionDrugType = getFirst(prescriptionType.getPrescriptionDrug());
            medicationVO.setDrug(getFirstStringValue(prescriptionDrugType.getDrugProductNameText()));
            medicationVO.setStrength(getFirstStringValue(prescriptionDrugType.getDrugStrengthText()));

            // Keeps both the raw Date and a MM/dd/yyyy string derived from it; a missing fill date
            // gives null for both.
            medicationVO.setFill_date(getFirstDateValue(prescriptionType.getPrescriptionFilledDate()));
            medicationVO.setFillDate(toDateString(medicationVO.getFill_date()));
            BigInteger biDays = getFirstBigIntegerValue(prescriptionType.getDaysSupplyCount());

            medicationVO.setDays(Objects.toString(biDays, ""));
            BigInteger biRefill = getFirstBigIntegerValue(prescriptionType.getRefillsAuthorizedCount());
            medicationVO.setRefill(Objects.toString(biRefill, ""));
            // Without a payment code pymtMode stays unset; with one, the code is translated
            // through the table for this pmp.
            if (checkFirst(prescriptionType.getMethodOfPaymentCode())) {
                String valPayCode = getFirst(prescriptionType.getMethodOfPaymentCode());
                medicationVO.setPymtMode(mapValue(valPayCode, pmp));
            }
            BigDecimal dQuantity = getFirstBigDecimalValue(prescriptionType.getDispensedQuantity());
            medicationVO.setQty(Objects.toString(dQuantity, ""));
            // Derived from the strength text set above, so it must come after setStrength.
            medicationVO.setMgeq(getMgeq(medicationVO.getStrength()));
        }
        return medicationVO;
    }

    /**
     * Chooses the table for inbound, or the default table when inbound has none. It looks up val
     * there, then in the default table, and finally returns val itself. Example: with inbound "P"
     * holding {"01"→"X"} and default holding {"02"→"Y"}, "01" gives "X", "02" gives "Y" and "03"
     * gives "03". The constructor must have run first, since mappingData is null until then.
     */
    public static String mapValue(String val, String inbound) {
        Map<String, String> mapping = mappingData.getOrDefault(inbound, defaultMapping);
        log.debug("{} : {}", inbound, mapping);
        String mappedValue = mapping.getOrDefault(val, defaultMapping.getOrDefault(val, val));
        log.debug("inbound : {}, val: {}, mappedValue: {}", inbound, val, mappedValue);
        return mappedValue;
    }

    /**
     * Returns null when the prescription has no non-null first dispenser. The organization name is
     * preferred, and the doing-business-as name is used only when that name is absent or holds a
     * null value.
     */
    public static PharmacyVO getPharmacy(PrescriptionType prescriptionType, String pmp) {
        PharmacyVO pharmacyVO = null;
        if (prescriptionType != null && checkFirst(prescriptionType.getDispenser())) {
            pharmacyVO = new PharmacyVO();
            DispenserType dispenserType = getFirst(prescriptionType.getDispenser());
            String pharamacyName = getFirstStringValue(dispenserType.getOrganizationName());
            if (pharamacyName != null) {
                pharmacyVO.setName(pharamacyName);
            } else {
                pharmacyVO.setName(getFirstStringValue(dispenserType.getOrganizationDoingBusinessAsName()));
            }
            pharmacyVO.setDea(getIdentificationAsString(dispenserType.getDEANumberIdentifier()));

            // The address comes from the first organization location, then its first address, then
            // its first representation, and only when that representation is a
            // StructuredAddressType. Otherwise the helpers below get null, so street, state and
            // zip become "" while city becomes null.
            StructuredAddressType structuredAddress = getStructuredAddressType(dispenserType.getOrganizationLocation());

            String streetAddressStr = getStreetAddressString(structuredAddress);
            String cityAddress = getLocationCity(structuredAddress);
            String stateAddress = getLocationState(structuredAddress);
            String locationPostalCode = getLocationPostalCode(structuredAddress);

            pharmacyVO.setAddress(streetAddressStr);
            pharmacyVO.setCity(cityAddress);
            pharmacyVO.setState(stateAddress);
            pharmacyVO.setZipCode(locationPostalCode);
        }
        return pharmacyVO;
    }

    /**
     * Returns null without a non-null first prescriber. The DEA number is the first identifier's
     * first ID, or null. The address is reached through the primary contact's first contact
     * entity, which must be an organization with a location. The patient path differs, reading the
     * contact means instead.
     */
    public static ProviderVO getProvider(PrescriptionType prescriptionType, String pmp) {
        ProviderVO providerVO = null;
        if (prescriptionType != null && checkFirst(prescriptionType.getPrescriber())) {
            providerVO = new ProviderVO();
            PrescriberType prescriberType = getFirst(prescriptionType.getPrescriber());
            String personName = getPersonName(prescriberType.getPersonName());
            providerVO.setName(personName);
            providerVO.setDea(getIdentificationAsString(prescriberType.getDEANumberIdentifier()));

            // Checks the same prescriber as prescriberType; a missing primary contact leaves the
            // address fields unset.
            if (checkFirst(getFirst(prescriptionType.getPrescriber()).getPersonPrimaryContactInformation())) {
                ContactInformationType contactInformationType = getFirst(prescriberType.getPersonPrimaryContactInformation());
                List<JAXBElement<?>> organizationLocation = getOrgLocationListProvider(contactInformationType);
                // Only a structured first address representation is used; any other representation
                // leaves the provider without an address.
                if (checkFirst(organizationLocation) && Objects.nonNull(getFirst(organizationLocation)) && getFirst(organizationLocation)
                        .getValue() instanceof StructuredAddressType) {
                    StructuredAddressType structuredAddress = (StructuredAddressType) getFirst(organizationLocation).getValue();

                    String streetAddressStr = getStreetAddressString(structuredAddress);
                    String cityAddress = getLocationCity(structuredAddress);
                    String stateAddress = getLocationState(structuredAddress);
                    String locationPostalCode = getLocationPostalCode(structuredAddress);

                    providerVO.setAddress(streetAddressStr);
                    providerVO.setState(stateAddress);
                    providerVO.setCity(cityAddress);
                    providerVO.setZipCode(locationPostalCode);
                }
            }
        }
        return providerVO;
    }

    /**
     * Returns null without a non-null first patient. Fills the joined name, the separate given
     * name and surname with "" for missing parts, and the birth date. The address comes from the
     * first contact means that is an AddressType, and is set only when its first representation is
     * structured.
     */
    public static PatientDemographicVO getPatient(PrescriptionType prescriptionType, String pmp) {
        PatientDemographicVO patientDemographicVO = null;
        if (Objects.nonNull(prescriptionType) && checkFirst(prescriptionType.getPatient())) {
            patientDemographicVO = new PatientDemographicVO();
            PatientType patientType = getFirst(prescriptionType.getPatient());
            String personName = getPersonName(patientType.getPersonName());
            patientDemographicVO.setName(personName);
            String fname = getPersonFirstName(patientType.getPersonName());
            String lname = getPersonLastName(patientType.getPersonName());
            patientDemographicVO.setFname(fname);
            patientDemographicVO.setLname(lname);
            Date personBirthDate = getPersonBirthDate(patientType.getPersonBirthDate());
            patientDemographicVO.setBirthDate(personBirthDate);
            if (checkFirst(patientType.getPersonPrimaryContactInformation())) {
                ContactInformationType contactInformationType = getFirst(patientType.getPersonPrimaryContactInformation());
                List<JAXBElement<?>> organizationLocation = getOrgLocationList(contactInformationType);
                if (checkFirst(organizationLocation) && Objects.nonNull(getFirst(organizationLocation)) && getFirst(organizationLocation)
                        .getValue() instanceof StructuredAddressType) {
                    StructuredAddressType structuredAddress = (StructuredAddressType) getFirst(organizationLocation).getValue();
                    String streetAddressStr = getStreetAddressString(structuredAddress);
                    String cityAddress = getLocationCity(structuredAddress);
                    String stateAddress = getLocationState(structuredAddress);
                    String locationPostalCode = getLocationPostalCode(structuredAddress);

                    patientDemographicVO.setAddress(streetAddressStr);
                    patientDemographicVO.setState(stateAddress);
                    patientDemographicVO.setCity(cityAddress);
                    patientDemographicVO.setZip(locationPostalCode);
                }
            }
        }
        return patientDemographicVO;
    }

    /**
     * Creates a fresh unmarshaller on every call from the context JAXBFactory supplies; JAXB
     * unmarshallers are not thread-safe, so none is shared between static callers. It expects the
     * root to unmarshal as a JAXBElement wrapping PMPPrescriptionReportType. A JAXBException is
     * logged and becomes null. The text must be non-null, since StringReader rejects null.
     */
    public static PMPPrescriptionReportType getNIEMObject(String data) {
        try {
            JAXBContext niemJaxbContext = JAXBFactory.getNIEMResponseJaxbContext();
            Unmarshaller niemJaxbUnmarshaller = niemJaxbContext.createUnmarshaller();
            StringReader reader = new StringReader(data);
            JAXBElement<PMPPrescriptionReportType> pmpPrescriptionReportTypeJAXBElement
                    = (JAXBElement<PMPPrescriptionReportType>) niemJaxbUnmarshaller.unmarshal(reader);
            return pmpPrescriptionReportTypeJAXBElement.getValue();
        } catch (JAXBException e) {
            log.error("getNIEMObject String -> PMPPrescriptionReportType JAXBException ", e);
        }
        return null;
    }

    /**
     * Reads the first date's first representation as the proxy Date type; an empty list at either
     * level gives null.
     */
    private static Date getPersonBirthDate(List<DateType> birthDateList) {
        if (birthDateList != null && birthDateList.size() > 0) {
            DateType dateType = birthDateList.get(0);
            List<JAXBElement<?>> niemBirthElemList = dateType.getDateRepresentation();
            if (niemBirthElemList != null && niemBirthElemList.size() > 0) {
                gov.niem.niem.proxy.xsd._2.Date niemBirthDateValue = (gov.niem.niem.proxy.xsd._2.Date) niemBirthElemList
                        .get(0)
                        .getValue();
                return getDateValue(niemBirthDateValue);
            }
        }
        return null;
    }

    /**
     * Joins given, middle and surname with single spaces, in that order, unlike getPatientName's
     * last-first order. Absent parts leave empty slots, so given "A" and surname "C" with no
     * middle give "A  C", and a missing name list gives "".
     */
    private static String getPersonName(List<PersonNameType> personName) {
        if (checkFirst(personName)) {
            PersonNameType personNameType = getFirst(personName);
            StringJoiner builder = new StringJoiner(" ");
            builder.add(getPersonGivenName(personNameType));
            builder.add(getPersonMiddleName(personNameType));
            builder.add(getPersonSurName(personNameType));
            return builder.toString();
        }
        return "";
    }

    private static String getPersonFirstName(List<PersonNameType> personName) {
        if (checkFirst(personName)) {
            PersonNameType personNameType = getFirst(personName);
            return getPersonGivenName(personNameType);
        }
        return "";
    }

    private static String getPersonLastName(List<PersonNameType> personName) {
        if (checkFirst(personName)) {
            PersonNameType personNameType = getFirst(personName);
            return getPersonSurName(personNameType);
        }
        return "";
    }

    /**
     * Returns "" when the first given-name entry is absent or holds a null value; the middle-name
     * and surname readers below follow the same rule.
     */
    private static String getPersonGivenName(PersonNameType personNameType) {
        if (checkFirst(personNameType.getPersonGivenName()) && Objects.nonNull(getFirst(personNameType.getPersonGivenName())
                .getValue())) {
            return getFirst(personNameType.getPersonGivenName()).getValue();
        }
        return "";
    }

    private static String getPersonMiddleName(PersonNameType personNameType) {
        if (checkFirst(personNameType.getPersonMiddleName()) && Objects.nonNull(getFirst(personNameType.getPersonMiddleName())
                .getValue())) {
            return getFirst(personNameType.getPersonMiddleName()).getValue();
        }
        return "";
    }

    private static String getPersonSurName(PersonNameType personNameType) {
        if (checkFirst(personNameType
                .getPersonSurName()) && Objects.nonNull(getFirst(personNameType.getPersonSurName())
                .getValue())) {
            return getFirst(personNameType.getPersonSurName()).getValue();
        }
        return "";
    }

    /**
     * Scans all contact means and returns the representations of the first one that is an
     * AddressType. With no match or no contact it returns an empty list, which the caller's
     * checkFirst treats as no address.
     */
    private static List<JAXBElement<?>> getOrgLocationList(ContactInformationType contactInformationType) {
        if (Objects.nonNull(contactInformationType) && checkFirst(contactInformationType.getContactMeans())) {
            for (JAXBElement<?> contactMean : contactInformationType.getContactMeans()) {
                if (Objects.nonNull(contactMean) && Objects.nonNull(contactMean.getValue()) && contactMean.getValue()  instanceof AddressType) {
                    return ((AddressType) contactMean.getValue()).getAddressRepresentation();
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Walks from the contact entity to its first representation, which must be an organization,
     * then to its first location and first address. It stops with an empty list at the first
     * missing or non-organization step.
     */
    private static List<JAXBElement<?>> getOrgLocationListProvider(ContactInformationType contactInformationType) {

        if (Objects.nonNull(contactInformationType) && checkFirst(contactInformationType.getContactEntity())) {
            EntityType entityType = getFirst(contactInformationType.getContactEntity());

            List<JAXBElement<?>> entityRepresentation = entityType.getEntityRepresentation();
            JAXBElement<?> jaxbElement = checkFirst(entityRepresentation) ? getFirst(entityRepresentation) : null;
            if (jaxbElement != null && jaxbElement.getValue() instanceof OrganizationType) {
                OrganizationType organizationType = (OrganizationType) jaxbElement.getValue();
                List<LocationType> organizationLocation = organizationType.getOrganizationLocation();
                if (checkFirst(organizationLocation) && checkFirst(getFirst(organizationLocation).getLocationAddress())) {
                    LocationType locationType = getFirst(organizationLocation);
                    List<AddressType> locationAddress = locationType.getLocationAddress();
                    AddressType addressType = getFirst(locationAddress);
                    return addressType.getAddressRepresentation();
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * "" when the address or its first postal code is absent.
     */
    private static String getLocationPostalCode(StructuredAddressType structuredAddress) {
        if (Objects.nonNull(structuredAddress) && checkFirst(structuredAddress.getLocationPostalCode())) {
            return toString(getFirst(structuredAddress.getLocationPostalCode()));
        }
        return "";
    }

    /**
     * Accepts only a USStateCodeType value and returns its code text; any other state form, or
     * none, gives "".
     */
    private static String getLocationState(StructuredAddressType structuredAddress) {
        if (Objects.nonNull(structuredAddress) && checkFirst(structuredAddress.getLocationState()) && Objects.nonNull(getFirst(
                structuredAddress.getLocationState()))) {
            Object stateObject = getFirst(structuredAddress.getLocationState()).getValue();
            if (stateObject instanceof USStateCodeType) {
                USStateCodeType usStateCode = (USStateCodeType) stateObject;
                return Objects.toString(usStateCode.getValue(), "");
            }
        }
        return "";
    }

    /**
     * Unlike its sibling readers, this returns null rather than "" when no city is present, so the
     * VO city fields may be null.
     */
    private static String getLocationCity(StructuredAddressType structuredAddress) {
        if (Objects.nonNull(structuredAddress) && checkFirst(structuredAddress.getLocationCityName()) && Objects.nonNull(getFirst(
                structuredAddress.getLocationCityName()))) {
            return getFirst(structuredAddress.getLocationCityName()).getValue();
        }
        return null;
    }

    /**
     * Uses the first delivery point only if it is a StreetType, and returns its first full street
     * text, which may itself be null; otherwise returns "".
     */
    private static String getStreetAddressString(StructuredAddressType structuredAddress) {
        if (Objects.nonNull(structuredAddress) && checkFirst(structuredAddress.getAddressDeliveryPoint()) && Objects.nonNull(getFirst(
                structuredAddress.getAddressDeliveryPoint()))) {
            Object streetTypeObject = getFirst(structuredAddress.getAddressDeliveryPoint()).getValue();
            if (streetTypeObject instanceof StreetType) {
                StreetType streetType = (StreetType) streetTypeObject;
                return getFirstStringValue(streetType.getStreetFullText());
            }
        }
        return "";
    }

    /**
     * Guards each level before descending: the first location, its first address, and that
     * address's first representation. It returns null unless the representation holds a
     * StructuredAddressType.
     */
    private static StructuredAddressType getStructuredAddressType(List<LocationType> organizationLocation) {
        if (checkFirst(organizationLocation) && checkFirst(getFirst(organizationLocation).getLocationAddress()) && checkFirst(getFirst(
                getFirst(organizationLocation).getLocationAddress()).getAddressRepresentation())) {
            LocationType locationType = getFirst(organizationLocation);
            AddressType addressType = getFirst(locationType.getLocationAddress());
            if (checkFirst(addressType.getAddressRepresentation())) {
                JAXBElement<?> addressRep = getFirst(addressType.getAddressRepresentation());
                if (Objects.nonNull(addressRep) && Objects.nonNull(addressRep.getValue())) {
                    if (addressRep.getValue() instanceof StructuredAddressType) {
                        return (StructuredAddressType) addressRep.getValue();
                    }
                }
            }
        }
        return null;
    }

    private static boolean notEmpty(List<?> list) {
        return Objects.nonNull(list) && !list.isEmpty();
    }

    /**
     * True only for a non-null, non-empty list whose first element is non-null; calling it before
     * getFirst is what keeps getFirst from throwing.
     */
    private static <T> boolean checkFirst(List<T> list) {
        return notEmpty(list) && Objects.nonNull(list.get(0));
    }

    /**
     * Does no checking of its own: an empty list throws IndexOutOfBoundsException and a null list
     * throws NullPointerException, so callers guard with checkFirst.
     */
    private static <T> T getFirst(@NotNull List<T> list) {
        return list.get(0);
    }

    /**
     * Null for an empty list or a null first element, so callers must allow a null result.
     */
    private static <T extends TextType> String getFirstStringValue(List<T> list) {
        return notEmpty(list) ? getValue(list.get(0)) : null;
    }

    private static <T extends TextType> String getValue(T val) {
        return Objects.nonNull(val) ? val.getValue() : null;
    }

    /**
     * Like getPersonBirthDate, reads the first representation as the proxy Date type, and gives
     * null when either list level is empty.
     */
    private static <T extends DateType> Date getFirstDateValue(List<T> list) {
        if (checkFirst(list) && checkFirst(list.get(0).getDateRepresentation())) {
            JAXBElement<?> jaxbElement = list.get(0).getDateRepresentation().get(0);
            gov.niem.niem.proxy.xsd._2.Date value = (gov.niem.niem.proxy.xsd._2.Date) jaxbElement.getValue();
            return getDateValue(value);
        }
        return null;
    }

    /**
     * Null when absent, which getMedication turns into "" through Objects.toString.
     */
    private static <T extends NonNegativeInteger> BigInteger getFirstBigIntegerValue(List<T> list) {
        return checkFirst(list) ? list.get(0).getValue() : null;
    }

    private static BigDecimal getFirstBigDecimalValue(List<Decimal> list) {
        return checkFirst(list) ? list.get(0).getValue() : null;
    }

    /**
     * Converts through a GregorianCalendar to a Date; a null inner value gives null.
     */
    private static Date getDateValue(gov.niem.niem.proxy.xsd._2.Date value) {
        return Objects.nonNull(value.getValue()) ? value.getValue().toGregorianCalendar().getTime() : null;
    }

    /**
     * Builds a new SimpleDateFormat on each call, because that class keeps mutable state and these
     * static methods may run on several threads. The output puts the month first, with a
     * zero-padded month and day and a four-digit year, in the JVM's default time zone.
     */
    private static String toDateString(Date date) {
        if (date != null) {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            return dateFormat.format(date);
        }
        return null;
    }

    /**
     * Returns null rather than "" when there is no identifier or no first ID.
     */
    private static String getIdentificationAsString(List<IdentificationType> list) {
        return checkFirst(list) && checkFirst(list.get(0).getIdentificationID()) ? toString(list.get(0)
                .getIdentificationID()
                .get(0)) : null;
    }

    /**
     * "" for a null element.
     */
    private static String toString(gov.niem.niem.proxy.xsd._2.String string) {
        return Objects.nonNull(string) ? string.getValue() : "";
    }

    /**
     * Strips every ASCII letter and keeps digits, punctuation and spaces as they are: "10 MG"
     * gives "10 " and "5mg/5ml" gives "5/5".
     */
    private static String getMgeq(String drugStrength) {
        // A prescription may carry no strength text
        if (drugStrength == null) {
            return null;
        }
        return drugStrength.replaceAll("[A-Za-z]", "");
    }
}
