/*
 * Converts between FHIR R4 data and NIEM 4 prescription-monitoring XML in both directions and
 * keeps no state besides the logger. The forward path reads fields from a FHIRMessage and builds a
 * request tree with one patient and one date range. It serializes that tree with NIEM4Parser,
 * stores the text as the PMIXMessage body, and copies address parts into additionalInfo along the
 * way. The reverse path unmarshals a report through a SAX reader with external entities and DTD
 * loading turned off. Each prescription becomes a MedicationDispense, plus a MedicationRequest
 * when a prescriber exists, with private helpers handling drug strengths and addresses.
 */
package org.belretia.msg.mapping;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeSimpleType;
import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeSimpleType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
import gov.niem.release.niem.niem_core._4.AddressType;
import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.DateType;
import gov.niem.release.niem.niem_core._4.FullTelephoneNumberType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.LocationType;
import gov.niem.release.niem.niem_core._4.OrganizationType;
import gov.niem.release.niem.niem_core._4.PersonNameTextType;
import gov.niem.release.niem.niem_core._4.PersonNameType;
import gov.niem.release.niem.niem_core._4.ProperNameTextType;
import gov.niem.release.niem.niem_core._4.StateType;
import gov.niem.release.niem.niem_core._4.StreetType;
import gov.niem.release.niem.niem_core._4.TelephoneNumberType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Date;
import gov.niem.release.niem.proxy.xsd._4.Time;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import lombok.extern.slf4j.Slf4j;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.ContactPoint;
import org.hl7.fhir.r4.model.Enumerations;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.IntegerType;
import org.hl7.fhir.r4.model.Medication;
import org.hl7.fhir.r4.model.MedicationDispense;
import org.hl7.fhir.r4.model.MedicationRequest;
import org.hl7.fhir.r4.model.MessageHeader;
import org.hl7.fhir.r4.model.Organization;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Practitioner;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.Ratio;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.SimpleQuantity;
import org.hl7.fhir.r4.model.StringType;
import org.hl7.fhir.r4.model.UriType;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4.PMPRequestType;
import org.norratro.niem._4_0.extension.DEANumberIdentifierType;
import org.norratro.niem._4_0.extension.DispenserType;
import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.PrescriberType;
import org.norratro.niem._4_0.extension.PrescriptionDrugType;
import org.norratro.niem._4_0.extension.PrescriptionType;
import org.norratro.niem._4_0.extension.RequestPrescriptionDateRangeType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.JAXBFactory;
import org.belretia.msg.jaxb.NIEM4Parser;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Static conversions between FHIR R4 data and NIEM 4 PMIX XML payloads, in both directions.
 */
@Slf4j
public class FHIR4ToNIEM4Mapper
{

    /**
     * Builds a PMPRequestType from fhirMessage and stores its XML as the body of pmixMessage,
     * returning the same pmixMessage. It holds one request patient and one date range. Exceptions
     * are logged and not thrown, so on failure the body stays as it was.
     */
    public final static PMIXMessage fromFHIR4toNIEM4(FHIRMessage fhirMessage, PMIXMessage pmixMessage) {

        log.debug("Converting FHIR4 to NIEM4...");
        // Every step up to setting the body runs inside this try. An exception from a builder
        // step, from DatatypeFactory, from the state enum lookup or from the serializer is caught
        // below instead of reaching the caller.
        try
        {

            // There is always exactly one request patient with one PersonNameType, even when every
            // name part is null.
            PMPRequestType pmpRequest = new PMPRequestType();
            // The patient is added to the request's list before it is filled. The list holds this
            // same object, so every later addition to requestPatient shows up in the serialized
            // request without being added again.
            PatientType requestPatient = new PatientType();
            pmpRequest.getRequestPatient().add(requestPatient);
            // The name object is attached while still empty and filled in place by the three
            // blocks below. A null name part skips its block, so that part gets no element at all
            // rather than an empty one.
            PersonNameType personName = new PersonNameType();
            requestPatient.getPersonName().add(personName);         
            // fill in the basics
            if (fhirMessage.getPatientGivenName() != null) {
                PersonNameTextType personGivenName = new PersonNameTextType();
                personName.getPersonGivenName().add(personGivenName);
                personGivenName.setValue(fhirMessage.getPatientGivenName());
            }
            if (fhirMessage.getPatientFamilyName() != null) {
                PersonNameTextType personSurName = new PersonNameTextType();
                personName.getPersonSurName().add(personSurName);
                personSurName.setValue(fhirMessage.getPatientFamilyName());
            }
            // These null checks do not reject empty strings, so an empty given, family or middle
            // name still produces an element with an empty value. Only the SSN below is also
            // tested for emptiness.
            if (fhirMessage.getPatientMiddleName() != null) {
                PersonNameTextType personMiddleName = new PersonNameTextType();
                personName.getPersonMiddleName().add(personMiddleName);
                personMiddleName.setValue(fhirMessage.getPatientMiddleName());
            }
            if (fhirMessage.getPatientGender() != null) {	
                // The code object is built first and its value chosen below. For example, "MALE"
                // gives M, while "other" or an empty string gives U. A null gender skips this
                // whole block, so no sex element is written.
                SEXCodeType niemSecType = new SEXCodeType();

                // Accepts "male" and "female" case-insensitively; every other non-null value maps
                // to U.
                if ("male".equalsIgnoreCase(fhirMessage.getPatientGender())) {
                    niemSecType.setValue(SEXCodeSimpleType.M);
                } else if ("female".equalsIgnoreCase(fhirMessage.getPatientGender())) {
                    niemSecType.setValue(SEXCodeSimpleType.F);
                } else {
                    niemSecType.setValue(SEXCodeSimpleType.U);
                }

                // This element is named in the jxdm 6.2 namespace, while the address elements
                // below use niem-core 4.0.
                JAXBElement<SEXCodeType> niemGenderJaxbElement = new JAXBElement<>(
                                new QName("http://release.niem.gov/niem/domains/jxdm/6.2/", "PersonSexCode"),
                                SEXCodeType.class,
                                niemSecType
                );

                // The QName carried by this JAXBElement, not the Java type of its value, decides
                // which element name appears when the request is serialized, so changing the
                // namespace or local part changes the output XML.
                requestPatient.getPersonSexAbstract().add(niemGenderJaxbElement);

            }
            // populate address if available
            if ((fhirMessage.getPatientAddressLine() != null) || (fhirMessage.getPatientAddressCity() != null)
                            || (fhirMessage.getPatientAddressState() != null) || (fhirMessage.getPatientAddressPostalCode() != null)) {

                // The address is created only when at least one of the four parts is non-null.
                // Each part below then fills its own list on this one AddressType, so a city alone
                // gives an address holding only a city name.
                AddressType contactMailingAddressEle = new AddressType();

                // The contact holder wraps the mailing address. It is attached to the patient only
                // at the end of this block, after every present part has been set, so the patient
                // gets one primary contact with one mailing address.
                ContactInformationType niemPrimaryContact = new ContactInformationType();
                // ContactMailingAddress is the element name under which this address appears
                // inside the contact means list. The reverse mapping does not check this name for
                // patients and reads any AddressType entry in that list.
                JAXBElement<AddressType> contactMailingAddress = new JAXBElement(
                                new QName("http://release.niem.gov/niem/niem-core/4.0/", "ContactMailingAddress"),
                                AddressType.class,
                                contactMailingAddressEle
                );


                if (fhirMessage.getPatientAddressLine() != null) {
                    // The street line is nested as a StreetType inside a LocationStreet element,
                    // the first entry of the delivery point list. This is the same path
                    // fromNIEM4toFHIR4 follows when it reads a street back out of an address.
                    StreetType locationStreetEle = new StreetType();
                    JAXBElement<StreetType> locationStreet = new JAXBElement(
                                    new QName("http://release.niem.gov/niem/niem-core/4.0/", "LocationStreet"),
                                    StreetType.class,
                                    locationStreetEle
                    );

                    contactMailingAddressEle.getAddressDeliveryPointAbstract().add(locationStreet);

                    TextType addressLine1 = new TextType();
                    addressLine1.setValue(fhirMessage.getPatientAddressLine());
                    locationStreetEle.getStreetFullText().add(addressLine1);
                    // Address parts are also copied into additionalInfo under the
                    // PATIENT_ADDRESS_* keys. These entries stay in pmixMessage even if a later
                    // step fails and the body is never set.
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_STREET", addressLine1.getValue());

                }
                if (fhirMessage.getPatientAddressCity() != null) {
                    ProperNameTextType cityName = new ProperNameTextType();
                    cityName.setValue(fhirMessage.getPatientAddressCity());
                    contactMailingAddressEle.getLocationCityName().add(cityName);
                    // City and postal code are stored in additionalInfo with exactly the string
                    // written into the XML, so a consumer of additionalInfo sees the same values
                    // as a reader of the body.
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_CITY", cityName.getValue());

                }
                if (fhirMessage.getPatientAddressState() != null) {

                    USStateCodeSimpleType usStateCodeSimpleType;
                    // If fromValue throws for a state string it does not match, the whole mapping
                    // ends in the outer catch without setting a body.
                    usStateCodeSimpleType = USStateCodeSimpleType.fromValue(fhirMessage.getPatientAddressState());
                    // The parsed enum constant, not the raw input, is set on the code element, so
                    // the XML carries the enum's declared value even when the input string
                    // differed, for example in case, and fromValue still accepted it.
                    USStateCodeType stateCodeEle = new USStateCodeType();
                    stateCodeEle.setValue(usStateCodeSimpleType);

                    JAXBElement<USStateCodeType> stateCode = new JAXBElement(
                                    new QName("http://release.niem.gov/niem/niem-core/4.0/", "LocationStateUSPostalServiceCode"),
                                    USStateCodeType.class,
                                    stateCodeEle
                    );

                    // The state code sits in StateType's representation list, and StateType goes
                    // into the address's LocationState list. The reverse mapping reads only the
                    // first entry of each of these two lists.
                    StateType stateType = new StateType();
                    stateType.getStateRepresentation().add(stateCode);
                    contactMailingAddressEle.getLocationState().add(stateType);
                    // The stored state is the value of the enum constant, not the raw input
                    // string.
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_STATE", usStateCodeSimpleType.value());
                }
                if (fhirMessage.getPatientAddressPostalCode() != null) {
                    // The postal code is copied as plain text with no format check in this method,
                    // so a value such as "12345-6789" passes through unchanged into both the XML
                    // and additionalInfo.
                    gov.niem.release.niem.proxy.xsd._4.String postalCode = new gov.niem.release.niem.proxy.xsd._4.String();
                    postalCode.setValue(fhirMessage.getPatientAddressPostalCode());
                    contactMailingAddressEle.getLocationPostalCode().add(postalCode);
                    pmixMessage.getAdditionalInfo().put("PATIENT_ADDRESS_ZIP", postalCode.getValue());

                }

                // Only here is the finished address placed in the contact means and the contact
                // added to the patient. Moving these two lines inside an earlier branch would
                // attach the address only when that branch ran.
                niemPrimaryContact.getContactMeansAbstract().add(contactMailingAddress);
                requestPatient.getPersonPrimaryContactInformation().add(niemPrimaryContact);
            }

            // Assign SSN if available
            if (fhirMessage.getPatientSSN() != null && !fhirMessage.getPatientSSN().isEmpty()) {
                // A present SSN becomes the first and only ID of one IdentificationType appended
                // to the patient's SSN list. A null or empty SSN adds no identification element at
                // all.
                List<IdentificationType> niemIdList = requestPatient.getPersonSSNIdentification();
                IdentificationType ssnidType = new IdentificationType();
                gov.niem.release.niem.proxy.xsd._4.String niemString = new gov.niem.release.niem.proxy.xsd._4.String();
                niemString.setValue(fhirMessage.getPatientSSN());
                ssnidType.getIdentificationID().add(niemString);
                niemIdList.add(ssnidType);
            }

            if (fhirMessage.getPatientBirthdate() != null) {
                // The date fields come from the JVM default time zone.
                GregorianCalendar c = new GregorianCalendar();
                // The calendar starts at the current moment and is then moved to the birth date
                // instant, so every field, including time of day, comes from that Date as seen in
                // the default zone.
                c.setTime(fhirMessage.getPatientBirthdate());
                // DatatypeFactory.newXMLGregorianCalendar(GregorianCalendar) copies the date, the
                // time of day and the zone offset. Only the offset is cleared below, so hours,
                // minutes and seconds stay in the value.
                XMLGregorianCalendar date = DatatypeFactory.newInstance()
                                .newXMLGregorianCalendar(c);

                // Clearing the timezone means no offset is written with the value.
                date.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
                DateType birthDateContainer = new DateType();

                Date birthDate = new Date();
                birthDate.setValue(date);

                // The date is wrapped in a niem-core Date element inside DateType's representation
                // list. The reverse mapping reads birth dates through this same path: first
                // DateType, then first representation, cast to Date.
                JAXBElement<Date> niemBirthDateElem = new JAXBElement<Date>(
                                new QName("http://release.niem.gov/niem/niem-core/4.0/", "Date"), Date.class, birthDate
                );
                birthDateContainer.getDateRepresentation().add(niemBirthDateElem);
                requestPatient.getPersonBirthDate().add(birthDateContainer);
            }

            // Date range
            RequestPrescriptionDateRangeType dateRange = new RequestPrescriptionDateRangeType();
            // The begin and end of the range are set independently, so a request may carry only
            // one of them. With neither date present, an empty range element is still added to the
            // request below.
            if (fhirMessage.getReportFromDate() != null) {
                GregorianCalendar c = new GregorianCalendar();
                c.setTime(fhirMessage.getReportFromDate());
                // A new DatatypeFactory is obtained for each date. DatatypeFactory.newInstance can
                // throw a DatatypeConfigurationException, which the outer catch absorbs, leaving
                // the body unset.
                XMLGregorianCalendar date1 = DatatypeFactory.newInstance()
                                .newXMLGregorianCalendar(c);

                date1.setTimezone(DatatypeConstants.FIELD_UNDEFINED);

                Date niemDate1 = new Date();
                niemDate1.setValue(date1);
                log.debug("niem date1 {} ", date1);
                dateRange.setRequestPrescriptionDateRangeBegin(niemDate1);
            }

            // The end date uses the same conversion as the begin date, so both ends keep the time
            // of day of their source Date and carry no zone offset.
            if (fhirMessage.getReportToDate() != null) {
                GregorianCalendar c = new GregorianCalendar();
                c.setTime(fhirMessage.getReportToDate());
                XMLGregorianCalendar date2 = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
                date2.setTimezone(DatatypeConstants.FIELD_UNDEFINED);

                Date niemDate2 = new Date();
                niemDate2.setValue(date2);
                log.debug("niem date2 {} ", date2);

                dateRange.setRequestPrescriptionDateRangeEnd(niemDate2);
                log.debug("pmpRequest size {} ", pmpRequest.getRequestPrescriptionDateRange().size());
            }

            // One range is added on every pass that reaches this line, whatever dates were
            // present, so the request never holds more than one date range.
            pmpRequest.getRequestPrescriptionDateRange().add(dateRange);

            // The body is set last, so a failure anywhere above leaves it untouched.
            String pmpRequestTypeString = NIEM4Parser.toString(pmpRequest);
            log.debug("PMIX msg body = {} ", pmpRequestTypeString);
            pmixMessage.setBody(pmpRequestTypeString);

        }
        catch (Exception e)
        {
            // The error is logged and pmixMessage is still returned to the caller.
            log.warn("Error in mapping  from FHIR4 to NIEM4 translator {}", e);
        }
        // The returned object is the same pmixMessage that was passed in. Success shows only as a
        // changed body, and a failure returns it with its old body and possibly some new
        // additionalInfo entries.
        return pmixMessage;
    }

