/*
 * Converts a PMP hub response into a ReportDataVO, and builds a PatientRequestVO from a flat
 * key/value map. mapReport checks the response status and unmarshals the XML body with JAXB
 * through getNIEMObject. It then takes the first prescription report and, for each prescription,
 * calls getMedication, getProvider, getPharmacy and getPatient. Those methods walk the NIEM object
 * tree through small null-guarded helpers that mostly read the first element of each list. Payment
 * codes are translated by mapValue using per-PMP tables held in static fields that the Spring
 * constructor fills, so the component must be constructed before mapValue or getMedication is
 * called.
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

import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
import gov.niem.release.niem.niem_core._4.AddressType;
import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.DateType;
import gov.niem.release.niem.niem_core._4.EntityType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.LocationType;
import gov.niem.release.niem.niem_core._4.OrganizationType;
import gov.niem.release.niem.niem_core._4.PersonNameTextType;
import gov.niem.release.niem.niem_core._4.PersonNameType;
import gov.niem.release.niem.niem_core._4.ProperNameTextType;
import gov.niem.release.niem.niem_core._4.StateType;
import gov.niem.release.niem.niem_core._4.StreetType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Decimal;
import gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger;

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
import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4_0.extension.DEANumberIdentifierType;
import org.norratro.niem._4_0.extension.DispenserType;
import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.PrescriberType;
import org.norratro.niem._4_0.extension.PrescriptionDrugType;
import org.norratro.niem._4_0.extension.PrescriptionType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.JAXBFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Spring creates this component, and its constructor is the only place the static mapping tables
 * are assigned; every other member is static and is reached without an instance.
 */
@Component
public class ReportDataPMIX2Mapper {

    private static final Logger log = LoggerFactory.getLogger(ReportDataPMIX2Mapper.class);

    /**
     * Outer key is a PMP identifier (or "default"), inner map translates a raw code to its display
     * value; it is shared by all callers once the constructor has run.
     */
    private static Map<String, Map<String, String>> mappingData;
    /**
     * Fallback table used both when a PMP has no entry of its own and when a code is missing from
     * the PMP's table.
     */
    private static Map<String, String> defaultMapping;

    /**
     * A missing mapping section or missing mapping map leaves an empty table rather than null, so
     * mapValue never has to null-check mappingData.
     */
    public ReportDataPMIX2Mapper(MappingProperties mappingProperties) {
        if (mappingProperties.getMappingData() != null && mappingProperties.getMappingData().getMapping() != null) {
            ReportDataPMIX2Mapper.mappingData = mappingProperties.getMappingData().getMapping();
        } else {
            ReportDataPMIX2Mapper.mappingData = Collections.emptyMap();
        }
        log.debug("mappingData : {}", mappingData);
        // With no "default" entry the fallback is an empty map, and mapValue then returns unmapped
        // codes as they are.
        ReportDataPMIX2Mapper.defaultMapping = mappingData.getOrDefault("default", Collections.emptyMap());
    }

    /**
     * Returns null for a null map; otherwise every field is taken from fixed keys, and absent keys
     * yield null gender or dob but never a null name or address, since those pass through
     * emptyForNull.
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
     * Joins street, city, state and zip in that order with ", " separators, keeping a slot for
     * every part so positions stay fixed.
     */
    private static String getPatientAddress(Map<String, String> data) {
        String street = data.get("PATIENT_ADDRESS_STREET");
        String city = data.get("PATIENT_ADDRESS_CITY");
        String state = data.get("PATIENT_ADDRESS_STATE");
        String zipCode = data.get("PATIENT_ADDRESS_ZIP");
        StringJoiner joiner = new StringJoiner(", ");

        // The parts are passed through emptyForNull, so a missing part becomes an empty entry.
        // Missing street and zip, for instance, give ", Springfield, TX, ".
        return joiner.add(emptyForNull(street)).add(emptyForNull(city)).add(emptyForNull(state)).add(emptyForNull(zipCode)).toString();
    }


    /**
     * Order is last, first, middle, joined by single spaces; a missing part still leaves its
     * separator, e.g. lname "DOE", fname "JOHN", no mname gives "DOE JOHN ".
     */
    private static String getPatientName(Map<String, String> data) {
        String lname = data.get("PATIENT_LNAME");
        String fname = data.get("PATIENT_FNAME");
        String mname = data.get("PATIENT_MNAME");
        StringJoiner nameJoiner = new StringJoiner(" ");
        return nameJoiner
                .add(emptyForNull(lname))
                .add(emptyForNull(fname))
                .add(emptyForNull(mname))
                .toString();
    }

