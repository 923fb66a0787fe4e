/*
 * Converts a NIEM 4 prescription-monitoring picklist response, given as XML text, into a formatted
 * EVNETEC 2017 RxHistoryResponse message string. fromNIEM4toPicklistEVNETEC2017 unmarshals the
 * payload and builds the header from the originating PMIXMessage. It then reads only the first
 * prescription report and adds one HistoryDispensedMedication for each picklist patient, which
 * carries that patient's name, account number, sex, address and birth date. Every EVNETEC setting
 * comes from the static defaultMappingProps, so it must be assigned before any translation runs.
 * Any failure in parsing, casting or marshalling is logged and rethrown as one RuntimeException.
 */
package org.belretia.msg.mapping;

import gov.niem.release.niem.codes.fbi_ncic._4.SEXCodeType;
import gov.niem.release.niem.codes.usps_states._4.USStateCodeType;
import gov.niem.release.niem.niem_core._4.ContactInformationType;
import gov.niem.release.niem.niem_core._4.IdentificationType;
import gov.niem.release.niem.niem_core._4.PersonNameTextType;
import gov.niem.release.niem.niem_core._4.PersonNameType;
import gov.niem.release.niem.niem_core._4.ProperNameTextType;
import gov.niem.release.niem.niem_core._4.StateType;
import gov.niem.release.niem.niem_core._4.StreetType;
import gov.niem.release.niem.niem_core._4.TelephoneNumberType;
import gov.niem.release.niem.niem_core._4.TextType;
import gov.niem.release.niem.proxy.xsd._4.Time;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.Unmarshaller;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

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
import org.evnetec.schema.s2017071.Consent;
import org.evnetec.schema.s2017071.DateRange;
import org.evnetec.schema.s2017071.DateType;
import org.evnetec.schema.s2017071.Gender;
import org.evnetec.schema.s2017071.HeaderType;
import org.evnetec.schema.s2017071.HistoryDispensedMedication;
import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.NCICode;
import org.evnetec.schema.s2017071.NameType;
import org.evnetec.schema.s2017071.OtherMedicationDate;
import org.evnetec.schema.s2017071.OtherMedicationDateQualifier;
import org.evnetec.schema.s2017071.PDMPStateResponded;
import org.evnetec.schema.s2017071.PDMPStateWithReasonCode;
import org.evnetec.schema.s2017071.Patient;
import org.evnetec.schema.s2017071.PatientFullAbstract;
import org.evnetec.schema.s2017071.PatientFullTypeAbstract;
import org.evnetec.schema.s2017071.PatientID;
import org.evnetec.schema.s2017071.PatientType;
import org.evnetec.schema.s2017071.QualifiedAddress;
import org.evnetec.schema.s2017071.QuantityAbstract;
import org.evnetec.schema.s2017071.ReasonCode19;
import org.evnetec.schema.s2017071.RxHistoryApprovedType;
import org.evnetec.schema.s2017071.RxHistoryBenefitsCoordination;
import org.evnetec.schema.s2017071.RxHistoryRequest;
import org.evnetec.schema.s2017071.RxHistoryResponse;
import org.evnetec.schema.s2017071.RxHistoryResponseType;
import org.evnetec.schema.s2017071.SenderSoftwareType;
import org.evnetec.schema.s2017071.TransactionDomain;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4_0.extension.ReportDateRangeType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.jaxb.JAXBFactory;
import org.belretia.msg.properties.DefaultMappingProps;

/**
 * Stateless apart from the static defaultMappingProps, so its static methods can be called without
 * an instance, and concurrent calls share only that settings object.
 */
@Slf4j
public class PickListNIEM4ToPickListEVNETEC2017Mapper {

  /**
   * Must be assigned before fromNIEM4toPicklistEVNETEC2017 is called. Its EVNETEC 2017 settings are
   * read for every translation, and a null here ends in the RuntimeException thrown by the catch
   * at the bottom.
   */
  public static DefaultMappingProps defaultMappingProps;

  /**
   * To run the code below
   */
  public static void main(String[] args) {
    PMIXMessage req = new PMIXMessage();
    
 
    String payload = readFileContents("C:\\Workspace\\java\\BelreTia\\PMIX_NIEM_4.0_PMP_PicklistExchangeSample.xml");
    
  }
  
