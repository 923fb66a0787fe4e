/*
 * Converts a NIEM 4 prescription-report XML string into an EVNETEC SCRIPT RxHistoryResponse XML
 * string. fromNIEM4toEVNETEC2017 unmarshals the payload through a StAX reader and builds the
 * header from the PMIXMessage. It then calls addReportTypeInfo to create the body before any state
 * or prescription is added, and finally marshals the message. addPrescriptionReport turns each
 * NIEM prescription into a HistoryDispensedMedication with its patient, drug, quantity, history
 * source, pharmacy and prescriber, helped by fromNIEM4PatientoEVNETECPatient and
 * setPharmacyAddress. addReport appends one PDMP state entry per call to a message whose body
 * already exists. Every fallback reads the static defaultMappingProps at call time, so all calls
 * share whatever defaults were last assigned.
 */
package org.belretia.msg.mapping;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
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
import gov.niem.release.niem.proxy.xsd._4.Decimal;
import gov.niem.release.niem.proxy.xsd._4.NonNegativeInteger;
import gov.niem.release.niem.proxy.xsd._4.Time;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import lombok.extern.slf4j.Slf4j;

import org.evnetec.schema.s2017071.AddressType;
import org.evnetec.schema.s2017071.AddressTypeQualifier;
import org.evnetec.schema.s2017071.BodyType;
import org.evnetec.schema.s2017071.CommunicationNumbersType;
import org.evnetec.schema.s2017071.Consent;
import org.evnetec.schema.s2017071.DrugCoded;
import org.evnetec.schema.s2017071.EclSourceQualifier;
import org.evnetec.schema.s2017071.Gender;
import org.evnetec.schema.s2017071.HeaderType;
import org.evnetec.schema.s2017071.HistoryDispensedMedication;
import org.evnetec.schema.s2017071.HistoryPrescriber;
import org.evnetec.schema.s2017071.HistoryPrescriberChoice;
import org.evnetec.schema.s2017071.HistorySourceAbstract;
import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.NCICode;
import org.evnetec.schema.s2017071.NameType;
import org.evnetec.schema.s2017071.NonVeterinarianID;
import org.evnetec.schema.s2017071.OptionalPharmacy;
import org.evnetec.schema.s2017071.PDMPStateResponded;
import org.evnetec.schema.s2017071.PDMPStateWithReasonCode;
import org.evnetec.schema.s2017071.Patient;
import org.evnetec.schema.s2017071.PatientFullAbstract;
import org.evnetec.schema.s2017071.PatientID;
import org.evnetec.schema.s2017071.PharmacyID;
import org.evnetec.schema.s2017071.PhoneType;
import org.evnetec.schema.s2017071.ProductCode;
import org.evnetec.schema.s2017071.QualifiedAddress;
import org.evnetec.schema.s2017071.QuantityAbstract;
import org.evnetec.schema.s2017071.ReasonCode19;
import org.evnetec.schema.s2017071.RxHistoryApprovedType;
import org.evnetec.schema.s2017071.RxHistoryBenefitsCoordination;
import org.evnetec.schema.s2017071.RxHistoryResponse;
import org.evnetec.schema.s2017071.RxHistoryResponseType;
import org.evnetec.schema.s2017071.SenderSoftwareType;
import org.evnetec.schema.s2017071.TransactionDomain;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4_0.extension.DEANumberIdentifierType;
import org.norratro.niem._4_0.extension.DispenserType;
import org.norratro.niem._4_0.extension.PatientType;
import org.norratro.niem._4_0.extension.PrescriberType;
import org.norratro.niem._4_0.extension.PrescriptionDrugType;
import org.norratro.niem._4_0.extension.PrescriptionType;
import org.norratro.niem._4_0.extension.ReportDateRangeType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.JAXBFactory;
import org.belretia.msg.properties.DefaultMappingProps;

/**
 * Translates a NIEM 4 PMP prescription report response into an EVNETEC SCRIPT 2017 RxHistoryResponse
 * message and returns it as XML. Most NIEM lists are read only at their first element. Missing
 * values fall back to the shared static defaultMappingProps wherever a fallback exists.
 */
@Slf4j
public class NIEM4ToEVNETEC2017Mapper {

	/**
	 * Shared by every call and read at mapping time, so replacing it changes all later
	 * translations. main swaps it for an instance built from default.properties.
	 */
	public static DefaultMappingProps defaultMappingProps = new DefaultMappingProps();

	/**
	 * Standalone entry point. It loads default.properties from the classpath into the shared
	 * defaults, then translates a payload read from a local file. The returned XML is discarded.
	 * Only IOException from loading is wrapped here.
	 */
	public static void main(String[] args) throws Exception {

		Properties prop = new Properties();

		// try-with-resources closes the stream once load returns or throws. When
		// default.properties is absent from the classpath, getResourceAsStream returns null and
		// Properties.load throws NullPointerException. The catch below does not wrap that
		// exception, so main ends with it instead.
		try (InputStream fis =NIEM4ToEVNETEC2017Mapper.class.getClassLoader().getResourceAsStream("default.properties")) {
			/* load a properties file from class path, inside static method */
			prop.load(fis);

		} catch (IOException ex) {
			// Rethrowing here stops main before the shared defaults are reassigned, so they stay
			// the instance built when the class was loaded.
			throw new RuntimeException(ex);
		}

		// Replaces the shared defaults before the translation below, so its fallbacks come from
		// the properties file.
		defaultMappingProps = defaultMappingProps(prop);

		// Only the two states are set on this request. The translator also reads the request ID
		// and the additional-info map, so those values come from whatever the PMIXMessage holds
		// without being set here.
		PMIXMessage request = new PMIXMessage();
		// The payload text comes from a fixed local file, read through the pick-list mapper's
		// readFileContents helper.
		String niemPayload = PickListNIEM4ToPickListEVNETEC2017Mapper.readFileContents("C:\\Vendor\\java\\RxCheck\\PROD\\Client\\niem4.xml");


		// The disclosing state becomes the header To value and the StateProvince of the DK state
		// entry. The requesting state becomes the header From value.
		request.setDisclosingState("NJ"); //De - To tag
		request.setRequestingState("PA"); //Me - From tag

		// The returned XML is not kept. Any mapping failure reaches main as the RuntimeException
		// thrown by the translator, with the cause only in the log.
		fromNIEM4toEVNETEC2017(niemPayload, request);

	}

	/**
	 * Builds the mapping defaults from the given properties. A missing key leaves the field null,
	 * and every fallback checks for null and is then skipped. The srs.evnetec2017.patient address
	 * and telephone keys also serve as fallbacks for pharmacy and prescriber addresses and all
	 * telephones. The prescriber name keys also serve the per-medication patient name. Patient
	 * birth date, last fill date and state license number are not read from the properties here.
	 */
	static DefaultMappingProps defaultMappingProps(Properties properties) {
		// The whole Properties object is logged at debug level before any key is read.
		log.debug("properties : {}", properties);
		// A fresh instance is filled and returned, so the shared field changes only when a caller
		// assigns the result, as main does.
		DefaultMappingProps defaultMappingProps = new DefaultMappingProps();
		// getProperty returns null for an absent key, but a key present with an empty value stores
		// an empty string. The address, identifier and name fallbacks test only for null, so they
		// would then write that empty string, and a telephone would end as "0". The quantity,
		// payment, code-list, NCI and business-name fallbacks also require a non-empty value, so
		// an empty string leaves them inactive.
		defaultMappingProps.getEvnetec2017().setAddressLine1(properties.getProperty("srs.evnetec2017.patient.addressLine1"));
		defaultMappingProps.getEvnetec2017().setCity(properties.getProperty("srs.evnetec2017.patient.city"));
		defaultMappingProps.getEvnetec2017().setPostalCode(properties.getProperty("srs.evnetec2017.patient.postalCode"));
		defaultMappingProps.getEvnetec2017().setFirstName(properties.getProperty("srs.evnetec2017.prescriber.firstName"));
		defaultMappingProps.getEvnetec2017().setLastName(properties.getProperty("srs.evnetec2017.prescriber.lastName"));
		defaultMappingProps.getEvnetec2017().setMiddleName(properties.getProperty("srs.evnetec2017.prescriber.middleName"));
		// The configured drug description is applied only for prescriptions that carry a drug
		// entry. A prescription without one gets no description at all.
		defaultMappingProps.getEvnetec2017().setDrugDescription(properties.getProperty("srs.evnetec2017.medicationDispensed.drugDescription"));
		defaultMappingProps.getEvnetec2017().setBusinessName(properties.getProperty("srs.evnetec2017.pharmacy.businessName"));
		defaultMappingProps.getEvnetec2017().setDeaNumber(properties.getProperty("srs.evnetec2017.pharmacy.deaNumber"));
		// The evnetec key fills the pharmacy NCPDPID field whenever the dispenser has no EVNETEC
		// identifier or its value is empty.
		defaultMappingProps.getEvnetec2017().setEvnetec(properties.getProperty("srs.evnetec2017.pharmacy.evnetec"));
		defaultMappingProps.getEvnetec2017().setNpi(properties.getProperty("srs.evnetec2017.pharmacy.npi"));
		defaultMappingProps.getEvnetec2017().setTelePhone(properties.getProperty("srs.evnetec2017.patient.telePhone"));
		defaultMappingProps.getEvnetec2017().setSenderSoftwareVersion(properties.getProperty("srs.evnetec2017.senderSoftwareVersion"));
		defaultMappingProps.setFirstNameAsterisk(properties.getProperty("append.asterisk.pmix.request.patient.firstName"));
		defaultMappingProps.setLastNameAsterisk(properties.getProperty("append.asterisk.pmix.request.patient.lastName"));
		defaultMappingProps.setMiddleNameAsterisk(properties.getProperty("append.asterisk.pmix.request.patient.middleName"));
		// These two keys act on every quantity entry the mapper creates, whether its value came
		// from the payload or from the configured quantity.
		defaultMappingProps.getEvnetec2017().setCodeListQualifier(properties.getProperty("srs.evnetec2017.codeListQualifier"));
		defaultMappingProps.getEvnetec2017().setNCICode(properties.getProperty("srs.evnetec2017.NCICode"));
		defaultMappingProps.getEvnetec2017().setRelatesToMesageId(properties.getProperty("srs.evnetec2017.relatesToMessageID"));
		defaultMappingProps.getEvnetec2017().setPdmpstaterespondedeferred(properties.getProperty("srs.evnetec2017.pdmpstaterespondeddeferred"));
		defaultMappingProps.getEvnetec2017().setPdmpstaterespondederror(properties.getProperty("srs.evnetec2017.pdmpstaterespondederror"));
		defaultMappingProps.getEvnetec2017().setPdmpstaterespondeddisallowed(properties.getProperty("srs.evnetec2017.pdmpstaterespondeddisallowed"));
		defaultMappingProps.getEvnetec2017().setPdmpstaterespondednotfound(properties.getProperty("srs.evnetec2017.pdmpstaterespondednotfound"));
		defaultMappingProps.getEvnetec2017().setHttpstatuserror(properties.getProperty("srs.evnetec2017.http.error"));
		defaultMappingProps.getEvnetec2017().setMedicationDispensedQuantity(properties.getProperty("srs.evnetec2017.medicationDispensed.quantity.value"));
		defaultMappingProps.getEvnetec2017().setMedicationDispensedPaymentCode(properties.getProperty("srs.evnetec2017.medicationDispensed.historySource.paymentType"));


		log.debug("defaultMappingProps : {}", defaultMappingProps);
		return defaultMappingProps;
	}