    /**
     * Trims present values and maps null to "", so the joiners above never add the text "null".
     */
    private static String emptyForNull(String val) {
        return Objects.isNull(val) ? "" : val.trim();
    }

    /**
     * Always returns a ReportDataVO, which stays empty when the response or its body is null;
     * otherwise exactly one StatusVO is attached and filled in below.
     */
    public static ReportDataVO mapReport(HubResponse hubResponse) {
        ReportDataVO reportDataVO = new ReportDataVO();
        if (Objects.nonNull(hubResponse) && Objects.nonNull(hubResponse.getBody())) {
            // The status starts as the hub's response status type, so later checks can rewrite it,
            // e.g. "Fault" becomes "Error".
            StatusVO statusVO = new StatusVO(hubResponse.getPmp(), 1, hubResponse.getResponseStatusType(), "", "");
            reportDataVO.setStatuses(Collections.singleton(statusVO));
            // && binds tighter than ||, so this is (not COMPLETE and not PROVIDED) or HTTP 500; a
            // "PROVIDED" response with status code 500 still takes this branch and copies the raw
            // body and the error message.
            if (!"COMPLETE".equalsIgnoreCase(hubResponse.getResponseStatusType()) && !"PROVIDED".equalsIgnoreCase(hubResponse.getResponseStatusType()) || hubResponse.getStatusCode() == 500) {
                statusVO.setResponse(hubResponse.getBody());
                statusVO.setMessage(hubResponse.getErrorMessage());
            } else {
                // A null result means the body could not be unmarshalled; the early return keeps
                // the raw body for diagnosis and skips the Fault check below.
                PMPPrescriptionReportType niemObject = getNIEMObject(hubResponse.getBody());
                if (niemObject == null) {
                    statusVO.setResponse(hubResponse.getBody());
                    statusVO.setMessage("Unable to parse response");
                    statusVO.setStatus("Error");
                    return reportDataVO;
                }
                // An empty or missing report list still falls through to the "Success" status,
                // leaving medications and the other collections unset.
                List<JAXBElement<?>> prescriptionReportList = niemObject.getPrescriptionReport();

                if (prescriptionReportList != null && !(prescriptionReportList.isEmpty())) {
                    // Only the first report element is read; it is cast straight to
                    // RequestResponsePrescriptionReportType.
                    JAXBElement<?> reportElem = prescriptionReportList.get(0);

                    List<MedicationVO> medicationVOList = new ArrayList<>();
                    // Providers, pharmacies and patients go into HashSets, so entries that are
                    // equal under the VOs' equals and hashCode collapse to one, while medications
                    // are kept in a list, one per prescription that has a drug.
                    Set<ProviderVO> providerVOList = new HashSet<>();
                    Set<PharmacyVO> pharmacyVOList = new HashSet<>();
                    Set<PatientDemographicVO> patientDemographicVOS = new HashSet<>();

                    // noData is cleared only when at least one report element exists.
                    reportDataVO.setNoData(false);
                    RequestResponsePrescriptionReportType report = (RequestResponsePrescriptionReportType) reportElem.getValue();
                    for (PrescriptionType prescriptionType : report.getPrescription()) {

                        MedicationVO medication = getMedication(prescriptionType, hubResponse.getPmp());
                        ProviderVO provider = getProvider(prescriptionType, hubResponse.getPmp());
                        PharmacyVO pharmacy = getPharmacy(prescriptionType, hubResponse.getPmp());
                        PatientDemographicVO patient = getPatient(prescriptionType, hubResponse.getPmp());

                        // The medication copies the names of the pharmacy and prescriber found for
                        // the same prescription, so each row can be read without joining back to
                        // the sets.
                        if (medication != null) {
                            medication.setPmp(hubResponse.getPmp());
                            medication.setPharmacy(pharmacy != null ? pharmacy.getName() : null);
                            medication.setPrescriber(provider != null ? provider.getName() : null);
                            medicationVOList.add(medication);
                        }

                        // The patient is added without a null check, unlike provider and pharmacy.
                        patientDemographicVOS.add(patient);
                        if (provider != null) {
                            providerVOList.add(provider);
                        }
                        if (pharmacy != null) {
                            pharmacyVOList.add(pharmacy);
                        }

                    }
                    reportDataVO.setMedications(medicationVOList);
                    reportDataVO.setPharmacies(pharmacyVOList);
                    reportDataVO.setProviders(providerVOList);
                    reportDataVO.setPatientDemographics(patientDemographicVOS);

                }
                // Reached for any parsable COMPLETE or PROVIDED response, whether or not it
                // contained prescriptions.
                statusVO.setResponse("Success");
                statusVO.setMessage("Success");
            }
            // Normalises a hub status of "Fault" (any case) to "Error" for both the error and the
            // success branch.
            if ("Fault".equalsIgnoreCase(statusVO.getStatus())) {
                statusVO.setStatus("Error");
            }
        }
        return reportDataVO;
    }