  /**
   * @param niemPayload NIEM 4 picklist response payload
   * @param request the originating PMIX request
   * @param requestMessage the EVNETEC request, whose patient is reused when present
   * @param responseStatusString - used to set the reason code of the responding PDMP state
   * @return the EVNETEC 2017 response payload
   */
  public static String fromNIEM4toPicklistEVNETEC2017(String niemPayload, 
      PMIXMessage request, MessageType requestMessage, String responseStatusString )  
  {
    // Filled only by the final marshal call, so the returned string is produced only when the
    // whole translation succeeds.
    StringWriter stringWriter = new StringWriter(); // need to return an EVNETEC message
    
    // Each exception inside this block, whether from parsing, a failed cast or marshalling, is
    // logged and replaced by a single RuntimeException with a fixed message, so callers see one
    // failure type.
    try {
      // Unmarshal the NIEM payload
      JAXBContext niemJaxbContext = JAXBFactory.getNIEM4ResponseJaxbContext();
      Unmarshaller niemJaxbUnmarshaller = niemJaxbContext.createUnmarshaller();
      StringReader reader = new StringReader(niemPayload);
      XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
      // Turning off DTD support and external entities means DOCTYPE declarations and external
      // entity references in the incoming payload are not processed during unmarshalling.
      xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(reader);
      @SuppressWarnings("unchecked")
      JAXBElement<PMPPrescriptionReportType> niemRoot = (JAXBElement<PMPPrescriptionReportType>) niemJaxbUnmarshaller.unmarshal(xmlStreamReader);
            
      // user the NIEM POJOs to extract fields and append to EVNETEC payload
      PMPPrescriptionReportType pmpPrescriptionReport = niemRoot.getValue();
      
      // create fields in EVNETEC for message and populate them
      MessageType evnetecMessage = new MessageType();
      evnetecMessage.setDatatypesVersion("20170715");
      evnetecMessage.setTransactionVersion("20170715");
      evnetecMessage.setTransportVersion("20170715");
      evnetecMessage.setTransactionDomain(TransactionDomain.SCRIPT);
      evnetecMessage.setStructuresVersion("20170715");
      evnetecMessage.setECLVersion("20170715");
      
      // The header is built before the report is inspected, so even a report with no prescription
      // entries yields a message with a header and no body.
      evnetecMessage.setHeader(new HeaderType()); 

      evnetecMessage.getHeader().setTo(new QualifiedAddress());
      evnetecMessage.getHeader().getTo().setValue(request.getDisclosingState());    
      // Each address qualifier is applied only when the request's additional info contains the
      // matching key; without it the To or From address carries just the state value.
      String toQlfr = request.getAdditionalInfo().get("TO_QUALIFIER"); 
      if (toQlfr != null) {
        evnetecMessage.getHeader().getTo().setQualifier(AddressTypeQualifier.fromValue(toQlfr));
      }
          
      evnetecMessage.getHeader().setFrom(new QualifiedAddress());
      evnetecMessage.getHeader().getFrom().setValue(request.getRequestingState());
      String fromQlfr = request.getAdditionalInfo().get("FROM_QUALIFIER");
      if (fromQlfr != null) {
        evnetecMessage.getHeader().getFrom().setQualifier(AddressTypeQualifier.fromValue(fromQlfr));
      }
          
      // For a request ID of "12345" the response MessageID becomes "R12345" and RelatesToMessageID
      // stays "12345", which links the response to its request.
      evnetecMessage.getHeader().setMessageID("R" + request.getRequestID());
      evnetecMessage.getHeader().setRelatesToMessageID(request.getRequestID());

      SenderSoftwareType sst = new SenderSoftwareType();
      sst.setSenderSoftwareDeveloper("BelreTia");
      sst.setSenderSoftwareProduct("BelreTia");
      sst.setSenderSoftwareVersionRelease("3.2.1");
      
      // Only a null property keeps the default release string; unlike the code list qualifier and
      // NCI code checks below, an empty string here still replaces it.
      if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion())) {
        sst.setSenderSoftwareVersionRelease(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion());
      }
      evnetecMessage.getHeader().setSenderSoftware(sst);