	/**
	 * Maps the first PrescriptionReport of the payload into a new EVNETEC message. To and From take
	 * the request's disclosing and requesting states. Optional TO_QUALIFIER and FROM_QUALIFIER
	 * entries in additionalInfo must be Strings. Without any report element, the message has a
	 * header only: no body and no SentTime. Any failure is rethrown as a RuntimeException carrying
	 * a fixed message.
	 */
	public static String fromNIEM4toEVNETEC2017(String niemPayload, PMIXMessage request) {
		// Output is written here and returned only after marshalling finishes. On any failure the
		// method throws instead, so a partial document is never returned.
		StringWriter stringWriter = new StringWriter();

		try {
			// A new Unmarshaller is created for each call. JAXB unmarshallers are not thread-safe,
			// so concurrent translations must not share one, while the context obtained from
			// JAXBFactory can be shared.
			JAXBContext niemJaxbContext = JAXBFactory.getNIEM4ResponseJaxbContext();
			Unmarshaller niemJaxbUnmarshaller = niemJaxbContext.createUnmarshaller();
			// A null payload makes the StringReader constructor throw NullPointerException. The
			// catch below turns it into the same RuntimeException as any parse error.
			StringReader reader = new StringReader(niemPayload);
			// DTDs and external entities are disabled for the incoming payload
			XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
			// These properties have to be set before createXMLStreamReader, because they apply to
			// readers the factory creates afterwards.
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			// Unmarshalling from this stream reader, rather than from the StringReader directly,
			// is what makes the DTD and external-entity settings apply to the payload.
			XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(reader);
			// The root must be a PMP prescription report element. Any other root fails this cast
			// and ends in the RuntimeException below.
			JAXBElement<org.norratro.niem._4.PMPPrescriptionReportType> niemRoot = (JAXBElement<org.norratro.niem._4.PMPPrescriptionReportType>) niemJaxbUnmarshaller.unmarshal(xmlStreamReader);
			PMPPrescriptionReportType pmpPrescriptionReport = niemRoot.getValue();

			// EVNETEC object
			MessageType evnetecMessage = new MessageType();
			// All six version attributes carry the same fixed value; change them together.
			evnetecMessage.setDatatypesVersion("20170715");
			evnetecMessage.setTransactionVersion("20170715");
			evnetecMessage.setTransportVersion("20170715");
			// TransactionDomain is fixed to SCRIPT and depends on neither the payload nor the
			// request.
			evnetecMessage.setTransactionDomain(TransactionDomain.SCRIPT);
			evnetecMessage.setStructuresVersion("20170715");
			evnetecMessage.setECLVersion("20170715");
			// The header is complete before the body exists. The body is created only when a
			// report element is found.
			evnetecMessage.setHeader(new HeaderType());
			evnetecMessage.getHeader().setTo(new QualifiedAddress());
			// getDisclosingState supplies To, and the same value later labels the DK state entry
			// added to the body.
			evnetecMessage.getHeader().getTo().setValue(request.getDisclosingState());
			// AddressTypeQualifier.fromValue rejects an unknown code with
			// IllegalArgumentException. That aborts the whole translation through the catch below.
			// A missing entry just leaves the qualifier unset.
			String toQlfr = request.getAdditionalInfo().get("TO_QUALIFIER");

			if (toQlfr != null) {
				evnetecMessage.getHeader().getTo().setQualifier(AddressTypeQualifier.fromValue(toQlfr));
			}
			evnetecMessage.getHeader().setFrom(new QualifiedAddress());
			evnetecMessage.getHeader().getFrom().setValue(request.getRequestingState());
			// FROM_QUALIFIER follows the TO_QUALIFIER rule. An unknown code aborts the
			// translation, and a missing entry leaves From without a qualifier.
			String fromQlfr = request.getAdditionalInfo().get("FROM_QUALIFIER");

			if (fromQlfr != null) {
				evnetecMessage.getHeader().getFrom().setQualifier(AddressTypeQualifier.fromValue(fromQlfr));
			}

			// The message ID is the request ID with an R prefix. For request ID "1001", MessageID
			// is "R1001" and RelatesToMessageID is "1001".
			evnetecMessage.getHeader().setMessageID("R" + request.getRequestID());
			// RelatesToMessageID carries the bare request ID, the same value that MessageID
			// prefixes.
			evnetecMessage.getHeader().setRelatesToMessageID(request.getRequestID());
			// This block only survives when there is no report. addReportTypeInfo replaces it and
			// may override the version from configuration.
			SenderSoftwareType sst = new SenderSoftwareType();
			sst.setSenderSoftwareDeveloper("BelreTia");
			sst.setSenderSoftwareProduct("BelreTia");
			sst.setSenderSoftwareVersionRelease("3.2.1");
			evnetecMessage.getHeader().setSenderSoftware(sst);

			// Each list entry is a JAXBElement whose value must be a
			// RequestResponsePrescriptionReportType for the cast below to succeed.
			List<JAXBElement<?>> reportElemList = pmpPrescriptionReport.getPrescriptionReport();

			// Only the first report element is mapped. An absent or empty list leaves the message
			// without a body.
			if (reportElemList != null && reportElemList.size() > 0) {
				// Later report elements in the payload are ignored on this path. addReport is the
				// method that maps every element of a report.
				JAXBElement<?> reportElem = reportElemList.get(0);
				// Any other value type throws ClassCastException, which the catch below reports as
				// the generic RuntimeException.
				RequestResponsePrescriptionReportType report = (RequestResponsePrescriptionReportType) reportElem.getValue();
				{
					// This call creates the Body and RxHistoryResponse, so it has to come first.
					// The lines after it go through getBody() and would throw NullPointerException
					// without it.
					addReportTypeInfo(evnetecMessage, report);
					// PDMPStatesResponded can only be created after the body exists. addReport
					// later appends further state entries to this same list.
					evnetecMessage.getBody().getRxHistoryResponse().setPDMPStatesResponded(new PDMPStateResponded());
					// This state entry is built here independently of the report's contents, so
					// the disclosing state is always listed with DK once a report element exists.
					PDMPStateWithReasonCode stateWithReason = new PDMPStateWithReasonCode();
					// DK is the same code addReport gives a Provided or Complete status, so the
					// disclosing state is reported as having answered with data.
					stateWithReason.setReasonCode(ReasonCode19.DK);
					stateWithReason.setStateProvince(request.getDisclosingState());
					evnetecMessage.getBody().getRxHistoryResponse().getPDMPStatesResponded().getPDMPStates().add(stateWithReason);
					// Medications are mapped last. The states list at this point holds just the DK
					// entry for the disclosing state.
					addPrescriptionReport(evnetecMessage, report);
				}
			}

			// Marshal
			JAXBContext evnetecJaxbContext = JAXBFactory.getEVNETEC2017JaxbContext();
			Marshaller evnetecJaxbMarshaller = evnetecJaxbContext.createMarshaller();
			// Formatted output is turned off, so the whole message is written without line breaks
			// or indentation.
			evnetecJaxbMarshaller.setProperty("jaxb.formatted.output", Boolean.valueOf(false));
			// The root element is named Message with no namespace. Changing this QName changes the
			// root element of the output.
			QName qName = new QName("", "Message");
			// Wrapping the message in a JAXBElement supplies the root element name explicitly, so
			// marshalling does not rely on any root annotation on MessageType.
			JAXBElement<MessageType> root = new JAXBElement<>(qName, MessageType.class, evnetecMessage);
			evnetecJaxbMarshaller.marshal(root, stringWriter);
		} catch (Exception e) {
			log.error("Error in NIEM4ToEVNETEC2017Mapper translator {}", e);
			// Callers only see this fixed message; the cause appears only in the log.
			throw new RuntimeException("Error in translating NIEM response to EVNETEC");
		}

		// Reached only after a successful marshal, so the string holds one complete Message
		// document.
		return stringWriter.toString();
	}