    /**
     * Returns null when the prescription or its first patient is missing; the name and birth date
     * come from the first entries of their lists, and the pmp argument is not read.
     */
    public static PatientDemographicVO getPatient(PrescriptionType prescriptionType, String pmp) {
        PatientDemographicVO patientDemographicVO = null;
        if (Objects.nonNull(prescriptionType) && checkFirst(prescriptionType.getPatient())){

            patientDemographicVO = new PatientDemographicVO();

            // The full name is given, middle, surname (unlike getPatientName, which puts the last
            // name first); fname and lname hold only the given name and surname.
            PatientType patientType = getFirst(prescriptionType.getPatient());
            String personName = getPersonName(patientType.getPersonName());
            patientDemographicVO.setName(personName);
            String fname = getPersonFirstName(patientType.getPersonName());
            String lname = getPersonLastName(patientType.getPersonName());
            patientDemographicVO.setFname(fname);
            patientDemographicVO.setLname(lname);

            Date personBirthDate = getPersonBirthDate(patientType.getPersonBirthDate());
            patientDemographicVO.setBirthDate(personBirthDate);

            // Address fields and count are only set when primary contact information exists;
            // otherwise they keep the VO's defaults.
            if (checkFirst(patientType.getPersonPrimaryContactInformation())) {
                ContactInformationType contactInformationType = getFirst(patientType.getPersonPrimaryContactInformation());
                // The address is the first AddressType among the contact means, which may be null,
                // in which case the street and zip become "" and the city null.
                AddressType addressType = getPatientLocationList(contactInformationType);
                String streetAddressStr = getStreetAddressString(addressType);
                String cityAddress = getLocationCity(addressType);
                String stateAddress = getLocationState(addressType);
                String locationPostalCode = getLocationPostalCode(addressType);
                patientDemographicVO.setAddress(streetAddressStr);
                patientDemographicVO.setState(stateAddress);
                patientDemographicVO.setCity(cityAddress);
                patientDemographicVO.setZip(locationPostalCode);
                // Each patient VO starts with count 1.
                patientDemographicVO.setCount(1);
            }
        }
        return patientDemographicVO;
    }

