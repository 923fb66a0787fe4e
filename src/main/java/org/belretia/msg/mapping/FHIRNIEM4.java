/*
 * Converts prescription-monitoring data between two shapes. A FHIRMessage becomes a PMIXMessage
 * whose body is a NIEM 4 PMPRequest XML document, and a NIEM 4 prescription report XML string
 * becomes a FHIR DSTU3 Bundle. Both directions use JAXB contexts supplied by JAXBFactory and build
 * their output step by step, so an exception caught partway leaves whatever was already built. The
 * reverse direction also takes the PMIXMessage of the original request, whose request id and
 * disclosing state feed the message header and the dispense identifiers. Two private helpers
 * support it: addDrugStrength turns parsed strength text into medication ingredients, and
 * setFHIRAddress copies a NIEM address onto a Practitioner or Organization; all methods are static
 * and keep no state between calls.
 */
package org.belretia.msg.mapping;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeSimpleType;
import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;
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

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.StringReader;
import java.io.StringWriter;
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

import lombok.extern.slf4j.Slf4j;

import org.hl7.fhir.dstu3.model.Address;
import org.hl7.fhir.dstu3.model.Annotation;
import org.hl7.fhir.dstu3.model.Bundle;
import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.ContactPoint;
import org.hl7.fhir.dstu3.model.Enumerations;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.IntegerType;
import org.hl7.fhir.dstu3.model.Medication;
import org.hl7.fhir.dstu3.model.MedicationDispense;
import org.hl7.fhir.dstu3.model.MedicationRequest;
import org.hl7.fhir.dstu3.model.MessageHeader;
import org.hl7.fhir.dstu3.model.Organization;
import org.hl7.fhir.dstu3.model.Patient;
import org.hl7.fhir.dstu3.model.Practitioner;
import org.hl7.fhir.dstu3.model.Quantity;
import org.hl7.fhir.dstu3.model.Ratio;
import org.hl7.fhir.dstu3.model.Reference;
import org.hl7.fhir.dstu3.model.SimpleQuantity;
import org.hl7.fhir.dstu3.model.StringType;
import org.hl7.fhir.dstu3.model.UriType;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4.PMPRequestType;
import org.norratro.niem._4_0.extension.DEANumberIdentifierType;
import org.norratro.niem._4_0.extension.DispenserType;
import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.PrescriberType;
import org.norratro.niem._4_0.extension.PrescriptionDrugType;
import org.norratro.niem._4_0.extension.PrescriptionType;
import org.norratro.niem._4_0.extension.ReportDateRangeType;
import org.norratro.niem._4_0.extension.RequestPrescriptionDateRangeType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.JAXBFactory;

/**
 * This class is responsible for translating from FHIR to NIEM4 & vice versa.
 */
@Slf4j
public class FHIRNIEM4 {
    public static void main(String[] args) {
        PMIXMessage request = new PMIXMessage();
        request.setDisclosingState("NJ");
        request.setRequestingState("PA");

    }

    /**
     * Translate From FHIRMessage object to PMIXMessage containing NIEM4 Request XML
     * Note: this only translates from the fields that are in the FHIRMessage object
     *
     * @param fhirMessage : FHIRMessage Object with corresponding data to be translated to NIEM4
     * @return - PMIXMessage object with data translated to NIEM4 XML
     */
    public static final PMIXMessage fromFHIRtoNIEM4(FHIRMessage fhirMessage) {
        // The result is created outside the try block so that it is returned even when a step
        // throws. A null fhirMessage, for example, fails on its first getter inside the try, is
        // logged, and yields a message with none of its fields copied and an empty body.
        PMIXMessage pmixMessage = new PMIXMessage();
        StringWriter stringWriter = new StringWriter();
        try {
            // The request root object is filled by the steps below and is wrapped and marshalled
            // only at the end, so nothing reaches the writer until the whole tree is built.
            PMPRequestType pmpRequest = new PMPRequestType();
            // The FHIR facility values are used as the disclosing and requesting states.
            pmixMessage.setDisclosingState(fhirMessage.getDisclosingFacility());
            pmixMessage.setRequestingState(fhirMessage.getRequestingFacility());
            // The message header id becomes the request id. fromNIEM4toFHIR later copies this same
            // request id into the response id of the bundle's MessageHeader, which is how a
            // returned report is tied to this request.
            pmixMessage.setRequestID(fhirMessage.getMessageHeaderId());
            pmixMessage.setRequestorRole(fhirMessage.getPractitionerRole());
            // The practitioner name is copied unchanged into both the requestor and the requestor
            // first-name fields. It is not split, so a name such as "Ann Lee" fills both fields
            // with "Ann Lee".
            pmixMessage.setRequestor(fhirMessage.getPractitionerName());
            pmixMessage.setRequestorFirstName(fhirMessage.getPractitionerName());
            // The NPI and DEA numbers travel in the additional-info map under these two fixed
            // keys, not in the XML body.
            pmixMessage.getAdditionalInfo().put("NPI_NUMBER",fhirMessage.getNpiNumber());
            pmixMessage.getAdditionalInfo().put("DEA_NUMBER",fhirMessage.getDeaNumber());
            // Request Patient Name and Gender
            PatientType requestPatient = new PatientType();
            // Each NIEM list element is added to its parent before it is filled. This works
            // because the parent keeps the same object.
            pmpRequest.getRequestPatient().add(requestPatient);
            // Only one patient and one name are built. Each of the given, surname and middle name
            // lists receives exactly one text element even when the FHIRMessage value is null, in
            // which case that element carries no value.
            PersonNameType personName = new PersonNameType();
            requestPatient.getPersonName().add(personName);
            PersonNameTextType personGivenName = new PersonNameTextType();
            personName.getPersonGivenName().add(personGivenName);
            personGivenName.setValue(fhirMessage.getPatientGivenName());
            PersonNameTextType personSurName = new PersonNameTextType();
            personName.getPersonSurName().add(personSurName);
            personSurName.setValue(fhirMessage.getPatientFamilyName());
            PersonNameTextType personMiddleName = new PersonNameTextType();
            personName.getPersonMiddleName().add(personMiddleName);
            personMiddleName.setValue(fhirMessage.getPatientMiddleName());
            // The sex code object is created before the gender test so that the element can be
            // attached whether or not a value is set on it.
            SEXCodeType niemSecType = new SEXCodeType();
            // Null and empty text skip the mapping entirely. Text made only of spaces is not empty
            // and matches neither word, so it falls through to the last branch just as a value
            // such as "other" does.
            if (fhirMessage.getPatientGender() != null && !fhirMessage.getPatientGender().isEmpty()) {
                // The comparison ignores case. Any gender text other than male or female is sent
                // as U.
                if ("male".equalsIgnoreCase(fhirMessage.getPatientGender())) {
                    niemSecType.setValue(SEXCodeSimpleType.M);
                } else if ("female".equalsIgnoreCase(fhirMessage.getPatientGender())) {
                    niemSecType.setValue(SEXCodeSimpleType.F);
                } else {
                    niemSecType.setValue(SEXCodeSimpleType.U);
                }
            }
            // The sex code is always added, even when the FHIR message has no gender; in that case
            // the code holds no value. It is emitted as PersonSexCode in the justice domain
            // namespace, while the birth date below uses the niem-core namespace.
            JAXBElement<SEXCodeType> niemGenderJaxbElement = new JAXBElement<SEXCodeType>(
                    new QName("http://release.niem.gov/niem/domains/jxdm/6.2/", "PersonSexCode"),
                    SEXCodeType.class, niemSecType);
            requestPatient.getPersonSexAbstract().add(niemGenderJaxbElement);

            // Request Patient dob
            if (fhirMessage.getPatientBirthdate() != null) {
                // The calendar uses the JVM default time zone, so the XML value receives the local
                // wall-clock fields of the stored instant before its offset is dropped.
                GregorianCalendar c = new GregorianCalendar();
                c.setTime(fhirMessage.getPatientBirthdate());
                // DatatypeFactory.newInstance is called for each conversion. If it cannot create a
                // factory it throws a checked configuration exception, which the surrounding catch
                // logs like any other mapping failure.
                XMLGregorianCalendar date = DatatypeFactory.newInstance()
                        .newXMLGregorianCalendar(c);
                // Removing the timezone means the local clock value is written without an offset.
                // The receiving side therefore sees the same calendar day the FHIR message held,
                // whatever the server's zone.
                date.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
                // The date goes through two wrappers: a DateType container whose date
                // representation list holds JAXBElements, and a named element carrying the proxy
                // Date. The element name is needed because each representation entry must state
                // which element it marshals as.
                DateType birthDateContainer = new DateType();
                Date birthDate = new Date();
                birthDate.setValue(date);
                JAXBElement<Date> niemBirthDateElem
                        = new JAXBElement<Date>(new QName("http://release.niem.gov/niem/niem-core/4.0/", "Date"),
                        Date.class,
                        birthDate);
                birthDateContainer.getDateRepresentation().add(niemBirthDateElem);
                requestPatient.getPersonBirthDate().add(birthDateContainer);
            }

            // Request Date Range
            RequestPrescriptionDateRangeType dateRange = new RequestPrescriptionDateRangeType();
            // Begin and end are mapped independently. A FHIRMessage with only a from-date yields a
            // range with a begin and no end, and a to-date alone yields an end and no begin.
            if (fhirMessage.getReportFromDate() != null) {
                // This is the same conversion as the birth date: a default-zone calendar, then the
                // timezone removed so the local calendar day is kept.
                GregorianCalendar c1 = new GregorianCalendar();
                c1.setTime(fhirMessage.getReportFromDate());
                XMLGregorianCalendar date1 = DatatypeFactory.newInstance()
                        .newXMLGregorianCalendar(c1);
                date1.setTimezone(DatatypeConstants.FIELD_UNDEFINED);

                Date niemDate1 = new Date();
                niemDate1.setValue(date1);
                log.debug("niem date1 {} ",date1);
                dateRange.setRequestPrescriptionDateRangeBegin(niemDate1);
            }
            // The end bound repeats the begin steps with its own calendar objects, so neither
            // bound shares state with the other.
            if (fhirMessage.getReportToDate() != null) {
                GregorianCalendar c2 = new GregorianCalendar();
                c2.setTime(fhirMessage.getReportToDate());
                XMLGregorianCalendar date2 = DatatypeFactory.newInstance()
                        .newXMLGregorianCalendar(c2);
                date2.setTimezone(DatatypeConstants.FIELD_UNDEFINED);

                Date niemDate2 = new Date();
                niemDate2.setValue(date2);
                log.debug("niem date2 {} ",date2);
                dateRange.setRequestPrescriptionDateRangeEnd(niemDate2);
            }
            log.debug("pmpRequest size {} ",pmpRequest.getRequestPrescriptionDateRange().size());
            // A date range element is always added, even when neither bound was supplied, in which
            // case it is empty.
            pmpRequest.getRequestPrescriptionDateRange().add(dateRange);

            // The request context comes from JAXBFactory, and a new marshaller is made on every
            // call. JAXB marshallers are meant for one thread at a time, while a JAXBContext can
            // be shared.
            JAXBContext niemJaxbContext = JAXBFactory.getNIEM4RequestContext();
            Marshaller niemJaxbMarshaller = niemJaxbContext.createMarshaller();
            // With formatted output the body is indented XML.
            niemJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // The root element name lives in this extension namespace. The sex code and birth date
            // elements built above carry the justice and core namespaces given there.
            QName qName = new QName("http://norratro.org/niem/4.0/", "PMPRequest");
            // The request is wrapped in a JAXBElement named PMPRequest so that it marshals as the
            // document root.
            JAXBElement<PMPRequestType> root = new JAXBElement<PMPRequestType>(qName, PMPRequestType.class, pmpRequest);
            // Marshalling writes into the StringWriter created before the try. Only after this
            // call returns does the writer hold the complete document that becomes the body.
            niemJaxbMarshaller.marshal(root, stringWriter);
            // The debug log prints the whole marshalled document, including the patient name and
            // birth date it contains.
            log.debug("PMPRequestType elem {}",stringWriter.toString());
        } catch (Exception e) {
            // Any exception from the steps above, checked or not, arrives here. It is logged as a
            // warning and not rethrown, so a failed translation shows only in the log and in the
            // body.
            log.warn("Error in mapping from FHIR to NIEM4 translator ", e);
        }
        // The body is set outside the try block. If any step fails, the caller still gets the
        // routing fields already copied, with whatever the writer holds as the body: nothing if
        // marshalling never ran.
        pmixMessage.setBody(stringWriter.toString());
        return pmixMessage;
    }

