/*
 * Decides whether a NIEM XML request body supplies the fields that a disclosing state has
 * configured as required for an operation. The static parse reads the body once and returns a map
 * whose keys name the fields found with content. Each channel-specific check then filters the
 * RequiredDataFields rows by site code and operation name and compares their tag names to those
 * keys. Single-query checks go through getRequiredFieldsErrors, the picklist check is met by any
 * one configured field, and the home-state checks read only a priority flag. Failures raise that
 * channel's own exception, in some paths after the request is written to the response log through
 * RxLogger.
 */
package com.obvitor.pmix.outbound.util;

import ca.uhn.fhir.rest.server.exceptions.InvalidRequestException;

import com.obvitor.pmix.outbound.bean.RoleMap;
import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.console.RequiredDataFields;
import com.obvitor.pmix.outbound.fault.RxReportValidationException;
import com.obvitor.pmix.outbound.fault.RxRequiredFieldException;
import com.obvitor.pmix.outbound.fault.RxValidationException;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.events.XMLEvent;

import lombok.extern.slf4j.Slf4j;

import org.norratro.MetaDataType;
import org.belretia.msg.mapping.PMIXMessage;
import org.springframework.stereotype.Component;

/**
 * Checks a parsed NIEM request body against the required-field rows configured per disclosing
 * state and operation. Each channel fails with its own exception type carrying the same message:
 * RxValidationException for EVNETEC, RxRequiredFieldException for PMIX, RxReportValidationException
 * for HTML and InvalidRequestException for FHIR.
 */
@Slf4j
@Component
public class RequireFieldsValidator {

	/**
	 * Shared by every parse call; it is configured once in the static block below, before any
	 * reader is created from it.
	 */
	private static final XMLInputFactory factory = XMLInputFactory.newInstance();

	static {
		// request bodies come from outside, so external entities are never resolved
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	}

	/**
	 * Receives the request summary that the picklist, PMIX and FHIR failure paths write before
	 * they throw.
	 */
	private final RxLogger rxLogger;
	/**
	 * Maps an upper-cased requestor role to the name written in FHIR failure logs; a role with no
	 * mapping is logged as sent.
	 */
	private final RoleMap roleMap;
	/**
	 * Supplies the on/off switch that getRequiredFieldsErrors reads; the picklist and home-state
	 * checks do not consult it.
	 */
	private final ConsoleProxy consoleProxy;

	/**
	 * Spring injects the three collaborators through this single constructor, because the class is
	 * a component.
	 */
	public RequireFieldsValidator(RxLogger rxLogger, RoleMap roleMap, ConsoleProxy consoleProxy) {
		this.rxLogger = rxLogger;
		this.roleMap = roleMap;
		this.consoleProxy = consoleProxy;
	}

	/**
	 * Scans a NIEM body and marks each known field that carries a value.
	 */
	public static HashMap<String, Boolean> parse(final String xml) throws UnsupportedEncodingException {
		// Holds only true values: a key is put when its field carries content, so callers test for
		// presence with containsKey and never read the Boolean.
		HashMap<String, Boolean> validationMap = new HashMap<String, Boolean>();
		// The string is re-encoded as UTF-8 bytes; this call's checked
		// UnsupportedEncodingException is the one the method declares.
		byte[] byteArray = xml.getBytes("UTF-8");
		try (ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray)) {
			XMLEventReader reader = factory.createXMLEventReader(inputStream);
			// Address parts are only noted while reading; after the whole body is read they are
			// folded into a single ContactMailingAddress key.
			boolean foundAnyLocationTag = false;
			// The range key needs both ends filled, and the begin element must appear before the
			// end element for this flag to count.
			boolean foundPrescriptionRangeBeginTag = false;
			while (reader.hasNext()) {
				XMLEvent event = reader.nextEvent();
				XMLEvent nextEvent = null;

				if (event.isStartElement()) {
					// Only the local name is matched, so the same tag counts under any namespace
					// or prefix.
					String tagName = event.asStartElement().getName().getLocalPart();
					switch (tagName) {
					case "RequestPrescriptionDateRangeBegin":
						// For an empty element such as <PersonGivenName/>, the event right after
						// the start tag is its end tag; any other event counts as content, whether
						// text or a child start tag. reader.next() returns Object, hence the cast.
						// Text made only of whitespace still counts in these simple cases, unlike
						// the identifier cases below, which trim.
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							foundPrescriptionRangeBeginTag = true;
						}
						break;

					case "RequestPrescriptionDateRangeEnd":
						nextEvent = (XMLEvent) reader.next();
						// Example: a filled Begin followed by a filled End adds
						// RequestPrescriptionDateRange. An empty Begin, or an End that appears
						// before Begin, adds nothing.
						if (foundPrescriptionRangeBeginTag) {
							if (!nextEvent.isEndElement()) {
								validationMap.put("RequestPrescriptionDateRange", true);
							}
						}
						break;

					case "PersonGivenName":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PersonGivenName", true);
						}
						break;

					case "PersonSurName":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PersonSurName", true);
						}
						break;

					case "PersonMiddleName":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PersonMiddleName", true);
						}
						break;

