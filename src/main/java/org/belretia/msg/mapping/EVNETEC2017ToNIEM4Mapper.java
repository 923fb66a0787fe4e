/*
 * Converts an EVNETEC 2017 XML request into a PMIXMessage whose body is a formatted NIEM 4
 * PMPRequest document, copying routing, requestor, patient and date details onto the message along
 * the way. fromEVNETEC2017toNIEM4 unmarshals the payload and copies the header into message
 * fields, then getNIEM4body runs populatePrescriberInfo, populatePharmacy, populatePatientNIEM4
 * and populateRequestDates in that order before marshalling. Because pharmacy runs after
 * prescriber, it overwrites the requestor name and the shared DEA, NPI and license entries in the
 * additionalInfo map. The static fields defaultMappingProps and facilityMappingElement are shared
 * by every call, and defaultMappingProps must be assigned before any patient name is mapped.
 */
package org.belretia.msg.mapping;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeSimpleType;
import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeSimpleType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
import gov.niem.release.niem.niem_core._4.AddressType;
import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.FullTelephoneNumberType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.PersonNameTextType;
import gov.niem.release.niem.niem_core._4.PersonNameType;
import gov.niem.release.niem.niem_core._4.ProperNameTextType;
import gov.niem.release.niem.niem_core._4.StateType;
import gov.niem.release.niem.niem_core._4.StreetType;
import gov.niem.release.niem.niem_core._4.TelephoneNumberType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Date;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import java.util.Objects;

import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import lombok.extern.slf4j.Slf4j;

import org.evnetec.schema.s2017071.BodyType;
import org.evnetec.schema.s2017071.CommunicationNumbersType;
import org.evnetec.schema.s2017071.DateRange;
import org.evnetec.schema.s2017071.DateType;
import org.evnetec.schema.s2017071.Gender;
import org.evnetec.schema.s2017071.HeaderType;
import org.evnetec.schema.s2017071.HistoryPrescriber;
import org.evnetec.schema.s2017071.HistoryPrescriberChoice;
import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.OptionalPharmacy;
import org.evnetec.schema.s2017071.PDMPState;
import org.evnetec.schema.s2017071.PatientFullAbstract;
import org.evnetec.schema.s2017071.PatientFullTypeAbstract;
import org.evnetec.schema.s2017071.PatientID;
import org.evnetec.schema.s2017071.Pharmacist;
import org.evnetec.schema.s2017071.PharmacistID;
import org.evnetec.schema.s2017071.RxHistoryRequest;
import org.norratro.niem._4.PMPRequestType;
import org.norratro.niem._4_0.extension.ObjectFactory;
import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.RequestPrescriptionDateRangeType;
import org.belretia.msg.jaxb.JAXBFactory;
import org.belretia.msg.properties.DefaultMappingProps;
import org.belretia.util.RxPropertiesUtil;

/**
 * All mapping methods are static and write into a caller-supplied PMIXMessage, so there is no
 * per-instance state.
 */
@Slf4j
public class EVNETEC2017ToNIEM4Mapper {

    /**
     * Read by populatePatientNIEM4 for each name part; a non-empty asterisk setting appends "*" to
     * that name, so it must be assigned before conversions that carry a patient name.
     */
    public static DefaultMappingProps defaultMappingProps;

    /**
     * Refreshed at the start of every conversion from the facility_mapping_element property, with
     * its current value passed as the second argument; only the value "TertiaryIdentification"
     * changes behaviour.
     */
    public static String facilityMappingElement;