      List<JAXBElement<?>> reportElemList = pmpPrescriptionReport.getPrescriptionReport();
      // Only the first prescription report is read; any later entries are ignored, and an empty or
      // null list leaves the message without a body.
      if (reportElemList != null && reportElemList.size() > 0) {
          // Get the first JAXBElement that holds RequestResponsePrescriptionReportType.
          JAXBElement<?> reportElem = reportElemList.get(0);
          // The unchecked cast requires the first report element to hold a
          // RequestResponsePrescriptionReportType; any other type throws a ClassCastException that
          // ends in the outer RuntimeException.
          org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType report = 
              (org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType)
                  reportElem.getValue();
          
          Date executionDate = null;
          Date executionTime = null;
          
          List<gov.niem.release.niem.proxy.xsd._4.Date> executionDateList =  report.getReportExecutionDate();
          // The inner catch keeps a bad execution date or time from failing the whole translation:
          // both fall back to the current moment instead.
          try {
          if (executionDateList != null && executionDateList.size() > 0 && 
              executionDateList.get(0) != null && 
              executionDateList.get(0).getValue() != null) {
            executionDate = 
            (executionDateList.get(0)).getValue().toGregorianCalendar().getTime();
          }
          List<Time> executionTimeList =  report.getReportExecutionTime();
          if (executionTimeList != null && executionTimeList.size() > 0 && 
              executionTimeList.get(0) != null && 
              executionTimeList.get(0).getValue() != null) {
            // When the report has a date but no time, the date stands in for the time, so the
            // combining step below leaves its clock fields unchanged.
            executionTime = 
            (executionTimeList.get(0)).getValue().toGregorianCalendar().getTime();
          } else if (executionDate != null) {
            executionTime = executionDate;
          }
          } catch (Exception e) {
            log.error("Exception in mapping ExecutionDate: " + e.getMessage());
            executionDate = new Date();
            executionTime = executionDate;
          }
          
          // Copies the clock fields of the time onto the date in the default time zone; for
          // example, a date at midnight combined with a time of 14:30:05 becomes that same day at
          // 14:30:05. The header SentTime is set only when both values exist.
          if (executionDate != null && executionTime != null) { // need to combine
            executionDate.setHours(executionTime.getHours());
            executionDate.setMinutes(executionTime.getMinutes());
            executionDate.setSeconds(executionTime.getSeconds());
            
            GregorianCalendar cal = new GregorianCalendar(); 
            cal.setTime(executionDate); 
            XMLGregorianCalendar xgcal = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal); 
            evnetecMessage.getHeader().setSentTime(xgcal);
          }
          
          evnetecMessage.setBody(new BodyType());
          BodyType evnetecMsgbody = evnetecMessage.getBody();
          evnetecMsgbody.setRxHistoryResponse(new RxHistoryResponse());
          evnetecMsgbody.getRxHistoryResponse().setResponse(new RxHistoryResponseType());
          // The Approved element is added with no content; the picklist data travels in the
          // dispensed medication entries instead.
          evnetecMsgbody.getRxHistoryResponse().getResponse().setApproved(new RxHistoryApprovedType());

          // Add a default benefits coordination with consent given
          List<RxHistoryBenefitsCoordination> bcList = evnetecMsgbody.getRxHistoryResponse().getBenefitsCoordination();
          RxHistoryBenefitsCoordination bc = new RxHistoryBenefitsCoordination();
          bc.setConsent(Consent.Y);
          // Exactly one benefits coordination entry with consent Y is added to every response that
          // has a body.
          bcList.add(bc);

          evnetecMsgbody.getRxHistoryResponse().setPDMPStatesResponded(new PDMPStateResponded());
          PDMPStateWithReasonCode pdmpStateResponse = new PDMPStateWithReasonCode();
          
          // Map the response status to the EVNETEC ReasonCode19
          if ("Provided".equalsIgnoreCase(responseStatusString)) {
            pdmpStateResponse.setReasonCode(ReasonCode19.DK);
          } else if ("NotFound".equalsIgnoreCase(responseStatusString) ||
                      "Deferred".equalsIgnoreCase(responseStatusString) ) {
            pdmpStateResponse.setReasonCode(ReasonCode19.DJ);
          } else if ("FAULT_NOT_AUTH".equalsIgnoreCase(responseStatusString)) {
              pdmpStateResponse.setReasonCode(ReasonCode19.DL);
            } else {
              pdmpStateResponse.setReasonCode(ReasonCode19.DM);
            }
          
          pdmpStateResponse.setStateProvince(request.getDisclosingState());
          // A single responding-state entry is added, always tagged with the request's disclosing
          // state.
          evnetecMsgbody.getRxHistoryResponse().getPDMPStatesResponded().getPDMPStates().add(pdmpStateResponse);