					case "PersonNameSuffixText":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PersonNameSuffixText", true);
						}
						break;

					case "PersonBirthDate":
						// Birth date is nested: events are skipped up to the next start tag, which
						// must be Date and be followed by content for the key to be set. Any other
						// child leaves the key unset.
						nextEvent = reader.nextEvent();
						while (!nextEvent.isStartElement()) {
							nextEvent = reader.nextEvent();
						}
						if (nextEvent.isStartElement()) {
							String dateTagName = nextEvent.asStartElement().getName().getLocalPart();
							if ("Date".equalsIgnoreCase(dateTagName)) {
								nextEvent = (XMLEvent) reader.next();

								if (!nextEvent.isEndElement()) {
									validationMap.put("PersonBirthDate", true);
								}
							}
						}
						break;

					case "PersonSex":
					// Both spellings feed one key, PersonSexCode, so a required row naming
					// PersonSexCode is met by either element.
					case "PersonSexCode":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PersonSexCode", true);
						}
						break;

					case "TelephoneNumberFullID":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							// The phone element is stored under ContactTelephoneNumber, so
							// required rows must use that name rather than the element's own name.
							validationMap.put("ContactTelephoneNumber", true);
						}
						break;

					case "StreetFullText":
					case "LocationCityName":
					case "LocationStateUSPostalServiceCode":
					case "LocationPostalExtensionCode":
					case "LocationPostalCode":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							// Any one filled part among street, city, state code, postal code or
							// extension is enough; a body with only a city still yields
							// ContactMailingAddress.
							foundAnyLocationTag = true;
						}
						break;

					case "PersonVendorSystemIdentifier":
						// Searches the identifier wrapper's start tags until it reaches one named
						// IdentificationID. The break inside leaves this while loop at that child,
						// and the break after the loop leaves the switch. The key is set only when
						// the trimmed text is non-empty, so an IdentificationID holding only
						// spaces does not count.
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonVendorSystemIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonSSNIdentification":
						// Same IdentificationID lookup as the vendor identifier case, stored under
						// PersonSSNIdentification.
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonSSNIdentification", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonDriverLicenseIdentifier":
						// Each identifier case from here on repeats that lookup and stores the key
						// under its own wrapper's element name.
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonDriverLicenseIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonMilitaryIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonMilitaryIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonOtherIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonOtherIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonPassportIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonPassportIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonSocialSecurityNumberIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonSocialSecurityNumberIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonTribalIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonTribalIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonUniqueSystemIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonUniqueSystemIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonStateIssuedIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonStateIssuedIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					case "PersonNationalHealthIdentifier":
						while (!event.isEndElement()) {
							nextEvent = reader.nextEvent();
							while (!nextEvent.isStartElement()) {
								nextEvent = reader.nextEvent();
							}
							if (nextEvent.isStartElement()) {
								String identificationTag = nextEvent.asStartElement().getName().getLocalPart();
								if ("IdentificationID".equalsIgnoreCase(identificationTag)) {
									nextEvent = (XMLEvent) reader.next();
									if (nextEvent.isCharacters()) {
										String idValue = nextEvent.asCharacters().getData().trim();
										if (!idValue.isEmpty()) {
											validationMap.put("PersonNationalHealthIdentifier", true);
										}
									}
									break;
								}
							}
						}
						break;

					// Animal-patient fields use the simple empty-element test and are stored under
					// their own element names.
					case "SpeciesCode":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("SpeciesCode", true);
						}
						break;

					case "PatientLocationCode":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PatientLocationCode", true);
						}
						break;

					case "PatientNameOfAnimalText":
						nextEvent = (XMLEvent) reader.next();
						if (!nextEvent.isEndElement()) {
							validationMap.put("PatientNameOfAnimalText", true);
						}
						break;

					default:
						break;
					}
				}
			}
			if (foundAnyLocationTag) {
				validationMap.put("ContactMailingAddress", true);
			}
		} catch (Exception e) {
			// Any failure while reading, such as malformed XML, is logged with its cause. It is
			// then rethrown as an unchecked RuntimeException whose message omits the cause, so
			// callers see one generic parse error.
			log.error("Error in Parsing NIEM Request Validation", e);
			throw new RuntimeException("Error in Parsing NIEM Request for Validation");
		}

		log.debug("Parsed Niem Body for Required fields Validation {}", validationMap);
		return validationMap;
	}

	/**
	 * Returns the names of unmet requirements for one state and operation, or an empty list when
	 * the console has validation switched off. Rows are matched case-insensitively on site code
	 * and operation name and then split. Any one present key satisfies the rows grouped as Patient
	 * Identifier, rows with no group each need their own key, and rows with any other group name
	 * are ignored.
	 */
	public ArrayList<String> getRequiredFieldsErrors(List<RequiredDataFields> requireFieldsList, HashMap hashMap,
			String disclosingState, String queryType) {
		if (consoleProxy.isRequiredFieldsValidationEnabled()) {
			List<RequiredDataFields> filteredRequiredList = requireFieldsList.stream()
					.filter(requireFields -> requireFields.getSiteCode().equalsIgnoreCase(disclosingState)
							&& requireFields.getOperationName().equalsIgnoreCase(queryType))
					.collect(Collectors.toList());
			log.debug("Fields Required for State :{} are:{}", disclosingState, filteredRequiredList);

			ArrayList<String> errors = new ArrayList<String>();
			List<RequiredDataFields> requiredDataFieldsGroup = filteredRequiredList.stream()
					.filter(frl -> "Patient Identifier".equalsIgnoreCase(frl.getGroupName()))
					.collect(Collectors.toList());
			List<RequiredDataFields> requiredDataFieldsNonGroup = filteredRequiredList.stream()
					.filter(frl -> Objects.isNull(frl.getGroupName())).collect(Collectors.toList());

			// Example: with group rows PersonSSNIdentification and PersonDriverLicenseIdentifier
			// and only PersonSurName found, exist stays false.
			boolean exist = false;
			for (RequiredDataFields requiredDataFields : requiredDataFieldsGroup) {
				if (hashMap.containsKey(requiredDataFields.getTagName())) {
					exist = true;
					break;
				}
			}
			// A failed group adds the single marker One Group Field rather than each tag, so the
			// example above starts errors as [One Group Field]. Collectors.toList never yields
			// null, so only the size test decides.
			if (Objects.nonNull(requiredDataFieldsGroup) && (requiredDataFieldsGroup.size() > 0) && !exist) {
				errors.add("One Group Field");
				ArrayList<RequiredDataFields> requiredDataFieldsGrp = new ArrayList<>(requiredDataFieldsGroup);
				List<String> requiredGrpTags = requiredDataFieldsGrp.stream().map(RequiredDataFields::getTagName)
						.collect(Collectors.toList());
				// The found keys are removed from a copy of the group tag names, leaving the
				// missing ones; that list only goes to the error log and is not returned.
				Set set = hashMap.keySet();
				requiredGrpTags.removeAll(set);
				log.error("Required Fields Validation Failed Group state {}", requiredGrpTags);
			}
			// Each ungrouped row is checked on its own: required PersonGivenName and
			// PersonBirthDate rows, both absent, add two entries after any group marker.
			for (RequiredDataFields requireField : requiredDataFieldsNonGroup) {
				if (!hashMap.containsKey(requireField.getTagName())) {
					errors.add(requireField.getTagName());
				}
			}
			return errors;
		}
		// With validation switched off, no errors are reported and callers treat the request as
		// valid.
		return new ArrayList<String>();
	}

	/**
	 * Wraps the shared picklist check. The request is logged first (logRequest is true), and the
	 * EVNETEC-style RxValidationException is turned into the PMIX RxRequiredFieldException.
	 */
	public void validatePickListPMIXRequiredFields(String messageId, MetaDataType metaData, String disclosingState,
			String niemBody, String queryType, List<RequiredDataFields> requireFieldsList)
			throws UnsupportedEncodingException {
		try {

			validatePickListRequiredFields(messageId, niemBody, disclosingState, queryType, requireFieldsList, true,
					metaData);
		} catch (RxValidationException validationException) {
			// A new exception with the same text is built; the caught exception is not attached as
			// its cause.
			throw new RxRequiredFieldException("Required fields set by the state for the request do not match");
		}

	}

	/**
	 * The EVNETEC picklist passes no metadata and logRequest false, so nothing goes to the response
	 * log on failure.
	 */
	public void validatePickListEVNETECRequiredFields(String newMsgId, PMIXMessage pmixMessage, String queryType,
			List<RequiredDataFields> requireFieldsList) throws UnsupportedEncodingException {
		// The body and disclosing state are both read from the message itself rather than passed
		// in.
		validatePickListRequiredFields(newMsgId, pmixMessage.getBody(), pmixMessage.getDisclosingState(), queryType,
				requireFieldsList, false, null);
	}

	/**
	 * Applies a looser rule than the single-query one: the request passes if the tag of any one
	 * configured row for the state and operation is present, grouped or not. It fails only when
	 * such rows exist and none is met. Unlike getRequiredFieldsErrors, it does not read the
	 * console switch. Example: rows PersonGivenName and PersonSurName plus a Patient Identifier
	 * row PersonSSNIdentification; a body with only PersonSurName passes.
	 */
	public void validatePickListRequiredFields(String messageId, String niemBody, String disclosingState,
			String queryType, List<RequiredDataFields> requireFieldsList, boolean logRequest, MetaDataType metaData)
			throws UnsupportedEncodingException {
		log.debug("Validating Required Fields Picklist DS:{},requireFieldsList ;{}", disclosingState,
				requireFieldsList);
		HashMap<String, Boolean> validatorMap = RequireFieldsValidator.parse(niemBody);
		List<RequiredDataFields> filteredRequiredList = requireFieldsList.stream()
				.filter(requireFields -> requireFields.getSiteCode().equalsIgnoreCase(disclosingState)
						&& requireFields.getOperationName().equalsIgnoreCase(queryType))
				.collect(Collectors.toList());

		List<RequiredDataFields> requiredDataFieldsGroup = filteredRequiredList.stream()
				.filter(frl -> "Patient Identifier".equalsIgnoreCase(frl.getGroupName())).collect(Collectors.toList());
		List<RequiredDataFields> requiredDataFieldsNonGroup = filteredRequiredList.stream()
				.filter(frl -> Objects.isNull(frl.getGroupName())).collect(Collectors.toList());
		// Both loops share exist: once a group row sets it, the second loop breaks on its first
		// pass without checking anything.
		boolean exist = false;
		for (RequiredDataFields requiredDataFields : requiredDataFieldsGroup) {
			if (validatorMap.containsKey(requiredDataFields.getTagName())) {
				exist = true;
			}

			if (exist) {
				break;
			}
		}
		for (RequiredDataFields requireField : requiredDataFieldsNonGroup) {
			if (validatorMap.containsKey(requireField.getTagName())) {
				exist = true;
			}
			if (exist) {
				break;
			}
		}

		// A state and operation with no configured rows pass unchecked. Rows whose group is
		// neither null nor Patient Identifier count toward the non-empty test but can never set
		// exist, so a state whose rows all carry another group name fails here for any body.
		if (!filteredRequiredList.isEmpty() && !exist) {
			log.error("Required Fields Validation failed for PMIX Picklist for DS State {} ,{}", disclosingState,
					filteredRequiredList);

			// Writing to the response log needs both the flag and the metadata; the EVNETEC entry
			// point passes false and null, so it throws without logging.
			if (logRequest && metaData != null) {
				String requestTx = ObjectUtil.toLogString(messageId, metaData, true);
				rxLogger.logResponse(() -> requestTx);
			}
			throw new RxValidationException("Required fields set by the state for the request do not match");
		}
	}

	/**
	 * Single EVNETEC query: the missing field names are only logged, and the exception carries a
	 * fixed message that does not list them.
	 */
	public void validateSingleStateRequiredFields(String niem4Payload, String queryType,
			List<RequiredDataFields> requireFieldsList, String disclosingState) throws UnsupportedEncodingException {
		log.debug("Validating Required Fields EVNETEC Single query {} for DS : {}", requireFieldsList, disclosingState);
		HashMap<String, Boolean> validatorMap = RequireFieldsValidator.parse(niem4Payload);
		ArrayList<String> errorsList = getRequiredFieldsErrors(requireFieldsList, validatorMap, disclosingState,
				queryType);
		if (!errorsList.isEmpty()) {
			log.error("EVNETEC Single Query Required Fields Validation Failed :{} for state {}", errorsList,
					disclosingState);
			throw new RxValidationException("Required fields set by the state for the request do not match");
		}
	}

	public boolean validatePMIXSingleStateRequiredFields(String messageId, MetaDataType metaData, String niem4Payload,
			String queryType, List<RequiredDataFields> requireFieldsList, String disclosingState)
			throws UnsupportedEncodingException {
		log.debug("Validating Required Fields PMIX Single query {} for DS : {}", requireFieldsList, disclosingState);
		HashMap<String, Boolean> validatorMap = RequireFieldsValidator.parse(niem4Payload);
		ArrayList<String> errorsList = getRequiredFieldsErrors(requireFieldsList, validatorMap, disclosingState,
				queryType);
		if (!errorsList.isEmpty()) {

			// The summary is built before the log call, so the supplier only returns a ready
			// string.
			String requestTx = ObjectUtil.toLogString(messageId, metaData, true);
			rxLogger.logResponse(() -> requestTx);

			log.error("PMIX Single Query Required Fields Validation Failed :{} for state {}", errorsList,
					disclosingState);
			throw new RxRequiredFieldException("Required fields set by the state for the request do not match");
		}
		// Always false when reached: a failed check throws instead of returning.
		return false;

	}

	/**
	 * Same rule as the EVNETEC single query; only the exception type differs.
	 */
	public void validateSingleHTMLRequiredFields(String niem4Payload, String queryType,
			List<RequiredDataFields> requireFieldsList, String disclosingState) throws UnsupportedEncodingException {
		log.debug("Validating Required Fields HTML Single query {} for DS : {}", requireFieldsList, disclosingState);
		HashMap<String, Boolean> validatorMap = RequireFieldsValidator.parse(niem4Payload);
		ArrayList<String> errorsList = getRequiredFieldsErrors(requireFieldsList, validatorMap, disclosingState,
				queryType);
		if (!errorsList.isEmpty()) {
			log.error("HTML Single Query Required Fields Validation Failed :{} for state {}", errorsList,
					disclosingState);
			throw new RxReportValidationException("Required fields set by the state for the request do not match");
		}
	}

	public void validateSingleFHIRRequiredFields(String uuid, PMIXMessage pmixMessage, String queryType,
			List<RequiredDataFields> requireFieldsList, String disclosingState) throws UnsupportedEncodingException {
		log.debug("Validating Required Fields FHIR Single query {} for DS : {}", requireFieldsList, disclosingState);
		HashMap validatorMap = RequireFieldsValidator.parse(pmixMessage.getBody());
		// Rows are matched against the PPDH operation name from RxConstant rather than the
		// queryType argument, so FHIR requests are held to the PPDH requirement rows.
		ArrayList<String> errorsList = getRequiredFieldsErrors(requireFieldsList, validatorMap, disclosingState,
				RxConstant.QueryType.PPDH.name());
		if (!errorsList.isEmpty()) {
			log.error("FHIR Single Query Required Fields Validation Failed :{} for state {}", errorsList,
					disclosingState);

			// The requestor role is upper-cased before lookup, so the mapping keys must be upper
			// case. An unmapped role is logged as sent, and the log line ends with |FAULT.
			String role = roleMap.getMapping().get(pmixMessage.getRequestorRole().toUpperCase());
			String roleLog = role != null ? role : pmixMessage.getRequestorRole();
			rxLogger.logResponse(() -> ObjectUtil.toLogString(uuid, pmixMessage, roleLog) + "|FAULT");

			throw new InvalidRequestException("Required fields set by the state for the request do not match");
		}
	}

	/**
	 * Returns the home-state priority flag of the first row matching the state and operation in
	 * list order, or false when no row matches. The body is never examined, so the callers below
	 * reject a request whenever that flag is set, whatever fields it carries. Example: matching
	 * rows flagged false then true yield false.
	 */
	public boolean validateHomestateRequiredFields(String disclosingState, String queryType, List<String> errorsList,
			List<RequiredDataFields> requireFieldsList, String queryTypeName) {
		log.debug("Validating Required Fields  Home State query {} for DS : {}", queryTypeName, disclosingState);

		return requireFieldsList.stream()
				.filter(rdf -> rdf.getSiteCode().equalsIgnoreCase(disclosingState))
				.filter(rdf -> rdf.getOperationName().equalsIgnoreCase(queryType))
				.map(RequiredDataFields::isHomeStatePriority).findFirst().orElse(false);
	}

	public void validateHomestateHTMLRequiredFields(String disclosingState, String queryType, List<String> errorsList,
			List<RequiredDataFields> requireFieldsList, PMIXMessage pmixMessage, String msgId) {
		boolean isHomeState = validateHomestateRequiredFields(disclosingState, queryType, errorsList, requireFieldsList,
				"HTML");
		log.debug("Validating Home State for HTML Required fields for state {} ,isHomeState {}", disclosingState,
				isHomeState);
		// A true flag rejects an HTML request with the report exception and writes nothing to the
		// response log.
		if (isHomeState) {
			throw new RxReportValidationException("Required fields set by the state for the request do not match");
		}
	}

	public void validateHomestateFHIRRequiredFields(String disclosingState, String queryType, List<String> errorsList,
			List<RequiredDataFields> requireFieldsList, PMIXMessage pmixMessage, String msgId) {
		boolean isHomeState = validateHomestateRequiredFields(disclosingState, queryType, errorsList, requireFieldsList,
				"FHIR");
		log.debug("Validating Home State for FHIR Required fields for state {} ,isHomeState {}", disclosingState,
				isHomeState);
		if (isHomeState) {
			// Logs the mapped role the same way as the single FHIR check before throwing.
			String role = roleMap.getMapping().get(pmixMessage.getRequestorRole().toUpperCase());
			String roleLog = role != null ? role : pmixMessage.getRequestorRole();
			rxLogger.logResponse(() -> ObjectUtil.toLogString(msgId, pmixMessage, roleLog) + "|FAULT");

			throw new InvalidRequestException("Required fields set by the state for the request do not match");
		}
	}

	public void validateHomestatePMIXRequiredFields(String disclosingState, String queryType, List<String> errorsList,
			List<RequiredDataFields> requireFieldsList, String messageId, MetaDataType metaData) {
		boolean isHomeState = validateHomestateRequiredFields(disclosingState, queryType, errorsList, requireFieldsList,
				"PMIX");
		log.debug("Validating Home State for Pmix Required fields for state {} ,isHomeState {}", disclosingState,
				isHomeState);
		if (isHomeState) {
			// The summary built from the message id and metadata goes to the response log before
			// the PMIX exception is thrown.
			String requestTx = ObjectUtil.toLogString(messageId, metaData, true);
			rxLogger.logResponse(() -> requestTx);
			throw new RxRequiredFieldException("Required fields set by the state for the request do not match");
		}
	}

	public void validateHomestateEVNETECRequiredFields(String disclosingState, String queryType, List<String> errorsList,
			List<RequiredDataFields> requireFieldsList) {
		boolean isHomeState = validateHomestateRequiredFields(disclosingState, queryType, errorsList, requireFieldsList,
				"EVNETEC");
		log.debug("Validating Home State for EVNETEC Required fields for state {} ,isHomeState {}", disclosingState,
				isHomeState);
		if (isHomeState) {
			// The EVNETEC variant throws without writing to the response log.
			throw new RxValidationException("Required fields set by the state for the request do not match");
		}
	}
}