    /**
     * Method to translate from NIEM4 string format to FHIR Bundle object
     *
     * @param niemPayload : NIEM4 prescription report XML
     * @param request : the PMIXMessage the report answers
     * @return - FHIR Bundle object containing the translated NIEM4 payload
     */
    public static org.hl7.fhir.dstu3.model.Bundle fromNIEM4toFHIR(String niemPayload, PMIXMessage request) {
        // The bundle is created before parsing so that it can be returned even when the payload
        // cannot be read.
        Bundle fhirBundle = new Bundle();
        // The bundle id is a random 64-bit value written in decimal, so it may begin with a minus
        // sign. It is not derived from the payload.
        fhirBundle.setId(Long.toString(new SecureRandom().nextLong()));

        try {
            // The response context is separate from the request context used by fromFHIRtoNIEM4,
            // because this method reads a report document rather than a request. A new
            // unmarshaller is created for each call.
            JAXBContext niemJaxbContext = JAXBFactory.getNIEM4ResponseJaxbContext();
            Unmarshaller niemJaxbUnmarshaller = niemJaxbContext.createUnmarshaller();
            // A null payload makes the StringReader constructor throw NullPointerException. The
            // outer catch then returns a bundle that has an id and no entries.
            StringReader reader = new StringReader(niemPayload);
            JAXBElement<PMPPrescriptionReportType> niemRoot
                    = (JAXBElement<PMPPrescriptionReportType>) niemJaxbUnmarshaller.unmarshal(reader);
            PMPPrescriptionReportType pmpPrescriptionReport = niemRoot.getValue();

            // The header starts empty. Only its timestamp and response id are filled later, and
            // both only when the payload holds at least one report.
            MessageHeader fhirMessageHeader = new MessageHeader();
            // The message header is always the first entry. It is added even when the report list
            // is empty, in which case the header is the only entry.
            fhirBundle.addEntry().setResource(fhirMessageHeader);

            // Each report entry is a JAXBElement because the list can hold more than one element
            // name. The value type is checked only by the cast below.
            List<JAXBElement<?>> reportElemList = pmpPrescriptionReport.getPrescriptionReport();
            if (reportElemList != null && reportElemList.size() > 0) {
                // Only the first prescription report is translated; any further reports are
                // ignored.
                JAXBElement<?> reportElem = reportElemList.get(0);
                // If the first report holds a value of another type, this cast throws
                // ClassCastException and the bundle is returned holding only the header.
                RequestResponsePrescriptionReportType report = (RequestResponsePrescriptionReportType) reportElem.getValue();

                // These are parsed separately because the report carries the execution date and
                // the execution time as two elements. They are combined below.
                java.util.Date executionDate = null;
                java.util.Date executionTime = null;
                // Report execution date and time
                List<gov.niem.release.niem.proxy.xsd._4.Date> executionDateList = report.getReportExecutionDate();
                // This inner try guards only the execution date and time. A failure here does not
                // end the mapping; it puts the current instant in both values and carries on with
                // the prescriptions.
                try {
                    if (executionDateList != null && executionDateList.size() > 0
                            && executionDateList.get(0) != null && executionDateList.get(0).getValue() != null) {
                        log.debug("executionDateList time {}",executionDateList.get(0).getValue().toGregorianCalendar().getTime());
                        // toGregorianCalendar applies the XML value's own offset when it has one
                        // and the JVM default zone otherwise, so the resulting instant depends on
                        // both.
                        executionDate = executionDateList.get(0).getValue().toGregorianCalendar().getTime();
                    }
                    List<gov.niem.release.niem.proxy.xsd._4.Time> executionTimeList = report.getReportExecutionTime();
                    if (executionTimeList != null && executionTimeList.size() > 0
                            && executionTimeList.get(0) != null && executionTimeList.get(0).getValue() != null) {
                        log.debug("executionTimeList time {}",executionTimeList.get(0).getValue().toGregorianCalendar().getTime());
                        // Only the clock fields of this value are used below. Its date part is
                        // discarded when the hours, minutes and seconds are copied onto the
                        // execution date.
                        executionTime = executionTimeList.get(0).getValue().toGregorianCalendar().getTime();
                    } else if (executionDate != null && executionTimeList != null && executionTimeList.size() > 0) {
                        executionTime = executionDate;
                    }
                } catch (Exception e) {
                    log.error("Exception in mapping ExecutionDate: " + e.getMessage());
                    // With both values set to the same instant, the copy below leaves the header
                    // timestamp at the moment the failure was caught.
                    executionDate = new java.util.Date();
                    executionTime = executionDate;
                }
                // The timestamp is set only when both a date and a time were found. A report that
                // has an execution date but no execution time element leaves the header without a
                // timestamp. If the time list is present but its first entry has no value, the
                // date stands in for the time, so the date keeps its own clock value.
                if (executionDate != null && executionTime != null) {
                    // The hour, minute and second are copied from the time onto the date in the
                    // JVM default time zone. For example, an execution time of 14:05:09 gives the
                    // execution date at 14:05:09. The parse fallback above sets both values to the
                    // same instant, so it keeps the current time unchanged.
                    executionDate.setHours(executionTime.getHours());
                    executionDate.setMinutes(executionTime.getMinutes());
                    executionDate.setSeconds(executionTime.getSeconds());
                    fhirMessageHeader.setTimestamp(executionDate);
                }

                // The response id links this bundle back to the request it answers. The request
                // must be non-null whenever the payload holds a report.
                fhirMessageHeader.getResponse().setId(request.getRequestID());

                // Extract the Date Range
                if (report.getReportDateRange().size() != 0) {
                    ReportDateRangeType range = report.getReportDateRange().get(0);
                    range.getReportDateRangeBegin();
                    range.getReportDateRangeEnd();
                }

                // Every prescription in the first report is translated. Each one yields one
                // MedicationDispense, which the steps below fill field by field, mostly from the
                // first element of each NIEM list.
                List<PrescriptionType> prescriptionList = report.getPrescription();
                if (prescriptionList != null && prescriptionList.size() > 0) {
                    for (PrescriptionType prescription : prescriptionList) {
                        // A new dispense is created for each prescription. A null disclosing state
                        // is concatenated as the text "null", which gives the identifier system
                        // "urn:null".
                        MedicationDispense md = new MedicationDispense();
                        // Each dispense gets a fresh random identifier whose system is "urn:" plus
                        // the disclosing state, for example "urn:NJ". The value differs on every
                        // call, so translating the same report twice gives different identifiers.
                        // It is added before the prescription number, so it is always the first
                        // identifier.
                        md
                                .addIdentifier()
                                .setSystem("urn:"+request.getDisclosingState())
                                .setValue(Long.toString(new SecureRandom().nextLong()));
                        // The dispense is added to the bundle before its fields are filled in.
                        // Later changes still show in the bundle because the entry holds the same
                        // object. Bundle order is the header, then for each prescription its
                        // dispense, followed by its request when a prescriber is present.
                        fhirBundle.addEntry().setResource(md);
                        // Only the first NIEM patient is read. A prescription with no patients
                        // leaves the dispense with no subject resource and no subject display.
                        List<PatientType> patientList = prescription.getPatient();
                        if (patientList != null && patientList.size() > 0) {
                            PatientType neimPatient = patientList.get(0);

                            Patient fhirPatient = new Patient();
                            // The patient is attached to the dispense as a contained resource
                            // reference, not as its own bundle entry.
                            md.getSubject().setResource(fhirPatient);

                            // A null first patient still leaves the empty Patient set above as the
                            // dispense subject. None of the patient fields below are read in that
                            // case.
                            if (neimPatient != null) {
                                // One empty name is always added first, so the given and family
                                // calls below can use get(0). A patient with no NIEM name still
                                // carries one empty HumanName.
                                fhirPatient.addName();
                                // The display text is collected here as the given name and surname
                                // are found. It is set on the dispense subject once the name has
                                // been read.
                                StringBuffer displayName = new StringBuffer();
                                List<PersonNameType> neimPatientNameList = neimPatient.getPersonName();
                                // When there is no usable first name entry, the subject gets no
                                // display and the patient keeps only the empty HumanName added
                                // above.
                                if(neimPatientNameList != null && neimPatientNameList.size() > 0
                                    && neimPatientNameList.get(0) != null) {
                                    PersonNameType neimPatientName = neimPatientNameList.get(0);
                                    List<PersonNameTextType> niemPersonGivenNameList = neimPatientName.getPersonGivenName();
                                    if(niemPersonGivenNameList != null && niemPersonGivenNameList.size() > 0
                                        && niemPersonGivenNameList.get(0) != null) {
                                        PersonNameTextType niemPersonGivenName = niemPersonGivenNameList.get(0);
                                        // get(0) is the HumanName added above, so the given name
                                        // and the family name end up on the same name.
                                        fhirPatient.getName().get(0).addGiven(niemPersonGivenName.getValue());
                                        displayName.append(niemPersonGivenName.getValue());
                                    }
                                    List<PersonNameTextType> niemPersonSurNameList = neimPatientName.getPersonSurName();
                                    if(niemPersonSurNameList != null && niemPersonSurNameList.size() > 0
                                        && niemPersonSurNameList.get(0) != null) {
                                        PersonNameTextType niemPersonSurName = niemPersonSurNameList.get(0);
                                        // setFamily replaces any earlier family value, and only
                                        // the first surname element is read, so the family name
                                        // holds one value.
                                        fhirPatient.getName().get(0).setFamily(niemPersonSurName.getValue());
                                        displayName.append(" "+niemPersonSurName.getValue());
                                    }
                                    List<PersonNameTextType> niemPersonMiddleNameList = neimPatientName.getPersonMiddleName();
                                    if(niemPersonMiddleNameList != null && niemPersonMiddleNameList.size() > 0
                                        && niemPersonMiddleNameList.get(0) != null) {
                                        PersonNameTextType niemPersonMiddleName = niemPersonMiddleNameList.get(0);
                                    }
                                    // The display is the given name, then a space and the surname,
                                    // trimmed. For example, "Ann" and "Lee" give "Ann Lee", and a
                                    // surname alone gives "Lee" rather than " Lee". The middle
                                    // name is not used.
                                    md.getSubject().setDisplay(displayName.toString().trim());
                                }

                                // Only the first birth date container and its first representation
                                // are read. Later entries are ignored.
                                List<DateType> niemBirthDateList = neimPatient.getPersonBirthDate();
                                if(niemBirthDateList != null && niemBirthDateList.size() > 0) {
                                    DateType niemBirthDate = niemBirthDateList.get(0);
                                    if(niemBirthDate != null) {
                                        List<JAXBElement<?>> niemBirthElemList = niemBirthDate.getDateRepresentation();
                                        if(niemBirthElemList != null && niemBirthElemList.size() > 0
                                            && niemBirthElemList.get(0) != null) {
                                            // The representation is expected to be the proxy Date
                                            // class. A representation of another class throws
                                            // ClassCastException on the cast below, which ends the
                                            // whole mapping at the outer catch.
                                            JAXBElement<?> niemBirthDateElem = niemBirthElemList.get(0);
                                            gov.niem.release.niem.proxy.xsd._4.Date niemBirthDateValue
                                                    = (gov.niem.release.niem.proxy.xsd._4.Date) niemBirthDateElem.getValue();
                                            if(Objects.nonNull(niemBirthDateValue)) {
                                                // The birth date keeps the time-of-day and zone
                                                // conversion that toGregorianCalendar applies in the
                                                // JVM.
                                                fhirPatient.setBirthDate(niemBirthDateValue.getValue().toGregorianCalendar().getTime());
                                            } else {
                                                fhirPatient.setBirthDate(null);
                                            }
                                        }
                                    }
                                }
                                List<JAXBElement<?>> niemPersonSexList = neimPatient.getPersonSexAbstract();
                                if(niemPersonSexList != null && niemPersonSexList.size() > 0
                                    && niemPersonSexList.get(0) != null && niemPersonSexList.get(0).getValue() != null) {
                                    // An empty PersonSexCode, as written by fromFHIRtoNIEM4 when
                                    // no gender was given, leaves the FHIR gender unset, because
                                    // the element then has either no value object or a code
                                    // without a value. The codes written there round-trip: "male"
                                    // becomes M there and MALE here, and "female" becomes F and
                                    // FEMALE.
                                    JAXBElement<?> niemPersonSexElem = niemPersonSexList.get(0);
                                    // The cast expects the first sex element to carry a
                                    // SEXCodeType. A value of another class throws
                                    // ClassCastException and ends the mapping.
                                    SEXCodeType type = (SEXCodeType) niemPersonSexElem.getValue();
                                    // Both the one-letter code and the full word are accepted,
                                    // ignoring case. Any other code leaves the FHIR gender unset.
                                    if(type.getValue() != null && type.getValue().value() != null && (type.getValue().value().equalsIgnoreCase("M")
                                            || type.getValue().value().equalsIgnoreCase("Male"))) {
                                        fhirPatient.setGender(Enumerations.AdministrativeGender.MALE);
                                    } else if(type.getValue() != null && type.getValue().value() != null && (type.getValue().value().equalsIgnoreCase("F")
                                            || type.getValue().value().equalsIgnoreCase("Female"))) {
                                        fhirPatient.setGender(Enumerations.AdministrativeGender.FEMALE);
                                    } else if(type.getValue() != null && type.getValue().value() != null && (type.getValue().value().equalsIgnoreCase("U")
                                            || type.getValue().value().equalsIgnoreCase("Unknown"))) {
                                        fhirPatient.setGender(Enumerations.AdministrativeGender.UNKNOWN);
                                    }
                                }

                                List<IdentificationType> niemPatientIdentifications = neimPatient.getPersonSSNIdentification();
                                List<IdentificationType> identificationTypesList = neimPatient.getPersonSSNIdentification();
                                // Only the first SSN identification and its first ID are used. The
                                // SSN is the only identifier this method adds to the patient.
                                if (identificationTypesList != null && identificationTypesList.size() > 0
                                        && identificationTypesList.get(0) != null) {
                                    IdentificationType ssnType = identificationTypesList.get(0);
                                    if(ssnType != null && ssnType.getIdentificationID() != null
                                        && ssnType.getIdentificationID().size() > 0
                                        && ssnType.getIdentificationID().get(0) != null) {
                                        gov.niem.release.niem.proxy.xsd._4.String ssn
                                                = ssnType.getIdentificationID().get(0);
                                        JAXBElement<String> ssnElem
                                                = new JAXBElement<String>(new QName("http://www.evnetec.org/schema/SCRIPT", "SocialSecurity"),
                                                String.class,
                                                ssn.getValue());
                                        // The SSN becomes a patient identifier with no system set.
                                        org.hl7.fhir.dstu3.model.Identifier identifier = new org.hl7.fhir.dstu3.model.Identifier();
                                        identifier.setValue(ssn.getValue());
                                        fhirPatient.getIdentifier().add(identifier);
                                    }
                                }

                                // Only the first contact information entry is read, but every
                                // contact means inside it is visited in document order.
                                List<ContactInformationType> niemContactInformationList = neimPatient.getPersonPrimaryContactInformation();
                                if(niemContactInformationList != null && niemContactInformationList.size() > 0
                                    && niemContactInformationList.get(0) != null) {
                                    ContactInformationType niemContactInformation = niemContactInformationList.get(0);
                                    List<JAXBElement<?>> niemContactMeansList = niemContactInformation.getContactMeansAbstract();
                                    if(niemContactMeansList != null && niemContactMeansList.size() > 0) {
                                        for(JAXBElement<?> contact : niemContactMeansList) {
                                            if(contact != null && contact.getValue() instanceof TelephoneNumberType) {
                                                TelephoneNumberType value = (TelephoneNumberType)contact.getValue();
                                            }

                                            // Each AddressType contact means adds its own FHIR
                                            // address to the patient, even when none of its fields
                                            // are present.
                                            if(contact != null && contact.getValue() instanceof AddressType) {
                                                // Fields are taken from the address in a fixed
                                                // order, street line, city, state and postal code,
                                                // each from the first element of its list.
                                                AddressType niemAddress = (AddressType)contact.getValue();
                                                List<JAXBElement<?>> delpointList = niemAddress.getAddressDeliveryPointAbstract();
                                                // A new FHIR address is built for each NIEM address
                                                // and appended after it is filled. A patient with
                                                // two address contact means therefore gets two
                                                // addresses in the same order.
                                                org.hl7.fhir.dstu3.model.Address fhirAddress = new Address();
                                                if(delpointList != null && delpointList.size() > 0
                                                    && delpointList.get(0) != null) {
                                                    JAXBElement<?> locationStreetElement = delpointList.get(0);
                                                    // A delivery point of a kind other than StreetType
                                                    // is skipped, and the address then has no line.
                                                    if(locationStreetElement != null && locationStreetElement.getValue() instanceof StreetType) {
                                                        StreetType street = (StreetType)locationStreetElement.getValue();
                                                        List<TextType> streetList = street.getStreetFullText();
                                                        if(streetList != null && streetList.size() > 0
                                                            && streetList.get(0) != null) {
                                                            TextType streetText = streetList.get(0);
                                                            // Only the first delivery point and its first street
                                                            // line are copied.
                                                            fhirAddress.getLine().add(new org.hl7.fhir.dstu3.model.StringType(streetList.get(0).getValue()));
                                                        }
                                                    }
                                                 }
                                                List<ProperNameTextType> locationCityNameList = niemAddress.getLocationCityName();
                                                if(locationCityNameList != null && locationCityNameList.size() > 0
                                                    && locationCityNameList.get(0) != null) {
                                                    // Only the first city name is used. A null first
                                                    // entry leaves the city unset.
                                                    ProperNameTextType locationCity = locationCityNameList.get(0);
                                                    if(locationCity != null) {
                                                        fhirAddress.setCity(locationCity.getValue());
                                                    }
                                                }
                                                List<StateType> locationStateList = niemAddress.getLocationState();
                                                if(locationStateList != null && locationStateList.size() > 0
                                                    && locationStateList.get(0) != null) {
                                                    StateType locationStateElem = locationStateList.get(0);
                                                    if(locationStateElem != null) {
                                                        List<JAXBElement<?>> stateElementList = locationStateElem.getStateRepresentation();
                                                        if(stateElementList != null && stateElementList.size() > 0
                                                            && stateElementList.get(0) != null && stateElementList.get(0).getValue() != null) {
                                                            JAXBElement<?> stateElement = stateElementList.get(0);
                                                            // Only US state codes are mapped; other state
                                                            // representations leave the state unset.
                                                            if(stateElement.getValue() instanceof USStateCodeType) {
                                                                USStateCodeType usStateCode = (USStateCodeType)stateElement.getValue();
                                                                if(Objects.nonNull(usStateCode.getValue())) {
                                                                    fhirAddress.setState(usStateCode.getValue().toString());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = niemAddress.getLocationPostalCode();
                                                if(locationPostalCodeList != null && locationPostalCodeList.size() > 0) {
                                                    // Only the first postal code is read. A null element
                                                    // leaves the postal code unset, while an element
                                                    // with no value sets it to null.
                                                    gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);
                                                    if(zip != null) {
                                                        fhirAddress.setPostalCode(zip.getValue());
                                                    }
                                                }
                                                fhirPatient.getAddress().add(fhirAddress);
                                            }
                                        }
                                    }
                                }
                            }

                            // Only the first fill date container and its first representation are
                            // read. Later fill dates are ignored.
                            List<DateType> prescriptionFilledDateList = prescription.getPrescriptionFilledDate();
                            if(prescriptionFilledDateList != null && prescriptionFilledDateList.size() > 0
                                    && prescriptionFilledDateList.get(0) != null) {
                                DateType prescriptionFillDateContainer = prescriptionFilledDateList.get(0);
                                List<JAXBElement<?>> prescriptionFillDateElemList = prescriptionFillDateContainer.getDateRepresentation();
                                if(prescriptionFillDateElemList != null && prescriptionFillDateElemList.size() > 0
                                        && prescriptionFillDateElemList.get(0) != null
                                        && prescriptionFillDateElemList.get(0).getValue() != null) {
                                    JAXBElement<?> prescriptionFillDateElem = prescriptionFillDateElemList.get(0);
                                    // Date here is the NIEM proxy date class imported at the top
                                    // of the file; java.util.Date is always written with its
                                    // package name in this file. A representation of another class
                                    // throws ClassCastException on this cast.
                                    Date prescriptionFillDate = (Date) prescriptionFillDateElem.getValue();
                                    // toGregorianCalendar applies the value's own offset if it has
                                    // one and the JVM default zone otherwise, so the prepared time
                                    // depends on the server zone when the XML carries no offset.
                                    if(prescriptionFillDate != null && prescriptionFillDate.getValue() != null) {
                                        // The fill date maps to whenPrepared on the dispense.
                                        md.setWhenPrepared(prescriptionFillDate.getValue().toGregorianCalendar().getTime());
                                    }
                                }
                            }

                            // One MedicationRequest is created for each prescription, even when no
                            // written date, refill count or prescriber is present. The dispense
                            // points to it through its authorizing prescription reference.
                            MedicationRequest fhirMedicationRequest = new MedicationRequest();
                            md.addAuthorizingPrescription(new Reference(fhirMedicationRequest));
                            // The written date follows the same path as the fill date: first
                            // container, first representation, then a cast to the proxy Date.
                            List<DateType> prescriptionWrittenDateList = prescription.getPrescriptionWrittenDate();
                            if(prescriptionWrittenDateList != null && prescriptionWrittenDateList.size() > 0
                                    && prescriptionWrittenDateList.get(0) != null) {
                                DateType prescriptionWrittenDateContainer = prescriptionWrittenDateList.get(0);
                                List<JAXBElement<?>> prescriptionWrittenDateElemList = prescriptionWrittenDateContainer.getDateRepresentation();
                                if(prescriptionWrittenDateElemList != null && prescriptionWrittenDateElemList.size() > 0
                                        && prescriptionWrittenDateElemList.get(0) != null
                                        && prescriptionWrittenDateElemList.get(0).getValue() != null) {
                                    JAXBElement<?> prescriptionWrittenDateElem = prescriptionWrittenDateElemList.get(0);
                                    Date prescriptionWrittenDate = (Date) prescriptionWrittenDateElem.getValue();
                                    javax.xml.datatype.XMLGregorianCalendar date = prescriptionWrittenDate.getValue();
                                    org.evnetec.schema.s2017071.DateType evnetecLastWrittenDate = new org.evnetec.schema.s2017071.DateType();
                                    evnetecLastWrittenDate.setDate(prescriptionWrittenDate.getValue());
                                    if(prescriptionWrittenDate != null && prescriptionWrittenDate.getValue() != null) {
                                        // The written date maps to authoredOn on the linked
                                        // MedicationRequest.
                                        fhirMedicationRequest.setAuthoredOn(prescriptionWrittenDate.getValue().toGregorianCalendar().getTime());
                                    }
                                }
                            }

                            // Only the first prescription number text is used. Further
                            // prescription numbers are ignored.
                            List<TextType> niemPrescriptionNumberList = prescription.getPrescriptionNumberText();
                            if(niemPrescriptionNumberList != null && niemPrescriptionNumberList.size() > 0
                                    && niemPrescriptionNumberList.get(0) != null) {
                                TextType niemPrescriptionNumber = niemPrescriptionNumberList.get(0);
                                org.hl7.fhir.dstu3.model.Identifier id = new org.hl7.fhir.dstu3.model.Identifier();
                                // The prescription number is added as a second identifier with no
                                // system, after the random one.
                                id.setValue(niemPrescriptionNumber.getValue());
                                md.getIdentifier().add(id);
                            }
                            // One Medication is created for each prescription, even when the
                            // prescription lists no drugs. It then stays without code, ingredients
                            // or form.
                            Medication medication = new Medication();
                            // The Medication is referenced from the dispense, not added as a
                            // bundle entry.
                            md.setMedication(new Reference(medication));
                            List<PrescriptionDrugType> niemPrescriptionDrugList = prescription.getPrescriptionDrug();

                            if(niemPrescriptionDrugList != null && niemPrescriptionDrugList.size() > 0
                                    && niemPrescriptionDrugList.get(0) != null) {
                                // All drugs in a prescription share one Medication. Their
                                // strengths add up as separate ingredients, and each coding is
                                // appended. The reference display and the form are overwritten, so
                                // the last drug that has a name or a unit of measure wins.
                                for(PrescriptionDrugType niemPrescriptionDrug : niemPrescriptionDrugList) {
                                    // The product name sets the display of the dispense's
                                    // medication reference here and, further down, the display of
                                    // the product coding.
                                    List<TextType> niemProductNameList = niemPrescriptionDrug.getDrugProductNameText();
                                    if(niemProductNameList != null && niemProductNameList.size() > 0
                                            && niemProductNameList.get(0) != null) {
                                        // getMedicationReference returns the Reference set above,
                                        // so the display is written onto that reference rather
                                        // than onto the Medication.
                                        md.getMedicationReference().setDisplay(niemProductNameList.get(0).getValue());
                                    }
                                    List<TextType> niemDrugStrengthList = niemPrescriptionDrug.getDrugStrengthText();
                                    if(niemDrugStrengthList != null && niemDrugStrengthList.size() > 0
                                            && niemDrugStrengthList.get(0) != null
                                            && niemDrugStrengthList.get(0).getValue() != null) {
                                        TextType niemDrugStrength = niemDrugStrengthList.get(0);
                                        // The strength text is rewritten in this local variable by
                                        // the steps below. The NIEM element keeps its original
                                        // text.
                                        String drugStrength = niemDrugStrength.getValue();

                                        // valNum and valUnit are reassigned for every part, so the
                                        // values from one part never carry into the next.
                                        String valNum;
                                        String valUnit;
                                        String[] splitDrugStrengths = null;

                                        // Drug strength text is split into one ingredient per
                                        // part. Example: "10 mg-5 mL" loses its spaces to
                                        // "10mg-5mL", the dash becomes a slash ("10mg/5mL"), and
                                        // the split gives "10mg" and "5mL". These become two
                                        // ingredients: 10 with unit "mg" and 5 with unit "ml". A
                                        // text without a slash or dash, such as "250mg", gives one
                                        // ingredient.
                                        drugStrength = drugStrength.replaceAll(" ", "");
                                        if (drugStrength.contains("-")) {
                                            drugStrength = drugStrength.replaceAll("-", "/");
                                        }

                                        if (drugStrength.contains("/")) {
                                            // String.split drops trailing empty parts, so "10mg/"
                                            // gives only "10mg". "10mg//5mL" keeps an empty middle
                                            // part, which becomes an ingredient of 0 with an empty
                                            // unit.
                                            splitDrugStrengths = drugStrength.split("/");
                                            // Each part adds one ingredient in text order.
                                            // Ingredients from earlier drugs of the same
                                            // prescription stay in place ahead of these.
                                            for (int i = 0; i < splitDrugStrengths.length; i++) {
                                                // The number is whatever remains after all ASCII
                                                // letters are removed, and the unit is the part with
                                                // that number removed. A part that has no digits
                                                // (for example "mg") gives an empty number, which
                                                // addDrugStrength records as 0. A part whose
                                                // remainder Double cannot parse throws. That ends
                                                // the whole mapping at the outer catch, and the
                                                // bundle built so far is returned.
                                                valNum = splitDrugStrengths[i].replaceAll("[A-Za-z]", "");
                                                // valNum is applied as a regular expression, so a
                                                // dot in it matches any character. For "2.5ml" the
                                                // match still removes "2.5" and leaves the unit
                                                // "ml".
                                                valUnit = splitDrugStrengths[i].replaceAll(valNum, "");
                                                addDrugStrength(valNum, valUnit, medication);
                                            }
                                        } else {
                                            // Without a separator the whole text is one part.
                                            // "250mg" gives the number "250" and the unit "mg",
                                            // and so one ingredient of 250 mg per 1.
                                            valNum = drugStrength.replaceAll("[A-Za-z]", "");
                                            valUnit = drugStrength.replaceAll(valNum, "");
                                            addDrugStrength(valNum, valUnit, medication);
                                        }
                                    }
                                    // Only the first unit-of-measure text is used. It becomes the
                                    // form's plain text, and no code is set on the form.
                                    List<TextType> niemDrugMeasurementList = niemPrescriptionDrug.getDrugUnitOfMeasureText();
                                    if(niemDrugMeasurementList != null && niemDrugMeasurementList.size() > 0
                                            && niemDrugMeasurementList.get(0) != null) {
                                        TextType niemDrugMeasurement = niemDrugMeasurementList.get(0);
                                        CodeableConcept cc = new CodeableConcept();
                                        cc.setText(niemDrugMeasurement.getValue());
                                        medication.setForm(cc);
                                    }

                                    // The identifier is a JAXBElement whose element name, not its
                                    // value type, tells which kind of product code it holds.
                                    JAXBElement<?> productIdentifier = niemPrescriptionDrug.getDrugProductIdentifier();
                                    if(productIdentifier != null) {
                                        Object identificationTypeObj = productIdentifier.getValue();
                                        if(identificationTypeObj != null && productIdentifier.getName() != null) {
                                            // Only the local part of the element name is compared,
                                            // so the namespace of the identifier element has no
                                            // effect on the chosen system.
                                            String productIdentifierValue = productIdentifier.getName().getLocalPart();
                                            String systemValue = "";
                                            // The element's local name selects the coding system.
                                            // Only the NDC identifier maps to a system URI; the
                                            // others use short labels. An unrecognised element
                                            // name leaves the system as an empty string.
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
                                            Coding cd = new Coding();
                                            cd.setSystem(systemValue);
                                            // The coding is added only when the identifier value
                                            // is an IdentificationType with at least one non-null
                                            // ID. Otherwise the system chosen above is discarded.
                                            if(identificationTypeObj instanceof IdentificationType) {
                                                IdentificationType identification = (IdentificationType)identificationTypeObj;
                                                List<gov.niem.release.niem.proxy.xsd._4.String> identificationList = identification.getIdentificationID();
                                                if(identificationList != null && identificationList.size() > 0
                                                        && identificationList.get(0) != null) {
                                                    gov.niem.release.niem.proxy.xsd._4.String value = identificationList.get(0);
                                                    cd.setCode(value.getValue());
                                                    // The coding display repeats the drug's first
                                                    // product name, the same text placed on the
                                                    // medication reference display above.
                                                    if(niemPrescriptionDrug.getDrugProductNameText() != null
                                                        && niemPrescriptionDrug.getDrugProductNameText().size() > 0
                                                        && niemPrescriptionDrug.getDrugProductNameText().get(0) != null) {
                                                        String drugName = niemPrescriptionDrug.getDrugProductNameText().get(0).getValue();
                                                        cd.setDisplay(drugName);
                                                    }
                                                    medication.getCode().addCoding(cd);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Only the first dispensed quantity is used, and its decimal value is
                            // carried over as it stands.
                            List<gov.niem.release.niem.proxy.xsd._4.Decimal> dispensedQuantityList = prescription.getDispensedQuantity();
                            if(dispensedQuantityList != null && dispensedQuantityList.size() > 0
                                    && dispensedQuantityList.get(0) != null) {
                                gov.niem.release.niem.proxy.xsd._4.Decimal value = dispensedQuantityList.get(0);
                                SimpleQuantity sq = new SimpleQuantity();
                                // The dispensed quantity has no unit; only the number is carried
                                // over.
                                sq.setValue(value.getValue());
                                md.setQuantity(sq);

                            }

                            List<gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger> daysSupplyCountList = prescription.getDaysSupplyCount();
                            if(daysSupplyCountList != null && daysSupplyCountList.size() > 0
                                    && daysSupplyCountList.get(0) != null) {
                                gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger value = daysSupplyCountList.get(0);
                                SimpleQuantity sq = new SimpleQuantity();
                                // Days supply passes through its string form into a BigDecimal, so
                                // a count of 30 becomes the quantity 30.
                                sq.setValue(new BigDecimal(value.getValue().toString()));
                                md.setDaysSupply(sq);
                            }

                            List<gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger> drugRefillCountList = prescription.getDrugRefillNumberCount();
                            if(drugRefillCountList != null && drugRefillCountList.size() > 0
                                    && drugRefillCountList.get(0) != null) {
                                gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger value = drugRefillCountList.get(0);
                                // A null count skips the extension. Otherwise intValue narrows the
                                // count to an int for the integer extension value.
                                if(value != null && value.getValue() != null) {
                                    // The refill number is carried as a fillNumber extension on
                                    // the dispense, because the dispense has no matching field.
                                    Extension ext = new Extension("http://belretia.org/fhir/MedicationDispense/extentions#fillNumber", new IntegerType(value.getValue().intValue()));
                                    md.getExtension().add(ext);
                                }
                            }

                            List<gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger> refillsAuthorizedCountList = prescription.getRefillsAuthorizedCount();
                            if(refillsAuthorizedCountList != null && refillsAuthorizedCountList.size() > 0
                                    && refillsAuthorizedCountList.get(0) != null) {
                                gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger value = refillsAuthorizedCountList.get(0);
                                // Only the first authorized refill count is read. A null value
                                // leaves numberOfRepeatsAllowed unset.
                                if(value != null && value.getValue() != null) {
                                    // Authorized refills map to numberOfRepeatsAllowed on the
                                    // request, not on the dispense.
                                    fhirMedicationRequest.getDispenseRequest().setNumberOfRepeatsAllowed(value.getValue().intValue());
                                }
                            }

                            List<gov.niem.release.niem.proxy.xsd._4.Boolean> partialFillIndicatorList = prescription.getPartialFillIndicator();
                            if(partialFillIndicatorList != null && partialFillIndicatorList.size() > 0) {
                                gov.niem.release.niem.proxy.xsd._4.Boolean b = partialFillIndicatorList.get(0);
                            }

                            List<String> methodOfPaymentList = prescription.getMethodOfPaymentCode();
                            if(methodOfPaymentList != null && methodOfPaymentList.size() > 0) {
                                // Only the first payment method code is kept, and it is stored as
                                // a free-text note.
                                md.getNote().add(new Annotation().setText(methodOfPaymentList.get(0)));
                            }

                            // Only the first dispenser is used. An empty dispenser list leaves the
                            // dispense with no performer.
                            List<DispenserType> niemDispenserList = prescription.getDispenser();
                            if(niemDispenserList != null && niemDispenserList.size() > 0) {
                                if(niemDispenserList != null && niemDispenserList.size() > 0) {
                                    DispenserType niemDispenser = niemDispenserList.get(0);
                                    // The dispenser becomes the performer of the dispense through
                                    // a reference to a new Organization. A dispenser entry is
                                    // added even when it is null, with an empty organization.
                                    Organization fhirOrganization = new Organization();
                                    MedicationDispense.MedicationDispensePerformerComponent comp
                                            = new MedicationDispense.MedicationDispensePerformerComponent();
                                    comp.setActor(new Reference(fhirOrganization));
                                    md.getPerformer().add(comp);
                                    if(niemDispenser != null) {
                                        List<TextType> niemOrgNameList = niemDispenser.getOrganizationDoingBusinessAsName();
                                        // The dispenser's doing-business-as name takes precedence
                                        // over its organization name. The organization name is
                                        // used only when no DBA name is present.
                                        if(niemOrgNameList != null && niemOrgNameList.size() > 0
                                                 && niemOrgNameList.get(0) != null) {
                                            fhirOrganization.setName(niemOrgNameList.get(0).getValue());
                                        } else if(niemDispenser.getOrganizationName() != null
                                                && niemDispenser.getOrganizationName().size() > 0
                                                && niemDispenser.getOrganizationName().get(0) != null) {
                                            fhirOrganization.setName(niemDispenser.getOrganizationName().get(0).getValue());
                                        }
                                        // The organization address comes from the first location
                                        // and its first address representation only. Later
                                        // locations are ignored.
                                        List<LocationType> organizationLocationList = niemDispenser.getOrganizationLocation();
                                        if(organizationLocationList != null && organizationLocationList.size() > 0
                                            && organizationLocationList.get(0) != null) {
                                            LocationType location = organizationLocationList.get(0);
                                            if(location != null && location.getLocationAddressAbstract() != null) {
                                                List<JAXBElement<?>> addressList = location.getLocationAddressAbstract();
                                                if(addressList != null && addressList.size() > 0
                                                    && addressList.get(0) != null) {
                                                    JAXBElement<?> jaxbElementAddress = addressList.get(0);
                                                    // The first address representation is cast to
                                                    // AddressType. A value of another class throws
                                                    // ClassCastException and ends the mapping at the
                                                    // outer catch.
                                                    AddressType address = (AddressType)jaxbElementAddress.getValue();
                                                    if(address != null) {
                                                        List<JAXBElement<?>> addressDeliveryPointList = address.getAddressDeliveryPointAbstract();
                                                        if(addressDeliveryPointList != null && addressDeliveryPointList.size() > 0
                                                                && addressDeliveryPointList.get(0) != null) {
                                                            JAXBElement<?> streetTypeElem = addressDeliveryPointList.get(0);
                                                            Object streetTypeObject = streetTypeElem.getValue();
                                                            // A delivery point that is not a StreetType adds no
                                                            // line. The city, state and postal steps below then
                                                            // create the address themselves.
                                                            if(streetTypeObject instanceof StreetType) {
                                                                StreetType streetType = (StreetType)streetTypeObject;
                                                                List<TextType> street = streetType.getStreetFullText();
                                                                if(street != null && street.size() > 0 && street.get(0) != null) {
                                                                    // The street line starts the organization's first
                                                                    // address. The location fields that follow are
                                                                    // merged into it.
                                                                    List<StringType> streets = new ArrayList<>();
                                                                    StringType st = new StringType();
                                                                    st.setValue(street.get(0).getValue());
                                                                    streets.add(st);
                                                                    fhirOrganization.addAddress().setLine(streets);
                                                                }
                                                            }
                                                        }
                                                        // Only the first city name is read. A null first
                                                        // entry leaves the organization's city unset.
                                                        List<ProperNameTextType> locationCityNameList = address.getLocationCityName();
                                                        if(locationCityNameList != null && locationCityNameList.size() > 0) {
                                                            ProperNameTextType locationCity = locationCityNameList.get(0);
                                                            if (locationCity != null) {
                                                                // City, state and postal code are merged into the
                                                                // organization's first address, which is created by
                                                                // the street step above or on demand here. This
                                                                // keeps location fields on one address rather than
                                                                // one per field.
                                                                if(fhirOrganization.getAddress().size() > 0) {
                                                                    fhirOrganization.getAddress().get(0).setCity(locationCity.getValue());
                                                                } else {
                                                                    fhirOrganization.addAddress().setCity(locationCity.getValue());
                                                                }
                                                             }
                                                        }
                                                        // The state is read only from a USStateCodeType
                                                        // representation that has a value. Any other
                                                        // representation leaves the address state unset.
                                                        List<StateType> locationStateList = address.getLocationState();
                                                        if(locationStateList != null && locationStateList.size() > 0) {
                                                            StateType stateType = locationStateList.get(0);
                                                            if (stateType != null && stateType.getStateRepresentation() != null
                                                                && stateType.getStateRepresentation().size() > 0
                                                                && stateType.getStateRepresentation().get(0) != null
                                                                && stateType.getStateRepresentation().get(0).getValue() != null) {
                                                                Object locationObject = stateType.getStateRepresentation().get(0).getValue();
                                                                if(locationObject instanceof USStateCodeType) {
                                                                    USStateCodeType usStateCode = (USStateCodeType)locationObject;
                                                                    if(Objects.nonNull(usStateCode.getValue())) {
                                                                        if(fhirOrganization.getAddress().size() > 0) {
                                                                            fhirOrganization.getAddress().get(0).setState(usStateCode.getValue().toString());
                                                                        } else {
                                                                            fhirOrganization.addAddress().setState(usStateCode.getValue().toString());
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = address.getLocationPostalCode();
                                                        if(locationPostalCodeList != null && locationPostalCodeList.size() > 0) {
                                                            gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);
                                                            if(zip != null) {
                                                                if(fhirOrganization.getAddress().size() > 0) {
                                                                    fhirOrganization.getAddress().get(0).setPostalCode(zip.getValue());
                                                                } else {
                                                                    fhirOrganization.addAddress().setPostalCode(zip.getValue());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                        // Contact details come from the first primary contact
                                        // information entry only, but every contact means inside
                                        // it is handled in order.
                                        List<ContactInformationType> contactInformationList = niemDispenser.getOrganizationPrimaryContactInformation();
                                        if(contactInformationList != null && contactInformationList.size() > 0) {
                                            ContactInformationType contact = contactInformationList.get(0);
                                            if(contact != null && contact.getContactMeansAbstract() != null) {
                                                List<JAXBElement<?>> contactMeansList = contact.getContactMeansAbstract();
                                                if(contactMeansList != null && contactMeansList.size() > 0) {
                                                    // Every telephone contact adds its own ContactPoint
                                                    // without a system. Every address contact goes
                                                    // through setFHIRAddress, which may add a new
                                                    // address next to the one built from the
                                                    // organization location.
                                                    for(JAXBElement<?> contactElement : contactMeansList) {
                                                        // A null contact means, or one with no value, is
                                                        // skipped. Any value other than a telephone number
                                                        // or an address is ignored.
                                                        if(contactElement != null && contactElement.getValue() != null) {
                                                            Object contactObj = contactElement.getValue();
                                                            if(contactObj instanceof TelephoneNumberType) {
                                                                TelephoneNumberType telNumber = (TelephoneNumberType)contactObj;
                                                                List<JAXBElement<?>> telNumberRepList = telNumber.getTelephoneNumberAbstract();
                                                                if(telNumberRepList != null && telNumberRepList.size() > 0) {
                                                                    JAXBElement<?> telNumberRepElem = telNumberRepList.get(0);
                                                                    if(telNumberRepElem != null && telNumberRepElem.getValue() != null) {
                                                                        // The first telephone representation is cast to
                                                                        // FullTelephoneNumberType. A value of another class
                                                                        // throws ClassCastException and ends the mapping.
                                                                        FullTelephoneNumberType tel = (FullTelephoneNumberType)telNumberRepElem.getValue();
                                                                        if(tel != null && tel.getTelephoneNumberFullID() != null
                                                                            && tel.getTelephoneNumberFullID().size() > 0) {
                                                                            gov.niem.release.niem.proxy.xsd._4.String telNum = tel.getTelephoneNumberFullID().get(0);
                                                                            if(telNum != null) {
                                                                                ContactPoint cp = new ContactPoint();
                                                                                cp.setValue(telNum.getValue());
                                                                                // Each telephone contact means appends a point, so a
                                                                                // dispenser with two phone numbers ends up with two
                                                                                // telecom entries in document order.
                                                                                fhirOrganization.getTelecom().add(cp);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } else if(contactObj != null && contactObj instanceof AddressType) {
                                                                AddressType contactAddress = (AddressType)contactObj;
                                                                // setFHIRAddress writes city, state and postal code
                                                                // onto the organization's first address, which may
                                                                // be the one already built from the location above.
                                                                // Its street line, if any, starts a new address.
                                                                setFHIRAddress(contactAddress, fhirOrganization);
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }

                                        // Only the first DEA identifier and its first ID are read.
                                        // The same first-element rule holds for the other three
                                        // identifier kinds below.
                                        List<DEANumberIdentifierType> deaNumberIdList = niemDispenser.getDEANumberIdentifier();
                                        if(deaNumberIdList != null && deaNumberIdList.size() > 0
                                                && deaNumberIdList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = deaNumberIdList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
                                                // Dispenser identifiers with a null or blank value
                                                // are skipped. The rest are appended in this order:
                                                // DEA, EVNETEC, NPI, state licence.
                                                if(idValue != null && idValue.getValue() != null
                                                    && !idValue.getValue().trim().isEmpty()) {
                                                    log.debug("added {}",idValue.getValue());
                                                    org.hl7.fhir.dstu3.model.Identifier fhirDEANumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                    fhirDEANumber.setSystem("https://www.deanumber.com/");
                                                    fhirDEANumber.setValue(idValue.getValue());
                                                    fhirOrganization.getIdentifier().add(fhirDEANumber);
                                                }
                                            }
                                        }

                                        List<IdentificationType> evnetecNumberIdList = niemDispenser.getEVNETECIdentifier();
                                        if(evnetecNumberIdList != null && evnetecNumberIdList.size() > 0
                                            && evnetecNumberIdList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = evnetecNumberIdList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
                                                if(idValue != null && idValue.getValue() != null
                                                    && !idValue.getValue().trim().isEmpty()) {
                                                    log.debug("added {}",idValue.getValue());
                                                    org.hl7.fhir.dstu3.model.Identifier fhirEVNETECNumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                    fhirEVNETECNumber.setValue(idValue.getValue());
                                                    fhirEVNETECNumber.setSystem("http://evnetec.org/provider-id");
                                                    fhirOrganization.getIdentifier().add(fhirEVNETECNumber);
                                                }
                                            }
                                        }

                                        List<IdentificationType> npiNumberIdList = niemDispenser.getNPIIdentifier();
                                        if(npiNumberIdList != null && npiNumberIdList.size() > 0
                                                && npiNumberIdList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = npiNumberIdList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
                                                if(idValue != null && idValue.getValue() != null
                                                    && !idValue.getValue().trim().isEmpty()) {
                                                    org.hl7.fhir.dstu3.model.Identifier fhirNPINumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                    fhirNPINumber.setSystem("http://hl7.org/fhir/sid/us-npi");
                                                    fhirNPINumber.setValue(idValue.getValue());
                                                    fhirOrganization.getIdentifier().add(fhirNPINumber);
                                                }
                                            }
                                        }

                                        List<IdentificationType> stateLicenseIdList = niemDispenser.getStateLicenseIdentifier();
                                        if(stateLicenseIdList != null && stateLicenseIdList.size() > 0
                                                && stateLicenseIdList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = stateLicenseIdList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
                                                if(idValue != null && idValue.getValue() != null
                                                    && !idValue.getValue().trim().isEmpty()) {
                                                    log.debug("added {}",idValue.getValue());
                                                    org.hl7.fhir.dstu3.model.Identifier stateLicenseIDNumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                    // The state licence system is the plain label
                                                    // "StateLicense", the same label the prescriber's
                                                    // licence receives further down.
                                                    stateLicenseIDNumber.setSystem("StateLicense");
                                                    stateLicenseIDNumber.setValue(idValue.getValue());
                                                    fhirOrganization.getIdentifier().add(stateLicenseIDNumber);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                                // Extract Prescriber Information
                                MedicationRequest.MedicationRequestRequesterComponent requester = fhirMedicationRequest.getRequester();
                                // The requester is fetched for every prescription, even when no
                                // prescriber follows. The agent is set on it only inside the
                                // prescriber branch.
                                List<PrescriberType> niemPrescriberList = prescription.getPrescriber();
                                // Only the first prescriber is used. The agent reference is set
                                // before the null check below, so a null first prescriber still
                                // gives an empty Practitioner as agent, and the request still
                                // becomes a bundle entry.
                                if(niemPrescriberList.size() > 0) {
                                    PrescriberType niemPrescriber = niemPrescriberList.get(0);
                                    Practitioner fhirPractitioner = new Practitioner();
                                    requester.setAgent(new Reference(fhirPractitioner));

                                    // The MedicationRequest becomes its own bundle entry only when
                                    // the prescription lists a prescriber. Otherwise it is
                                    // reachable only through the dispense's
                                    // authorizingPrescription reference.
                                    fhirBundle.addEntry().setResource(fhirMedicationRequest);
                                    if(niemPrescriber != null) {
                                        // The name is read from the first PersonName only. When
                                        // that entry is null or the list is empty, the
                                        // practitioner has no name.
                                        List<PersonNameType> niemPersonNameList = niemPrescriber.getPersonName();
                                        if(niemPersonNameList != null && niemPersonNameList.size() > 0) {
                                            PersonNameType personName = niemPersonNameList.get(0);
                                            if(personName != null) {
                                                if(personName.getPersonGivenName() != null
                                                    && personName.getPersonGivenName().size() > 0
                                                    && personName.getPersonGivenName().get(0) != null) {
                                                    String firstName = personName.getPersonGivenName().get(0).getValue();
                                                    // addName creates the practitioner's only HumanName
                                                    // when a given name exists. The surname step below
                                                    // then reuses it.
                                                    fhirPractitioner.addName().addGiven(firstName);
                                                }
                                                if(personName.getPersonSurName() != null
                                                    && personName.getPersonSurName().size() > 0
                                                    && personName.getPersonSurName().get(0) != null) {
                                                    String surName = personName.getPersonSurName().get(0).getValue();
                                                    // The family name joins the HumanName created for
                                                    // the given name, or starts a new one when no given
                                                    // name was present. The prescriber therefore has at
                                                    // most one name.
                                                    if(fhirPractitioner.getName().size() > 0) {
                                                        fhirPractitioner.getName().get(0).setFamily(surName);
                                                    } else {
                                                        fhirPractitioner.addName().setFamily(surName);
                                                    }

                                                }
                                            }
                                        }

                                        // Unlike the NPI and licence below, the DEA identifier is
                                        // added whenever the first ID element exists, whatever its
                                        // text, including none. Practitioner identifiers are
                                        // appended in the order DEA, NPI, state licence.
                                        List<DEANumberIdentifierType> deaNumberIdList = niemPrescriber.getDEANumberIdentifier();
                                        if(deaNumberIdList != null && deaNumberIdList.size() > 0
                                            && deaNumberIdList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = deaNumberIdList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

                                                org.hl7.fhir.dstu3.model.Identifier fhirDEANumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                fhirDEANumber.setSystem("https://www.deanumber.com/");
                                                fhirDEANumber.setValue(idValue.getValue());
                                                fhirPractitioner.getIdentifier().add(fhirDEANumber);
                                            }
                                        }

                                        // The NPI is taken from the first NPI identification and
                                        // its first ID. The blank check below uses trim, so a
                                        // value made only of spaces is skipped.
                                        List<IdentificationType> npiNumberIdList = niemPrescriber.getNPIIdentifier();
                                        if(npiNumberIdList != null && npiNumberIdList.size() > 0
                                            && npiNumberIdList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = npiNumberIdList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
                                                // Blank NPI and state licence values are skipped for
                                                // the prescriber.
                                                if(idValue.getValue() != null && !idValue.getValue().trim().isEmpty()) {
                                                    org.hl7.fhir.dstu3.model.Identifier fhirNPINumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                    fhirNPINumber.setSystem("http://hl7.org/fhir/sid/us-npi");
                                                    fhirNPINumber.setValue(idValue.getValue());
                                                    fhirPractitioner.getIdentifier().add(fhirNPINumber);
                                                }
                                            }
                                        }

                                        // The state licence follows the NPI rules: first entry,
                                        // first ID, and no identifier when the text is null or
                                        // blank.
                                        List<IdentificationType> stateLicList = niemPrescriber.getStateLicenseIdentifier();
                                        if(stateLicList != null && stateLicList.size() > 0
                                            && stateLicList.get(0) != null) {
                                            List<gov.niem.release.niem.proxy.xsd._4.String> idList = stateLicList.get(0).getIdentificationID();
                                            if(idList != null && idList.size() > 0 && idList.get(0) != null) {
                                                gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
                                                if(idValue.getValue() != null && !idValue.getValue().trim().isEmpty()) {
                                                    org.hl7.fhir.dstu3.model.Identifier fhirStateLicNumber = new org.hl7.fhir.dstu3.model.Identifier();
                                                    fhirStateLicNumber.setSystem("StateLicense");
                                                    fhirStateLicNumber.setValue(idValue.getValue());
                                                    fhirPractitioner.getIdentifier().add(fhirStateLicNumber);
                                                }
                                            }
                                        }
                                        // Only the first primary contact information entry is
                                        // read. Its contact means are handled first, and its
                                        // contact entity after them.
                                        List<ContactInformationType> niemPrimaryContactInfoList = niemPrescriber.getPersonPrimaryContactInformation();
                                        if(niemPrimaryContactInfoList != null && niemPrimaryContactInfoList.size() > 0) {
                                            ContactInformationType prescriberContact = niemPrimaryContactInfoList.get(0);
                                            if(prescriberContact != null && prescriberContact.getContactMeansAbstract() != null) {
                                                if(prescriberContact.getContactMeansAbstract() != null
                                                        && prescriberContact.getContactMeansAbstract().size() > 0) {
                                                    // Every contact means is checked against both
                                                    // element names. Elements with any other local name
                                                    // are ignored.
                                                    for (JAXBElement<?> contactMeans : prescriberContact.getContactMeansAbstract()) {
                                                        // Contact means are chosen by element local name,
                                                        // compared case-insensitively. Mailing addresses go
                                                        // through setFHIRAddress. Telephone numbers are
                                                        // tagged as PHONE.
                                                        if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactMailingAddress")) {
                                                            // The cast expects a ContactMailingAddress element
                                                            // to hold an AddressType. A value of another class
                                                            // throws ClassCastException and ends the mapping.
                                                            AddressType addressType = (AddressType) contactMeans.getValue();
                                                            if (addressType != null) {
                                                                setFHIRAddress(addressType, fhirPractitioner);
                                                            }
                                                        }
                                                        if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactTelephoneNumber")) {
                                                            // A ContactTelephoneNumber element is cast to
                                                            // TelephoneNumberType and its first representation
                                                            // to FullTelephoneNumberType. A value of another
                                                            // class throws ClassCastException and ends the
                                                            // mapping.
                                                            TelephoneNumberType telephoneNumberType = (TelephoneNumberType)contactMeans.getValue();
                                                            List<JAXBElement<?>> telephoneNumberAbstract = telephoneNumberType.getTelephoneNumberAbstract();
                                                            if(telephoneNumberAbstract != null && telephoneNumberAbstract.size() > 0
                                                                && telephoneNumberAbstract.get(0) != null) {
                                                                JAXBElement<?> telePhoneNumberEle = telephoneNumberAbstract.get(0);
                                                                FullTelephoneNumberType fullTelephoneNumberType = (FullTelephoneNumberType) telePhoneNumberEle.getValue();
                                                                List<gov.niem.release.niem.proxy.xsd._4.String> telephoneNumbeList = fullTelephoneNumberType.getTelephoneNumberFullID();
                                                                if (telephoneNumbeList != null && telephoneNumbeList.size() > 0
                                                                        && fullTelephoneNumberType.getTelephoneNumberFullID().get(0) != null) {
                                                                    List<ContactPoint> contactPointList = new ArrayList<>();
                                                                    ContactPoint cp = new ContactPoint();
                                                                    cp.setValue(fullTelephoneNumberType.getTelephoneNumberFullID().get(0).getValue());
                                                                    cp.setSystem(ContactPoint.ContactPointSystem.PHONE);
                                                                    contactPointList.add(cp);
                                                                    // The whole telecom list is replaced, so only the
                                                                    // last telephone number in the contact means remains
                                                                    // on the practitioner.
                                                                    fhirPractitioner.setTelecom(contactPointList);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // An address found through the contact entity's
                                            // organization location is added to the practitioner
                                            // as well. It comes after any mailing address taken
                                            // from the contact means.
                                            if(prescriberContact != null && prescriberContact.getContactEntity() != null
                                                    && prescriberContact.getContactEntity().size() > 0) {
                                                // Only the first contact entity and its first
                                                // representation are examined. Only an
                                                // OrganizationType representation yields an address;
                                                // other entity kinds are skipped.
                                                List<JAXBElement<?>> entytyRepElemList = prescriberContact.getContactEntity().get(0).getEntityRepresentation();
                                                if(entytyRepElemList.size() > 0) {
                                                    JAXBElement<?> contactElem = entytyRepElemList.get(0);
                                                    Object contactObject = contactElem.getValue();
                                                    if(contactObject instanceof OrganizationType) {
                                                        OrganizationType orgType = (OrganizationType)contactObject;
                                                        List<LocationType> locationList = orgType.getOrganizationLocation();
                                                        if(locationList != null && locationList.size() > 0) {
                                                            LocationType location = locationList.get(0);
                                                            if(location != null && location.getLocationAddressAbstract() != null
                                                                && location.getLocationAddressAbstract().size() > 0) {
                                                                JAXBElement<?> jaxbElementAddress = location.getLocationAddressAbstract().get(0);
                                                                // The first location address is cast to AddressType
                                                                // and passed to setFHIRAddress. If a mailing address
                                                                // was added above, the city, state and postal code
                                                                // go onto that first address and a street line
                                                                // starts another one.
                                                                AddressType prescriberAddress = (AddressType)jaxbElementAddress.getValue();
                                                                if(prescriberAddress != null) {
                                                                    setFHIRAddress(prescriberAddress, fhirPractitioner);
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
        } catch (Exception e) {
            // Any failure ends the mapping and is logged. The bundle is returned with every entry
            // added before the failure, so callers may receive a partial translation.
            log.error("Error in mapping from NIEM4 to FHIR translator {}",e);
        }
        // The bundle is returned whether or not an exception was caught. On success it holds the
        // header, then the dispense and optional request of each prescription.
        return fhirBundle;
    }

    /**
     * Adds one ingredient to the medication whose amount is the ratio valNum valUnit per 1. Whole
     * numbers such as "10" are stored as a long and fractional ones such as "2.5" as a double. An
     * empty or null number is stored as 0. The unit is lowercased, so "mL" becomes "ml". valUnit
     * must not be null.
     */
    private static void addDrugStrength(String valNum, String valUnit, Medication medication) {
        // The ingredient is attached before the number is parsed, so if parseDouble throws, the
        // medication keeps an ingredient with no amount.
        Medication.MedicationIngredientComponent mic = medication.addIngredient();
        Ratio ratio = new Ratio();
        Quantity q = new Quantity();
        // The strength quantity uses the UCUM system, but the unit text is taken as parsed, not
        // checked against that system.
        q.setSystemElement(new UriType("http://unitsofmeasure.org"));
        if(Objects.nonNull(valNum) && !valNum.trim().isEmpty()) {
            // Only digits and punctuation remain after the caller strips letters, so text such as
            // "1,5" or "10%" fails here with NumberFormatException.
            Double strength = Double.parseDouble(valNum);
            // Whole values are detected with the remainder by 1. "10.0" gives 0 and is stored as
            // the long 10, while "2.5" gives 0.5 and is stored as the double 2.5.
            if (strength % 1 != 0) {
                Double drugStrDbl = Double.parseDouble(valNum);
                q.setValue(drugStrDbl);
            } else {
                Long drugStrLong = strength.longValue();
                q.setValue(drugStrLong);
            }
        } else {
            q.setValue(0l);
        }

        // The lowercased unit is stored only as the quantity's unit text; no unit code is set
        // alongside it.
        q.setUnit(valUnit.toLowerCase());
        ratio.setNumerator(q);
        // The denominator is always 1 with no unit, so the ratio reads as the amount per single
        // unit.
        ratio.setDenominator(new Quantity(1l));
        mic.setAmount(ratio);
    }

    /**
     * Copies the first street line, city, state code and postal code of a NIEM address onto a
     * Practitioner or Organization. Any other entity type is ignored. A street line always starts
     * a new FHIR address. City, state and postal code go into the first address and create one
     * only when the entity has none. An entity with no address before the call therefore ends up
     * with all four fields on the same address.
     */
    private static void setFHIRAddress(AddressType addressType, Object entity) {
        // These typed references are filled by casting the entity at each step. They hold nothing
        // across calls.
        Practitioner practitioner = null;
        Organization organization = null;
        // A null address leaves the entity unchanged.
        if(addressType != null) {
            List<JAXBElement<?>> addressDeliveryPointList = addressType.getAddressDeliveryPointAbstract();
            if(addressDeliveryPointList != null && addressDeliveryPointList.size() > 0
                    && addressDeliveryPointList.get(0) != null) {
                JAXBElement<?> streetTypeElem = addressDeliveryPointList.get(0);
                Object streetTypeObject = streetTypeElem.getValue();
                // Only a StreetType delivery point contributes a line. Other delivery point kinds
                // are ignored.
                if(streetTypeObject instanceof StreetType) {
                    StreetType streetType = (StreetType)streetTypeObject;
                    List<TextType> street = streetType.getStreetFullText();
                    if(street != null && street.size() > 0 && street.get(0) != null) {
                        List<StringType> streets = new ArrayList<>();
                        StringType st = new StringType();
                        st.setValue(street.get(0).getValue());
                        streets.add(st);
                        // Each call with a street line appends a new address. Calling the helper
                        // twice on one entity with two street lines therefore gives two addresses,
                        // while the city, state and postal code from both calls land on the first
                        // one.
                        if(entity instanceof Practitioner) {
                            practitioner = (Practitioner)entity;
                            practitioner.addAddress().setLine(streets);
                        } else if(entity instanceof Organization) {
                            organization = (Organization)entity;
                            organization.addAddress().setLine(streets);
                        }
                    }
                }
            }
            // Only the first city name is read. A null first entry skips the city.
            if(addressType.getLocationCityName() != null && addressType.getLocationCityName().size() > 0) {
                ProperNameTextType properNameText = addressType.getLocationCityName().get(0);
                if(properNameText != null) {
                    if(entity instanceof Practitioner) {
                        practitioner = (Practitioner)entity;
                        if(practitioner.getAddress().size() > 0) {
                            practitioner.getAddress().get(0).setCity(properNameText.getValue());
                        } else {
                            practitioner.addAddress().setCity(properNameText.getValue());
                        }
                    } else if(entity instanceof Organization) {
                        organization = (Organization)entity;
                        if(organization.getAddress().size() > 0) {
                            organization.getAddress().get(0).setCity(properNameText.getValue());
                        } else {
                            organization.addAddress().setCity(properNameText.getValue());
                        }
                    }
                }
            }

            List<StateType> locationStateList = addressType.getLocationState();
            if(locationStateList != null && locationStateList.size() > 0) {
                StateType stateType = locationStateList.get(0);
                if (stateType != null && stateType.getStateRepresentation() != null
                        && stateType.getStateRepresentation().size() > 0
                        && stateType.getStateRepresentation().get(0) != null) {
                    // A representation element with no value fails the instanceof test below and
                    // leaves the state unset.
                    Object locationObject = stateType.getStateRepresentation().get(0).getValue();
                    if(locationObject instanceof USStateCodeType) {
                        USStateCodeType usStateCode = (USStateCodeType)locationObject;
                        if(Objects.nonNull(usStateCode.getValue())) {
                            if(entity instanceof Practitioner) {
                                practitioner = (Practitioner)entity;
                                if(practitioner.getAddress().size() > 0) {
                                    practitioner.getAddress().get(0).setState(usStateCode.getValue().toString());
                                } else {
                                    practitioner.addAddress().setState(usStateCode.getValue().toString());
                                }
                             } else if(entity instanceof Organization) {
                                organization = (Organization)entity;
                                if(organization.getAddress().size() > 0) {
                                    organization.getAddress().get(0).setState(usStateCode.getValue().toString());
                                } else {
                                    organization.addAddress().setState(usStateCode.getValue().toString());
                                }
                            }
                        }
                    }
                }
            }

            // Only the first postal code is used. A null first entry leaves the postal code unset.
            if(addressType.getLocationPostalCode() != null
                    && addressType.getLocationPostalCode().size() > 0) {
                gov.niem.release.niem.proxy.xsd._4.String niemPostalCode = addressType.getLocationPostalCode().get(0);
                if(niemPostalCode != null) {
                    if(entity instanceof Practitioner) {
                        practitioner = (Practitioner)entity;
                        if(practitioner.getAddress().size() > 0) {
                            practitioner.getAddress().get(0).setPostalCode(niemPostalCode.getValue());
                        } else {
                            practitioner.addAddress().setPostalCode(niemPostalCode.getValue());
                        }
                    } else if(entity instanceof Organization) {
                        organization = (Organization)entity;
                        if(organization.getAddress().size() > 0) {
                            organization.getAddress().get(0).setPostalCode(niemPostalCode.getValue());
                        } else {
                            organization.addAddress().setPostalCode(niemPostalCode.getValue());
                        }
                    }
                }
            }
        }
    }
}