    /**
     * Maps a NIEM 4 PMP prescription report into FHIR R4 resources inside fhirBundle, creating the
     * bundle when null. The MessageHeader is settled first. Each prescription then adds a
     * MedicationDispense, plus its MedicationRequest when a prescriber is present. Patient,
     * Medication, Organization and Practitioner are attached through references only, never as
     * bundle entries. Exceptions are logged and not thrown, so the bundle returns with whatever
     * was added before the failure.
     */
    public static final Bundle fromNIEM4toFHIR4(String niem4Payload, PMIXMessage request, Bundle fhirBundle) {

        // A new bundle gets a random signed long as its id, so the id may begin with "-".
        if (fhirBundle == null) {
            // A bundle passed in by the caller is filled in place and keeps its own id. Only a
            // bundle created here gets a generated id.
            fhirBundle = new Bundle();
            fhirBundle.setId(Long.toString(new SecureRandom().nextLong()));
        }
        // Everything from parsing onward runs in this try. Any exception returns the bundle as it
        // stands, including entries already added for earlier prescriptions and a partly filled
        // dispense for the current one.
        try
        {
            // Unmarshaller instances are not thread-safe under JAXB, so a new one is created for
            // each call from the shared context supplied by JAXBFactory.
            JAXBContext niem4JaxbContext = JAXBFactory.getNIEM4RequestContext();
            Unmarshaller niem4JaxbUnmarshaller = niem4JaxbContext.createUnmarshaller();

            // A null payload makes the StringReader constructor throw a NullPointerException. The
            // outer catch logs it, and a new or passed-in bundle comes back without a header.
            final StringReader reader = new StringReader(niem4Payload);

            // parse with external entities and external DTDs disabled
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            // Namespace awareness lets JAXB match elements by namespace and local name.
            saxParserFactory.setNamespaceAware(true);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // The load-external-dtd name is a parser-specific feature. SAXParserFactory.setFeature
            // throws when the parser does not recognise a feature, which ends the mapping in the
            // outer catch before anything is parsed.
            saxParserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // This reader reaches JAXB through the SAXSource, so the feature settings above govern
            // the unmarshal.
            XMLReader xmlReader = saxParserFactory.newSAXParser().getXMLReader();

            // The root is cast unchecked. A payload with another root fails here or on the next
            // line, and the outer catch logs it.
            final JAXBElement<PMPPrescriptionReportType> niem4Root = (JAXBElement<PMPPrescriptionReportType>) niem4JaxbUnmarshaller.unmarshal(new SAXSource(xmlReader, new InputSource(reader)));

            // All data below is read from this report object. The JAXBElement wrapper only
            // supplied the root element name and is not used again.
            PMPPrescriptionReportType pmpPrescriptionReport = niem4Root.getValue();

            /*
            Before any data records are processed, set up the MessageHeader.
            The response ID is the request ID, other values come from the incoming NIEM message.
             */

            MessageHeader fhirMessageHeader = null;

            // An existing MessageHeader is reused only when it is the first entry. Otherwise a new
            // header is appended after any entries the bundle already holds.
            if ((!fhirBundle.getEntry().isEmpty()) && (Objects.equals(fhirBundle.getEntry().getFirst().getResource().getResourceType().toString(), "MessageHeader"))) {
                // The existing header object is reused in place, so fields the caller already set
                // on it, such as a response id or extensions, are kept and tested further down.
                fhirMessageHeader = (MessageHeader) fhirBundle.getEntry().getFirst().getResource();
            } else {
                fhirMessageHeader = new MessageHeader();
                // The header enters the bundle before any report is read, so every later path
                // leaves it in the bundle. This includes the early return for an empty report and
                // any failure in later steps.
                fhirBundle.addEntry().setResource(fhirMessageHeader);

            }

            List<JAXBElement<?>> reportElemList = pmpPrescriptionReport.getPrescriptionReport();

            // With no report, the bundle is returned holding only the header. No timestamp and no
            // response id are set on this path.
            if (reportElemList == null || reportElemList.isEmpty()) {
                return fhirBundle;
            }

            // Only the first report element is read; any further reports are ignored.
            JAXBElement<?> reportElem = reportElemList.getFirst();

            // A report of another type throws ClassCastException, which is logged by the outer
            // catch.
            RequestResponsePrescriptionReportType report = (RequestResponsePrescriptionReportType) reportElem.getValue();

            // Both values start null. They are filled from the first execution date and time of
            // the report, and a failure while reading them falls back to the current moment for
            // both.
            java.util.Date executionDate = null;
            java.util.Date executionTime = null;
            List<Date> executionDateList = null;
            try {
                // This inner try keeps failures in the timestamp block local. An exception here,
                // such as one from toGregorianCalendar, sets both values to now instead of ending
                // the whole mapping.
                executionDateList = report.getReportExecutionDate();

                if ((executionDateList != null) && (executionDateList.size() > 0) &&
                                (executionDateList.get(0) != null) &&
                                (executionDateList.get(0).getValue() != null)) {
                    // getTime converts the XML date through a GregorianCalendar. Undefined time
                    // fields stay unset in that calendar, so a date-only value gives midnight of
                    // that day.
                    executionDate = executionDateList.get(0).getValue().toGregorianCalendar().getTime();
                }

                List<Time> executionTimeList = report.getReportExecutionTime();
                if ((executionTimeList != null) && (executionTimeList.size() > 0) &&
                                (executionTimeList.get(0) != null) &&
                                (executionTimeList.get(0).getValue() != null)) {
                    // The time element is converted the same way, so it also carries some calendar
                    // date. Only its hour, minute and second are used when the two values are
                    // combined below.
                    executionTime = executionTimeList.get(0).getValue().toGregorianCalendar().getTime();
                } else if ((executionDate != null) && ((executionTimeList != null) && (executionTimeList.size() > 0))) {
                    // When a time list exists but its first entry or value is null, the date
                    // itself serves as the time, so the date's own time of day is kept. With no
                    // time entries at all, executionTime stays null and no timestamp is added.
                    executionTime = executionDate;
                }
            } catch (Exception e) {
                // The fallback is the current instant. A malformed execution date or time
                // therefore still produces a timestamp, set to the moment of mapping.
                executionDate = new java.util.Date();
                executionTime = executionDate;
            }

            // Both values must be non-null. A missing date, or a date without any time list, skips
            // the timestamp entirely, while the response id below is still handled.
            if ((executionDate != null) && (executionTime != null)) {
                // Copies the time of day from the separate time element onto the execution date.
                // Both values are read in the JVM default zone. Example: a date at midnight plus a
                // time of 14:05:30 gives that same day at 14:05:30.
                executionDate.setHours(executionTime.getHours());
                executionDate.setMinutes(executionTime.getMinutes());
                executionDate.setSeconds(executionTime.getSeconds());

                // Only a header with no extensions receives the timestamp. A header passed back in
                // keeps its first timestamp, and a header that already carries any other extension
                // gets none.
                if (fhirMessageHeader.getExtension().size() == 0) {
                    fhirMessageHeader.addExtension("http://hl7.org/fhir/StructureDefinition/extension-MessageHeader.timestamp", new org.hl7.fhir.r4.model.DateTimeType(executionDate));
                }
            }

            // The response id is the request ID, unless the header already holds a non-empty one.
            if ((fhirMessageHeader.getResponse().getId() == null) || (fhirMessageHeader.getResponse().getId().isEmpty())) {
                // When the header has no response id, a null request makes this call throw. The
                // outer catch then logs it, and the header stays in the bundle without a response
                // id.
                fhirMessageHeader.getResponse().setId(request.getRequestID());
            }

            // A report with no prescriptions leaves the bundle holding the header alone, now
            // carrying whatever timestamp and response id were set above.
            List<PrescriptionType> prescriptionList = report.getPrescription();

            /*
            process all of the prescription type blocks.  each of these is a dispensed drug.
             */
            if ((prescriptionList != null) && (prescriptionList.size() > 0)) {

                // Each prescription is mapped independently with fresh Patient, Medication,
                // Organization and Practitioner objects. The same patient appearing in two
                // prescriptions therefore yields two separate Patient objects, and nothing is
                // merged across prescriptions.
                for (PrescriptionType prescription : prescriptionList) {
                    //first block is medication dispense
                    MedicationDispense md = new MedicationDispense();
                    // Every dispense gets this same identifier, built as "urn:" followed by the
                    // request's disclosing state.
                    md.addIdentifier().setSystem("http://belretia.org/fhir/MedicationDispense/system").setValue("urn:" + request.getDisclosingState());
                    // The dispense enters the bundle before its fields are filled. A failure
                    // further down still leaves it in the bundle, partly filled.
                    fhirBundle.addEntry().setResource(md);

                    // Only the first patient of a prescription is mapped, and further patients are
                    // ignored. With no patient list, the dispense has no subject at all.
                    List<PatientType> patientList = prescription.getPatient();

                    if ((patientList != null) && (patientList.size() > 0)) {
                        PatientType neimPatient = patientList.get(0);

                        //fhir patient block
                        Patient fhirPatient = new Patient();

                        // The patient is held only by this reference's resource and is not added
                        // as a bundle entry.
                        md.getSubject().setResource(fhirPatient);

                        // A null first patient entry still leaves the empty Patient attached to
                        // the subject, with no name, identifier, address or display.
                        if (neimPatient != null) {

                            // A name is created up front so that getName().get(0) below always has
                            // an element. If the NIEM name is missing, this empty name stays.
                            fhirPatient.addName();

                            // The display name is built from the given name and surname only.
                            // Middle names are not read by this mapping.
                            StringBuffer displayName = new StringBuffer();

                            List<PersonNameType> neimPatientNameList = neimPatient.getPersonName();

                            // Only the first name entry is read. Within it, only the first given
                            // name and the first surname are used, even when the lists hold more.
                            if ((neimPatientNameList != null) && (neimPatientNameList.size() > 0) && neimPatientNameList.get(0) != null) {
                                PersonNameType neimPatientName = neimPatientNameList.get(0);

                                List<PersonNameTextType> niemPersonGivenNameList = neimPatientName.getPersonGivenName();

                                if ((niemPersonGivenNameList != null) && (niemPersonGivenNameList.size() > 0) && (niemPersonGivenNameList.get(0) != null) && (niemPersonGivenNameList.get(0).getValue() != null)) {
                                    PersonNameTextType niemPersonGivenName = niemPersonGivenNameList.get(0);

                                    // The given name goes into the name created above at index 0,
                                    // so given name and family name end up on the same HumanName.
                                    fhirPatient.getName().get(0).addGiven(niemPersonGivenName.getValue());
                                    displayName.append(niemPersonGivenName.getValue());
                                }

                                List<PersonNameTextType> niemPersonSurNameList = neimPatientName.getPersonSurName();

                                if ((niemPersonSurNameList != null) && (niemPersonSurNameList.size() > 0) && (niemPersonSurNameList.get(0) != null) && (niemPersonSurNameList.get(0).getValue() != null)) {
                                    PersonNameTextType niemPersonSurName = niemPersonSurNameList.get(0);

                                    fhirPatient.getName().get(0).setFamily(niemPersonSurName.getValue());
                                    // Example: given name "Ann" and surname "Lee" give the display
                                    // "Ann Lee". With a surname only, trim drops the leading
                                    // space.
                                    displayName.append(" " + niemPersonSurName.getValue());
                                }

                                // The display is set only when a NIEM person name is present.
                                md.getSubject().setDisplay(displayName.toString().trim());
                            }

                            // Birth date follows the same first-entry path the forward mapping
                            // writes: first DateType, then first representation, cast to the NIEM
                            // Date type.
                            List<DateType> niemBirthDateList = neimPatient.getPersonBirthDate();

                            if ((niemBirthDateList != null) && (niemBirthDateList.size() > 0) && (niemBirthDateList.get(0) != null)) {

                                DateType niemBirthDate = niemBirthDateList.get(0);

                                if (niemBirthDate != null) {
                                    List<JAXBElement<?>> niemBirthElemList = niemBirthDate.getDateRepresentation();

                                    if ((niemBirthElemList != null) && (niemBirthElemList.size() > 0) && (niemBirthElemList.get(0) != null)) {
                                        JAXBElement<?> niemBirthDateElem = niemBirthElemList.get(0);

                                        // The representation is cast to Date. A different
                                        // representation type throws ClassCastException here,
                                        // which ends the mapping in the outer catch with this
                                        // dispense already in the bundle.
                                        Date niemBirthDateValue = (Date) niemBirthDateElem.getValue();

                                        if (Objects.nonNull(niemBirthDateValue)) {
                                            // toGregorianCalendar uses the JVM default zone when
                                            // the value has no offset. A date-only value therefore
                                            // becomes midnight of that day in the default zone
                                            // before FHIR reads it.
                                            fhirPatient.setBirthDate(niemBirthDateValue.getValue().toGregorianCalendar().getTime());
                                        } else {
                                            // A null birth date value clears any birth date on the
                                            // FHIR patient.
                                            fhirPatient.setBirthDate(null);
                                        }

                                    }
                                }
                            }

                            // Sex is read from the first entry of the abstract list and cast to
                            // SEXCodeType, the type the forward mapping writes there. Any other
                            // value type in that entry throws ClassCastException.
                            List<JAXBElement<?>> niemPersonSexList = neimPatient.getPersonSexAbstract();

                            if ((niemPersonSexList != null) && (niemPersonSexList.size() > 0) && (niemPersonSexList.get(0) != null) && (niemPersonSexList.get(0).getValue() != null)) {
                                JAXBElement<?> niemPersonSexElem = niemPersonSexList.get(0);

                                SEXCodeType type = (SEXCodeType) niemPersonSexElem.getValue();
                                if ((type.getValue() != null) && (type.getValue().value() != null)) {
                                    // Accepts M or Male, F or Female, and U or Unknown, all
                                    // case-insensitive. Any other code leaves the gender unset.
                                    if ((type.getValue().value() != null) && ((type.getValue().value().equalsIgnoreCase("M")) || (type.getValue().value().equalsIgnoreCase("Male")))) {
                                        fhirPatient.setGender(Enumerations.AdministrativeGender.MALE);
                                    } else if ((type.getValue().value() != null) && ((type.getValue().value().equalsIgnoreCase("F")) || (type.getValue().value().equalsIgnoreCase("Female")))) {
                                        fhirPatient.setGender(Enumerations.AdministrativeGender.FEMALE);
                                    } else if ((type.getValue().value() != null) && ((type.getValue().value().equalsIgnoreCase("U")) || (type.getValue().value().equalsIgnoreCase("Unknown")))) {
                                        fhirPatient.setGender(Enumerations.AdministrativeGender.UNKNOWN);
                                    }
                                }
                            }

                            // Only the first ID of the first SSN identification is copied, and its
                            // value is copied even when null.
                            List<IdentificationType> ssnList = neimPatient.getPersonSSNIdentification();

                            if ((ssnList != null) && (ssnList.size() > 0) && (ssnList.get(0) != null)) {
                                IdentificationType ssnType = ssnList.get(0);

                                if ((ssnType != null) && (ssnType.getIdentificationID() != null) && (ssnType.getIdentificationID().size() > 0) && ssnType.getIdentificationID().get(0) != null) {
                                    gov.niem.release.niem.proxy.xsd._4.String ssn = ssnType.getIdentificationID().get(0);

                                    Identifier identifier1 = new Identifier();
                                    // The SSN identifier is added without a system.
                                    identifier1.setValue(ssn.getValue());

                                    fhirPatient.getIdentifier().add(identifier1);

                                }
                            }

                            // Only the first primary contact is read, but every contact means
                            // inside it is scanned, in list order.
                            List<ContactInformationType> niemContactInformationList = neimPatient.getPersonPrimaryContactInformation();

                            if ((niemContactInformationList != null) && (niemContactInformationList.size() > 0) && (niemContactInformationList.get(0) != null)) {
                                ContactInformationType niemContactInformation = niemContactInformationList.get(0);

                                List<JAXBElement<?>> niemContactMeansList = niemContactInformation.getContactMeansAbstract();

                                if ((niemContactMeansList != null) && (niemContactMeansList.size() > 0)) {
                                    // A single FHIR Address collects every AddressType entry.
                                    // Street lines accumulate, while a later city, state or postal
                                    // code replaces an earlier one. The address is added even when
                                    // no entry is an AddressType.
                                    org.hl7.fhir.r4.model.Address fhirAddress = new org.hl7.fhir.r4.model.Address();

                                    for (JAXBElement<?> contact : niemContactMeansList) {
                                        // Contact means other than addresses are skipped for the
                                        // patient.
                                        if ((contact != null) && (contact.getValue() instanceof AddressType)) {
                                            AddressType niemAddress = (AddressType) contact.getValue();

                                            List<JAXBElement<?>> delpointList = niemAddress.getAddressDeliveryPointAbstract();

                                            // Within each address, only the first delivery point
                                            // is read. It adds a line only if it is a StreetType
                                            // whose first full text has a non-null value.
                                            if ((delpointList != null) && (delpointList.size() > 0) && (delpointList.get(0) != null)) {

                                                JAXBElement<?> streetTypeElem = delpointList.get(0);

                                                Object streetTypeObject = streetTypeElem.getValue();

                                                if (streetTypeObject instanceof StreetType) {

                                                    StreetType streetType = (StreetType) streetTypeObject;

                                                    List<TextType> street = streetType.getStreetFullText();

                                                    if ((street != null) && (street.size() > 0) && (street.get(0) != null) && (street.get(0).getValue() != null)) {

                                                        // Lines accumulate across addresses. For example,
                                                        // two mailing addresses that each have a street give
                                                        // one FHIR Address with two lines, and the city of
                                                        // the second.
                                                        fhirAddress.getLine().add(new StringType(street.get(0).getValue()));

                                                    }
                                                }
                                            }

                                            List<ProperNameTextType> locationCityNameList = niemAddress.getLocationCityName();

                                            if ((locationCityNameList != null) && (locationCityNameList.size() > 0) && (locationCityNameList.get(0) != null)) {

                                                ProperNameTextType locationCity = locationCityNameList.get(0);

                                                if (locationCity != null) {
                                                    fhirAddress.setCity(locationCity.getValue());
                                                }
                                            }

                                            List<StateType> locationStateList = niemAddress.getLocationState();

                                            if ((locationStateList != null) && (locationStateList.size() > 0) && (locationStateList.get(0) != null)) {

                                                StateType locationStateElem = locationStateList.get(0);

                                                if ((locationStateElem != null) && !locationStateElem.getStateRepresentation().isEmpty() && (locationStateElem.getStateRepresentation().get(0) != null)) {

                                                    Object locationObject = locationStateElem.getStateRepresentation().get(0).getValue();

                                                    // State is taken only from a USStateCodeType that
                                                    // has a value. Any other state representation leaves
                                                    // the state of this address untouched.
                                                    if ((locationObject instanceof USStateCodeType) && (((USStateCodeType) locationObject).getValue() != null)) {
                                                        USStateCodeType usStateCode = (USStateCodeType) locationObject;

                                                        fhirAddress.setState(usStateCode.getValue().toString());
                                                    }
                                                }
                                            }

                                            List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = niemAddress.getLocationPostalCode();

                                            if ((locationPostalCodeList != null) && (locationPostalCodeList.size() > 0)) {
                                                gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);

                                                if (zip != null) {
                                                    fhirAddress.setPostalCode(zip.getValue());
                                                }
                                            }

                                        }

                                    }
                                    // The address is added once per patient, after every contact
                                    // means has been scanned, holding whatever those entries
                                    // supplied.
                                    fhirPatient.getAddress().add(fhirAddress);
                                }
                            }
                        }

                        // The first fill date becomes whenPrepared.
                        List<DateType> prescriptionFilledDateList = prescription.getPrescriptionFilledDate();

                        // whenPrepared comes from the first representation of the first filled
                        // date, cast to Date. Another representation type throws
                        // ClassCastException and ends the mapping.
                        if ((prescriptionFilledDateList != null) && (prescriptionFilledDateList.size() > 0) && (prescriptionFilledDateList.get(0) != null)) {
                            DateType prescriptionFillDateContainer = prescriptionFilledDateList.get(0);
                            List<JAXBElement<?>> prescriptionFillDateElemList = prescriptionFillDateContainer.getDateRepresentation();

                            if ((prescriptionFillDateElemList != null) && (prescriptionFillDateElemList.size() > 0) && (prescriptionFillDateElemList.get(0) != null)) {
                                JAXBElement<?> prescriptionFillDateElem = prescriptionFillDateElemList.get(0);

                                Date prescriptionFillDate = (Date) prescriptionFillDateElem.getValue();
                                // A Date element whose value is null makes this line throw. The
                                // dispense is already in the bundle, so it stays there only partly
                                // filled.
                                md.setWhenPrepared(prescriptionFillDate.getValue().toGregorianCalendar().getTime());
                            }
                        }

                        //fhir  medication request block
                        MedicationRequest fhirMedicationRequest = new MedicationRequest();
                        // The request is linked from every dispense, but it enters the bundle only
                        // in the prescriber branch below.
                        md.addAuthorizingPrescription(new Reference(fhirMedicationRequest));

                        // authoredOn is set on the request whether or not the request later enters
                        // the bundle through the prescriber branch.
                        List<DateType> prescriptionWrittenDateList = prescription.getPrescriptionWrittenDate();

                        if ((prescriptionWrittenDateList != null) && (prescriptionWrittenDateList.size() > 0) && (prescriptionWrittenDateList.get(0) != null)) {
                            DateType prescriptionWrittenDateContainer = prescriptionWrittenDateList.get(0);
                            List<JAXBElement<?>> prescriptionWrittenDateElemList = prescriptionWrittenDateContainer.getDateRepresentation();

                            if ((prescriptionWrittenDateElemList != null) && (prescriptionWrittenDateElemList.size() > 0) && (prescriptionWrittenDateElemList.get(0) != null)) {
                                JAXBElement<?> prescriptionWrittenDateElem = prescriptionWrittenDateElemList.get(0);

                                Date prescriptionWrittenDate = (Date) prescriptionWrittenDateElem.getValue();
                                // The first written date becomes authoredOn on the request.
                                fhirMedicationRequest.setAuthoredOn(prescriptionWrittenDate.getValue().toGregorianCalendar().getTime());
                            }
                        }

                        // Only the first prescription number is used, and its value is copied even
                        // when null.
                        List<TextType> niemPrescriptionNumberList = prescription.getPrescriptionNumberText();
                        if ((niemPrescriptionNumberList != null) && (niemPrescriptionNumberList.size() > 0) && (niemPrescriptionNumberList.get(0) != null)) {
                            TextType niemPrescriptionNumber = niemPrescriptionNumberList.get(0);

                            Identifier id = new Identifier();
                            // The prescription number becomes a second identifier, next to the
                            // disclosing-state identifier.
                            id.setValue(niemPrescriptionNumber.getValue()).setSystem("http://belretia.org/fhir/MedicationDispense/prescriptionNumber");
                            md.getIdentifier().add(id);
                        }

                        Medication medication = new Medication();
                        // The Medication is held only by this reference. One Medication per
                        // prescription collects the ingredients and codings of all its drug
                        // entries.
                        md.setMedication(new Reference(medication));

                        // Drugs are processed in list order, which matters for unit-only strength
                        // parts. Such a part attaches to the last ingredient added so far, which
                        // may belong to an earlier drug of the same prescription.
                        List<PrescriptionDrugType> niemPrescriptionDrugList = prescription.getPrescriptionDrug();

                        if ((niemPrescriptionDrugList != null) && (niemPrescriptionDrugList.size() > 0)) {
                            // Each drug adds its own ingredients and coding to the shared
                            // Medication.
                            for (PrescriptionDrugType niemPrescriptionDrug : niemPrescriptionDrugList) {
                                // Only the first strength text of each drug is parsed, and it must
                                // have a non-null value to be read.
                                List<TextType> niemDrugStrengthList = niemPrescriptionDrug.getDrugStrengthText();
                                if ((niemDrugStrengthList != null) && (niemDrugStrengthList.size() > 0) && (niemDrugStrengthList.get(0) != null) && (niemDrugStrengthList.get(0).getValue() != null)) {
                                    TextType niemDrugStrength = niemDrugStrengthList.get(0);
                                    String drugStrength = niemDrugStrength.getValue();
                                    String[] splitDrugStrengths = null;

                                    // Spaces are removed and hyphens become slashes before
                                    // splitting. For example, "5 - 325 MG" becomes "5/325MG",
                                    // which splits into "5" (value 5, empty unit) and "325MG"
                                    // (value 325, unit mg).
                                    drugStrength = drugStrength.replaceAll(" ", "");
                                    if (drugStrength.contains("-")) {
                                        drugStrength = drugStrength.replaceAll("-", "/");
                                    }

                                    drugStrength = drugStrength.replaceAll(" ", "");
                                    if (drugStrength.contains("-")) {
                                        drugStrength = drugStrength.replaceAll("-", "/");
                                    }
                                    if (drugStrength.contains("/")) {

                                        // Each slash-separated part becomes one strength. For
                                        // "5MG/325MG" that gives two ingredients, 5 mg and 325 mg.
                                        // A part with no digits is read as a denominator unit. So
                                        // "10MG/ML" first adds 10 mg, and then "ML" turns that
                                        // numerator unit into "mg/ML".
                                        splitDrugStrengths = drugStrength.split("/");

                                        // Parts are handled from left to right, so a unit-only
                                        // part always extends the ingredient added just before it.
                                        for (int i = 0; i < splitDrugStrengths.length; i++) {
                                            // Stripping letters leaves the digits and the decimal
                                            // point, so "2.5MG" gives the number text "2.5". The
                                            // unit is whatever remains once that number text is
                                            // removed, here "MG".
                                            String valNum = splitDrugStrengths[i].replaceAll("[A-Za-z]", "");
                                            String valUnit = splitDrugStrengths[i].replaceAll(valNum, "");
                                            // An empty number means the part was letters only,
                                            // such as "ML". Removing an empty pattern leaves the
                                            // string unchanged, so the whole part becomes the unit
                                            // passed on.
                                            if (valNum.isEmpty()) {
                                                appendPreviousDrugStrengthUnit(valUnit, medication);
                                            } else {
                                                // Any character that is not a letter stays in
                                                // valNum. Text such as "5%" therefore reaches
                                                // Double.parseDouble, and its NumberFormatException
                                                // ends the mapping in the outer catch.
                                                addDrugStrength(valNum, valUnit, medication);
                                            }

                                        }
                                    } else //The drug strength is one
                                    {
                                        // A single strength such as "20MG" gives the number "20"
                                        // and the unit "MG", stored as 20 mg. Text with no digits,
                                        // such as "MG", gives an empty number and so a strength of
                                        // 0 with unit mg.
                                        String valNum = drugStrength.replaceAll("[A-Za-z]", "");
                                        String valUnit = drugStrength.replaceAll(valNum, "");
                                        addDrugStrength(valNum, valUnit, medication);
                                    }
                                }

                                // Only the first unit-of-measure text of the drug is read. It
                                // becomes the form's text, with no coding attached.
                                List<TextType> niemDrugMeasurementList = niemPrescriptionDrug.getDrugUnitOfMeasureText();

                                if ((niemDrugMeasurementList != null) && (niemDrugMeasurementList.size() > 0) && (niemDrugMeasurementList.get(0) != null) && (niemDrugMeasurementList.get(0).getValue() != null)) {
                                    TextType niemDrugMeasurement = niemDrugMeasurementList.get(0);

                                    CodeableConcept cc = new CodeableConcept();
                                    cc.setText(niemDrugMeasurement.getValue());

                                    // Each drug replaces the form, so the last drug with a unit of
                                    // measure wins.
                                    medication.setForm(cc);
                                }

                                // A drug without a product identifier element adds no coding, and
                                // neither does one whose value or name is null.
                                JAXBElement<?> productIdentifier = niemPrescriptionDrug.getDrugProductIdentifier();

                                if ((productIdentifier != null)) {

                                    Object identificationTypeObj = productIdentifier.getValue();

                                    if ((identificationTypeObj != null) && (productIdentifier.getName() != null)) {

                                        // Only the local part is compared, so the namespace of the
                                        // identifier element has no effect on the chosen system.
                                        String productIdentifierValue = productIdentifier.getName().getLocalPart();

                                        String systemValue = "";
                                        // The element name, not its content, chooses the coding
                                        // system. NDC gets the HL7 NDC system URI and the other
                                        // known kinds get short labels. Unknown names leave the
                                        // system as an empty string.
                                        switch (productIdentifierValue) {
                                        case "DrugNDCProductIdentifier":
                                            systemValue = "http://hl7.org/fhir/sid/ndc";
                                            break;

                                        case "DrugCPDProductIdentifier":
                                            systemValue = "CPD";
                                            break;
                                        case "DrugDINProductIdentifier":
                                            systemValue = "DIN";
                                            break;
                                        case "DrugHRIProductIdentifier":
                                            systemValue = "HRI";
                                            break;
                                        case "DrugUPCProductIdentifier":
                                            systemValue = "UPC";
                                            break;
                                        case "DrugUPNProductIdentifier":
                                            systemValue = "UPN";
                                            break;
                                        }

                                        // The Coding gets its system before the value type is
                                        // checked. It reaches the Medication only inside the
                                        // branch below, so an unusable identifier leaves no trace.
                                        Coding cd = new Coding();
                                        cd.setSystem(systemValue);

                                        // A coding is added only when the identifier is an
                                        // IdentificationType with a non-null first ID value.
                                        if (identificationTypeObj instanceof IdentificationType) {

                                            IdentificationType identification = (IdentificationType) identificationTypeObj;

                                            List<gov.niem.release.niem.proxy.xsd._4.String> identificationList = identification.getIdentificationID();

                                            if ((identificationList != null) && (identificationList.size() > 0) && (identificationList.get(0) != null) && (identificationList.get(0).getValue() != null)) {
                                                gov.niem.release.niem.proxy.xsd._4.String value = identificationList.get(0);
                                                cd.setCode(value.getValue());
                                                // The display is the first product name text of the
                                                // same drug.
                                                String drugName = niemPrescriptionDrug.getDrugProductNameText().isEmpty() ? null : niemPrescriptionDrug.getDrugProductNameText().get(0).getValue();
                                                // A drug with no product name text gives the coding
                                                // a null display.
                                                cd.setDisplay(drugName);
                                                // Codings from every drug collect on one
                                                // CodeableConcept. For example, a prescription with
                                                // two identified drugs gives a Medication whose code
                                                // has two codings.
                                                medication.getCode().addCoding(cd);
                                            }
                                        }
                                    }
                                }

                            }
                        }

                        // Only the first dispensed quantity is used, and only when its value is
                        // non-null.
                        List<gov.niem.release.niem.proxy.xsd._4.Decimal> dispensedQuantityList = prescription.getDispensedQuantity();

                        if ((dispensedQuantityList != null) && (dispensedQuantityList.size() > 0) && (dispensedQuantityList.get(0) != null) && (dispensedQuantityList.get(0).getValue() != null)) {
                            gov.niem.release.niem.proxy.xsd._4.Decimal value = dispensedQuantityList.get(0);

                            SimpleQuantity sq = new SimpleQuantity();
                            // The dispensed quantity is copied as a decimal with no unit.
                            sq.setValue(value.getValue());

                            md.setQuantity(sq);
                        }

                        List<gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger> daysSupplyCountList = prescription.getDaysSupplyCount();
                        if ((daysSupplyCountList != null) && (daysSupplyCountList.size() > 0) && (daysSupplyCountList.get(0) != null) && (daysSupplyCountList.get(0).getValue() != null)) {
                            gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger value = daysSupplyCountList.get(0);

                            SimpleQuantity sq = new SimpleQuantity();
                            // Days supply goes through its string form, so the BigDecimal holds
                            // the exact whole number.
                            sq.setValue(new BigDecimal(value.getValue().toString()));

                            md.setDaysSupply(sq);
                        }

                        // Only the first refill number count is used, and only when its value is
                        // non-null.
                        List<gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger> drugRefillCountList = prescription.getDrugRefillNumberCount();

                        if ((drugRefillCountList != null) && (drugRefillCountList.size() > 0) && (drugRefillCountList.get(0) != null) && (drugRefillCountList.get(0).getValue() != null)) {
                            gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger value = drugRefillCountList.get(0);

                            // The refill number count is stored as an int extension on the
                            // dispense.
                            Extension ext = new Extension("http://belretia.org/fhir/MedicationDispense/extentions#fillNumber", new IntegerType((value.getValue().intValue())));
                            md.getExtension().add(ext);
                        }

                        List<gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger> refillsAuthorizedCountList = prescription.getRefillsAuthorizedCount();

                        if ((refillsAuthorizedCountList != null) && (refillsAuthorizedCountList.size() > 0) && (refillsAuthorizedCountList.get(0) != null) && (refillsAuthorizedCountList.get(0).getValue() != null)) {
                            gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger value = refillsAuthorizedCountList.get(0);

                            if ((value != null) && (value.getValue() != null)) {
                                // The refills authorized count becomes numberOfRepeatsAllowed on
                                // the request.
                                fhirMedicationRequest.getDispenseRequest().setNumberOfRepeatsAllowed(value.getValue().intValue());
                            }
                        }

                        List<gov.niem.release.niem.proxy.xsd._4.Boolean> partialFillIndicatorList = prescription.getPartialFillIndicator();

                        if ((partialFillIndicatorList != null) && (partialFillIndicatorList.size() > 0)) {
                            gov.niem.release.niem.proxy.xsd._4.Boolean b = partialFillIndicatorList.get(0);

                        }

                        // Method of payment is not mapped.
                        prescription.getMethodOfPaymentCode();

                        List<DispenserType> niemDispenserList = prescription.getDispenser();

                        if ((niemDispenserList != null) && (niemDispenserList.size() > 0)) {
                            // Only the first dispenser is mapped. Its Organization becomes the
                            // single performer actor of this dispense.
                            DispenserType niemDispenser = niemDispenserList.get(0);
                            // fhir dispenser block
                            Organization fhirOrganization = new Organization();

                            // The performer is attached before the dispenser is checked for null.
                            // A null first dispenser therefore still leaves an empty Organization
                            // as the actor.
                            MedicationDispense.MedicationDispensePerformerComponent comp = new MedicationDispense.MedicationDispensePerformerComponent();
                            comp.setActor(new Reference(fhirOrganization));
                            md.getPerformer().add(comp);

                            if (niemDispenser != null) {
                                List<TextType> niemOrgNameList = niemDispenser.getOrganizationDoingBusinessAsName();

                                // The doing-business-as name is preferred. The organization name
                                // is used only when no doing-business-as entry exists.
                                if ((niemOrgNameList != null) && (niemOrgNameList.size() > 0) && (niemOrgNameList.get(0) != null)) {
                                    fhirOrganization.setName(niemOrgNameList.get(0).getValue());
                                } else if ((niemDispenser.getOrganizationName() != null) && (niemDispenser.getOrganizationName().size() > 0) && (niemDispenser.getOrganizationName().get(0) != null)) {
                                    fhirOrganization.setName(niemDispenser.getOrganizationName().get(0).getValue());
                                }

                                // Only the first location and its first address are read, and that
                                // address value is cast to AddressType.
                                List<LocationType> organizationLocationList = niemDispenser.getOrganizationLocation();
                                if ((organizationLocationList != null) && (organizationLocationList.size() > 0) && (organizationLocationList.get(0) != null)) {
                                    LocationType location = organizationLocationList.get(0);

                                    if ((location != null) && (location.getLocationAddressAbstract() != null)) {
                                        List<JAXBElement<?>> addressList = location.getLocationAddressAbstract();
                                        if ((addressList != null) && (addressList.size() > 0) && (addressList.get(0) != null)) {
                                            JAXBElement<?> jaxbElementAddress = addressList.get(0);
                                            // A value that is not an AddressType throws
                                            // ClassCastException here, ending the mapping through
                                            // the outer catch.
                                            AddressType address = (AddressType) jaxbElementAddress.getValue();

                                            if (address != null) {
                                                List<JAXBElement<?>> addressDeliveryPointList = address.getAddressDeliveryPointAbstract();
                                                if ((addressDeliveryPointList != null) && (addressDeliveryPointList.size() > 0) && (addressDeliveryPointList.get(0) != null)) {
                                                    JAXBElement<?> streetTypeElem = addressDeliveryPointList.get(0);

                                                    Object streetTypeObject = streetTypeElem.getValue();

                                                    if (streetTypeObject instanceof StreetType) {

                                                        StreetType streetType = (StreetType) streetTypeObject;

                                                        List<TextType> street = streetType.getStreetFullText();

                                                        if ((street != null) && (street.size() > 0) && (street.get(0) != null) && (street.get(0).getValue() != null)) {

                                                            List<StringType> streets = new ArrayList<>();
                                                            StringType st = new StringType();

                                                            st.setValue(street.get(0).getValue());
                                                            streets.add(st);

                                                            // The street starts a new address. The city, state
                                                            // and postal code below fill the first address, or
                                                            // create one when none exists.
                                                            fhirOrganization.addAddress().setLine(streets);
                                                        }
                                                    }
                                                }
                                                List<ProperNameTextType> locationCityNameList = address.getLocationCityName();

                                                if ((locationCityNameList != null) && (locationCityNameList.size() > 0) && (locationCityNameList.get(0) != null)) {
                                                    ProperNameTextType locationCity = locationCityNameList.get(0);

                                                    if (locationCity != null) {

                                                        if (fhirOrganization.getAddress().size() > 0) {
                                                            fhirOrganization.getAddress().get(0).setCity(locationCity.getValue());
                                                        } else {
                                                            fhirOrganization.addAddress().setCity(locationCity.getValue());
                                                        }

                                                    }
                                                }

                                                List<StateType> locationStateList = address.getLocationState();

                                                if ((locationStateList != null) && (locationStateList.size() > 0) && (locationStateList.get(0) != null)) {

                                                    StateType stateType = locationStateList.get(0);

                                                    if (stateType != null) {
                                                        // Only the first state representation is read, and
                                                        // only a USStateCodeType supplies the state.
                                                        Object locationObject = stateType.getStateRepresentation().get(0).getValue();

                                                        if (locationObject instanceof USStateCodeType) {
                                                            USStateCodeType usStateCode = (USStateCodeType) locationObject;

                                                            if (fhirOrganization.getAddress().size() > 0) {
                                                                fhirOrganization.getAddress().get(0).setState(usStateCode.getValue().toString());
                                                            } else {
                                                                fhirOrganization.addAddress().setState(usStateCode.getValue().toString());
                                                            }
                                                        }
                                                    }
                                                }
                                                List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = address.getLocationPostalCode();
                                                // An empty postal code list yields null, and no
                                                // postal code is set.
                                                gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.isEmpty() ? null : locationPostalCodeList.get(0);

                                                if (zip != null) {
                                                    if (fhirOrganization.getAddress().size() > 0) {
                                                        fhirOrganization.getAddress().get(0).setPostalCode(zip.getValue());
                                                    } else {
                                                        fhirOrganization.addAddress().setPostalCode(zip.getValue());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Only the first primary contact is read. Every contact means
                                // inside it is scanned in list order, so telephone numbers keep
                                // their source order.
                                List<ContactInformationType> contactInformationList = niemDispenser.getOrganizationPrimaryContactInformation();
                                if ((contactInformationList != null) && (contactInformationList.size() > 0) && (contactInformationList.get(0) != null)) {

                                    ContactInformationType contact = contactInformationList.get(0);

                                    if ((contact != null) && (contact.getContactMeansAbstract() != null)) {
                                        List<JAXBElement<?>> contactMeansList = contact.getContactMeansAbstract();
                                        if ((contactMeansList != null) && (contactMeansList.size() > 0)) {

                                            for (JAXBElement<?> contactElement : contactMeansList) {

                                                if (contactElement != null) {
                                                    Object contactObj = contactElement.getValue();

                                                    // Each telephone means adds one ContactPoint without
                                                    // a system. Address means go through setFHIRAddress
                                                    // and add to the addresses already built from the
                                                    // location.
                                                    if (contactObj instanceof TelephoneNumberType) {

                                                        TelephoneNumberType telNumber = (TelephoneNumberType) contactObj;

                                                        List<JAXBElement<?>> telNumberRepList = telNumber.getTelephoneNumberAbstract();

                                                        if ((telNumberRepList != null) && (telNumberRepList.size() > 0) && (telNumberRepList.get(0) != null)) {

                                                            JAXBElement<?> telNumberRepElem = telNumberRepList.get(0);

                                                            if (telNumberRepElem != null) {
                                                                // The first telephone representation is cast to
                                                                // FullTelephoneNumberType. Any other representation
                                                                // type throws ClassCastException here.
                                                                FullTelephoneNumberType tel = (FullTelephoneNumberType) telNumberRepElem.getValue();
                                                                if (tel != null) {
                                                                    if ((tel.getTelephoneNumberFullID() != null) && (tel.getTelephoneNumberFullID().size() > 0)) {
                                                                        gov.niem.release.niem.proxy.xsd._4.String telNum = tel.getTelephoneNumberFullID().get(0);
                                                                        if (telNum != null) {
                                                                            ContactPoint cp = new ContactPoint();
                                                                            cp.setValue(telNum.getValue());
                                                                            fhirOrganization.getTelecom().add(cp);
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                        }
                                                    } else if (contactObj != null) {

                                                        if (contactObj instanceof AddressType) {
                                                            AddressType contactAddress = (AddressType) contactObj;
                                                            // Address means go through setFHIRAddress. Its
                                                            // street starts another address, while its city,
                                                            // state and postal code go into the first address
                                                            // and can overwrite values taken from the location
                                                            // above.
                                                            setFHIRAddress(contactAddress, fhirOrganization);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Each identifier kind below reads only the first identification
                                // and its first ID. The four kinds append to the same Organization
                                // identifier list in a fixed order: DEA, EVNETEC, NPI, then state
                                // license.
                                List<DEANumberIdentifierType> deaNumberIdList = niemDispenser.getDEANumberIdentifier();

                                if ((deaNumberIdList != null) && (deaNumberIdList.size() > 0) && (deaNumberIdList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = deaNumberIdList.get(0).getIdentificationID();
                                    if ((idList != null) && (idList.size() > 0) && (idList.get(0) != null)) {

                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        // Blank or whitespace-only DEA values are skipped.
                                        if ((idValue.getValue() != null) && !idValue.getValue().trim().isEmpty()) {
                                            Identifier fhirDEANumber = new Identifier();
                                            fhirDEANumber.setSystem("https://www.deanumber.com/");
                                            fhirDEANumber.setValue(idValue.getValue());

                                            fhirOrganization.getIdentifier().add(fhirDEANumber);
                                        }
                                    }
                                }

                                List<IdentificationType> evnetecNumberIdList = niemDispenser.getEVNETECIdentifier();

                                if ((evnetecNumberIdList != null) && (evnetecNumberIdList.size() > 0) && (evnetecNumberIdList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = evnetecNumberIdList.get(0).getIdentificationID();

                                    if ((idList != null) && (idList.size() > 0)) {
                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        if ((idValue != null) && (idValue.getValue() != null)) {
                                            // Blank or whitespace-only EVNETEC values are skipped.
                                            if (!idValue.getValue().trim().isEmpty()) {
                                                Identifier fhirEVNETECNumber = new Identifier();
                                                fhirEVNETECNumber.setValue(idValue.getValue());
                                                fhirEVNETECNumber.setSystem("http://evnetec.org/provider-id");
                                                fhirOrganization.getIdentifier().add(fhirEVNETECNumber);
                                            }
                                        }
                                    }
                                }

                                List<IdentificationType> npiNumberIdList = niemDispenser.getNPIIdentifier();

                                if ((npiNumberIdList != null) && (npiNumberIdList.size() > 0) && (npiNumberIdList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = npiNumberIdList.get(0).getIdentificationID();

                                    if ((idList != null) && (idList.size() > 0)) {
                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        if ((idValue != null) && (idValue.getValue() != null)) {
                                            // Blank or whitespace-only NPI values are skipped.
                                            if (!idValue.getValue().trim().isEmpty()) {
                                                Identifier fhirNPINumber = new Identifier();
                                                // The dispenser NPI uses the HL7 US NPI system URI,
                                                // the same system used for the prescriber NPI
                                                // further down.
                                                fhirNPINumber.setSystem("http://hl7.org/fhir/sid/us-npi");
                                                fhirNPINumber.setValue(idValue.getValue());
                                                fhirOrganization.getIdentifier().add(fhirNPINumber);
                                            }
                                        }
                                    }
                                }

                                List<IdentificationType> stateLicenseIdList = niemDispenser.getStateLicenseIdentifier();

                                if ((stateLicenseIdList != null) && (stateLicenseIdList.size() > 0) && (stateLicenseIdList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = stateLicenseIdList.get(0).getIdentificationID();

                                    if ((idList != null) && (idList.size() > 0) && (idList.get(0) != null)) {

                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        if ((idValue != null) && (idValue.getValue() != null)) {
                                            // Blank or whitespace-only state license values are
                                            // skipped.
                                            if (!idValue.getValue().trim().isEmpty()) {
                                                Identifier stateLicenseIDNumber = new Identifier();
                                                // The state license system is the plain label
                                                // "StateLicense" rather than a URI. The prescriber's
                                                // state license uses the same label.
                                                stateLicenseIDNumber.setSystem("StateLicense");
                                                stateLicenseIDNumber.setValue(idValue.getValue());

                                                fhirOrganization.getIdentifier().add(stateLicenseIDNumber);
                                            }
                                        }
                                    }

                                }

                            }

                        }

                        // The prescriber branch runs once per prescription. Nothing else enters
                        // the bundle between the dispense and this request, so the request entry
                        // directly follows its dispense.
                        List<PrescriberType> niemPrescriberList = prescription.getPrescriber();

                        if (niemPrescriberList.size() > 0) {
                            // Only the first prescriber is mapped.
                            PrescriberType niemPrescriber = niemPrescriberList.get(0);

                            //---process prescriber
                            //fhir prescriber block
                            Practitioner fhirPractitioner = new Practitioner();
                            // The Practitioner is set as requester before the null check, so it is
                            // present even when the first prescriber entry is null. It stays
                            // outside the bundle and is reached only through this reference.
                            fhirMedicationRequest.setRequester(new Reference(fhirPractitioner));
                            // This is the only place the MedicationRequest enters the bundle,
                            // right after the dispense entries already added.
                            fhirBundle.addEntry().setResource(fhirMedicationRequest);

                            if (niemPrescriber != null) {

                                List<PersonNameType> niemPersonNameList = niemPrescriber.getPersonName();

                                if ((niemPersonNameList != null) && (niemPersonNameList.size() > 0) && niemPersonNameList.get(0) != null) {

                                    PersonNameType personName = niemPersonNameList.get(0);
                                    if (personName != null) {
                                        // Only the first given name and first surname are read,
                                        // and their values are copied even when null.
                                        if ((personName.getPersonGivenName() != null) && (personName.getPersonGivenName().size() > 0) && (personName.getPersonGivenName().get(0) != null)) {

                                            String firstName = personName.getPersonGivenName().get(0).getValue();
                                            // The given name creates the name. The surname below
                                            // joins that name, or creates one when no given name
                                            // was present.
                                            fhirPractitioner.addName().addGiven(firstName);
                                        }

                                        if ((personName.getPersonSurName() != null) && (personName.getPersonSurName().size() > 0) && (personName.getPersonSurName().get(0) != null)) {
                                            String surName = personName.getPersonSurName().get(0).getValue();

                                            if (fhirPractitioner.getName().size() > 0) {
                                                fhirPractitioner.getName().get(0).setFamily(surName);
                                            } else {
                                                fhirPractitioner.addName().setFamily(surName);
                                            }
                                        }
                                    }
                                }

                                List<DEANumberIdentifierType> deaNumberIdList = niemPrescriber.getDEANumberIdentifier();

                                if ((deaNumberIdList != null) && (deaNumberIdList.size() > 0) && (deaNumberIdList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = deaNumberIdList.get(0).getIdentificationID();

                                    // Unlike the dispenser's DEA number, the prescriber's is added
                                    // without a blank check.
                                    if ((idList != null) && (idList.size() > 0) && (idList.get(0) != null) && (idList.get(0).getValue() != null)) {

                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        Identifier fhirDEANumber = new Identifier();
                                        fhirDEANumber.setSystem("https://www.deanumber.com/");
                                        fhirDEANumber.setValue(idValue.getValue());

                                        fhirPractitioner.getIdentifier().add(fhirDEANumber);

                                    }

                                }

                                List<IdentificationType> npiNumberIdList = niemPrescriber.getNPIIdentifier();

                                if ((npiNumberIdList != null) && (npiNumberIdList.size() > 0) && (npiNumberIdList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = npiNumberIdList.get(0).getIdentificationID();

                                    if ((idList != null) && (idList.size() > 0) && (idList.get(0) != null) && (idList.get(0).getValue() != null)) {

                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        if ((idValue != null) && (idValue.getValue() != null)) {
                                            if (!idValue.getValue().trim().isEmpty()) {
                                                Identifier fhirNPINumber = new Identifier();
                                                fhirNPINumber.setSystem("http://hl7.org/fhir/sid/us-npi");
                                                fhirNPINumber.setValue(idValue.getValue());
                                                fhirPractitioner.getIdentifier().add(fhirNPINumber);
                                            }
                                        }
                                    }

                                }

                                List<IdentificationType> stateLicList = niemPrescriber.getStateLicenseIdentifier();

                                if ((stateLicList != null) && (stateLicList.size() > 0) && (stateLicList.get(0) != null)) {
                                    List<gov.niem.release.niem.proxy.xsd._4.String> idList = stateLicList.get(0).getIdentificationID();

                                    if ((idList != null) && (idList.size() > 0) && (idList.get(0) != null) && (idList.get(0).getValue() != null)) {

                                        gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                        if ((idValue != null) && (idValue.getValue() != null)) {
                                            if (!idValue.getValue().trim().isEmpty()) {
                                                Identifier fhirStateLicNumber = new Identifier();
                                                fhirStateLicNumber.setSystem("StateLicense");
                                                fhirStateLicNumber.setValue(idValue.getValue());
                                                fhirPractitioner.getIdentifier().add(fhirStateLicNumber);
                                            }
                                        }
                                    }
                                }

                                // Only the first primary contact of the prescriber is read. Both
                                // its contact means and its contact entity below can add
                                // addresses.
                                List<ContactInformationType> niemPrimaryContactInfoList = niemPrescriber.getPersonPrimaryContactInformation();

                                if ((niemPrimaryContactInfoList != null) && (niemPrimaryContactInfoList.size() > 0) && (niemPrimaryContactInfoList.get(0) != null)) {
                                    ContactInformationType prescriberContact = niemPrimaryContactInfoList.get(0);

                                    if ((prescriberContact != null) && (prescriberContact.getContactMeansAbstract() != null) && (prescriberContact.getContactMeansAbstract().size() > 0)) {

                                        // Every contact means is visited. A name matching neither
                                        // case is skipped, and the value is cast by name alone, so
                                        // a ContactMailingAddress element must hold an AddressType
                                        // or the cast throws.
                                        for (JAXBElement<?> contactMeans : prescriberContact.getContactMeansAbstract()) {

                                            // Contact means are told apart by element local name,
                                            // compared case-insensitively.
                                            if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactMailingAddress")) {
                                                AddressType addressType = (AddressType) contactMeans.getValue();

                                                if (addressType != null) {
                                                    // Each mailing address goes through setFHIRAddress.
                                                    // Several mailing addresses give several street-only
                                                    // addresses, while city, state and postal code keep
                                                    // only the last value, in the first address.
                                                    setFHIRAddress(addressType, fhirPractitioner);
                                                }

                                            }
                                            if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactTelephoneNumber")) {

                                                TelephoneNumberType telephoneNumberType = (TelephoneNumberType) contactMeans.getValue();

                                                List<JAXBElement<?>> telephoneRepElemList = telephoneNumberType.getTelephoneNumberAbstract();

                                                if ((telephoneRepElemList != null) && (telephoneRepElemList.size() > 0) && (telephoneRepElemList.get(0) != null)) {

                                                    JAXBElement<?> telephoneRepElem = telephoneRepElemList.get(0);
                                                    Object telephoneRepElemValue = telephoneRepElem.getValue();

                                                    if ((telephoneRepElem != null)) {
                                                        if (telephoneRepElemValue instanceof FullTelephoneNumberType) {
                                                            FullTelephoneNumberType fullTelephoneNumberType = (FullTelephoneNumberType) telephoneRepElemValue;

                                                            if ((fullTelephoneNumberType != null) && (fullTelephoneNumberType.getTelephoneNumberFullID() != null) && (fullTelephoneNumberType.getTelephoneNumberFullID().size() > 0) && (fullTelephoneNumberType.getTelephoneNumberFullID().get(0) != null)) {

                                                                List<ContactPoint> contactPointList = new ArrayList<>();
                                                                ContactPoint cp = new ContactPoint();
                                                                cp.setValue(fullTelephoneNumberType.getTelephoneNumberFullID().get(0).getValue());
                                                                cp.setSystem(ContactPoint.ContactPointSystem.PHONE);
                                                                contactPointList.add(cp);
                                                                // setTelecom replaces the whole list, so only the
                                                                // last telephone means remains, marked as PHONE.
                                                                fhirPractitioner.setTelecom(contactPointList);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The address of the contact entity's organization is also
                                    // recorded on the practitioner.
                                    if ((prescriberContact != null) && (prescriberContact.getContactEntity() != null) && (prescriberContact.getContactEntity().size() > 0) && (prescriberContact.getContactEntity().get(0) != null)) {
                                        // Only the first contact entity and its first
                                        // representation are read. The address path is then
                                        // organization, first location, first address.
                                        List<JAXBElement<?>> entytyRepElemList = prescriberContact.getContactEntity().get(0).getEntityRepresentation();

                                        if ((entytyRepElemList != null) && (entytyRepElemList.size() > 0) && (entytyRepElemList.get(0) != null)) {

                                            JAXBElement<?> contactElem = entytyRepElemList.get(0);

                                            Object contactObject = contactElem.getValue();

                                            if (contactObject instanceof OrganizationType) {
                                                OrganizationType orgType = (OrganizationType) contactObject;

                                                List<LocationType> locationList = orgType.getOrganizationLocation();

                                                if ((locationList != null) && (locationList.size() > 0) && (locationList.get(0) != null)) {
                                                    LocationType location = locationList.get(0);

                                                    if ((location.getLocationAddressAbstract() != null) && (location.getLocationAddressAbstract().size() > 0) && (location.getLocationAddressAbstract().get(0) != null)) {

                                                        JAXBElement<?> jaxbElementAddress = (JAXBElement<?>) location.getLocationAddressAbstract().get(0);

                                                        // This value is cast to AddressType without a type
                                                        // check, so any other value type throws and ends the
                                                        // mapping.
                                                        AddressType addressType = (AddressType) jaxbElementAddress.getValue();

                                                        if (addressType != null) {
                                                            // This address is added after any mailing addresses.
                                                            // Its city, state and postal code overwrite those in
                                                            // the practitioner's first address.
                                                            setFHIRAddress(addressType, fhirPractitioner);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
            catch (Exception e)
            {
                // This is logged at error level, while the forward direction logs at warn. The
                // bundle built so far is still returned below.
                log.error(" Error in mapping  from NIEM4 to FHIR4 {}", e);
            }

            // When the caller supplied a bundle, this is that same object, now holding the added
            // entries.
            return fhirBundle;
        }
        
        /**
         * Appends a unit-only part to the numerator unit of the most recently added ingredient.
         * Example: "mg" plus "ML" gives "mg/ML". At least one ingredient must already exist. With
         * none, the index is -1, and the exception ends the mapping through the outer catch in
         * fromNIEM4toFHIR4.
         */
        private static void appendPreviousDrugStrengthUnit(String lowerUnit, Medication medication)
        {
            List<Medication.MedicationIngredientComponent> ingrediants = medication.getIngredient();
            // The last ingredient is the one most recently added, possibly by an earlier drug that
            // shares this Medication.
            Medication.MedicationIngredientComponent drugComponent = ingrediants.get(ingrediants.size() - 1);

            // Repeated unit-only parts chain onto the same ingredient. For "10MG/ML/H", the unit
            // becomes mg, then mg/ML, then mg/ML/H.
            String upperUnit = drugComponent.getStrength().getNumerator().getUnit();
            drugComponent.getStrength().getNumerator().setUnit(upperUnit + "/" + lowerUnit);

        }

        /**
         * Adds one ingredient whose strength is the ratio number/1 in the UCUM system. Whole
         * numbers are stored as a Long, so "10" is written as 10 and not 10.0. Fractional numbers
         * such as "2.5" are stored as a double. Empty or blank number text gives 0. The unit is
         * lower-cased, so "MG" becomes "mg".
         */
        private static void addDrugStrength(String valNum, String valUnit, Medication medication)
        {
            // The ingredient is added to the Medication before its strength is built. A parse
            // failure below therefore leaves an ingredient with no strength.
            Medication.MedicationIngredientComponent mic = medication.addIngredient();
            Ratio ratio = new Ratio();
            Quantity q = new Quantity();
            // The numerator names UCUM as its system, while its unit is the free text taken from
            // the strength string.
            q.setSystemElement(new UriType("http://unitsofmeasure.org"));

            if ((valNum != null) && (!valNum.trim().isEmpty())) {
                // parseDouble accepts text such as "2.5" or "10". Text with two dots, such as
                // "1.2.3", throws NumberFormatException, which ends the mapping in the caller's
                // outer catch.
                Double strength = Double.parseDouble(valNum);

                // A nonzero remainder modulo 1 means the value has a fractional part.
                if (strength % 1 != 0) // It is a double value
                {
                    q.setValue(strength);
                } else {
                    // For example, "325" parses to 325.0, whose remainder is 0, so the value
                    // stored is the Long 325.
                    Long drugStrLong = strength.longValue();
                    q.setValue(drugStrLong);
                }

            } else {
                q.setValue(0L);
            }
            // The unit is lower-cased here only. A part later appended by
            // appendPreviousDrugStrengthUnit keeps its own case.
            q.setUnit(valUnit.toLowerCase());

            ratio.setNumerator(q);
            // The denominator is always the unitless quantity 1.
            ratio.setDenominator(new Quantity(1L));
            mic.setStrength(ratio);
        }

        /**
         * Copies a NIEM address onto a Practitioner or an Organization; any other entity type is
         * left untouched. The street starts a new address; city, state and postal code go into the
         * first existing address, or into a new one when there is none.
         */
        private static void setFHIRAddress(AddressType addressType, Object entity)
        {
            // Sections run in the order street, city, state, postal code. The street section adds
            // a new address, so the later parts land on the street's address only when the entity
            // had no addresses before this call.
            Practitioner practitioner = null;
            Organization organization = null;

            List<JAXBElement<?>> delpointList = addressType.getAddressDeliveryPointAbstract();

            if ((delpointList != null) && (delpointList.size() > 0) && (delpointList.get(0) != null)) {

                JAXBElement<?> streetTypeElem = delpointList.get(0);

                Object streetTypeObject = streetTypeElem.getValue();

                if (streetTypeObject instanceof StreetType) {

                    StreetType streetType = (StreetType) streetTypeObject;

                    List<TextType> street = streetType.getStreetFullText();

                    // The street is copied even when its text value is null. Only a null first
                    // text entry is skipped.
                    if ((street != null) && (street.size() > 0) && (street.get(0) != null)) {
                        // Any other entity type adds nothing here.
                        if (entity instanceof Practitioner) {
                            practitioner = (Practitioner) entity;
                            // Each call that has a street creates a new address, so addresses
                            // accumulate across calls for the same entity.
                            practitioner.addAddress().getLine().add(new StringType(street.get(0).getValue()));
                        } else if (entity instanceof Organization) {
                            organization = (Organization) entity;
                            organization.addAddress().getLine().add(new StringType(street.get(0).getValue()));
                        }

                    }
                }
            }

            List<ProperNameTextType> locationCityNameList = addressType.getLocationCityName();

            if ((locationCityNameList != null) && (locationCityNameList.size() > 0) && (locationCityNameList.get(0) != null)) {

                ProperNameTextType locationCity = locationCityNameList.get(0);

                if (locationCity != null) {
                    if (entity instanceof Practitioner) {
                        practitioner = (Practitioner) entity;
                        // A city replaces any city already in the first address, so with several
                        // calls the last city wins.
                        if (practitioner.getAddress().size() > 0) {
                            practitioner.getAddress().get(0).setCity(locationCity.getValue());
                        } else {
                            practitioner.addAddress().setCity(locationCity.getValue());
                        }
                    } else if (entity instanceof Organization) {
                        organization = (Organization) entity;
                        if (organization.getAddress().size() > 0) {
                            organization.getAddress().get(0).setCity(locationCity.getValue());
                        } else {
                            organization.addAddress().setCity(locationCity.getValue());
                        }
                    }

                }
            }

            List<StateType> locationStateList = addressType.getLocationState();

            if ((locationStateList != null) && (locationStateList.size() > 0) && (locationStateList.get(0) != null)) {

                StateType locationStateElem = locationStateList.get(0);

                if (locationStateElem != null) {

                    if ((locationStateElem != null) && (locationStateElem.getStateRepresentation() != null) && (locationStateElem.getStateRepresentation().size() > 0) && (locationStateElem.getStateRepresentation().get(0) != null)) {
                        Object locationObject = locationStateElem.getStateRepresentation().get(0).getValue();

                        if (locationObject instanceof USStateCodeType) {
                            USStateCodeType usStateCode = (USStateCodeType) locationObject;
                            // A state code with no value is skipped, leaving any state already in
                            // the first address.
                            if (Objects.nonNull(usStateCode.getValue())) {
                                if (entity instanceof Practitioner) {
                                    practitioner = (Practitioner) entity;
                                    if (practitioner.getAddress().size() > 0) {
                                        practitioner.getAddress().get(0).setState(usStateCode.getValue().toString());
                                    } else {
                                        practitioner.addAddress().setState(usStateCode.getValue().toString());
                                    }

                                } else if (entity instanceof Organization) {
                                    organization = (Organization) entity;
                                    if (organization.getAddress().size() > 0) {
                                        organization.getAddress().get(0).setState(usStateCode.getValue().toString());
                                    } else {
                                        organization.addAddress().setState(usStateCode.getValue().toString());
                                    }

                                }

                            }
                        }
                    }
                }
            }

            List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = addressType.getLocationPostalCode();

            if ((locationPostalCodeList != null) && (locationPostalCodeList.size() > 0) && (locationPostalCodeList.get(0) != null)) {

                gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);

                if (zip != null) {
                    if (entity instanceof Practitioner) {
                        practitioner = (Practitioner) entity;
                        if (practitioner.getAddress().size() > 0) {
                            // The postal code also replaces any earlier value in the first
                            // address, so with several calls the last postal code wins.
                            practitioner.getAddress().get(0).setPostalCode(zip.getValue());
                        } else {
                            practitioner.addAddress().setPostalCode(zip.getValue());
                        }
                    } else if (entity instanceof Organization) {
                        organization = (Organization) entity;
                        if (organization.getAddress().size() > 0) {
                            organization.getAddress().get(0).setPostalCode(zip.getValue());
                        } else {
                            organization.addAddress().setPostalCode(zip.getValue());
                        }
                    }
                }
            }
        }
    }