    /**
     * Returns a message even on failure: every exception is logged and swallowed, so callers must
     * check the body rather than expect a thrown error.
     */
    public static PMIXMessage fromEVNETEC2017toNIEM4(String evnetecPayload) {

        PMIXMessage pmixMessage = new PMIXMessage();
        // Shared with getNIEM4body, which marshals into it; it is read after the try block so a
        // partial run still yields a body string.
        StringWriter stringWriter = new StringWriter();
        try {

            JAXBContext evnetecJaxbContext = JAXBFactory.getEVNETEC2017JaxbContext();

            Unmarshaller evnetecJaxbUnmarshaller = evnetecJaxbContext.createUnmarshaller();
            StringReader reader = new StringReader(evnetecPayload);
            // The cast is unchecked, so a root element of another type surfaces as a
            // ClassCastException later, which the catch below absorbs.
            JAXBElement<MessageType> evnetecRoot = (JAXBElement<MessageType>) evnetecJaxbUnmarshaller.unmarshal(reader);

            MessageType message = evnetecRoot.getValue();
            HeaderType headerType = message.getHeader();
            if (headerType.getTo() != null) {
                // The To party is the state being asked to disclose, and the From party is the
                // state making the request.
                pmixMessage.setDisclosingState(headerType.getTo().getValue());
            }
            if (headerType.getFrom() != null) {
                pmixMessage.setRequestingState(headerType.getFrom().getValue());
            }

            if (headerType.getMessageID() != null) {
                pmixMessage.setRequestID(headerType.getMessageID());
            }
            // if from contains qualifier, get qualifier and set to
            // pmixMessage.requestorRole
            if (headerType.getFrom() != null && headerType.getFrom().getQualifier() != null) {
                // The From qualifier becomes the requestor role; populatePrescriberInfo and
                // populatePharmacy later call equals on this role and replace the placeholder
                // "ZZZ", so they depend on it being set here first.
                pmixMessage.setRequestorRole(headerType.getFrom().getQualifier().value());
                pmixMessage.getAdditionalInfo().put("FROM_QUALIFIER", headerType.getFrom().getQualifier().value());

            }
            if (headerType.getTo() != null && headerType.getTo().getQualifier() != null) {
                pmixMessage.setDiscloserRole(headerType.getTo().getQualifier().value());
                pmixMessage.getAdditionalInfo().put("TO_QUALIFIER", headerType.getTo().getQualifier().value());
            }
            // optionally append the sender's tertiary identification to the requesting state
            facilityMappingElement = RxPropertiesUtil.getProperty("facility_mapping_element", facilityMappingElement,
                    String.class);
            // Example: From value "AB" with sender TertiaryIdentification " 42 " gives requesting
            // state "AB_42"; a blank or missing identification leaves the state unchanged.
            if ("TertiaryIdentification".equals(facilityMappingElement)) {
                if (headerType.getSecurity() != null && headerType.getSecurity().getSender() != null
                        && headerType.getSecurity().getSender().getTertiaryIdentification() != null
                        && !headerType.getSecurity().getSender().getTertiaryIdentification().trim().isEmpty()) {
                    pmixMessage.setRequestingState(pmixMessage.getRequestingState() + "_"
                            + headerType.getSecurity().getSender().getTertiaryIdentification().trim());
                }
            }
            // Runs last, so the header fields above are already on the message even if body
            // mapping throws.
            getNIEM4body(pmixMessage, stringWriter, message);
        } catch (Exception e) {
            // Any failure, including an unknown patient state code, ends the mapping here; header
            // fields already copied stay set.
            log.warn("Error in mapping evnetec2017 to NIEM", e);
        }
        // If the exception came before marshalling wrote anything, the writer is empty and the
        // body becomes an empty string.
        pmixMessage.setBody(stringWriter.toString());
        return pmixMessage;
    }