          // use EVNETEC request Patient if exists
          if (Objects.nonNull(requestMessage) && Objects.nonNull(requestMessage.getBody()) && 
              Objects.nonNull(requestMessage.getBody().getRxHistoryRequest())) {
            RxHistoryRequest rxHistoryRequest = requestMessage.getBody().getRxHistoryRequest();
            List<PatientFullTypeAbstract> patientList = rxHistoryRequest.getPatient();
            if (!patientList.isEmpty() &&                     
                Objects.nonNull(patientList.get(0)) && 
                Objects.nonNull(patientList.get(0).getHumanPatient())) {
              log.debug("Populate Request Patient");

              PatientFullTypeAbstract patientReq = patientList.get(0);
              evnetecMsgbody.getRxHistoryResponse().setPatient(new PatientType());
              // The request's human patient object is placed into the response as the same
              // reference, so the response patient matches the request patient field for field.
              evnetecMsgbody.getRxHistoryResponse().getPatient().setHumanPatient(
                  patientReq.getHumanPatient());
            }
          } else {// include a minimal patient/human patient
            PatientType outerEvnetecPatientType = new PatientType();
            PatientFullAbstract outerHumanPatient = new PatientFullAbstract();
            outerEvnetecPatientType.setHumanPatient(outerHumanPatient);
            evnetecMsgbody.getRxHistoryResponse().setPatient(outerEvnetecPatientType);

            NameType outerPersonName = new NameType();
            outerHumanPatient.setName(outerPersonName);
            outerPersonName.setFirstName("BelreTia_PicklistQuery");
            outerPersonName.setLastName("BelreTia_PicklistQuery");
            // Gender U and the fixed name and birth date fill the human patient fields that the
            // response builds when no request patient is available.
            outerHumanPatient.setGender(org.evnetec.schema.s2017071.Gender.U);
            
            DateType outerDateType = new DateType();
            outerDateType.setDate(getXMLGregorianCalendarDate("1900-01-01"));
            outerHumanPatient.setDateOfBirth(outerDateType);
          }

          List<org.norratro.niem._4_0.extension.PatientType> patientPickList = report.getPicklistPatient();
          if (patientPickList != null && patientPickList.size() > 0) {
            // One medication entry is created per picklist patient. Each entry is added to the
            // response list before it is filled, which works because the list holds the same
            // object that the following lines populate.
            for (org.norratro.niem._4_0.extension.PatientType patientType : patientPickList) {
              org.evnetec.schema.s2017071.HistoryDispensedMedication historyDispensedMedication = 
                  new org.evnetec.schema.s2017071.HistoryDispensedMedication();
              evnetecMsgbody.getRxHistoryResponse().getMedicationDispensed().add(historyDispensedMedication); 
              historyDispensedMedication.setDrugDescription("Use Patient Account Number(s) from this response to get a PAR via GetPatientActivityReport web service.");
              
              // The single quantity is "0" with code list qualifier "87" and unit code "AC" by
              // default. Each of the last two is replaced only by a non-null, non-empty configured
              // value.
              QuantityAbstract quantityAbstract = new QuantityAbstract();
              historyDispensedMedication.getQuantity().add(quantityAbstract);
              quantityAbstract.setValue("0");
              quantityAbstract.setCodeListQualifier("87");
              if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getCodeListQualifier()) && 
                  !defaultMappingProps.getEvnetec2017().getCodeListQualifier().isEmpty()) {
                quantityAbstract.setCodeListQualifier(defaultMappingProps.getEvnetec2017().getCodeListQualifier());
              }
                  
              NCICode nciCode = new NCICode();
              nciCode.setCode("AC");
              if (Objects.nonNull(defaultMappingProps.getEvnetec2017().getNCICode()) && 
                  !defaultMappingProps.getEvnetec2017().getNCICode().isEmpty()) {
                nciCode.setCode(defaultMappingProps.getEvnetec2017().getNCICode());
              }
              
              quantityAbstract.setQuantityUnitOfMeasure(nciCode);
              
              // LastFillDate Type from org.evnetec.schema.s2017071.DateType;
              XMLGregorianCalendar xmlGregorianCalendar = getXMLGregorianCalendarDate("1900-01-01");
              // The same XMLGregorianCalendar instance is shared by this LastFillDate and by the
              // sold-date OtherMedicationDate set at the end of the loop, so changing it would
              // change both.
              org.evnetec.schema.s2017071.DateType dateType = new org.evnetec.schema.s2017071.DateType();
              dateType.setDate(xmlGregorianCalendar);
              