	/**
	 * Adds one HistoryDispensedMedication per prescription, in input order. The response-level
	 * patient is taken from the first prescription that has a patient. The date range is written
	 * after the loop, and when several reports are mapped the last report with a range wins.
	 */
	private static void addPrescriptionReport(MessageType evnetecMessage, RequestResponsePrescriptionReportType report) {
		// An absent or empty prescription list skips all medication mapping, but the requested
		// date range below is still read.
		List<PrescriptionType> prescriptionList = report.getPrescription();

		if (prescriptionList != null && prescriptionList.size() > 0) {
			StringBuffer patientDemographicsBuffer = new StringBuffer();
			StringBuffer patientAddressBuffer = new StringBuffer();

			// Each iteration appends exactly one medication entry. The response-level patient is
			// the only output that an earlier prescription can decide for later ones.
			for (PrescriptionType prescription : prescriptionList) {
				List<PatientType> patientList = prescription.getPatient();

				if (patientList != null && patientList.size() > 0) {
					// Only the first patient of each prescription is read, both here and in
					// fromNIEM4PatientoEVNETECPatient.
					PatientType neimPatient = patientList.get(0);
					// The response-level patient is filled only while still null. Later
					// prescriptions, and later reports mapped through addReport, never overwrite
					// it.
					org.evnetec.schema.s2017071.PatientType evnetecPatient = evnetecMessage.getBody().getRxHistoryResponse().getPatient();

					if (evnetecPatient == null) {
						evnetecPatient = new org.evnetec.schema.s2017071.PatientType();
						// The patient is attached before its fields are mapped. If the first
						// prescription with a patient has no PersonName, this PatientType stays
						// empty. Because it is then no longer null, no later prescription can fill
						// it.
						evnetecMessage.getBody().getRxHistoryResponse().setPatient(evnetecPatient);
						List<PersonNameType> neimPatientNameList = neimPatient.getPersonName();

						if (neimPatientNameList != null && neimPatientNameList.size() > 0 && neimPatientNameList.get(0) != null) {
							PersonNameType neimPatientName = neimPatientNameList.get(0);
							// HumanPatient and its Name are created as soon as a name entry
							// exists, even when every name part turns out null.
							evnetecPatient.setHumanPatient(new PatientFullAbstract());
							evnetecPatient.getHumanPatient().setName(new NameType());
							List<PersonNameTextType> niemPersonGivenNameList = neimPatientName.getPersonGivenName();

							// Each name part takes the first entry of its list and is skipped when
							// that entry or its value is null.
							if (niemPersonGivenNameList != null && niemPersonGivenNameList.size() > 0 && niemPersonGivenNameList.get(0) != null && niemPersonGivenNameList.get(0).getValue() != null) {
								PersonNameTextType niemPersonGivenName = niemPersonGivenNameList.get(0);
								evnetecPatient.getHumanPatient().getName().setFirstName(niemPersonGivenName.getValue());
							}
							List<PersonNameTextType> niemPersonSurNameList = neimPatientName.getPersonSurName();

							if (niemPersonSurNameList != null && niemPersonSurNameList.size() > 0 && niemPersonSurNameList.get(0) != null && niemPersonSurNameList.get(0).getValue() != null) {
								PersonNameTextType niemPersonSurName = niemPersonSurNameList.get(0);
								evnetecPatient.getHumanPatient().getName().setLastName(niemPersonSurName.getValue());
							}
							List<PersonNameTextType> niemPersonMiddleNameList = neimPatientName.getPersonMiddleName();

							if (niemPersonMiddleNameList != null && niemPersonMiddleNameList.size() > 0 && niemPersonMiddleNameList.get(0) != null && niemPersonMiddleNameList.get(0).getValue() != null) {
								PersonNameTextType niemPersonMiddleName = niemPersonMiddleNameList.get(0);
								evnetecPatient.getHumanPatient().getName().setMiddleName(niemPersonMiddleName.getValue());
							}
							List<DateType> niemBirthDateList = neimPatient.getPersonBirthDate();

							if (niemBirthDateList != null && niemBirthDateList.size() > 0 && niemBirthDateList.get(0) != null) {
								DateType niemBirthDate = niemBirthDateList.get(0);

								if (niemBirthDate != null) {
									org.evnetec.schema.s2017071.DateType evnetecBirthDate = new org.evnetec.schema.s2017071.DateType();
									List<JAXBElement<?>> niemBirthElemList = niemBirthDate.getDateRepresentation();

									if (niemBirthElemList != null && niemBirthElemList.size() > 0 && niemBirthElemList.get(0) != null && ((JAXBElement) niemBirthElemList.get(0)).getValue() != null) {
										JAXBElement<?> niemBirthDateElem = niemBirthElemList.get(0);
										// The first date representation must be a proxy Date. Any
										// other representation throws ClassCastException and ends
										// the whole translation.
										Date niemBirthDateValue = (Date) niemBirthDateElem.getValue();

										if (Objects.nonNull(niemBirthDateValue)) {
											evnetecBirthDate.setDate(niemBirthDateValue.getValue());
										} else {
											evnetecBirthDate.setDate(null);
										}
										// DateOfBirth is attached here even when it ends up with a
										// null date, which is why the fallback below tests both
										// the object and its date.
										evnetecPatient.getHumanPatient().setDateOfBirth(evnetecBirthDate);
									}
								}
							}
							// The configured birth date is used only when the payload gives none.
							// defaultMappingProps(Properties) does not set it, so this depends on
							// the DefaultMappingProps default.
							if ((evnetecPatient.getHumanPatient().getDateOfBirth() == null || evnetecPatient.getHumanPatient().getDateOfBirth().getDate() == null) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getPatientDob())) {
								XMLGregorianCalendar patientDob = defaultMappingProps.getEvnetec2017().getPatientDob();
								org.evnetec.schema.s2017071.DateType evnetecBirthDate = new org.evnetec.schema.s2017071.DateType();
								evnetecBirthDate.setDate(patientDob);
								evnetecPatient.getHumanPatient().setDateOfBirth(evnetecBirthDate);
							}
							List<JAXBElement<?>> niemPersonSexList = neimPatient.getPersonSexAbstract();

							if (niemPersonSexList != null && niemPersonSexList.size() > 0 && niemPersonSexList.get(0) != null) {
								JAXBElement<?> niemPersonSexElem = niemPersonSexList.get(0);
								// The first sex entry must hold an SEXCodeType. A different value
								// type throws ClassCastException.
								SEXCodeType type = (SEXCodeType) niemPersonSexElem.getValue();

								// Code "F" maps to F and "M" maps to M. Any other code maps to U.
								// A null code leaves gender unset.
								if (type.getValue() != null && type.getValue().value() != null) {

									if (type.getValue().value().equals("F")) {
										evnetecPatient.getHumanPatient().setGender(Gender.F);
									} else if (type.getValue().value().equals("M")) {
										evnetecPatient.getHumanPatient().setGender(Gender.M);
									} else {
										evnetecPatient.getHumanPatient().setGender(Gender.U);
									}
								}
							}


							// Only the first SSN identification and its first ID are read. A
							// non-null ID with a null value still creates a PatientID, holding a
							// null social security value.
							if(neimPatient.getPersonSSNIdentification()!=null && neimPatient.getPersonSSNIdentification().size()>0) {
								IdentificationType ssnType = neimPatient.getPersonSSNIdentification().get(0);

								if(ssnType!=null && ssnType.getIdentificationID().size()>0) {
									gov.niem.release.niem.proxy.xsd._4.String ssn = ssnType.getIdentificationID().get(0);

									if(ssn!=null) {
										evnetecPatient.getHumanPatient().setIdentification(new PatientID());
										evnetecPatient.getHumanPatient().getIdentification().setSocialSecurity(ssn.getValue());
									}
								}
							}
							// Only the first contact information entry is read. Addresses and
							// telephones in later entries are ignored.
							List<ContactInformationType> niemContactInformationList = neimPatient.getPersonPrimaryContactInformation();

							if (niemContactInformationList != null && niemContactInformationList.size() > 0 && niemContactInformationList.get(0) != null) {
								ContactInformationType niemContactInformation = niemContactInformationList.get(0);
								List<JAXBElement<?>> niemContactMeansList = niemContactInformation.getContactMeansAbstract();

								if (niemContactMeansList != null && niemContactMeansList.size() > 0) {
									patientAddressBuffer.append("Address=");
									AddressType evnetecAddress = new AddressType();

									// All contact entries are walked. The last telephone found
									// wins, and each address entry overwrites fields written by an
									// earlier one in the same AddressType.
									for (JAXBElement<?> contact : niemContactMeansList) {

										// The telephone and address checks are independent, so
										// each entry is tested against both. Entries of any other
										// type are skipped.
										if (contact != null && contact.getValue() instanceof TelephoneNumberType) {
											TelephoneNumberType telephoneNumber = (TelephoneNumberType) contact.getValue();
											List<JAXBElement<?>> telephoneNumberAbstract = telephoneNumber.getTelephoneNumberAbstract();

											if (telephoneNumberAbstract != null && telephoneNumberAbstract.size() > 0 && telephoneNumberAbstract.get(0) != null) {
												JAXBElement<?> telePhoneNumberEle = telephoneNumberAbstract.get(0);
												// The first telephone representation must be a
												// FullTelephoneNumberType, or the cast throws and
												// the translation fails.
												FullTelephoneNumberType fullTelephoneNumberType = (FullTelephoneNumberType) telePhoneNumberEle.getValue();
												List<gov.niem.release.niem.proxy.xsd._4.String> telephoneNumbeList = fullTelephoneNumberType.getTelephoneNumberFullID();

												if (telephoneNumbeList != null && telephoneNumbeList.size() > 0) {
													gov.niem.release.niem.proxy.xsd._4.String telNum = telephoneNumbeList.get(0);
													String telNumValue = "";

													if (telNum != null) {
														// Everything but digits and dots is stripped. "(555)
														// 123-4567" becomes "5551234567", while
														// "555.123.4567" keeps its dots. An empty result
														// falls back to the configured telephone.
														telNumValue = telNum.getValue().replaceAll("[^\\d.]", "");

														// The configured telephone is used as stored,
														// without stripping, so any punctuation it contains
														// reaches the output.
														if (telNumValue.isEmpty() && Objects.nonNull(defaultMappingProps.getEvnetec2017().getTelePhone())) {
															telNumValue = defaultMappingProps.getEvnetec2017().getTelePhone();
														}
													} else if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getTelePhone())) {
														telNumValue = defaultMappingProps.getEvnetec2017().getTelePhone();
													}
													CommunicationNumbersType evnetecNumber = new CommunicationNumbersType();


													// A blank result after the fallback becomes "0", so
													// PrimaryTelephone always carries a number.
													if (Objects.isNull(telNumValue) || telNumValue.isEmpty()) {
														telNumValue = "0";
													}
													PhoneType phoneType = new PhoneType();
													phoneType.setNumber(telNumValue);
													evnetecNumber.setPrimaryTelephone(phoneType);
													evnetecPatient.getHumanPatient().setCommunicationNumbers(evnetecNumber);
												}
											}
										}

										if (contact != null && contact.getValue() instanceof gov.niem.release.niem.niem_core._4.AddressType) {
											gov.niem.release.niem.niem_core._4.AddressType niemAddress = (gov.niem.release.niem.niem_core._4.AddressType) contact.getValue();
											// Only the first delivery point is read, and only when
											// it is a StreetType.
											List<JAXBElement<?>> delpointList = niemAddress.getAddressDeliveryPointAbstract();

											if (delpointList != null && delpointList.size() > 0) {
												JAXBElement<?> locationStreetElement = delpointList.get(0);

												if (locationStreetElement != null && locationStreetElement.getValue() instanceof StreetType) {
													StreetType street = (StreetType) locationStreetElement.getValue();
													List<TextType> streetList = street.getStreetFullText();

													if (streetList != null && streetList.size() > 0) {
														TextType streetText = streetList.get(0);
														// AddressLine1 takes the value of the first full
														// street text, which may itself be null.
														evnetecAddress.setAddressLine1(streetText.getValue());
														patientAddressBuffer.append(streetText.getValue());
													}
												}
											}
											List<ProperNameTextType> locationCityNameList = niemAddress.getLocationCityName();

											if (locationCityNameList != null && locationCityNameList.size() > 0 && locationCityNameList.get(0) != null) {
												ProperNameTextType locationCity = locationCityNameList.get(0);

												if (locationCity != null) {
													// City takes the first city name's value unchanged,
													// even when that value is null.
													evnetecAddress.setCity(locationCity.getValue());

													if (patientAddressBuffer.length() > 0) {
														patientAddressBuffer.append(", ");
													}
													patientAddressBuffer.append(locationCity.getValue());
												}
											}
											List<StateType> locationStateList = niemAddress.getLocationState();

											if (locationStateList != null && locationStateList.size() > 0) {
												StateType locationStateElem = locationStateList.get(0);

												if (locationStateElem != null) {
													List<JAXBElement<?>> stateElementList = locationStateElem.getStateRepresentation();

													if (stateElementList != null && stateElementList.size() > 0) {
														JAXBElement<?> stateElement = stateElementList.get(0);

														// Only a US state code representation is mapped. Any
														// other state representation leaves StateProvince
														// unset.
														if (stateElement.getValue() instanceof USStateCodeType) {
															USStateCodeType usStateCode = (USStateCodeType) stateElement.getValue();

															if(Objects.nonNull(usStateCode.getValue())) {
																evnetecAddress.setStateProvince(usStateCode.getValue().toString());

																if (patientAddressBuffer.length() > 0) {

																	patientAddressBuffer.append(", ");
																}
																patientAddressBuffer.append(usStateCode.getValue().toString());
															}
														}
													}
												}
											}
											List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = niemAddress.getLocationPostalCode();


											if (locationPostalCodeList != null && locationPostalCodeList.size() > 0) {
												gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);

												if (zip != null) {
													// PostalCode takes the first postal code's value as
													// written, with no trimming or format check.
													evnetecAddress.setPostalCode(zip.getValue());

													if (patientAddressBuffer.length() > 0) {
														patientAddressBuffer.append(", ");
													}
													patientAddressBuffer.append(zip.getValue());
												}
											}
										}
									}
									// The address is attached whenever the contact list was
									// non-empty, so a list holding only telephones gives an empty
									// AddressType.
									evnetecPatient.getHumanPatient().setAddress(evnetecAddress);
								}
							}
						}
					}
				}
				// The medication entry is added to the response first and filled in afterwards;
				// the list holds this same object. Its patient is mapped separately, with
				// fallbacks, from this prescription's own patient list.
				HistoryDispensedMedication medicationDispensed = new HistoryDispensedMedication();
				evnetecMessage.getBody().getRxHistoryResponse().getMedicationDispensed().add(medicationDispensed);
				// The whole patient list is passed. The helper reads only its first entry and
				// returns an empty Patient when there is none.
				medicationDispensed.setPatient(fromNIEM4PatientoEVNETECPatient(prescription.getPatient()));
				List<DateType> prescriptionFilledDateList = prescription.getPrescriptionFilledDate();

				// Only the first fill date and its first representation are read. An entry whose
				// representation list is empty adds no LastFillDate, and the configured date may
				// then apply.
				if (prescriptionFilledDateList != null && prescriptionFilledDateList.size() > 0 && prescriptionFilledDateList.get(0) != null) {
					DateType prescriptionFillDateContainer = prescriptionFilledDateList.get(0);
					List<JAXBElement<?>> prescriptionFillDateElemList = prescriptionFillDateContainer.getDateRepresentation();

					if (prescriptionFillDateElemList != null && prescriptionFillDateElemList.size() > 0 && prescriptionFillDateElemList.get(0) != null) {
						JAXBElement<?> prescriptionFillDateElem = prescriptionFillDateElemList.get(0);
						// The first date representation must be a proxy Date; any other
						// representation fails this cast.
						Date prescriptionFillDate = (Date) prescriptionFillDateElem.getValue();
						prescriptionFillDate.getValue();
						org.evnetec.schema.s2017071.DateType evnetecLastFillDate = new org.evnetec.schema.s2017071.DateType();
						evnetecLastFillDate.setDate(prescriptionFillDate.getValue());
						// LastFillDate is a list. At most one entry is added per prescription,
						// either here or from the configured fallback below.
						medicationDispensed.getLastFillDate().add(evnetecLastFillDate);
					}
				}
				// The configured last fill date is used only when the payload gave none.
				// defaultMappingProps(Properties) does not set it.
				if ((medicationDispensed.getLastFillDate() == null || medicationDispensed.getLastFillDate().size() == 0) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getMedicationDispensedlastFillDate())) {
					XMLGregorianCalendar lastFillDate = defaultMappingProps.getEvnetec2017().getMedicationDispensedlastFillDate();
					org.evnetec.schema.s2017071.DateType evnetecLastFillDate = new org.evnetec.schema.s2017071.DateType();
					evnetecLastFillDate.setDate(lastFillDate);
					medicationDispensed.getLastFillDate().add(evnetecLastFillDate);
				}
				// Substitutions is always "0", whatever the payload says.
				medicationDispensed.setSubstitutions("0");
				List<DateType> prescriptionWrittenDateList = prescription.getPrescriptionWrittenDate();

				// The written date has no configured fallback; without one in the payload,
				// WrittenDate stays empty.
				if (prescriptionWrittenDateList != null && prescriptionWrittenDateList.size() > 0 && prescriptionWrittenDateList.get(0) != null) {
					DateType prescriptionWrittenDateContainer = prescriptionWrittenDateList.get(0);
					List<JAXBElement<?>> prescriptionWrittenDateElemList = prescriptionWrittenDateContainer.getDateRepresentation();

					if (prescriptionWrittenDateElemList != null && prescriptionWrittenDateElemList.size() > 0) {
						JAXBElement<?> prescriptionWrittenDateElem = prescriptionWrittenDateElemList.get(0);
						// As with the fill date, the first representation must be a proxy Date, or
						// the cast throws and the translation fails.
						Date prescriptionWrittenDate = (Date) prescriptionWrittenDateElem.getValue();
						prescriptionWrittenDate.getValue();
						org.evnetec.schema.s2017071.DateType evnetecLastWrittenDate = new org.evnetec.schema.s2017071.DateType();
						evnetecLastWrittenDate.setDate(prescriptionWrittenDate.getValue());
						medicationDispensed.getWrittenDate().add(evnetecLastWrittenDate);
					}
				}
				List<PrescriptionDrugType> niemPrescriptionDrugList = prescription.getPrescriptionDrug();

				if (niemPrescriptionDrugList != null && niemPrescriptionDrugList.size() > 0 && niemPrescriptionDrugList.get(0) != null) {
					// Only the first drug is read. Without a drug entry, no description, DrugCoded
					// or strength is written, and the configured description is not applied.
					PrescriptionDrugType niemPrescriptionDrug = niemPrescriptionDrugList.get(0);
					List<TextType> niemProductNameList = niemPrescriptionDrug.getDrugProductNameText();

					if (niemProductNameList != null && niemProductNameList.size() > 0 && niemProductNameList.get(0) != null && niemProductNameList.get(0).getValue() != null) {
						// DrugDescription takes the first product name. An empty name is kept here
						// and then replaced by the configured description below.
						medicationDispensed.setDrugDescription(niemProductNameList.get(0).getValue());
					}
					// The configured description applies only when the first product name is
					// missing or empty.
					if ((medicationDispensed.getDrugDescription() == null || medicationDispensed.getDrugDescription().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getDrugDescription())) {
						medicationDispensed.setDrugDescription(defaultMappingProps.getEvnetec2017().getDrugDescription());
					}
					// Strength joins the strength text and the unit with one space. "10" and "MG"
					// give "10 MG", and a unit alone gives "MG".
					StringBuffer strength = new StringBuffer();
					List<TextType> niemDrugStrengthList = niemPrescriptionDrug.getDrugStrengthText();

					if (niemDrugStrengthList != null && niemDrugStrengthList.size() > 0 && niemDrugStrengthList.get(0) != null && niemDrugStrengthList.get(0).getValue() != null) {
						TextType niemDrugStrength = niemDrugStrengthList.get(0);
						strength.append(niemDrugStrength.getValue());
					}
					List<TextType> niemDrugMeasurementList = niemPrescriptionDrug.getDrugUnitOfMeasureText();

					if (niemDrugMeasurementList != null && niemDrugMeasurementList.size() > 0 && niemDrugMeasurementList.get(0) != null && niemDrugMeasurementList.get(0).getValue() != null) {
						TextType niemDrugMeasurement = niemDrugMeasurementList.get(0);

						if (strength.length() > 0) {
							strength.append(" ");
						}
						strength.append(niemDrugMeasurement.getValue());
					}
					DrugCoded evnetecDrugCoded = new DrugCoded();
					// The first drug is fetched again here. It is the same entry read above.
					List<PrescriptionDrugType> prescriptionDrugList = prescription.getPrescriptionDrug();

					if (prescriptionDrugList != null && prescriptionDrugList.size() > 0 && prescriptionDrugList.get(0) != null) {
						PrescriptionDrugType prescriptionDrug = prescriptionDrugList.get(0);
						// The product identifier is a single element, and its element name, not
						// its value type, selects the code system.
						JAXBElement<?> productIdentifier = prescriptionDrug.getDrugProductIdentifier();

						if (productIdentifier != null) {
							Object object = productIdentifier.getValue();
							String productIdentifierValue = "";
							if(productIdentifier.getName()!=null) {
								// The local part leaves out the namespace, so only the element's
								// tag name is compared below.
								productIdentifierValue = productIdentifier.getName().getLocalPart();
							}
							String systemValue = "";

							// Only an identifier element named DrugNDCProductIdentifier produces a
							// ProductCode, with qualifier "ND". Any other identifier leaves
							// DrugCoded without a code.
							if ("DrugNDCProductIdentifier".equals(productIdentifierValue)) {
								systemValue = "ND";

								// The identifier value must be an IdentificationType with a
								// non-null first ID. Otherwise no ProductCode is set, even for an
								// NDC element.
								if (object != null && object instanceof IdentificationType) {
									IdentificationType identification = (IdentificationType) object;
									List<gov.niem.release.niem.proxy.xsd._4.String> identificationList = identification.getIdentificationID();
									if (identificationList != null && identificationList.size() > 0 && identificationList.get(0) != null) {
										gov.niem.release.niem.proxy.xsd._4.String value = identificationList.get(0);
										ProductCode productCode = new ProductCode();
										// The first ID's value becomes the code unchanged. A value
										// such as "12345-678-90" keeps its hyphens.
										productCode.setCode(value.getValue());
										productCode.setQualifier(systemValue);
										evnetecDrugCoded.setProductCode(productCode);
									}
								}

							}
						}
					}
					// Strength is attached only when the strength text, the unit, or both produced
					// text.
					if (strength != null && !strength.toString().isEmpty()) {
						org.evnetec.schema.s2017071.Strength evnetecStrength = new org.evnetec.schema.s2017071.Strength();
						evnetecStrength.setStrengthValue(strength.toString());
						evnetecDrugCoded.setStrength(evnetecStrength);
					}
					// A DrugCoded is added for every prescription that has a drug, even when it
					// has neither code nor strength.
					medicationDispensed.getDrugCoded().add(evnetecDrugCoded);
				}
				List<Decimal> dispensedQuantityList = prescription.getDispensedQuantity();

				// Only a first quantity with a non-null value is mapped from the payload.
				// Otherwise the fallback block below adds the quantity.
				if (dispensedQuantityList != null && dispensedQuantityList.size() > 0 && dispensedQuantityList.get(0) != null && dispensedQuantityList.get(0).getValue() != null) {
					Decimal value = dispensedQuantityList.get(0);
					QuantityAbstract evnetecQuantity = new QuantityAbstract();

					if (value != null && value.getValue() != null) {
						// The decimal value is written in its own string form, without rounding.
						evnetecQuantity.setValue(value.getValue().toString());
					} else {
						evnetecQuantity.setValue("");
					}
					// "87" and "C38046" are the defaults. A non-empty configured qualifier or code
					// replaces each of them.
					evnetecQuantity.setCodeListQualifier("87");


					if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getCodeListQualifier()) && !defaultMappingProps.getEvnetec2017().getCodeListQualifier().isEmpty()) {
						evnetecQuantity.setCodeListQualifier(defaultMappingProps.getEvnetec2017().getCodeListQualifier());
					}
					NCICode code = new NCICode();
					code.setCode("C38046");
					if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getNCICode()) && !defaultMappingProps.getEvnetec2017().getNCICode().isEmpty()) {
						code.setCode(defaultMappingProps.getEvnetec2017().getNCICode());
					}
					evnetecQuantity.setQuantityUnitOfMeasure(code);
					// Once this entry is added, the quantity list is non-empty, so the fallback
					// block below is skipped for this prescription.
					medicationDispensed.getQuantity().add(evnetecQuantity);
				}
				List<QuantityAbstract> mdquantity = medicationDispensed.getQuantity();
				// When the payload gave no quantity, one is still added. The qualifier and unit
				// are set the same way as above, and the value is left unset if no configured
				// quantity is given.
				if(mdquantity.size() == 0 || mdquantity == null) {
					QuantityAbstract evnetecQuantity = new QuantityAbstract();

					if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getMedicationDispensedQuantity()) && !defaultMappingProps.getEvnetec2017().getMedicationDispensedQuantity().isEmpty()) {
						evnetecQuantity.setValue(defaultMappingProps.getEvnetec2017().getMedicationDispensedQuantity());
					}
					evnetecQuantity.setCodeListQualifier("87");
					if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getCodeListQualifier()) && !defaultMappingProps.getEvnetec2017().getCodeListQualifier().isEmpty()) {

						evnetecQuantity.setCodeListQualifier(defaultMappingProps.getEvnetec2017().getCodeListQualifier());
					}
					NCICode code = new NCICode();
					code.setCode("C38046");
					if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getNCICode()) && !defaultMappingProps.getEvnetec2017().getNCICode().isEmpty()) {
						code.setCode(defaultMappingProps.getEvnetec2017().getNCICode());
					}
					evnetecQuantity.setQuantityUnitOfMeasure(code);
					medicationDispensed.getQuantity().add(evnetecQuantity);
				}
				// DaysSupply takes the first count's value as a string. A count of 30 gives "30",
				// with no padding, unlike the fill number.
				List<NonNegativeInteger> daysSupplyCountList = prescription.getDaysSupplyCount();

				if (daysSupplyCountList != null && daysSupplyCountList.size() > 0 && daysSupplyCountList.get(0) != null) {
					NonNegativeInteger value = daysSupplyCountList.get(0);
					medicationDispensed.getDaysSupply().add(value.getValue().toString());
				}
				List<HistorySourceAbstract> historySourceList = medicationDispensed.getHistorySource();
				// From here on the HistorySource list holds at least one entry with source
				// qualifier P2. The get(0) calls below rely on that.
				if (historySourceList == null || historySourceList.isEmpty()) {
					HistorySourceAbstract hsa = new HistorySourceAbstract();
					// The new history source carries only the P2 source qualifier. Fill number and
					// payment type are added to it further down.
					org.evnetec.schema.s2017071.SourceQualifier sq = new org.evnetec.schema.s2017071.SourceQualifier();
					sq.setSourceQualifier(EclSourceQualifier.P_2);
					hsa.setSource(sq);
					medicationDispensed.getHistorySource().add(hsa);
				}
				List<NonNegativeInteger> drugRefillCountList = prescription.getDrugRefillNumberCount();

				if (drugRefillCountList != null && drugRefillCountList.size() > 0 && drugRefillCountList.get(0) != null) {
					NonNegativeInteger value = drugRefillCountList.get(0);
					// FillNumber goes on the first history source, which holds the P2 qualifier
					// when it was created above.
					HistorySourceAbstract historySource = medicationDispensed.getHistorySource().get(0);

					try {
						// The refill count is zero-padded to two digits: 3 becomes "03", 12 stays
						// "12", and 123 keeps all three digits. Any formatting failure writes
						// "00".
						String with2digits = String.format("%02d", value.getValue());
						historySource.setFillNumber(with2digits);
					} catch (Exception e) {
						log.warn("Error in mapping NIEM4 to EVNETEC2017", e);
						historySource.setFillNumber("00");
					}
				}
				List<NonNegativeInteger> refillsAuthorizedCountList = prescription.getRefillsAuthorizedCount();

				if (refillsAuthorizedCountList != null && refillsAuthorizedCountList.size() > 0 && refillsAuthorizedCountList.get(0) != null) {
					NonNegativeInteger value = refillsAuthorizedCountList.get(0);
					// RefillsRemaining takes the authorized refill count as it stands.
					medicationDispensed.getRefillsRemaining().add(value.getValue().toString());
				}
				// Only the first payment code is read. An absent list leaves PaymentType empty for
				// the configured fallback below.
				List<String> methodOfPaymentList = prescription.getMethodOfPaymentCode();
				String note = "";

				if (methodOfPaymentList != null && methodOfPaymentList.size() > 0 && methodOfPaymentList.get(0) != null) {
					note = "PMT Type =" + methodOfPaymentList.get(0);
					HistorySourceAbstract historySource = null;

					if (medicationDispensed.getHistorySource().size() == 0) {
						historySource = new HistorySourceAbstract();
						medicationDispensed.getHistorySource().add(historySource);
					} else {
						historySource = medicationDispensed.getHistorySource().get(0);
					}
					try {
						// The payment code is normalized by parsing. "07" becomes "7", and a
						// non-numeric code such as "Cash" becomes "0".
						int payType = Integer.parseInt(methodOfPaymentList.get(0));

						if (historySource != null) {
							historySource.setPaymentType(Integer.toString(payType));
						}
					} catch (Exception e) {
						// A non-numeric or out-of-range code writes "0" rather than failing the
						// translation. For example, "99999999999" overflows int and gives "0".
						historySource.setPaymentType("0");
					}
				}
				// From here on, the first history source is the one that holds FillNumber and
				// PaymentType.
				HistorySourceAbstract historySource = null;

				if (medicationDispensed.getHistorySource().size() == 0) {
					historySource = new HistorySourceAbstract();
					medicationDispensed.getHistorySource().add(historySource);
				} else {
					historySource = medicationDispensed.getHistorySource().get(0);
					// The configured payment code applies only when no payment type was mapped
					// from the payload and the configured value is non-empty.
					if ((historySource.getPaymentType() == null || historySource.getPaymentType().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getMedicationDispensedPaymentCode()) && !defaultMappingProps.getEvnetec2017().getMedicationDispensedPaymentCode().isEmpty() ) {
						historySource.setPaymentType(defaultMappingProps.getEvnetec2017().getMedicationDispensedPaymentCode());
					}

				}
				StringBuffer noteBuffer = new StringBuffer();
				noteBuffer.append(note);

				if (noteBuffer.length() > 0) {
					noteBuffer.append("|");
				}
				noteBuffer.append(patientDemographicsBuffer.toString());

				if (noteBuffer.length() > 0) {
					noteBuffer.append("|");
				}
				noteBuffer.append(patientAddressBuffer.toString());
				// Dispenser data goes into the single OptionalPharmacy of this medication. A
				// prescription without a dispenser gets no pharmacy.
				List<DispenserType> niemDispenserList = prescription.getDispenser();

				// Only the first dispenser is mapped, and each medication gets at most one
				// pharmacy entry.
				if (niemDispenserList != null && niemDispenserList.size() > 0 && niemDispenserList != null && niemDispenserList.size() > 0) {
					DispenserType niemDispenser = niemDispenserList.get(0);

					if (medicationDispensed.getPharmacy().size() == 0) {
						medicationDispensed.getPharmacy().add(new OptionalPharmacy());
					}
					OptionalPharmacy evnetecPharmacy = medicationDispensed.getPharmacy().get(0);

					if (niemDispenser != null) {
						List<TextType> niemOrgNameList = niemDispenser.getOrganizationDoingBusinessAsName();

						// The business name prefers the doing-business-as name, then the
						// organization name, then the configured name.
						if (niemOrgNameList != null && niemOrgNameList.size() > 0 && niemOrgNameList.get(0) != null && niemOrgNameList.get(0).getValue() != null) {
							evnetecPharmacy.setBusinessName(niemOrgNameList.get(0).getValue());
						} else if (niemDispenser.getOrganizationName() != null && niemDispenser.getOrganizationName().size() > 0 && niemDispenser.getOrganizationName().get(0) != null && niemDispenser.getOrganizationName().get(0).getValue() != null) {
							evnetecPharmacy.setBusinessName(niemDispenser.getOrganizationName().get(0).getValue());
						}
						if ((evnetecPharmacy.getBusinessName() == null || evnetecPharmacy.getBusinessName().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getBusinessName()) && !defaultMappingProps.getEvnetec2017().getBusinessName().isEmpty()) {
							evnetecPharmacy.setBusinessName(defaultMappingProps.getEvnetec2017().getBusinessName());
						}
						// Only the first organization location and the first address of that
						// location are read.
						List<LocationType> organizationLocationList = niemDispenser.getOrganizationLocation();

						if (organizationLocationList != null && organizationLocationList.size() > 0) {
							LocationType location = organizationLocationList.get(0);

							if (location != null) {
								List<JAXBElement<?>> addressList = location.getLocationAddressAbstract();

								if (addressList != null && addressList.size() > 0) {
									JAXBElement<?> jaxbElementAddress = addressList.get(0);
									// The first address value must be a NIEM AddressType, or the
									// cast throws and the translation fails.
									gov.niem.release.niem.niem_core._4.AddressType address = (gov.niem.release.niem.niem_core._4.AddressType) jaxbElementAddress.getValue();
									// The pharmacy address comes from the first available source,
									// in this order. First the organization location, then a
									// ContactMailingAddress contact entry, then the contact
									// entity's organization location. Later sources apply only
									// while the address is still null.
									if (address != null && evnetecPharmacy.getAddress() == null) {
										// setPharmacyAddress already fills street, city, state and
										// postal code with their fallbacks. The returned object is
										// attached at once, so the steps below write into the
										// attached address.
										AddressType evnetecAddress = setPharmacyAddress(address);
										evnetecPharmacy.setAddress(evnetecAddress);
										// These steps re-apply the first-element and fallback
										// rules of setPharmacyAddress to the same NIEM address.
										List<JAXBElement<?>> addressDeliveryPointList = address.getAddressDeliveryPointAbstract();

										if (addressDeliveryPointList != null && addressDeliveryPointList.size() > 0 && addressDeliveryPointList.get(0) != null) {
											JAXBElement<?> streetTypeElem = addressDeliveryPointList.get(0);
											Object streetTypeObject = streetTypeElem.getValue();

											if (streetTypeObject instanceof StreetType) {
												StreetType streetType = (StreetType) streetTypeObject;
												List<TextType> street = streetType.getStreetFullText();

												if (street != null && street.size() > 0 && street.get(0) != null && street.get(0).getValue() != null) {
													evnetecAddress.setAddressLine1(street.get(0).getValue());
												}
											}
										}
										if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getAddressLine1()) && (evnetecAddress.getAddressLine1() == null || evnetecAddress.getAddressLine1().trim().equals(""))) {
											evnetecAddress.setAddressLine1(defaultMappingProps.getEvnetec2017().getAddressLine1());
										}
										List<ProperNameTextType> locationCityNameList = address.getLocationCityName();

										if (locationCityNameList != null && !locationCityNameList.isEmpty() && locationCityNameList.getFirst() != null) {
											ProperNameTextType locationCity = locationCityNameList.getFirst();

											if (locationCity != null) {
												evnetecAddress.setCity(locationCity.getValue());
											}
										}
										if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getCity()) && (evnetecAddress.getCity() == null || evnetecAddress.getCity().trim().equals(""))) {
											evnetecAddress.setCity(defaultMappingProps.getEvnetec2017().getCity());
										}
										List<StateType> locationStateList = address.getLocationState();

										if (locationStateList != null && !locationStateList.isEmpty() && locationStateList.getFirst() != null) {
											StateType stateType = locationStateList.get(0);

											if (stateType != null && stateType.getStateRepresentation() != null && !stateType.getStateRepresentation().isEmpty() && stateType.getStateRepresentation().get(0) != null && ((JAXBElement) stateType.getStateRepresentation().get(0)).getValue() != null) {
												Object locationObject = ((JAXBElement) stateType.getStateRepresentation().get(0)).getValue();
												if (locationObject instanceof USStateCodeType) {
													USStateCodeType usStateCode = (USStateCodeType) locationObject;

													if (Objects.nonNull(usStateCode.getValue())) {
														evnetecAddress.setStateProvince(usStateCode.getValue().toString());
													}
												}
											}
										}
										List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = address.getLocationPostalCode();


										if (locationPostalCodeList != null && locationPostalCodeList.size() > 0 && locationPostalCodeList.get(0) != null) {
											gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);


											if (zip != null) {
												evnetecAddress.setPostalCode(zip.getValue());
											}
										}
										if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getPostalCode()) && (evnetecAddress.getPostalCode() == null || evnetecAddress.getPostalCode().trim().equals(""))) {
											evnetecAddress.setPostalCode(defaultMappingProps.getEvnetec2017().getPostalCode());
										}
									}
								}
							}
						}
						// Only the first contact information entry of the dispenser is read.
						List<ContactInformationType> contactInformationList = niemDispenser.getOrganizationPrimaryContactInformation();

						if (contactInformationList != null && contactInformationList.size() > 0) {
							ContactInformationType contact = contactInformationList.get(0);

							if (contact != null) {
								List<JAXBElement<?>> contactMeansList = contact.getContactMeansAbstract();

								if (contactMeansList != null && contactMeansList.size() > 0) {
									for (JAXBElement<?> contactMeans : contactMeansList) {

										// Telephones follow the strip, fallback and "0" rules of
										// the patient telephone. Each one found replaces the
										// pharmacy's CommunicationNumbers, so the last one listed
										// wins.
										if (contactMeans.getValue() instanceof TelephoneNumberType) {
											TelephoneNumberType telNumber = (TelephoneNumberType) contactMeans.getValue();
											List<JAXBElement<?>> telNumberRepList = telNumber.getTelephoneNumberAbstract();

											if (telNumberRepList != null && telNumberRepList.size() > 0) {
												JAXBElement<?> telNumberRepElem = telNumberRepList.get(0);

												if (telNumberRepElem != null) {
													FullTelephoneNumberType tel = (FullTelephoneNumberType) telNumberRepElem.getValue();

													if (tel != null && tel.getTelephoneNumberFullID() != null && tel.getTelephoneNumberFullID().size() > 0) {
														gov.niem.release.niem.proxy.xsd._4.String telNum = tel.getTelephoneNumberFullID().get(0);
														String telNumValue = "";

														if (telNum != null) {
															telNumValue = telNum.getValue().replaceAll("[^\\d.]", "");

															if (telNumValue.isEmpty() && Objects.nonNull(defaultMappingProps.getEvnetec2017().getTelePhone())) {
																telNumValue = defaultMappingProps.getEvnetec2017().getTelePhone();
															}
														} else if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getTelePhone())) {
															telNumValue = defaultMappingProps.getEvnetec2017().getTelePhone();
														}
														CommunicationNumbersType evnetecNumber = new CommunicationNumbersType();

														if (Objects.isNull(telNumValue) || telNumValue.isEmpty()) {
															telNumValue = "0";
														}
														PhoneType phoneType = new PhoneType();
														phoneType.setNumber(telNumValue);
														evnetecNumber.setPrimaryTelephone(phoneType);
														evnetecPharmacy.setCommunicationNumbers(evnetecNumber);
													}
												}
											}
										}

										// The mailing address is matched by element local name,
										// ignoring case.
										if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactMailingAddress")) {
											// An element named ContactMailingAddress must hold a
											// NIEM AddressType, or the cast throws.
											gov.niem.release.niem.niem_core._4.AddressType address = (gov.niem.release.niem.niem_core._4.AddressType) contactMeans.getValue();
											// The mailing address is used only when the
											// organization location gave no address.
											if (address != null && evnetecPharmacy.getAddress() == null) {
												AddressType addressType = setPharmacyAddress(address);
												evnetecPharmacy.setAddress(addressType);
											}
										}
									}
								}
							}

							// The contact entity is read even when an address already exists, but
							// the null check below stops it from replacing one.
							if (contact != null && contact.getContactEntity() != null && contact.getContactEntity().size() > 0) {
								List<JAXBElement<?>> entytyRepElemList = contact.getContactEntity().get(0).getEntityRepresentation();

								if (entytyRepElemList != null && entytyRepElemList.size() > 0) {
									JAXBElement<?> contactElem = entytyRepElemList.get(0);
									Object contactObject = contactElem.getValue();

									// Only an organization entity is used. Any other entity
									// representation is ignored.
									if (contactObject instanceof OrganizationType) {
										OrganizationType orgType = (OrganizationType) contactObject;
										List<LocationType> locationList = orgType.getOrganizationLocation();

										if (locationList.size() > 0) {
											LocationType location = locationList.get(0);

											if (location != null && location.getLocationAddressAbstract().size() > 0 && location.getLocationAddressAbstract().get(0) != null) {
												JAXBElement<?> jaxbElementAddress = location.getLocationAddressAbstract().get(0);
												gov.niem.release.niem.niem_core._4.AddressType prescriberAddress = (gov.niem.release.niem.niem_core._4.AddressType) jaxbElementAddress.getValue();

												if (prescriberAddress != null && evnetecPharmacy.getAddress() == null) {
													AddressType addressType = setPharmacyAddress(prescriberAddress);
													evnetecPharmacy.setAddress(addressType);
												}
											}
										}
									}
								}
							}
						}
					}
					// PharmacyID is always attached. DEA, EVNETEC and NPI each take the dispenser's
					// first identifier, else the configured value.
					PharmacyID evnetecProviderId = new PharmacyID();
					// The identification is attached before it is filled, so every mapped
					// dispenser carries a PharmacyID, even when it has no identifiers and no
					// configured values exist.
					evnetecPharmacy.setIdentification(evnetecProviderId);
					List<DEANumberIdentifierType> deaNumberIdList = niemDispenser.getDEANumberIdentifier();

					if (deaNumberIdList != null && deaNumberIdList.size() > 0 && deaNumberIdList.get(0) != null) {
						List<gov.niem.release.niem.proxy.xsd._4.String> idList = deaNumberIdList.get(0).getIdentificationID();

						if (idList != null && idList.size() > 0 && idList.get(0) != null) {
							gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
							// The DEA number takes the first ID of the first DEA identifier,
							// unchanged.
							evnetecProviderId.setDEANumber(idValue.getValue());
						}
					}
					// The configured pharmacy DEA and NPI values also serve as the prescriber
					// fallbacks below.
					if ((evnetecProviderId.getDEANumber() == null || evnetecProviderId.getDEANumber().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getDeaNumber())) {
						evnetecProviderId.setDEANumber(defaultMappingProps.getEvnetec2017().getDeaNumber());
					}
					List<IdentificationType> evnetecNumberIdList = niemDispenser.getEVNETECIdentifier();

					if (evnetecNumberIdList != null && evnetecNumberIdList.size() > 0 && evnetecNumberIdList.get(0) != null) {
						List<gov.niem.release.niem.proxy.xsd._4.String> idList = evnetecNumberIdList.get(0).getIdentificationID();

						if (idList != null && idList.size() > 0 && idList.get(0) != null) {
							gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);

							// The dispenser's EVNETEC identifier is written into the NCPDPID field
							// of the pharmacy identification.
							evnetecProviderId.setNCPDPID(idValue.getValue());
						}
					}
					if ((evnetecProviderId.getNCPDPID() == null || evnetecProviderId.getNCPDPID().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getEvnetec())) {
						evnetecProviderId.setNCPDPID(defaultMappingProps.getEvnetec2017().getEvnetec());
					}
					List<IdentificationType> npiNumberIdList = niemDispenser.getNPIIdentifier();

					// NPI takes the first ID value of the first NPI identifier.
					if (!npiNumberIdList.isEmpty() && npiNumberIdList.get(0) != null && !npiNumberIdList.get(0).getIdentificationID().isEmpty() && npiNumberIdList.get(0).getIdentificationID().get(0) != null) {
						evnetecProviderId.setNPI(npiNumberIdList.get(0).getIdentificationID().get(0).getValue());
					}
					if ((evnetecProviderId.getNPI() == null || evnetecProviderId.getNPI().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getNpi())) {
						evnetecProviderId.setNPI(defaultMappingProps.getEvnetec2017().getNpi());
					}
				}
				// Only the first prescriber is mapped, always as a non-veterinarian.
				List<PrescriberType> niemPrescriberList = prescription.getPrescriber();

				if (niemPrescriberList.size() > 0) {
					PrescriberType niemPrescriber = niemPrescriberList.get(0);

					if (niemPrescriber != null) {
						// The prescriber entry is added to the medication before its fields are
						// filled, so it appears even when all its identifiers and names are
						// missing.
						HistoryPrescriberChoice prescriberChoice = new HistoryPrescriberChoice();
						HistoryPrescriber evnetecPrescriber = new HistoryPrescriber();
						prescriberChoice.setNonVeterinarian(evnetecPrescriber);
						medicationDispensed.getPrescriber().add(prescriberChoice);
						NonVeterinarianID evnetecProvidId = new NonVeterinarianID();
						evnetecPrescriber.setIdentification(evnetecProvidId);
						// Prescriber DEA, NPI and state license each take the first ID of their
						// first identifier, and then the configured value when the result is null
						// or empty.
						List<DEANumberIdentifierType> deaNumberIdList1 = niemPrescriber.getDEANumberIdentifier();


						if (deaNumberIdList1 != null && deaNumberIdList1.size() > 0 && deaNumberIdList1.get(0) != null) {
							List<gov.niem.release.niem.proxy.xsd._4.String> idList = deaNumberIdList1.get(0).getIdentificationID();

							if (idList != null && idList.size() > 0 && idList.get(0) != null) {
								gov.niem.release.niem.proxy.xsd._4.String idValue = idList.get(0);
								evnetecProvidId.setDEANumber(idValue.getValue());
							}
						}
						if ((evnetecProvidId.getDEANumber() == null || evnetecProvidId.getDEANumber().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getDeaNumber())) {
							evnetecProvidId.setDEANumber(defaultMappingProps.getEvnetec2017().getDeaNumber());
						}
						List<IdentificationType> npiNumberIdLists = niemPrescriber.getNPIIdentifier();


						if (!npiNumberIdLists.isEmpty() && npiNumberIdLists.get(0) != null && !npiNumberIdLists.get(0).getIdentificationID().isEmpty() && npiNumberIdLists.get(0).getIdentificationID().get(0) != null) {
							evnetecProvidId.setNPI(npiNumberIdLists.get(0).getIdentificationID().get(0).getValue());
						}
						if ((evnetecProvidId.getNPI() == null || evnetecProvidId.getNPI().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getNpi())) {
							evnetecProvidId.setNPI(defaultMappingProps.getEvnetec2017().getNpi());
						}
						List<IdentificationType> slnNumberIdList = niemPrescriber.getStateLicenseIdentifier();

						if (!slnNumberIdList.isEmpty() && slnNumberIdList.get(0) != null && !slnNumberIdList.get(0).getIdentificationID().isEmpty() && slnNumberIdList.get(0).getIdentificationID().get(0) != null) {
							evnetecProvidId.setStateLicenseNumber(slnNumberIdList.get(0).getIdentificationID().get(0).getValue());
						}
						// The configured state license number is not loaded by
						// defaultMappingProps(Properties), so this depends on the
						// DefaultMappingProps default.
						if ((evnetecProvidId.getStateLicenseNumber() == null || evnetecProvidId.getStateLicenseNumber().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getSln())) {
							evnetecProvidId.setStateLicenseNumber(defaultMappingProps.getEvnetec2017().getSln());
						}
						List<PersonNameType> niemPersonNameList = niemPrescriber.getPersonName();

						// The Name object is created whenever a name entry exists. Only first and
						// last names are mapped for the prescriber; the middle name is not read.
						if (niemPersonNameList.size() > 0) {
							PersonNameType personName = niemPersonNameList.get(0);
							evnetecPrescriber.setName(new NameType());
							if (personName != null) {

								if (personName.getPersonGivenName() != null && personName.getPersonGivenName().size() > 0 && personName.getPersonGivenName().get(0) != null && personName.getPersonGivenName().get(0).getValue() != null) {
									String firstName = personName.getPersonGivenName().get(0).getValue();
									evnetecPrescriber.getName().setFirstName(firstName);
								}
								// A blank name, after trimming, is replaced by the configured
								// value when one exists.
								if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getFirstName()) && (evnetecPrescriber.getName().getFirstName() == null || evnetecPrescriber.getName().getFirstName().trim().equals(""))) {
									evnetecPrescriber.getName().setFirstName(defaultMappingProps.getEvnetec2017().getFirstName());
								}
								if (personName.getPersonSurName() != null && personName.getPersonSurName().size() > 0 && personName.getPersonSurName().get(0) != null && personName.getPersonSurName().get(0).getValue() != null) {
									String surName = personName.getPersonSurName().get(0).getValue();
									evnetecPrescriber.getName().setLastName(surName);
								}
								if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getLastName()) && (evnetecPrescriber.getName().getLastName() == null || evnetecPrescriber.getName().getLastName().trim().equals(""))) {
									evnetecPrescriber.getName().setLastName(defaultMappingProps.getEvnetec2017().getLastName());
								}
							}
						}
						List<ContactInformationType> niemPrimaryContactInfoList = niemPrescriber.getPersonPrimaryContactInformation();

						// Only the first contact information entry is read for the prescriber.
						if (!niemPrimaryContactInfoList.isEmpty()) {
							ContactInformationType prescriberContact = niemPrimaryContactInfoList.get(0);

							if (prescriberContact != null && prescriberContact.getContactMeansAbstract() != null && !prescriberContact.getContactMeansAbstract().isEmpty()) {
								// Each contact entry is matched by its element name. The mailing
								// address and the telephone come from differently named entries.
								for (JAXBElement<?> contactMeans : prescriberContact.getContactMeansAbstract()) {
									// A ContactMailingAddress always replaces the prescriber
									// address, so the last one listed wins. The contact entity's
									// organization location below is used only when no mailing
									// address was found.
									if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactMailingAddress")) {
										// The value must be a NIEM AddressType. Because the
										// pharmacy address helper is reused, the same configured
										// street, city and postal code fallbacks apply.
										gov.niem.release.niem.niem_core._4.AddressType addressType = (gov.niem.release.niem.niem_core._4.AddressType) contactMeans.getValue();
										if (addressType != null) {
											AddressType addressType1 = setPharmacyAddress(addressType);
											evnetecPrescriber.setAddress(addressType1);
										}
									}
									// The telephone is matched by element local name, ignoring
									// case. It follows the same strip, fallback and "0" rules as
									// the patient telephone.
									if (contactMeans.getName().getLocalPart().equalsIgnoreCase("ContactTelephoneNumber")) {
										// An element named ContactTelephoneNumber must hold a
										// TelephoneNumberType whose first representation is a
										// FullTelephoneNumberType, or a cast throws.
										TelephoneNumberType telephoneNumberType = (TelephoneNumberType) contactMeans.getValue();
										List<JAXBElement<?>> telNumberRepList = telephoneNumberType.getTelephoneNumberAbstract();

										if (telNumberRepList != null && !telNumberRepList.isEmpty()) {
											JAXBElement<?> telNumberRepElem = telNumberRepList.get(0);

											if (telNumberRepElem != null) {
												FullTelephoneNumberType tel = (FullTelephoneNumberType) telNumberRepElem.getValue();

												if (tel != null && tel.getTelephoneNumberFullID() != null && tel.getTelephoneNumberFullID().size() > 0) {
													gov.niem.release.niem.proxy.xsd._4.String telNum = tel.getTelephoneNumberFullID().get(0);
													String telNumValue = "";

													if (telNum != null) {
														telNumValue = telNum.getValue().replaceAll("[^\\d.]", "");

														if (telNumValue.isEmpty() && Objects.nonNull(defaultMappingProps.getEvnetec2017().getTelePhone())) {
															telNumValue = defaultMappingProps.getEvnetec2017().getTelePhone();
														}
													} else if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getTelePhone())) {
														telNumValue = defaultMappingProps.getEvnetec2017().getTelePhone();
													}
													CommunicationNumbersType evnetecNumber = new CommunicationNumbersType();

													if (Objects.isNull(telNumValue) || telNumValue.isEmpty()) {
														telNumValue = "0";
													}
													PhoneType phoneType = new PhoneType();
													phoneType.setNumber(telNumValue);
													evnetecNumber.setPrimaryTelephone(phoneType);
													// Each telephone found replaces the prescriber's
													// CommunicationNumbers, so the last one listed wins.
													evnetecPrescriber.setCommunicationNumbers(evnetecNumber);
												}
											}
										}
									}
								}
							}

							// The contact entity supplies an address only when its first
							// representation is an organization with a first location and address.
							if (prescriberContact != null && prescriberContact.getContactEntity() != null && prescriberContact.getContactEntity().size() > 0 && prescriberContact.getContactEntity().get(0) != null) {
								List<JAXBElement<?>> entytyRepElemList = prescriberContact.getContactEntity().get(0).getEntityRepresentation();

								if (entytyRepElemList != null && entytyRepElemList.size() > 0) {
									JAXBElement<?> contactElem = entytyRepElemList.get(0);
									Object contactObject = contactElem.getValue();

									if (contactObject instanceof OrganizationType) {
										OrganizationType orgType = (OrganizationType) contactObject;
										List<LocationType> locationList = orgType.getOrganizationLocation();

										if (locationList != null && locationList.size() > 0 && locationList.get(0) != null) {
											LocationType location = locationList.get(0);

											if (location != null && location.getLocationAddressAbstract() != null && location.getLocationAddressAbstract().size() > 0 && location.getLocationAddressAbstract().get(0) != null) {
												JAXBElement<?> jaxbElementAddress = location.getLocationAddressAbstract().get(0);
												gov.niem.release.niem.niem_core._4.AddressType prescriberAddress = (gov.niem.release.niem.niem_core._4.AddressType) jaxbElementAddress.getValue();

												if (prescriberAddress != null && evnetecPrescriber.getAddress() == null) {
													AddressType addressType = setPharmacyAddress(prescriberAddress);
													evnetecPrescriber.setAddress(addressType);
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
			// A fresh DateRange is built for each report but attached only when the report carries
			// a range.
			org.evnetec.schema.s2017071.DateRange dr = new org.evnetec.schema.s2017071.DateRange();

			// When a range is present, both begin and end must be present. They become the start
			// and end of RequestedDates.
			if (report.getReportDateRange() != null && report.getReportDateRange().size() != 0 && report.getReportDateRange().get(0) != null) {
				ReportDateRangeType range = report.getReportDateRange().get(0);
				Date beginRange = range.getReportDateRangeBegin();
				Date endRange = range.getReportDateRangeEnd();
				org.evnetec.schema.s2017071.DateType effectiveDate = new org.evnetec.schema.s2017071.DateType();
				// Begin and end are taken as given; no check is made that the begin date precedes
				// the end date.
				effectiveDate.setDate(beginRange.getValue());
				org.evnetec.schema.s2017071.DateType expirationDate = new org.evnetec.schema.s2017071.DateType();
				expirationDate.setDate(endRange.getValue());
				dr.setStartDate(effectiveDate);
				dr.setEndDate(expirationDate);
				evnetecMessage.getBody().getRxHistoryResponse().setRequestedDates(dr);
			}
		}
	}

	/**
	 * Builds the per-medication patient, applying the configured name and birth date fallbacks.
	 * Everything after the name, including birth date, gender, SSN and address, sits inside the
	 * name check. A patient without a PersonName therefore yields an empty Patient, and so does an
	 * empty list.
	 */
	private static Patient fromNIEM4PatientoEVNETECPatient(List<PatientType> patientList) {
		// A Patient is returned on every path, never null, so every medication carries one even
		// without patient data.
		Patient evnetecPatient = new Patient();

		if (patientList != null && patientList.size() > 0 && patientList.get(0) != null) {
			PatientType neimPatient = patientList.get(0);
			List<PersonNameType> neimPatientNameList = neimPatient.getPersonName();

			if (neimPatientNameList != null && neimPatientNameList.size() > 0 && neimPatientNameList.get(0) != null) {
				PersonNameType neimPatientName = neimPatientNameList.get(0);
				// The name object is attached whenever a name entry exists, after each part has
				// had its fallback applied.
				NameType name = new NameType();
				List<PersonNameTextType> niemPersonGivenNameList = neimPatientName.getPersonGivenName();

				if (niemPersonGivenNameList != null && niemPersonGivenNameList.size() > 0 && niemPersonGivenNameList.get(0) != null && niemPersonGivenNameList.get(0).getValue() != null) {
					PersonNameTextType niemPersonGivenName = niemPersonGivenNameList.get(0);
					name.setFirstName(niemPersonGivenName.getValue());
				}
				// The first, middle and last name fallbacks come from the
				// srs.evnetec2017.prescriber.* keys. The response-level patient built in
				// addPrescriptionReport gets no name fallback at all.
				if ((name.getFirstName() == null || name.getFirstName().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getFirstName())) {
					name.setFirstName(defaultMappingProps.getEvnetec2017().getFirstName());
				}
				List<PersonNameTextType> niemPersonMiddleNameList = neimPatientName.getPersonMiddleName();

				if (niemPersonMiddleNameList != null && niemPersonMiddleNameList.size() > 0 && niemPersonMiddleNameList.get(0) != null && niemPersonMiddleNameList.get(0).getValue() != null) {
					PersonNameTextType niemPersonMiddleName = niemPersonMiddleNameList.get(0);
					name.setMiddleName(niemPersonMiddleName.getValue());
				}
				// A missing or empty middle name takes the configured value, even when that value
				// is an empty string.
				if ((name.getMiddleName() == null || name.getMiddleName().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getMiddleName())) {
					name.setMiddleName(defaultMappingProps.getEvnetec2017().getMiddleName());
				}
				List<PersonNameTextType> niemPersonSurNameList = neimPatientName.getPersonSurName();

				if (niemPersonSurNameList != null && niemPersonSurNameList.size() > 0 && niemPersonSurNameList.get(0) != null && niemPersonSurNameList.get(0).getValue() != null) {
					PersonNameTextType niemPersonSurName = niemPersonSurNameList.get(0);
					name.setLastName(niemPersonSurName.getValue());
				}
				if ((name.getLastName() == null || name.getLastName().isEmpty()) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getLastName())) {
					name.setLastName(defaultMappingProps.getEvnetec2017().getLastName());
				}
				evnetecPatient.setName(name);
				List<DateType> niemBirthDateList = neimPatient.getPersonBirthDate();

				if (niemBirthDateList != null && niemBirthDateList.size() > 0) {
					DateType niemBirthDate = niemBirthDateList.get(0);
					if (niemBirthDate != null) {
						org.evnetec.schema.s2017071.DateType evnetecBirthDate = new org.evnetec.schema.s2017071.DateType();
						List<JAXBElement<?>> niemBirthElemList = niemBirthDate.getDateRepresentation();

						if (niemBirthElemList != null && niemBirthElemList.size() > 0 && niemBirthElemList.get(0) != null) {
							JAXBElement<?> niemBirthDateElem = niemBirthElemList.get(0);
							// The first representation must be a proxy Date, or the cast throws
							// and the translation fails.
							Date niemBirthDateValue = (Date) niemBirthDateElem.getValue();

							if (Objects.nonNull(niemBirthDateValue)) {
								evnetecBirthDate.setDate(niemBirthDateValue.getValue());
							} else {
								// A null value leaves a DateType with no date, which lets the
								// configured birth date below replace it.
								evnetecBirthDate.setDate(null);
							}
							evnetecPatient.setDateOfBirth(evnetecBirthDate);
						}
					}
				}
				if ((evnetecPatient.getDateOfBirth() == null || evnetecPatient.getDateOfBirth().getDate() == null) && Objects.nonNull(defaultMappingProps.getEvnetec2017().getPatientDob())) {
					XMLGregorianCalendar patientDob = defaultMappingProps.getEvnetec2017().getPatientDob();
					org.evnetec.schema.s2017071.DateType evnetecBirthDate = new org.evnetec.schema.s2017071.DateType();
					evnetecBirthDate.setDate(patientDob);
					evnetecPatient.setDateOfBirth(evnetecBirthDate);

				}
				// A missing sex element maps to U here. The response-level patient leaves gender
				// unset in that case.
				List<JAXBElement<?>> niemPersonSexList = neimPatient.getPersonSexAbstract();

				if (niemPersonSexList != null && niemPersonSexList.size() > 0 && niemPersonSexList.get(0) != null) {
					JAXBElement<?> niemPersonSexElem = niemPersonSexList.get(0);
					SEXCodeType type = (SEXCodeType) niemPersonSexElem.getValue();
					// F and M map directly. Any other code, and a null code, map to U here, while
					// the response-level patient leaves gender unset for a null code.
					if (type.getValue() != null && type.getValue().value().equals("F")) {
						evnetecPatient.setGender(Gender.F);
					} else if (type.getValue() != null && type.getValue().value().equals("M")) {
						evnetecPatient.setGender(Gender.M);
					} else {
						evnetecPatient.setGender(Gender.U);
					}
				} else {
					evnetecPatient.setGender(Gender.U);
				}
				if (neimPatient.getPersonSSNIdentification() != null && neimPatient.getPersonSSNIdentification().size() > 0) {
					IdentificationType ssnType = neimPatient.getPersonSSNIdentification().get(0);

					// Here the first ID and its value must both be non-null before a PatientID is
					// created.
					if (ssnType != null && ssnType.getIdentificationID().size() > 0 && ssnType.getIdentificationID().get(0) != null && ssnType.getIdentificationID().get(0).getValue() != null) {
						gov.niem.release.niem.proxy.xsd._4.String ssn = ssnType.getIdentificationID().get(0);
						evnetecPatient.setIdentification(new PatientID());
						evnetecPatient.getIdentification().setSocialSecurity(ssn.getValue());
					}
				}
				List<ContactInformationType> niemContactInformationList = neimPatient.getPersonPrimaryContactInformation();

				if (niemContactInformationList != null && niemContactInformationList.size() > 0 && niemContactInformationList.get(0) != null) {
					ContactInformationType niemContactInformation = niemContactInformationList.get(0);
					List<JAXBElement<?>> niemContactMeansList = niemContactInformation.getContactMeansAbstract();

					if (niemContactMeansList != null && niemContactMeansList.size() > 0) {
						AddressType evnetecAddress = new AddressType();

						// Telephone entries are not mapped for this Patient; only addresses are. A
						// later address entry overwrites fields written by an earlier one.
						for (JAXBElement<?> contact : niemContactMeansList) {

							if (contact != null && contact.getValue() instanceof TelephoneNumberType) {
								TelephoneNumberType value = (TelephoneNumberType) contact.getValue();
							}

							if (contact != null && contact.getValue() instanceof gov.niem.release.niem.niem_core._4.AddressType) {
								gov.niem.release.niem.niem_core._4.AddressType niemAddress = (gov.niem.release.niem.niem_core._4.AddressType) contact.getValue();
								List<JAXBElement<?>> delpointList = niemAddress.getAddressDeliveryPointAbstract();

								if (delpointList != null && delpointList.size() > 0) {
									JAXBElement<?> locationStreetElement = delpointList.get(0);

									if (locationStreetElement != null && locationStreetElement.getValue() instanceof StreetType) {
										StreetType street = (StreetType) locationStreetElement.getValue();
										List<TextType> streetList = street.getStreetFullText();

										// A null first street entry or value is skipped here,
										// leaving AddressLine1 as it was.
										if (streetList != null && streetList.size() > 0 && streetList.get(0) != null && streetList.get(0).getValue() != null) {
											TextType streetText = streetList.get(0);
											evnetecAddress.setAddressLine1(streetText.getValue());
										}
									}
								}
								List<ProperNameTextType> locationCityNameList = niemAddress.getLocationCityName();

								if (locationCityNameList != null && locationCityNameList.size() > 0) {
									ProperNameTextType locationCity = locationCityNameList.get(0);

									if (locationCity != null) {
										// City takes the first city name's value, even when that
										// value is null.
										evnetecAddress.setCity(locationCity.getValue());
									}
								}
								List<StateType> locationStateList = niemAddress.getLocationState();

								if (locationStateList != null && locationStateList.size() > 0) {
									StateType locationStateElem = locationStateList.get(0);

									if (locationStateElem != null) {
										List<JAXBElement<?>> stateElementList = locationStateElem.getStateRepresentation();

										if (stateElementList != null && stateElementList.size() > 0 && stateElementList.get(0) != null) {
											JAXBElement<?> stateElement = stateElementList.get(0);

											// Only a US state code is mapped into StateProvince.
											// Other representations leave it unset.
											if (stateElement.getValue() instanceof USStateCodeType) {
												USStateCodeType usStateCode = (USStateCodeType) stateElement.getValue();

												if (Objects.nonNull(usStateCode.getValue())) {
													evnetecAddress.setStateProvince(usStateCode.getValue().toString());
												}
											}
										}
									}
								}
								List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = niemAddress.getLocationPostalCode();


								if (locationPostalCodeList != null && locationPostalCodeList.size() > 0) {
									gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);

									if (zip != null) {
										evnetecAddress.setPostalCode(zip.getValue());
									}
								}
							}
						}
						// The AddressType is attached whenever the contact list is non-empty, so a
						// list holding only telephones gives an empty address.
						evnetecPatient.setAddress(evnetecAddress);
					}
				}
			}
		}
		return evnetecPatient;
	}

	/**
	 * Adds one PDMP state entry for the given state and maps its prescriptions only when the
	 * status reports data. Status matching ignores case. Provided or Complete gives DK, and every
	 * report element is mapped. NotFound, Deferred or NOT_FOUND gives DJ. FAULT_NOT_AUTH,
	 * Disallowed or NotSupported gives DL. Any other value, including null, gives DM.
	 */
	public static void addReport(MessageType evnetecMessage, PMIXMessage pmixMessage, String pmp, String status, PMPPrescriptionReportType pmpPrescriptionReportType) {
		// One state entry is added per call, so calling this once for each responding state lists
		// each state once.
		PDMPStateWithReasonCode pdmpStateResponse = new PDMPStateWithReasonCode();
		pdmpStateResponse.setStateProvince(pmp);

		// Matching ignores case: "complete" gives DK, "deferred" gives DJ, "disallowed" gives DL,
		// and "Error" gives DM.
		if (!"Provided".equalsIgnoreCase(status) && !"Complete".equalsIgnoreCase(status)) {

			if (!"NotFound".equalsIgnoreCase(status) && !"Deferred".equalsIgnoreCase(status) && !"NOT_FOUND".equalsIgnoreCase(status)) {

				if (!"FAULT_NOT_AUTH".equalsIgnoreCase(status) && !"Disallowed".equalsIgnoreCase(status) && !"NotSupported".equalsIgnoreCase(status)) {
					pdmpStateResponse.setReasonCode(ReasonCode19.DM);
				} else {
					pdmpStateResponse.setReasonCode(ReasonCode19.DL);
				}
			} else {
				pdmpStateResponse.setReasonCode(ReasonCode19.DJ);
			}
		} else {
			pdmpStateResponse.setReasonCode(ReasonCode19.DK);

			// A null report still records the DK state entry, just without any medications.
			if (Objects.nonNull(pmpPrescriptionReportType)) {
				// Unlike fromNIEM4toEVNETEC2017, every report element is mapped here, not just the
				// first. Each element must hold a RequestResponsePrescriptionReportType, or the
				// cast throws.
				pmpPrescriptionReportType.getPrescriptionReport().forEach((reportElem) -> {
					log.debug("reportElem : {}", reportElem.getName());
					RequestResponsePrescriptionReportType report = (RequestResponsePrescriptionReportType) reportElem.getValue();
					// Medications from every report are appended in report order, after any
					// already present in the message.
					addPrescriptionReport(evnetecMessage, report);
				});
			}
		}
		// The message must already carry a body with PDMPStatesResponded, as fromNIEM4toEVNETEC2017
		// builds it, or this line throws NullPointerException. addReportTypeInfo must not be
		// called afterwards, because it would discard what was added here.
		evnetecMessage.getBody().getRxHistoryResponse().getPDMPStatesResponded().getPDMPStates().add(pdmpStateResponse);
	}

	/**
	 * Replaces the whole message body with a new RxHistoryResponse. It holds an Approved response
	 * and one BenefitsCoordination entry with consent N, so anything added to the body before this
	 * call is lost. It must run before PDMP states or prescriptions are added, and only once per
	 * message. It also stamps the header SentTime with the current time and replaces the sender
	 * software block. The declared DatatypeConfigurationException can only come from the factory
	 * calls in the catch block and after it.
	 */
	public static void addReportTypeInfo(MessageType evnetecMessage, RequestResponsePrescriptionReportType report) throws DatatypeConfigurationException {
		// These hold the report's execution date and time. Only the first entry of each list is
		// read.
		XMLGregorianCalendar xgcDate = null;
		XMLGregorianCalendar xgcTime = null;
		List<Date> executionDateList = report.getReportExecutionDate();

		try {
			if (executionDateList != null && executionDateList.size() > 0 && executionDateList.get(0) != null && executionDateList.get(0).getValue() != null) {
				log.debug("executionDateList time {}", executionDateList.get(0).getValue());
				xgcDate = report.getReportExecutionDate().get(0).getValue();

				if(xgcDate == null) {
					log.debug("ReportExecutionDate value is null. Setting date value to current date");
					java.util.Date executionDate  = new java.util.Date();
					GregorianCalendar cal = new GregorianCalendar();
					cal.setTime(executionDate);
					xgcDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
				}
			}
			List<Time> executionTimeList = report.getReportExecutionTime();

			// The time is merged only when a date was found first. A time without a date is read
			// but not applied.
			if (executionTimeList != null && executionTimeList.size() > 0 && executionTimeList.get(0) != null && executionTimeList.get(0).getValue() != null) {
				log.debug("executionTimeList time {}", executionTimeList.get(0).getValue());
				xgcTime = executionTimeList.get(0).getValue();

				if(xgcDate != null) {
					if(xgcTime != null) {
						// The hour, minute, second and millisecond of the time, and then its
						// timezone, are written onto the date value. A time of 14:05:30 with a
						// timezone of -300 minutes leaves the date with those same fields.
						xgcDate.setTime(xgcTime.getHour(), xgcTime.getMinute(), xgcTime.getSecond(), xgcTime.getMillisecond());
						xgcDate.setTimezone(xgcTime.getTimezone());
					}
					else {
						log.debug("ReportExecutionTime value is null. Setting time value to current time");
						java.util.Date executionDate  = new java.util.Date();
						GregorianCalendar cal = new GregorianCalendar();
						cal.setTime(executionDate);
						XMLGregorianCalendar xgcCurrentDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
						xgcDate.setTime(xgcCurrentDate.getHour(), xgcCurrentDate.getMinute(), xgcCurrentDate.getSecond(), xgcCurrentDate.getMillisecond());
						xgcDate.setTimezone(xgcCurrentDate.getTimezone());
					}
				}
			}
		} catch (Exception e) {
			log.error("Exception in mapping ExecutionDate or ExecutionTime: "+ e.getMessage());
			java.util.Date executionDate  = new java.util.Date();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(executionDate);
			xgcDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
		}

		// SentTime is the current moment in the JVM's default time zone, independent of the
		// report's execution date and time.
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTime(new java.util.Date());
		XMLGregorianCalendar xgcal = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
		evnetecMessage.getHeader().setSentTime(xgcal);
		// A new sender software block replaces the one set by fromNIEM4toEVNETEC2017, with the
		// same developer, product and built-in release.
		SenderSoftwareType sst = new SenderSoftwareType();
		sst.setSenderSoftwareDeveloper("BelreTia");
		sst.setSenderSoftwareProduct("BelreTia");
		sst.setSenderSoftwareVersionRelease("3.2.1");
		evnetecMessage.getHeader().setSenderSoftware(sst);
		// Any non-null configured version replaces the built-in one, even an empty string.
		if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion())){
			sst.setSenderSoftwareVersionRelease(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion());
		}
		evnetecMessage.setBody(new BodyType());
		(evnetecMessage.getBody()).setRxHistoryResponse(new RxHistoryResponse());
		// The response is Approved whatever reason codes the state entries added later carry.
		evnetecMessage.getBody().getRxHistoryResponse().setResponse(new RxHistoryResponseType());
		evnetecMessage.getBody().getRxHistoryResponse().getResponse().setApproved(new RxHistoryApprovedType());
		// The benefits coordination entry is added through the list that the getter returns.
		List<RxHistoryBenefitsCoordination> bcList = evnetecMessage.getBody().getRxHistoryResponse().getBenefitsCoordination();
		RxHistoryBenefitsCoordination bc = new RxHistoryBenefitsCoordination();
		// Consent is always N.
		bc.setConsent(Consent.N);
		bcList.add(bc);
	}

	/**
	 * Builds an EVNETEC address from a NIEM address. It is used for both pharmacy and prescriber
	 * addresses. Blank street, city or postal code values, after trimming, fall back to the
	 * srs.evnetec2017.patient.* keys. State has no fallback.
	 */
	private static AddressType setPharmacyAddress(gov.niem.release.niem.niem_core._4.AddressType address) {
		// A new address is built per call, so no result shares an object with an earlier address.
		AddressType evnetecAddress = new AddressType();
		List<JAXBElement<?>> list = address.getAddressDeliveryPointAbstract();

		// Only the first delivery point is read, and only when it is a StreetType.
		if (list != null && list.size() > 0 && list.get(0) != null) {
			JAXBElement<?> streetTypeElement = list.get(0);
			Object streetTypeObject = streetTypeElement.getValue();

			if (streetTypeObject instanceof StreetType) {
				StreetType streetType = (StreetType) streetTypeObject;
				List<TextType> type = streetType.getStreetFullText();

				if (type != null && type.size() > 0 && type.get(0) != null) {
					// The first street text is written even if its value is null, and the fallback
					// below then replaces it.
					evnetecAddress.setAddressLine1(type.get(0).getValue());
				}
			}
		}
		// Because of the trim, a street made only of spaces, such as "   ", is also replaced by
		// the configured line.
		if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getAddressLine1()) && (evnetecAddress.getAddressLine1() == null || evnetecAddress.getAddressLine1().trim().equals(""))) {
			evnetecAddress.setAddressLine1(defaultMappingProps.getEvnetec2017().getAddressLine1());
		}
		List<ProperNameTextType> locationCityNameList = address.getLocationCityName();

		if (locationCityNameList != null && !locationCityNameList.isEmpty() && locationCityNameList.getFirst() != null) {
			ProperNameTextType locationCity = locationCityNameList.get(0);

			if (locationCity != null) {
				evnetecAddress.setCity(locationCity.getValue());
			}
		}
		if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getCity()) && (evnetecAddress.getCity() == null || evnetecAddress.getCity().trim().equals(""))) {
			evnetecAddress.setCity(defaultMappingProps.getEvnetec2017().getCity());
		}
		List<StateType> locationStateList = address.getLocationState();
		if (locationStateList != null && !locationStateList.isEmpty()) {
			StateType stateType = locationStateList.getFirst();

			// Only a US state code in the first state representation is mapped.
			if (stateType != null && !stateType.getStateRepresentation().isEmpty() && stateType.getStateRepresentation().getFirst() != null && ((JAXBElement) stateType.getStateRepresentation().getFirst()).getValue() != null) {
				Object locationObject = ((JAXBElement) stateType.getStateRepresentation().getFirst()).getValue();
				if (locationObject instanceof USStateCodeType) {
					USStateCodeType usStateCode = (USStateCodeType) locationObject;

					if (Objects.nonNull(usStateCode.getValue())) {
						evnetecAddress.setStateProvince(usStateCode.getValue().toString());
					}
				}
			}
		}
		List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = address.getLocationPostalCode();


		// Only the first postal code is read, and its value is written as given.
		if (locationPostalCodeList != null && locationPostalCodeList.size() > 0) {
			gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);

			if (zip != null) {
				evnetecAddress.setPostalCode(zip.getValue());
			}
		}
		if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getPostalCode()) && (evnetecAddress.getPostalCode() == null || evnetecAddress.getPostalCode().trim().equals(""))) {
			evnetecAddress.setPostalCode(defaultMappingProps.getEvnetec2017().getPostalCode());
		}
		return evnetecAddress;
	}



}