    /**
     * Fills a fresh PMPRequestType from the first prescriber, pharmacy, patient and date range
     * found, then marshals it into stringWriter; a missing body or request still marshals an empty
     * PMPRequest.
     */
    public static void getNIEM4body(PMIXMessage pmixMessage, StringWriter stringWriter, MessageType message)
            throws JAXBException {

        PMPRequestType pmpRequest = new PMPRequestType();
        // once payload has been deserialized into the JAXB object, just get data out
        // of that:

        BodyType bodyType = message.getBody();

        if (bodyType != null) {
            RxHistoryRequest rxHistoryRequest = message.getBody().getRxHistoryRequest();
            if (rxHistoryRequest != null) {
                // Prescriber is mapped before pharmacy, so when both exist the "ZZZ" role becomes
                // "D" here and populatePharmacy no longer sees "ZZZ", while the pharmacist's name
                // and IDs overwrite the prescriber's.
                if (message.getBody().getRxHistoryRequest().getPrescriber().size() > 0) {
                    populatePrescriberInfo(pmixMessage, message);
                }
                if (message.getBody().getRxHistoryRequest().getPharmacy().size() > 0) {
                    populatePharmacy(pmixMessage, message);
                }
                if (message.getBody().getRxHistoryRequest().getPatient().size() > 0) {
                    populatePatientNIEM4(pmixMessage, message, pmpRequest);
                }

                PDMPState state = rxHistoryRequest.getPDMPStatesRequested();

                if (state != null) {
                    state.getStateProvince();
                }

                // Only the first requested date range is mapped; further ranges are ignored.
                if (rxHistoryRequest.getRequestedDates() != null && !rxHistoryRequest.getRequestedDates().isEmpty()) {
                    populateRequestDates(pmixMessage, pmpRequest, rxHistoryRequest);
                }
            }
        }

        JAXBContext niemJaxbContext = JAXBFactory.getNIEM4RequestContext();

        Marshaller niemJaxbMarshaller = niemJaxbContext.createMarshaller();
        // Formatted output indents the XML, so the body string spans several lines.
        niemJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);

        // The root element is PMPRequest in the norratro 4.0 namespace. PMPRequestType is
        // marshalled through this explicit JAXBElement.
        QName qName = new QName("http://norratro.org/niem/4.0/", "PMPRequest");
        // Wrapping the value in an explicit JAXBElement gives the marshaller the PMPRequest root
        // name and namespace.
        JAXBElement<PMPRequestType> root = new JAXBElement<PMPRequestType>(qName, PMPRequestType.class, pmpRequest);