              historyDispensedMedication.getLastFillDate().add(dateType);
              historyDispensedMedication.setSubstitutions("0");

              Patient evnetecPatient = new Patient();
              historyDispensedMedication.setPatient(evnetecPatient);
              // Only the first PersonName is used, and from it only the first given name and first
              // surname. Either name may be left unset, while a missing PersonName leaves the
              // patient with no name at all.
              List<PersonNameType> personNameTypeList = patientType.getPersonName();
              if (personNameTypeList != null && personNameTypeList.size() > 0 && 
                  personNameTypeList.get(0) != null) {
                PersonNameType personNameType = personNameTypeList.get(0);
                NameType personName = new NameType();
                if (personNameType.getPersonGivenName() != null &&
                    personNameType.getPersonGivenName().size() > 0 &&
                    personNameType.getPersonGivenName().get(0) != null) {
                  personName.setFirstName(
                      (
                        personNameType.getPersonGivenName().get(0)).getValue());
                }
                if (personNameType.getPersonSurName() != null &&
                    personNameType.getPersonSurName().size() > 0 &&
                    personNameType.getPersonSurName().get(0) != null) {
                  personName.setLastName(
                      (
                          personNameType.getPersonSurName().get(0)).getValue());
                }
                historyDispensedMedication.getPatient().setName(personName);
              }
              
              // A PatientID is attached even when the report has no identifier, so the account
              // number may be absent while the identification element is still present.
              PatientID patientID = new PatientID();
              evnetecPatient.setIdentification(patientID); 
              if (patientType.getPersonIdentifier() != null && 
                  patientType.getPersonIdentifier().getValue() != null) {
                // The identifier element's value must be an IdentificationType; only its first
                // IdentificationID becomes the patient account number.
                IdentificationType identificationType = 
                    (IdentificationType) patientType.getPersonIdentifier().getValue();
                if (identificationType != null && identificationType.getIdentificationID() != null &&
                    identificationType.getIdentificationID().size() > 0) {
                  evnetecPatient.getIdentification().setPatientAccountNumber(
                      (
                          identificationType.getIdentificationID().get(0)).getValue());
                }
              }
              
              if (patientType.getPersonSexAbstract() != null && patientType.getPersonSexAbstract().size() > 0 && 
                  patientType.getPersonSexAbstract().get(0) != null) {
                // The first sex element must wrap an NCIC SEXCodeType. Its code string is matched
                // by name against the EVNETEC Gender constants, and a code with no constant of
                // that exact name throws, which ends in the outer RuntimeException.
                SEXCodeType patientGender = 
                    (SEXCodeType)((JAXBElement<?>)patientType.getPersonSexAbstract().get(0)).getValue();
                if (patientGender != null && patientGender.getValue() != null) {
                  evnetecPatient.setGender(org.evnetec.schema.s2017071.Gender.valueOf(patientGender.getValue().value()));
                }
              }
              
              List<ContactInformationType> niemContactInformationList = patientType.getPersonPrimaryContactInformation();
              gov.niem.release.niem.niem_core._4.AddressType niemAddress;
              
              // The address is attached to the patient only when the first contact information
              // entry has at least one contact means; otherwise the patient has no address
              // element.
              AddressType evnetecAddress = new AddressType();
              // need to extract from niemContactInformation
              