    /**
     * Returns null when the prescription has no first dispenser. Otherwise the name, identifiers
     * and address come from the dispenser's first entries, with two fallbacks for the address when
     * the organisation location yields none.
     */
    public static PharmacyVO getPharmacy(PrescriptionType prescriptionType, String pmp) {
        PharmacyVO pharmacyVO = null;
        if (prescriptionType != null && checkFirst(prescriptionType.getDispenser())) {
            pharmacyVO = new PharmacyVO();
            DispenserType dispenserType = getFirst(prescriptionType.getDispenser());

            // The legal organisation name wins; the doing-business-as name is used only when the
            // first name entry is missing or holds no value.
            String pharamacyName = getFirstStringValue(dispenserType.getOrganizationName());
            if (pharamacyName != null) {
                pharmacyVO.setName(pharamacyName);
            } else {
                pharmacyVO.setName(getFirstStringValue(dispenserType.getOrganizationDoingBusinessAsName()));
            }
            // Each identifier is the first ID of the first identifier entry, or null when any
            // level is absent.
            pharmacyVO.setDea(getIdentificationDEAAsString(dispenserType.getDEANumberIdentifier()));
            pharmacyVO.setNpi(getIdentificationNPIAsString(dispenserType.getNPIIdentifier()));
            pharmacyVO.setStateLicense(getIdentificationSLAsString(dispenserType.getStateLicenseIdentifier()));

            // These setters run even when address is null, leaving street and zip "", the city
            // null and the state "" until a fallback below replaces them.
            AddressType address = getDispenserAddress(dispenserType.getOrganizationLocation());
            String streetAddressStr = getStreetAddressString(address);
            String cityAddress = getLocationCity(address);
            String stateAddress = getLocationState(address);
            String locationPostalCode = getLocationPostalCode(address);

            pharmacyVO.setAddress(streetAddressStr);
            pharmacyVO.setCity(cityAddress);
            pharmacyVO.setState(stateAddress);
            pharmacyVO.setZipCode(locationPostalCode);

            // First fallback: contact information, then its first contact entity, then an
            // organisation representation, then its first location and its first address abstract.
            if ((Objects.isNull(address))) {

                List<ContactInformationType> contactInformationList = dispenserType.getOrganizationPrimaryContactInformation();
                if (contactInformationList.size() > 0) {
                    ContactInformationType dispenserContact = contactInformationList.get(0);
                    if (dispenserContact != null && dispenserContact.getContactEntity() != null && dispenserContact.getContactEntity().size() > 0) {
                        // The first representation must be an OrganizationType; any other entity
                        // kind is skipped without changing the fields.
                        List<JAXBElement<?>> entytyRepElemList = dispenserContact.getContactEntity().get(0).getEntityRepresentation();
                        if (entytyRepElemList.size() > 0) {
                            Object object = entytyRepElemList.get(0).getValue();
                            if (object instanceof OrganizationType) {
                                OrganizationType organizationType = (OrganizationType) object;
                                List<LocationType> locationList = organizationType.getOrganizationLocation();
                                if (locationList.size() > 0) {
                                    LocationType location = locationList.get(0);
                                    if (location.getLocationAddressAbstract().size() > 0) {
                                        JAXBElement<?> jaxbElementAddress = location.getLocationAddressAbstract().get(0);
                                        AddressType addressType = (AddressType) jaxbElementAddress.getValue();
                                        if (addressType != null) {
                                            pharmacyVO.setAddress(getStreetAddressString(addressType));
                                            pharmacyVO.setCity(getLocationCity(addressType));
                                            pharmacyVO.setState(getLocationState(addressType));
                                            pharmacyVO.setZipCode(getLocationPostalCode(addressType));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The original address is still null here, so this second fallback also runs after the
            // first one and, for each ContactMailingAddress it finds, replaces the fields set
            // above; with several such entries the last one wins.
            if ((Objects.isNull(address))) {
                List<ContactInformationType> contactInformationList = dispenserType.getOrganizationPrimaryContactInformation();
                if (contactInformationList.size() > 0) {
                    ContactInformationType dispenserContact = contactInformationList.get(0);
                    if (dispenserContact != null && dispenserContact.getContactMeansAbstract() != null && dispenserContact.getContactMeansAbstract().size() > 0) {
                        for (JAXBElement<?> contactMeans : dispenserContact.getContactMeansAbstract()) {
                            // Matches only the element's local name, ignoring case and namespace.
                            if ((contactMeans.getName().getLocalPart()).equalsIgnoreCase("ContactMailingAddress")) {
                                AddressType addressTypes = (AddressType) contactMeans.getValue();
                                if (addressTypes != null) {
                                    pharmacyVO.setAddress(getStreetAddressString(addressTypes));
                                    pharmacyVO.setCity(getLocationCity(addressTypes));
                                    pharmacyVO.setState(getLocationState(addressTypes));
                                    pharmacyVO.setZipCode(getLocationPostalCode(addressTypes));
                                }
                            }
                        }
                    }
                }
            }
        }
        return pharmacyVO;
    }

    /**
     * Reads the first location's first address abstract and returns it only when it is an
     * AddressType; in every other case the result is null.
     */
    public static AddressType getDispenserAddress(List<LocationType> organizationLocation) {
        if (Objects.nonNull(organizationLocation) && organizationLocation.size() > 0) {
            LocationType locationType = getFirst(organizationLocation);
            List<JAXBElement<?>> locationAddressAbstract = locationType.getLocationAddressAbstract();
            JAXBElement<?> addressRep = getFirst(locationAddressAbstract);
            // Any non-address representation also yields null, which sends getPharmacy into its
            // fallbacks.
            if (Objects.nonNull(addressRep) && Objects.nonNull(addressRep.getValue()) && addressRep.getValue() instanceof AddressType) {
                return (AddressType) addressRep.getValue();
            }
        }
        return null;
    }

    /**
     * Returns null without a first prescriber. Otherwise the name and identifiers are set, and the
     * address is sought in the contact entity's organisation location, or else in the contact
     * means; the pmp argument is not read.
     */
    public static ProviderVO getProvider(PrescriptionType prescriptionType, String pmp) {
        ProviderVO providerVO = null;
        if (prescriptionType != null && checkFirst(prescriptionType.getPrescriber())) {
            providerVO = new ProviderVO();
            PrescriberType prescriberType = getFirst(prescriptionType.getPrescriber());

            String personName = getPersonName(prescriberType.getPersonName());
            providerVO.setName(personName);
            providerVO.setDea(getIdentificationDEAAsString(prescriberType.getDEANumberIdentifier()));
            providerVO.setNpi(getIdentificationNPIAsString(prescriberType.getNPIIdentifier()));
            providerVO.setStateLicense(getIdentificationSLAsString(prescriberType.getStateLicenseIdentifier()));

            // The prescriber is re-read from the prescription here, which is the same first entry
            // held in prescriberType.
            if (checkFirst(getFirst(prescriptionType.getPrescriber()).getPersonPrimaryContactInformation())) {

                ContactInformationType contactInformationType = getFirst(prescriberType.getPersonPrimaryContactInformation());
                // getOrgLocationList gives an empty list rather than null when any step is
                // missing, which routes control to the else-if branch.
                List<JAXBElement<?>> organizationLocation = getOrgLocationList(contactInformationType);

                // A non-empty list whose first item is not an AddressType leaves the address
                // fields unset and does not fall through to the contact means.
                if (Objects.nonNull(organizationLocation) && organizationLocation.size() > 0) {
                    if (checkFirst(organizationLocation) && Objects.nonNull(getFirst(organizationLocation)) && getFirst(organizationLocation).getValue() instanceof AddressType) {
                        AddressType addressType = (AddressType) getFirst(organizationLocation).getValue();

                        String streetAddressStr = getStreetAddressString(addressType);
                        String cityAddress = getLocationCity(addressType);
                        String stateAddress = getLocationState(addressType);
                        String locationPostalCode = getLocationPostalCode(addressType);

                        providerVO.setAddress(streetAddressStr);
                        providerVO.setState(stateAddress);
                        providerVO.setCity(cityAddress);
                        providerVO.setZipCode(locationPostalCode);
                    }
                } else if (checkFirst(getFirst(prescriptionType.getPrescriber()).getPersonPrimaryContactInformation())) {
                    ContactInformationType contactInformationType1 = getFirst(prescriberType.getPersonPrimaryContactInformation());
                    AddressType addressType1 = getOrgLocation(contactInformationType1);
                    String streetAddressStr = getStreetAddressString(addressType1);
                    String cityAddress = getLocationCity(addressType1);
                    String stateAddress = getLocationState(addressType1);
                    String locationPostalCode = getLocationPostalCode(addressType1);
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
     * Scans the contact means in order and returns the first non-null AddressType, or null when
     * there is none.
     */
    private static AddressType getOrgLocation(ContactInformationType contactInformationType){
        if(Objects.nonNull(contactInformationType) && checkFirst(contactInformationType.getContactMeansAbstract())){
            for(JAXBElement<?> contactMean: contactInformationType.getContactMeansAbstract()){
                if(Objects.nonNull(contactMean) && Objects.nonNull(contactMean.getValue()) && contactMean.getValue() instanceof AddressType){
                    return (AddressType) contactMean.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Only the first date and its first representation are used, and that representation is cast
     * to the NIEM xsd Date proxy.
     */
    private static Date getPersonBirthDate(List<DateType> birthDateList) {
        if (birthDateList != null && birthDateList.size() > 0) {
            DateType dateType = birthDateList.get(0);
            List<JAXBElement<?>> niemBirthElemList = dateType.getDateRepresentation();
            if (niemBirthElemList != null && niemBirthElemList.size() > 0) {
                gov.niem.release.niem.proxy.xsd._4.Date niemBirthDateValue =
                        (gov.niem.release.niem.proxy.xsd._4.Date) niemBirthElemList.get(0).getValue();
                return getDateValue(niemBirthDateValue);
            }
        }
        return null;
    }

    /**
     * Missing address or postal code gives "", while a present but null first entry cannot occur
     * because checkFirst rejects it.
     */
    private static String getLocationPostalCode(AddressType addressType) {
        if (Objects.nonNull(addressType) && checkFirst(addressType.getLocationPostalCode())) {
            return toString(getFirst(addressType.getLocationPostalCode()));
        }
        return "";
    }

    /**
     * Returns the state code value as text, or "" when the address, the state or a USStateCodeType
     * representation is missing.
     */
    private static String getLocationState(AddressType addressType) {

        if (Objects.nonNull(addressType) && checkFirst(addressType.getLocationState()) && Objects.nonNull(getFirst(addressType.getLocationState()))) {
            Object stateObject = getFirst(addressType.getLocationState());
            if (stateObject instanceof StateType) {
                StateType stateType = (StateType) stateObject;
                List<JAXBElement<?>> stateRepresentation = stateType.getStateRepresentation();
                // Only the first state representation is examined; a non-USStateCodeType value
                // gives "".
                JAXBElement<?> jaxbElement = stateRepresentation.get(0);
                Object uscode = jaxbElement.getValue();
                if (uscode instanceof USStateCodeType) {
                    USStateCodeType usStateCode = (USStateCodeType) uscode;
                    return Objects.toString(usStateCode.getValue(), "");
                }
            }
        }
        return "";
    }

    /**
     * Unlike the postal code and state helpers, this returns null rather than "" when the city is
     * missing.
     */
    private static String getLocationCity(AddressType addressType) {
        if (Objects.nonNull(addressType) && checkFirst(addressType.getLocationCityName()) && Objects.nonNull(getFirst(addressType.getLocationCityName()))) {
            return getFirst(addressType.getLocationCityName()).getValue();
        }
        return null;
    }

    /**
     * Returns "" when there is no StreetType delivery point, but null when the street has no full
     * text entry, via getFirstStringValue.
     */
    private static String getStreetAddressString(AddressType addressType) {
        if (Objects.nonNull(addressType) && checkFirst(addressType.getAddressDeliveryPointAbstract()) && Objects.nonNull(getFirst(addressType.getAddressDeliveryPointAbstract()))) {
            Object streetTypeObject = getFirst(addressType.getAddressDeliveryPointAbstract()).getValue();
            if (streetTypeObject instanceof StreetType) {
                StreetType streetType = (StreetType) streetTypeObject;
                return getFirstStringValue(streetType.getStreetFullText());
            }
        }
        return "";
    }

    /**
     * Builds "given middle surname" with single spaces; a missing middle name leaves two spaces,
     * e.g. "JOHN  DOE", and an empty list gives "".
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

    /**
     * Given name of the first name entry, or "" when the list is empty or its first entry is null.
     */
    private static String getPersonFirstName(List<PersonNameType> personName) {
        if (checkFirst(personName)) {
            PersonNameType personNameType = getFirst(personName);
            return getPersonGivenName(personNameType);
        }
        return "";
    }

    /**
     * Surname of the first name entry, or "" under the same conditions as the first name.
     */
    private static String getPersonLastName(List<PersonNameType> personName) {
        if (checkFirst(personName)) {
            PersonNameType personNameType = getFirst(personName);
            return getPersonSurName(personNameType);
        }
        return "";
    }

    /**
     * personNameType must be non-null; callers only pass entries already accepted by checkFirst.
     */
    private static String getPersonGivenName(PersonNameType personNameType) {
        if (checkFirst(personNameType.getPersonGivenName()) && Objects.nonNull(getFirst(personNameType.getPersonGivenName()).getValue())) {
            return getFirst(personNameType.getPersonGivenName()).getValue();
        }
        return "";
    }

    private static String getPersonMiddleName(PersonNameType personNameType) {
        if (checkFirst(personNameType.getPersonMiddleName()) && Objects.nonNull(getFirst(personNameType.getPersonMiddleName()).getValue())) {
            return getFirst(personNameType.getPersonMiddleName()).getValue();
        }
        return "";
    }

    private static String getPersonSurName(PersonNameType personNameType) {
        if (checkFirst(personNameType.getPersonSurName()) && Objects.nonNull(getFirst(personNameType.getPersonSurName()).getValue())) {
            return getFirst(personNameType.getPersonSurName()).getValue();
        }
        return "";
    }

    /**
     * Follows contact entity, then organisation, then first location to its address abstracts,
     * returning an empty list whenever a link is missing or the entity is not an OrganizationType.
     */
    private static List<JAXBElement<?>> getOrgLocationList(ContactInformationType contactInformationType) {
        if (Objects.nonNull(contactInformationType) && checkFirst(contactInformationType.getContactEntity())) {
            EntityType entityType = getFirst(contactInformationType.getContactEntity());
            List<JAXBElement<?>> entityRepresentation = entityType.getEntityRepresentation();
            if (checkFirst(entityRepresentation) && getFirst(entityRepresentation).getValue() instanceof OrganizationType) {
                OrganizationType organizationType = (OrganizationType) getFirst(entityRepresentation).getValue();
                List<LocationType> organizationLocation = organizationType.getOrganizationLocation();
                if (checkFirst(organizationLocation)) {
                    LocationType locationType = getFirst(organizationLocation);
                    return locationType.getLocationAddressAbstract();
                }
            }
        }
        return Collections.emptyList();
    }

    /**
     * Same scan as getOrgLocation: the first non-null AddressType among the contact means, else
     * null.
     */
    private static AddressType getPatientLocationList(ContactInformationType contactInformationType) {
        if (Objects.nonNull(contactInformationType) && checkFirst(contactInformationType.getContactMeansAbstract())) {
            for (JAXBElement<?> contactMean : contactInformationType.getContactMeansAbstract()) {
                if (Objects.nonNull(contactMean) && Objects.nonNull(contactMean.getValue()) && contactMean.getValue() instanceof AddressType) {
                    return (AddressType) contactMean.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Returns null without a first drug, and in that case mapReport adds no medication row; counts
     * and quantity become "" rather than null when absent.
     */
    public static MedicationVO getMedication(PrescriptionType prescriptionType, String pmp) {
        MedicationVO medicationVO = null;
        if (prescriptionType != null && checkFirst(prescriptionType.getPrescriptionDrug())) {
            medicationVO = new MedicationVO();
            PrescriptionDrugType prescriptionDrugType = getFirst(prescriptionType.getPrescriptionDrug());

            medicationVO.setDrug(getFirstStringValue(prescriptionDrugType.getDrugProductNameText()));
            medicationVO.setStrength(getFirstStringValue(prescriptionDrugType.getDrugStrengthText()));

            // fill_date keeps the Date, and fillDate holds the same value formatted as MM/dd/yyyy,
            // or null when there is no date.
            medicationVO.setFill_date(getFirstDateValue(prescriptionType.getPrescriptionFilledDate()));
            medicationVO.setFillDate(toDateString(medicationVO.getFill_date()));

            BigInteger biDays = getFirstBigIntegerValue(prescriptionType.getDaysSupplyCount());
            medicationVO.setDays(Objects.toString(biDays, ""));

            BigInteger biRefill = getFirstBigIntegerValue(prescriptionType.getRefillsAuthorizedCount());
            medicationVO.setRefill(Objects.toString(biRefill, ""));

            // The payment code is translated through the PMP's mapping table; without a code the
            // payment mode is left unset.
            if (checkFirst(prescriptionType.getMethodOfPaymentCode())) {
                String valPayCode = getFirst(prescriptionType.getMethodOfPaymentCode());
                medicationVO.setPymtMode(mapValue(valPayCode, pmp));
            }

            BigDecimal dQuantity = getFirstBigDecimalValue(prescriptionType.getDispensedQuantity());
            medicationVO.setQty(Objects.toString(dQuantity, ""));
            // mgeq is derived from the strength text only when a strength was present.
            if (Objects.nonNull(medicationVO.getStrength())) {
                medicationVO.setMgeq(getMgeq(medicationVO.getStrength()));
            }

        }
        return medicationVO;
    }

    /**
     * Chooses the table for the inbound PMP, or defaultMapping when that PMP has none; the value
     * is then looked up there, then in defaultMapping, then returned unchanged, e.g. an unknown
     * PMP and code "07" absent from every table gives "07".
     */
    public static String mapValue(String val, String inbound) {
        Map<String, String> mapping = ReportDataPMIX2Mapper.mappingData.getOrDefault(inbound, defaultMapping);
        log.debug("Mappging {} : {}", inbound, mapping);
        String mappedValue = mapping.getOrDefault(val, ReportDataPMIX2Mapper.defaultMapping.getOrDefault(val, val));
        log.debug("inbound : {}, val: {}, mappedValue: {}", inbound, val, mappedValue);
        return mappedValue;
    }

    /**
     * True only for a non-null list with at least one element.
     */
    private static boolean notEmpty(List<?> list) {
        return Objects.nonNull(list) && !list.isEmpty();
    }

    /**
     * Stricter than notEmpty: the first element must also be non-null, which is what lets callers
     * use getFirst afterwards.
     */
    private static <T> boolean checkFirst(List<T> list) {
        return notEmpty(list) && Objects.nonNull(list.get(0));
    }

    /**
     * Does no checking; callers guard with checkFirst or notEmpty first, since an empty list would
     * throw IndexOutOfBoundsException.
     */
    private static <T> T getFirst(@NotNull List<T> list) {
        return list.get(0);
    }

    /**
     * Null when the list is null or empty, or when its first element is null.
     */
    private static <T extends TextType> String getFirstStringValue(List<T> list) {
        return notEmpty(list) ? getValue(list.get(0)) : null;
    }

    private static <T extends TextType> String getValue(T val) {
        return Objects.nonNull(val) ? val.getValue() : null;
    }

    /**
     * Requires both the first date and its first representation to be present, and casts that
     * representation to the xsd Date proxy.
     */
    private static <T extends DateType> Date getFirstDateValue(List<T> list) {
        if (checkFirst(list) && checkFirst(list.get(0).getDateRepresentation())) {
            JAXBElement<?> jaxbElement = list.get(0).getDateRepresentation().get(0);
            gov.niem.release.niem.proxy.xsd._4.Date value = (gov.niem.release.niem.proxy.xsd._4.Date) jaxbElement.getValue();
            return getDateValue(value);
        }
        return null;
    }

    /**
     * Null when the list is missing or its first entry is null; callers turn null into "" with
     * Objects.toString.
     */
    private static <T extends NonNegativeInteger> BigInteger getFirstBigIntegerValue(List<T> list) {
        return checkFirst(list) ? list.get(0).getValue() : null;
    }

    private static BigDecimal getFirstBigDecimalValue(List<Decimal> list) {
        return checkFirst(list) ? list.get(0).getValue() : null;
    }

    /**
     * Converts the XML calendar through GregorianCalendar to a Date, or returns null when the
     * proxy holds no value; the proxy itself must be non-null.
     */
    private static Date getDateValue(gov.niem.release.niem.proxy.xsd._4.Date value) {
        return Objects.nonNull(value.getValue()) ? value.getValue().toGregorianCalendar().getTime() : null;
    }

    /**
     * A new SimpleDateFormat is created per call, so no formatter instance is shared between
     * threads.
     */
    private static String toDateString(Date date) {
        if (date != null) {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
            return dateFormat.format(date);
        }
        return null;
    }

    /**
     * DEA, NPI and state-license lookups share this shape: the first ID of the first identifier
     * entry, else null.
     */
    private static String getIdentificationDEAAsString(List<DEANumberIdentifierType> list) {
        return checkFirst(list) && checkFirst(list.get(0).getIdentificationID()) ? toString(list.get(0).getIdentificationID().get(0)) : null;
    }

    private static String getIdentificationNPIAsString(List<IdentificationType> list) {
        return checkFirst(list) && checkFirst(list.get(0).getIdentificationID()) ? toString(list.get(0).getIdentificationID().get(0)) : null;
    }

    private static String getIdentificationSLAsString(List<IdentificationType> list) {
        return checkFirst(list) && checkFirst(list.get(0).getIdentificationID()) ? toString(list.get(0).getIdentificationID().get(0)) : null;
    }

    /**
     * A null proxy string gives "", so identifier and postal code helpers differ from
     * getFirstStringValue, which gives null.
     */
    private static String toString(gov.niem.release.niem.proxy.xsd._4.String string) {
        return Objects.nonNull(string) ? string.getValue() : "";
    }

    /**
     * Strips every ASCII letter and keeps digits, spaces and punctuation, e.g. "5MG/325MG" becomes
     * "5/325" and "10 MG" becomes "10 ".
     */
    private static String getMgeq(String drugStrength) {
        return drugStrength.replaceAll("[A-Za-z]", "");
    }

    /**
     * Unmarshals the XML text with the shared NIEM 4 response context and returns the wrapped
     * report; only JAXBException is caught and turned into null, which mapReport reports as
     * "Unable to parse response".
     */
    public static PMPPrescriptionReportType getNIEMObject(String data) {
        try {
            JAXBContext niemJaxbContext = JAXBFactory.getNIEM4ResponseJaxbContext();
            Unmarshaller niemJaxbUnmarshaller = niemJaxbContext.createUnmarshaller();
            StringReader reader = new StringReader(data);
            // The root is assumed to be a JAXBElement wrapping a PMPPrescriptionReportType; the
            // generic cast is unchecked.
            JAXBElement<PMPPrescriptionReportType> pmpPrescriptionReportTypeJAXBElement = (JAXBElement<PMPPrescriptionReportType>) niemJaxbUnmarshaller.unmarshal(reader);
            return pmpPrescriptionReportTypeJAXBElement.getValue();

        } catch (JAXBException e) {
            log.error("getNIEMObject String -> PMPPrescriptionReportType JAXBException ", e);
            return null;
        }
    }
}