        niemJaxbMarshaller.marshal(root, stringWriter);
    }

    /**
     * Copies the first EVNETEC date range into one NIEM date range and mirrors its start and end
     * onto the message as fromDate and toDate; the caller must ensure the requested dates list is
     * non-empty.
     */
    private static void populateRequestDates(PMIXMessage pmixMessage, PMPRequestType pmpRequest,
            RxHistoryRequest rxHistoryRequest) {
        RequestPrescriptionDateRangeType dateRange = new RequestPrescriptionDateRangeType();

        DateRange evnetecDateRange = rxHistoryRequest.getRequestedDates().get(0);

        DateType startDateType = evnetecDateRange.getStartDate();
        // Either end may be absent; the matching NIEM begin or end element and message date are
        // then left unset.
        if (startDateType != null) {
            XMLGregorianCalendar xmlDate = startDateType.getDate();
            Date niemDate = new Date();
            niemDate.setValue(xmlDate);
            dateRange.setRequestPrescriptionDateRangeBegin(niemDate);
            // setting fromDate in pmixMessage
            pmixMessage.setFromDate(xmlDate);
        }
        DateType endDateType = evnetecDateRange.getEndDate();
        if (endDateType != null) {
            XMLGregorianCalendar xmlDate = endDateType.getDate();
            Date niemDate = new Date();
            niemDate.setValue(xmlDate);
            dateRange.setRequestPrescriptionDateRangeEnd(niemDate);
            // Setting the pmixMessage TO date
            pmixMessage.setToDate(xmlDate);
        }
        // The range is added even when neither date was present, producing an empty date range
        // element.
        pmpRequest.getRequestPrescriptionDateRange().add(dateRange);
    }

    /**
     * Maps only the first EVNETEC patient into one NIEM RequestPatient and records demographic
     * values in additionalInfo under PATIENT_* keys; callers must ensure the patient list is
     * non-empty.
     */
    public static void populatePatientNIEM4(PMIXMessage pmixMessage, MessageType message, PMPRequestType pmpRequest) {

        // get the first patient provided
        PatientFullTypeAbstract patient = message.getBody().getRxHistoryRequest().getPatient().get(0);

        PatientType requestPatient = new PatientType();
        // The NIEM patient is attached before any field is filled, so an empty RequestPatient
        // still appears when the human patient is absent.
        pmpRequest.getRequestPatient().add(requestPatient);

        PatientFullAbstract evnetecPatient = patient.getHumanPatient();
        // A non-blank account number becomes the PersonVendorSystemIdentifier, used as the
        // patient's PersonIdentifier.
        if ((evnetecPatient != null) && (evnetecPatient.getIdentification() != null)
                && (evnetecPatient.getIdentification().getPatientAccountNumber() != null)
                && (!evnetecPatient.getIdentification().getPatientAccountNumber().isBlank())) {
            ObjectFactory objectFactory = new ObjectFactory();
            IdentificationType identificationType = new IdentificationType();
            gov.niem.release.niem.proxy.xsd._4.String id = new gov.niem.release.niem.proxy.xsd._4.String();
            id.setValue(evnetecPatient.getIdentification().getPatientAccountNumber());
            identificationType.getIdentificationID().add(id);
            JAXBElement<IdentificationType> personVendorSystemIdentifier = objectFactory
                    .createPersonVendorSystemIdentifier(identificationType);
            requestPatient.setPersonIdentifier(personVendorSystemIdentifier);
        }
        // Everything below, including gender, address, phone, birth date and SSN, is mapped only
        // when the patient has a Name element.
        if ((evnetecPatient != null) && (evnetecPatient.getName() != null)) {

            PersonNameType personName = new PersonNameType();
            requestPatient.getPersonName().add(personName);

            if (evnetecPatient.getName().getFirstName() != null && !evnetecPatient.getName().getFirstName().isBlank()) {
                PersonNameTextType personGivenName = new PersonNameTextType();
                personName.getPersonGivenName().add(personGivenName);
                // Example: first name "ANN" with a non-empty first-name asterisk setting becomes
                // "ANN*", and PATIENT_FNAME stores "ANN*" as well, since it reads back the mapped
                // value.
                if (Objects.nonNull(defaultMappingProps.getFirstNameAsterisk())
                        && !defaultMappingProps.getFirstNameAsterisk().isEmpty()) {
                    personGivenName.setValue(evnetecPatient.getName().getFirstName() + "*");
                } else {
                    personGivenName.setValue(evnetecPatient.getName().getFirstName());
                }
                pmixMessage.getAdditionalInfo().put("PATIENT_FNAME", personGivenName.getValue());
            }
            if (evnetecPatient.getName().getLastName() != null && !evnetecPatient.getName().getLastName().isBlank()) {
                PersonNameTextType personLastName = new PersonNameTextType();

                personName.getPersonSurName().add(personLastName);
                if (Objects.nonNull(defaultMappingProps.getLastNameAsterisk())
                        && !defaultMappingProps.getLastNameAsterisk().isEmpty()) {
                    personLastName.setValue(evnetecPatient.getName().getLastName() + "*");
                } else {
                    personLastName.setValue(evnetecPatient.getName().getLastName());
                }
                pmixMessage.getAdditionalInfo().put("PATIENT_LNAME", personLastName.getValue());
            }
            if (evnetecPatient.getName().getMiddleName() != null && !evnetecPatient.getName().getMiddleName().isBlank()) {
                PersonNameTextType personMiddleName = new PersonNameTextType();
                personName.getPersonMiddleName().add(personMiddleName);
                if (Objects.nonNull(defaultMappingProps.getMiddleNameAsterisk())
                        && !defaultMappingProps.getMiddleNameAsterisk().isEmpty()) {
                    personMiddleName.setValue(evnetecPatient.getName().getMiddleName() + "*");
                } else {
                    personMiddleName.setValue(evnetecPatient.getName().getMiddleName());
                }
                pmixMessage.getAdditionalInfo().put("PATIENT_MNAME", personMiddleName.getValue());
            }
            // Prefix and suffix go into the NIEM name only; no additionalInfo entry is recorded
            // for them.
            if (evnetecPatient.getName().getPrefix() != null && !evnetecPatient.getName().getPrefix().isBlank()) {
                TextType prefixText = new TextType();

                personName.getPersonNamePrefixText().add(prefixText);
                prefixText.setValue(evnetecPatient.getName().getPrefix());
            }
            if (evnetecPatient.getName().getSuffix() != null && !evnetecPatient.getName().getSuffix().isBlank()) {
                TextType sufixText = new TextType();
                personName.getPersonNameSuffixText().add(sufixText);
                sufixText.setValue(evnetecPatient.getName().getSuffix());

            }
            // Only F, M and U set a code; any other Gender value still adds a PersonSexCode
            // element, with no value and no PATIENT_GENDER entry.
            if (evnetecPatient.getGender() != null) {
                SEXCodeType niemSecType = new SEXCodeType();
                if (evnetecPatient.getGender().equals(Gender.F)) {
                    niemSecType.setValue(SEXCodeSimpleType.F);
                    pmixMessage.getAdditionalInfo().put("PATIENT_GENDER", "F");
                } else if (evnetecPatient.getGender().equals(Gender.M)) {
                    niemSecType.setValue(SEXCodeSimpleType.M);
                    pmixMessage.getAdditionalInfo().put("PATIENT_GENDER", "M");
                } else if (evnetecPatient.getGender().equals(Gender.U)) {
                    niemSecType.setValue(SEXCodeSimpleType.U);
                    pmixMessage.getAdditionalInfo().put("PATIENT_GENDER", "U");
                }
                // PersonSexCode is qualified with the jxdm 6.2 namespace, not the niem-core
                // namespace used for the address and phone elements.
                JAXBElement<SEXCodeType> evnetecGenderJaxbElement = new JAXBElement<SEXCodeType>(
                        new QName("http://release.niem.gov/niem/domains/jxdm/6.2/", "PersonSexCode"), SEXCodeType.class,
                        niemSecType);

                requestPatient.getPersonSexAbstract().add(evnetecGenderJaxbElement);
            }

            // One contact object is shared by the address and phone branches, so both end up as
            // contact means in a single primary contact entry.
            ContactInformationType niemPrimaryContact = new ContactInformationType();
            // The mailing address element is added whenever an Address exists, even if every line,
            // city, state and postal code is blank.
            if (evnetecPatient.getAddress() != null) {

                AddressType contactMailingAddressEle = new AddressType();
                JAXBElement<AddressType> contactMailingAddress = new JAXBElement<AddressType>(
                        new QName("http://release.niem.gov/niem/niem-core/4.0/", "ContactMailingAddress"),
                        AddressType.class, contactMailingAddressEle);

                if ((evnetecPatient.getAddress().getAddressLine1() != null)
                        && (!evnetecPatient.getAddress().getAddressLine1().isBlank())) {

                    StreetType locationStreetEle = new StreetType();
                    JAXBElement<StreetType> locationStreet = new JAXBElement<>(
                            new QName("http://release.niem.gov/niem/niem-core/4.0/", "LocationStreet"),
                            StreetType.class, locationStreetEle);
                    contactMailingAddressEle.getAddressDeliveryPointAbstract().add(locationStreet);

                    TextType addressLine1 = new TextType();
                    addressLine1.setValue(evnetecPatient.getAddress().getAddressLine1());
                    locationStreetEle.getStreetFullText().add(addressLine1);
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_STREET", addressLine1.getValue());
                }
                if (evnetecPatient.getAddress().getCity() != null && !evnetecPatient.getAddress().getCity().isBlank()) {
                    ProperNameTextType cityName = new ProperNameTextType();
                    cityName.setValue(evnetecPatient.getAddress().getCity());
                    contactMailingAddressEle.getLocationCityName().add(cityName);
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_CITY", cityName.getValue());
                }
                if (evnetecPatient.getAddress().getStateProvince() != null
                        && !evnetecPatient.getAddress().getStateProvince().isBlank()) {
                    // fromValue throws IllegalArgumentException for a code outside the USPS enum.
                    // When called from fromEVNETEC2017toNIEM4, this is caught there, and the whole
                    // body is left empty.
                    USStateCodeSimpleType usStateCodeSimpleType = USStateCodeSimpleType
                            .fromValue(evnetecPatient.getAddress().getStateProvince());
                    USStateCodeType stateCodeEle = new USStateCodeType();
                    stateCodeEle.setValue(usStateCodeSimpleType);

                    JAXBElement<USStateCodeType> stateCode = new JAXBElement<>(
                            new QName("http://release.niem.gov/niem/niem-core/4.0/",
                                    "LocationStateUSPostalServiceCode"),
                            USStateCodeType.class, stateCodeEle);
                    StateType stateType = new StateType();
                    stateType.getStateRepresentation().add(stateCode);
                    contactMailingAddressEle.getLocationState().add(stateType);
                    // PATIENT_ADDRESS_STATE stores the enum's value rather than the raw input
                    // text.
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_STATE", usStateCodeSimpleType.value());
                }
                if (evnetecPatient.getAddress().getPostalCode() != null
                        && !evnetecPatient.getAddress().getPostalCode().isBlank()) {
                    gov.niem.release.niem.proxy.xsd._4.String postalCode = new gov.niem.release.niem.proxy.xsd._4.String();
                    postalCode.setValue(evnetecPatient.getAddress().getPostalCode());
                    contactMailingAddressEle.getLocationPostalCode().add(postalCode);
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_ZIP", postalCode.getValue());
                }
                // The contact is attached to the patient here; the phone branch below then adds to
                // the same already-attached object.
                niemPrimaryContact.getContactMeansAbstract().add(contactMailingAddress);
                requestPatient.getPersonPrimaryContactInformation().add(niemPrimaryContact);
            }
            // The telephone is mapped only for a non-blank primary number; the number is copied as
            // given into TelephoneNumberFullID.
            if ((evnetecPatient.getCommunicationNumbers() != null)
                    && (evnetecPatient.getCommunicationNumbers().getPrimaryTelephone() != null)
                    && (evnetecPatient.getCommunicationNumbers().getPrimaryTelephone().getNumber() != null)
                    && (!evnetecPatient.getCommunicationNumbers().getPrimaryTelephone().getNumber().isBlank())) {
                TelephoneNumberType telephoneNumberTypeNiem4 = new TelephoneNumberType();
                JAXBElement<TelephoneNumberType> telephoneNumberTypeJAXBElement = new JAXBElement<TelephoneNumberType>(
                        new QName("http://release.niem.gov/niem/niem-core/4.0/", "ContactTelephoneNumber"),
                        TelephoneNumberType.class, telephoneNumberTypeNiem4);
                CommunicationNumbersType communicationNumbers = evnetecPatient.getCommunicationNumbers();
                if (communicationNumbers != null && communicationNumbers.getPrimaryTelephone() != null
                        && communicationNumbers.getPrimaryTelephone().getNumber() != null) {
                    String number = communicationNumbers.getPrimaryTelephone().getNumber();
                    gov.niem.release.niem.proxy.xsd._4.String telePhoneNiem4 = new gov.niem.release.niem.proxy.xsd._4.String();
                    telePhoneNiem4.setValue(number);
                    FullTelephoneNumberType fullTelephoneNumberType = new FullTelephoneNumberType();
                    fullTelephoneNumberType.getTelephoneNumberFullID().add(telePhoneNiem4);
                    JAXBElement<FullTelephoneNumberType> fulltelephoneNumberTypeJAXBElement = new JAXBElement<>(
                            new QName("http://release.niem.gov/niem/niem-core/4.0/", "FullTelephoneNumber"),
                            FullTelephoneNumberType.class, fullTelephoneNumberType);
                    telephoneNumberTypeNiem4.getTelephoneNumberAbstract().add(fulltelephoneNumberTypeJAXBElement);
                    niemPrimaryContact.getContactMeansAbstract().add(telephoneNumberTypeJAXBElement);
                    // When an address exists the shared contact is already in the list, so adding
                    // it again would duplicate the entry; it is added here only when there is no
                    // address.
                    if (evnetecPatient.getAddress() == null) {
                        requestPatient.getPersonPrimaryContactInformation().add(niemPrimaryContact);
                    }
                }
            }
            // BirthDate
            if (evnetecPatient.getDateOfBirth() != null) {
                // The birth-date container is added even when the inner date is null, but
                // PATIENT_DOB is recorded only for a non-null date, in XML lexical form.
                XMLGregorianCalendar date = evnetecPatient.getDateOfBirth().getDate();

                gov.niem.release.niem.niem_core._4.DateType birthDateContainer = new gov.niem.release.niem.niem_core._4.DateType();
                Date birthDate = new Date();
                birthDate.setValue(date);

                JAXBElement<Date> niemBirthDateElem = new JAXBElement<>(
                        new QName("http://release.niem.gov/niem/niem-core/4.0/", "Date"), Date.class, birthDate);

                birthDateContainer.getDateRepresentation().add(niemBirthDateElem);

                requestPatient.getPersonBirthDate().add(birthDateContainer);
                if (Objects.nonNull(date))
                    pmixMessage.getAdditionalInfo().put("PATIENT_DOB", date.toString());
            }

            // SSN
            if ((evnetecPatient.getIdentification() != null)
                    && (evnetecPatient.getIdentification().getSocialSecurity() != null)
                    && (!evnetecPatient.getIdentification().getSocialSecurity().isBlank())) {
                PatientID patientId = evnetecPatient.getIdentification();
                String ssn = patientId.getSocialSecurity();

                List<IdentificationType> niemIdList = requestPatient.getPersonSSNIdentification();
                IdentificationType ssnidType = new IdentificationType();
                gov.niem.release.niem.proxy.xsd._4.String niemString = new gov.niem.release.niem.proxy.xsd._4.String();
                niemString.setValue(ssn);
                ssnidType.getIdentificationID().add(niemString);
                niemIdList.add(ssnidType);
            }
        }

    }

    /**
     * Records the first pharmacy's pharmacist as requestor; it expects requestorRole to be set
     * already, and the placeholder "ZZZ" becomes "P".
     */
    public static void populatePharmacy(PMIXMessage pmixMessage, MessageType message) {
        if (pmixMessage.getRequestorRole().equals("ZZZ")) {
            pmixMessage.setRequestorRole("P");
        }
        // Assumes the first pharmacy has a pharmacist; the caller checks only that the pharmacy
        // list is non-empty.
        Pharmacist pharmacist = message.getBody().getRxHistoryRequest().getPharmacy().get(0).getPharmacist();
        PharmacistID pharmacistID = pharmacist.getIdentification();
        if (pharmacistID != null) {
            String deaNumber = pharmacistID.getDEANumber();
            String npi = pharmacistID.getNPI();
            String stateLicenseNumber = pharmacistID.getStateLicenseNumber();
            // These keys are shared with populatePrescriberInfo, and because this method runs
            // second, pharmacist IDs replace prescriber IDs.
            pmixMessage.getAdditionalInfo().put("DEA_NUMBER", deaNumber);
            pmixMessage.getAdditionalInfo().put("NPI_NUMBER", npi);
            pmixMessage.getAdditionalInfo().put("STATE_LICENSE_NUMBER", stateLicenseNumber);
        }
        if (pharmacist.getName() != null) {
            String pharmacistFirstName = pharmacist.getName().getFirstName();
            String pharmacistLastName = pharmacist.getName().getLastName();

            // Example: first name "Ann" and last name "Lee" give requestor "Ann Lee", with each
            // part also stored separately.
            pmixMessage.setRequestor(pharmacistFirstName + " " + pharmacistLastName);
            pmixMessage.setRequestorFirstName(pharmacistFirstName);
            pmixMessage.setRequestorLastName(pharmacistLastName);
        }
    }

    /**
     * Records the first prescriber's non-veterinarian details as requestor and copies its
     * identifiers into additionalInfo; the placeholder role "ZZZ" becomes "D".
     */
    public static void populatePrescriberInfo(PMIXMessage pmixMessage, MessageType message) {
        if (pmixMessage.getRequestorRole().equals("ZZZ")) {
            pmixMessage.setRequestorRole("D");
        }
        HistoryPrescriber prescriber = message.getBody().getRxHistoryRequest().getPrescriber().get(0).getNonVeterinarian();
        // A veterinarian-only prescriber entry leaves all requestor and ID fields untouched.
        if (prescriber != null) {
            prescriber.getIdentification();
            if (prescriber.getName() != null) {
                String prescriberFirstName = prescriber.getName().getFirstName();
                String prescriberLastName = prescriber.getName().getLastName();

                pmixMessage.setRequestor(prescriberFirstName + " " + prescriberLastName);
                pmixMessage.setRequestorFirstName(prescriberFirstName);
                pmixMessage.setRequestorLastName(prescriberLastName);
            }
            // Specialty is added here only for role "D", but the identification block below writes
            // it again for any role.
            if ("D".equalsIgnoreCase(pmixMessage.getRequestorRole())) {
                pmixMessage.getAdditionalInfo().put("specialty", prescriber.getSpecialty());
            }

            if (prescriber.getIdentification() != null) {
                String deaNumber = prescriber.getIdentification().getDEANumber();
                String npi = prescriber.getIdentification().getNPI();
                String stateLicenseNumber = prescriber.getIdentification().getStateLicenseNumber();
                String medicaidNumber = prescriber.getIdentification().getMedicaidNumber();
                String medicareNumber = prescriber.getIdentification().getMedicareNumber();
                String ncpdpid = prescriber.getIdentification().getNCPDPID();
                String specialty = prescriber.getSpecialty();

                // The mutually defined identifier is stored as OTHER_NUMBER, and the NCPDP ID as
                // PRESCRIBER_EVNETEC_ID.
                String mutuallyDefined = prescriber.getIdentification().getMutuallyDefined();
                pmixMessage.getAdditionalInfo().put("OTHER_NUMBER", mutuallyDefined);

                pmixMessage.getAdditionalInfo().put("DEA_NUMBER", deaNumber);
                pmixMessage.getAdditionalInfo().put("NPI_NUMBER", npi);
                pmixMessage.getAdditionalInfo().put("MEDICAID_NUMBER", medicaidNumber);
                pmixMessage.getAdditionalInfo().put("MEDICARE_NUMBER", medicareNumber);
                pmixMessage.getAdditionalInfo().put("PRESCRIBER_EVNETEC_ID", ncpdpid);
                pmixMessage.getAdditionalInfo().put("STATE_LICENSE_NUMBER", stateLicenseNumber);
                pmixMessage.getAdditionalInfo().put("specialty", specialty);
            }
            // The practice business name becomes the message's organization name; other practice
            // location fields are not mapped.
            if ((prescriber.getPracticeLocation() != null) && (prescriber.getPracticeLocation().getBusinessName() != null)) {
                pmixMessage.setOrganizationName(prescriber.getPracticeLocation().getBusinessName());
            }
        }
    }

    /**
     * Builds the patient and date-range parts of a request without marshalling and without
     * requestor or header mapping; unlike getNIEM4body it applies no size or null checks, so the
     * message needs a body with at least one patient and one requested date range.
     */
    public static PMPRequestType getPMPRequest(PMIXMessage pmixMessage, MessageType messageType) {
        PMPRequestType pmpRequest = new PMPRequestType();
        populatePatientNIEM4(pmixMessage, messageType, pmpRequest);
        populateRequestDates(pmixMessage, pmpRequest, messageType.getBody().getRxHistoryRequest());
        return pmpRequest;
    }
}