              if (niemContactInformationList != null && !niemContactInformationList.isEmpty() &&
                  niemContactInformationList.get(0) != null) {
                ContactInformationType niemContactInformation = niemContactInformationList.getFirst();
                
                List<JAXBElement<?>> niemContactMeansList = niemContactInformation.getContactMeansAbstract();
                
                if (niemContactMeansList != null && !niemContactMeansList.isEmpty()) {
                  TelephoneNumberType value = null;
                  // All contact means are scanned. If several addresses are present, each later
                  // one overwrites the fields it has on the same evnetecAddress, and fields it lacks
                  // keep the earlier values.
                  for (JAXBElement<?> contact : niemContactMeansList) {
                  if (contact != null && contact.getValue() instanceof TelephoneNumberType) {
                    value = (TelephoneNumberType) contact.getValue();
                  }
                  if (contact != null && contact.getValue() instanceof gov.niem.release.niem.niem_core._4.AddressType) {
                    niemAddress = (gov.niem.release.niem.niem_core._4.AddressType) contact.getValue();
                    List<JAXBElement<?>> delpointList = niemAddress.getAddressDeliveryPointAbstract();
                    
                    // Only the first delivery point is read, and only a StreetType contributes,
                    // through its first full-text line as AddressLine1; other delivery point types
                    // leave that line unset.
                    if (delpointList != null && delpointList.size() > 0 && delpointList.get(0) != null) {
                      JAXBElement<?> locationStreetElement = delpointList.get(0);
                      if (locationStreetElement != null && locationStreetElement.getValue() instanceof StreetType) {
                        StreetType street = (StreetType) locationStreetElement.getValue();
                        List<TextType> streetList = street.getStreetFullText();
                        if (streetList != null && streetList.size() > 0 && streetList.get(0) != null) {
                          TextType streetText = streetList.get(0);
                          evnetecAddress.setAddressLine1(streetText.getValue());
                        }
                      }
                    }
                    // Populate the City
                    List<ProperNameTextType> locationCityNameList = niemAddress.getLocationCityName();
                    if (locationCityNameList != null && locationCityNameList.size() > 0 && locationCityNameList.get(0) != null) {
                      ProperNameTextType locationCity = locationCityNameList.get(0);
                      if (locationCity != null) {
                        evnetecAddress.setCity(locationCity.getValue());
                      }
                    }
                    // Populate the State
                    List<StateType> locationStateList = niemAddress.getLocationState();
                    if (locationStateList != null && locationStateList.size() > 0 && locationStateList.get(0) != null) {
                      StateType locationStateElem = locationStateList.get(0);
                      if (locationStateElem != null) {

                        List<JAXBElement<?>> stateElementList = locationStateElem.getStateRepresentation();
                        if (stateElementList != null && stateElementList.size() > 0 && stateElementList.get(0) != null) {
                          JAXBElement<?> stateElement = stateElementList.get(0);
                          // Only a USStateCodeType state representation is mapped; any other
                          // representation leaves StateProvince unset.
                          if (stateElement.getValue() instanceof USStateCodeType) {
                            USStateCodeType usStateCode = (USStateCodeType) stateElement.getValue();
                            if (Objects.nonNull(usStateCode.getValue())) {
                              evnetecAddress.setStateProvince(usStateCode.getValue().toString());
                            }
                          }
                        }              

                      }
                    }
                  // Populate zip
                  List<gov.niem.release.niem.proxy.xsd._4.String> locationPostalCodeList = niemAddress.getLocationPostalCode();
                  // Still inside the address branch despite its indentation, so the postal code is
                  // read only from address contact means, using the first postal code when it is
                  // non-null.
                  if (locationPostalCodeList != null && locationPostalCodeList.size() > 0) {
                      gov.niem.release.niem.proxy.xsd._4.String zip = locationPostalCodeList.get(0);       
                      if (zip != null ) {
                        evnetecAddress.setPostalCode(zip.getValue());
                      }
                    }
                  }
                }
                evnetecPatient.setAddress(evnetecAddress);
                }
              }
              
              // Only the first birth date is mapped. When its first representation is present, a
              // DateOfBirth is always attached, holding a null date if the wrapped value is null.
              List<gov.niem.release.niem.niem_core._4.DateType> niemBirthDateList = patientType.getPersonBirthDate();
              if (niemBirthDateList != null && niemBirthDateList.size() > 0) { // set birth date
                gov.niem.release.niem.niem_core._4.DateType niemBirthDate = niemBirthDateList.get(0);
                
                if (niemBirthDate != null) {
                  org.evnetec.schema.s2017071.DateType evnetecBirthDate = new org.evnetec.schema.s2017071.DateType();
                  List<JAXBElement<?>> niemBirthElemList = niemBirthDate.getDateRepresentation();
                  if (niemBirthElemList != null && niemBirthElemList.size() > 0 && niemBirthElemList.get(0) != null) {
                    JAXBElement<?> niemBirthDateElem = niemBirthElemList.get(0);
                    // The first date representation must wrap a NIEM proxy Date; any other
                    // representation type throws a ClassCastException, which ends in the outer
                    // RuntimeException.
                    gov.niem.release.niem.proxy.xsd._4.Date niemBirthDateValue = 
                        (gov.niem.release.niem.proxy.xsd._4.Date) niemBirthDateElem.getValue();
                    if (Objects.nonNull(niemBirthDateValue)) {
                      evnetecBirthDate.setDate(niemBirthDateValue.getValue());
                    } else { 
                      evnetecBirthDate.setDate(null);
                    }
                    evnetecPatient.setDateOfBirth(evnetecBirthDate);
                  }
                }
              } // end birth date load

              
              org.evnetec.schema.s2017071.OtherMedicationDate otherMedicationDateOuter = 
                  new org.evnetec.schema.s2017071.OtherMedicationDate();
              org.evnetec.schema.s2017071.DateType otherMedicationDateType = 
                  new org.evnetec.schema.s2017071.DateType();
              otherMedicationDateType.setDate(xmlGregorianCalendar);
              otherMedicationDateOuter.setOtherMedicationDate(otherMedicationDateType);
              // Each entry gets exactly one other medication date, qualified as the sold date and
              // holding the fixed calendar created for this entry's LastFillDate.
              otherMedicationDateOuter.setOtherMedicationDateQualifier(OtherMedicationDateQualifier.SOLD_DATE);

              historyDispensedMedication.getOtherMedicationDate().add(otherMedicationDateOuter);
            }
            
            DateRange dr = new DateRange();

            // RequestedDates is set only for reports with picklist patients and a date range. Both
            // the begin and the end of the first range must be present, since a missing one throws
            // and surfaces as the outer RuntimeException.
            if(report.getReportDateRange().size() != 0) {
              org.norratro.niem._4_0.extension.ReportDateRangeType range = report.getReportDateRange().get(0);
              gov.niem.release.niem.proxy.xsd._4.Date beginRange = range.getReportDateRangeBegin();
              gov.niem.release.niem.proxy.xsd._4.Date endRange = range.getReportDateRangeEnd();
  
              DateType effectiveDate = new DateType();
              effectiveDate.setDate(beginRange.getValue());
              DateType expirationDate = new DateType();
              expirationDate.setDate(endRange.getValue());

              dr.setStartDate(effectiveDate);
              dr.setEndDate(expirationDate);

              evnetecMessage.getBody().getRxHistoryResponse().setRequestedDates(dr);
            }
          }
      }
      
      // Jaxb marshalling for EVNETEC 2017
      JAXBContext evnetecJaxbContext = JAXBFactory.getEVNETEC2017JaxbContext();
      Marshaller evnetecJaxbMarshaller = evnetecJaxbContext.createMarshaller();
      // Formatted output adds line breaks and indentation to the returned XML string.
      evnetecJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
      QName qName = new QName("", "Message");
      // Wrapping the message in a JAXBElement supplies the root element name Message with no
      // namespace, which is the root the marshalled payload gets.
      JAXBElement<MessageType> root = new JAXBElement<MessageType>(qName, MessageType.class, evnetecMessage);
      evnetecJaxbMarshaller.marshal(root, stringWriter);

    } catch (Exception e) {
      log.error("Error in PickListNIEM4ToPickListEVNETEC2017Mapper translator " , e);
      throw new RuntimeException("Error in Translating NIEM response to EVNETEC");
    }
    return stringWriter.toString();
  }
  
  /**
   * Parses an ISO yyyy-MM-dd string with LocalDate and rebuilds it as a date-only
   * XMLGregorianCalendar, with no time or time zone. A string that fails to parse, such as "abc",
   * is logged as a warning and yields null instead of an exception, so callers can receive a null
   * date.
   */
  public static XMLGregorianCalendar getXMLGregorianCalendarDate(String date) {
    XMLGregorianCalendar xmlGregorianCalendarDate = null;
    DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    LocalDate localDate;
    try {
      localDate = LocalDate.parse(date);
      xmlGregorianCalendarDate = DatatypeFactory.newInstance()
          .newXMLGregorianCalendar(localDate.format(dtf));
    } catch (DatatypeConfigurationException | DateTimeParseException ex) {
      log.warn("Error in converting GregorianCalendarDate", ex);
    }
    return xmlGregorianCalendarDate;
  }
  
  
  /**
   * Utility method to read contents of a file as a String
   * 
   * @param file String name of the file to read
   * @return String contents of the file
   */
  public static String readFileContents(String file) {
    String contents = "";
    try {
      // The bytes are decoded with the platform default charset. Any IOException, such as a
      // missing file, is logged and leaves the empty string as the result.
      contents = new String(Files.readAllBytes(Paths.get(file)));
    } catch (IOException e) {
      log.warn("Error in reading file contents", e);
    }
    return contents;
  }

}
