/*
 * Translates prescription-history messages between the EVNETEC 2017 format and PMIX messages in
 * both directions. For a request, getBasicPMIXMessage copies the header's addresses, qualifiers
 * and message ID into a new PMIXMessage. For a response, the calls must run in order.
 * getBasicEVNETECObject builds the header from that PMIX message. addEVNETEC2017Body, through
 * addReportTypeInfo, then sets the sent time and creates the body. addRequestPatient comes last,
 * echoing the original request's patient and dates into that body. The two static fields are
 * shared by every call: one is read from configuration on each header mapping, and the other must
 * be assigned before any response body is built.
 */
package org.belretia.msg.mapping;

import gov.niem.release.niem.proxy.xsd._4.Time;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import lombok.SneakyThrows;

import org.evnetec.schema.s2017071.AddressTypeQualifier;
import org.evnetec.schema.s2017071.BodyType;
import org.evnetec.schema.s2017071.Consent;
import org.evnetec.schema.s2017071.DateRange;
import org.evnetec.schema.s2017071.HeaderType;
import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.PDMPStateResponded;
import org.evnetec.schema.s2017071.PDMPStateWithReasonCode;
import org.evnetec.schema.s2017071.PatientFullTypeAbstract;
import org.evnetec.schema.s2017071.PatientType;
import org.evnetec.schema.s2017071.QualifiedAddress;
import org.evnetec.schema.s2017071.ReasonCode19;
import org.evnetec.schema.s2017071.RxHistoryApprovedType;
import org.evnetec.schema.s2017071.RxHistoryBenefitsCoordination;
import org.evnetec.schema.s2017071.RxHistoryRequest;
import org.evnetec.schema.s2017071.RxHistoryResponse;
import org.evnetec.schema.s2017071.RxHistoryResponseType;
import org.evnetec.schema.s2017071.SenderSoftwareType;
import org.evnetec.schema.s2017071.TransactionDomain;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.properties.DefaultMappingProps;
import org.belretia.util.RxPropertiesUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EVNETEC2017Mapper {

	private static final Logger log = LoggerFactory.getLogger(EVNETEC2017Mapper.class);

	/**
	 * Reassigned on every header mapping from the facility_mapping_element property lookup, with
	 * its current value passed as the second argument; only the value TertiaryIdentification
	 * changes the mapping.
	 */
	public static String facilityMappingElement;
	/**
	 * Dereferenced without a null check in addReportTypeInfo, so it has to be assigned before any
	 * response body is built.
	 */
	public static DefaultMappingProps defaultMappingProps;
	
	/**
	 * Copies header addresses into the PMIX message. The From and To qualifiers are also stored in
	 * additionalInfo so getBasicEVNETECObject can put the same roles back on the response.
	 */
	private static void populatePMIXMessage(PMIXMessage pmixMessage, org.evnetec.schema.s2017071.MessageType message) {
		
		// The header is used without a null check, so a message without a header fails here with a
		// NullPointerException.
		org.evnetec.schema.s2017071.HeaderType headerType = message.getHeader();
		
		if(headerType.getTo() != null) {
			pmixMessage.setDisclosingState(headerType.getTo().getValue());
		}
		if(headerType.getFrom() != null) {
			pmixMessage.setRequestingState(headerType.getFrom().getValue());
		}
		if(headerType.getMessageID() != null) {
			pmixMessage.setRequestID(headerType.getMessageID());
		}
		// The trimmed qualifier text is also kept under FROM_QUALIFIER, and TO_QUALIFIER below,
		// because PMIXMessage has no typed place for it; getBasicEVNETECObject reads these keys to
		// restore the enum on the response.
		if(headerType.getFrom() != null && headerType.getFrom().getQualifier() != null) {
			pmixMessage.setRequestorRole(headerType.getFrom().getQualifier().value().trim());
			// For preserving the actual role in the response
			pmixMessage.getAdditionalInfo().put("FROM_QUALIFIER", headerType.getFrom().getQualifier().value().trim());
		}
		if(headerType.getTo() != null && headerType.getTo().getQualifier() != null) {
			pmixMessage.setDiscloserRole(headerType.getTo().getQualifier().value().trim());
			// For preserving the actual role in the response
			pmixMessage.getAdditionalInfo().put("TO_QUALIFIER", headerType.getTo().getQualifier().value().trim());
		}
		
		facilityMappingElement = RxPropertiesUtil.getProperty("facility_mapping_element", facilityMappingElement, String.class);
	
		// With this setting the sender's trimmed tertiary identification is appended to the
		// requesting state, so From "ABC" with tertiary " X1 " becomes "ABC_X1"; blank or missing
		// identifications leave it unchanged.
		if("TertiaryIdentification".equals(facilityMappingElement)){
			if(headerType.getSecurity() != null
					&& headerType.getSecurity().getSender() != null
					&& headerType.getSecurity().getSender().getTertiaryIdentification() != null
					&& !headerType.getSecurity().getSender().getTertiaryIdentification().trim().isEmpty()) {
				pmixMessage.setRequestingState(pmixMessage.getRequestingState()+"_"+headerType.getSecurity().getSender().getTertiaryIdentification().trim());
			}
		}
	}
	
	/**
	 * Header versions are fixed strings. The message ID is the request ID prefixed with "R" and
	 * the relates-to ID is the request ID itself, so request "123" yields MessageID "R123" and
	 * RelatesToMessageID "123".
	 */
	public static MessageType getBasicEVNETECObject(PMIXMessage request) {
		
		MessageType evnetecMessage = new org.evnetec.schema.s2017071.MessageType();
		
		evnetecMessage.setDatatypesVersion("20170715");
		evnetecMessage.setTransactionVersion("20170715");
		evnetecMessage.setTransportVersion("20170715");
		evnetecMessage.setTransactionDomain(TransactionDomain.SCRIPT);
		evnetecMessage.setStructuresVersion("20170715");
		evnetecMessage.setECLVersion("20170715");
		
		evnetecMessage.setHeader(new HeaderType());
		
		evnetecMessage.getHeader().setTo(new QualifiedAddress());
		// To takes the disclosing state and From the requesting state, the same orientation as the
		// request. A From value that got a tertiary suffix during mapping carries that suffix here
		// too.
		evnetecMessage.getHeader().getTo().setValue(request.getDisclosingState());
		
		String toQlfr =request.getAdditionalInfo().get("TO_QUALIFIER");
		// No qualifier is set when the request had none, because populatePMIXMessage only stores
		// the key when a qualifier was present.
		if(toQlfr != null) {
			evnetecMessage.getHeader().getTo().setQualifier(AddressTypeQualifier.fromValue(toQlfr));
		}
		
		evnetecMessage.getHeader().setFrom(new QualifiedAddress());
		evnetecMessage.getHeader().getFrom().setValue(request.getRequestingState());
		
		String fromQlfr =request.getAdditionalInfo().get("FROM_QUALIFIER");
		if(fromQlfr != null) {
			evnetecMessage.getHeader().getFrom().setQualifier(AddressTypeQualifier.fromValue(fromQlfr));
		}
		
		evnetecMessage.getHeader().setMessageID("R" + request.getRequestID());
		evnetecMessage.getHeader().setRelatesToMessageID(request.getRequestID());
		
		
		return evnetecMessage;
	}

	/**
	 * Copies the patient and requested dates of the original request into the response.
	 *
	 * @param evnetecMessage response message to populate
	 * @param pmixMessage PMIX message of the request
	 * @param evnetec2017Message original EVNETEC 2017 request
	 */
	public static void addRequestPatient(MessageType evnetecMessage, PMIXMessage pmixMessage, MessageType evnetec2017Message) {
		//patient
		evnetecMessage.getBody().getRxHistoryResponse().setPatient(new PatientType());
		
		log.debug("addRequestPatient [DEFAULT]");
		// The unconditional empty PatientType above gives the response a patient element even when
		// the request is null or has none. That line requires body and RxHistoryResponse to exist
		// already, so addReportTypeInfo must have run on this message.
		if(Objects.nonNull(evnetec2017Message) && Objects.nonNull(evnetec2017Message.getBody()) 
				&& Objects.nonNull(evnetec2017Message.getBody().getRxHistoryRequest())) {
			log.debug("Got Request evnetec2017Message");
			RxHistoryRequest rxHistoryRequest = evnetec2017Message.getBody().getRxHistoryRequest();
			
			/* Set PatientType/HumanPatient. */
			List<PatientFullTypeAbstract> patientList = rxHistoryRequest.getPatient();
			// Only the first patient is copied; any later patients in the request are ignored, as
			// are entries that are null or lack a HumanPatient.
			if(!patientList.isEmpty() && Objects.nonNull(patientList.get(0)) && Objects.nonNull(patientList.get(0).getHumanPatient())) {
				log.debug("Populate Request Patient");
				PatientFullTypeAbstract patientReq = patientList.get(0);               
                evnetecMessage.getBody().getRxHistoryResponse().getPatient().setHumanPatient(patientReq.getHumanPatient());
            }
			
			/* Set RxHistoryResponseType/RequestedDates */
			List<DateRange> requestedDatesReq = rxHistoryRequest.getRequestedDates();
			// Only the first requested date range is echoed back; an empty list or a null first
			// entry leaves RequestedDates unset.
			if(!requestedDatesReq.isEmpty() && Objects.nonNull(requestedDatesReq.get(0))) {
				log.debug("Populate RequestedDates");
				evnetecMessage.getBody().getRxHistoryResponse().setRequestedDates(requestedDatesReq.get(0));				
			}
		}
		
		
    }

	/**
	 * @return the current date and time, or null if it could not be created
	 */
	private static XMLGregorianCalendar getCurrentXMLGregorianDate()  {
		
		// Returns null if DatatypeFactory cannot be created. In addReportTypeInfo a null here
		// makes setTime throw, and that method's catch block then builds the current time again.
		XMLGregorianCalendar xgcDate = null;
		try {
			Date executionDate = new Date(); 
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(executionDate);
			// The calendar uses the JVM's default time zone, so that zone's offset is carried into
			// the sent time.
			xgcDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
		} catch (Exception exception) {
			log.error("Excetion while getting current XMLGregorianCalendar", exception);
		}
		return xgcDate;
	}

	/**
	 * @param messageType EVNETEC 2017 message to read the header from
	 * @return PMIX message populated from the header
	 */
	public static PMIXMessage getBasicPMIXMessage(MessageType messageType) {
		// Calling this also refreshes the shared facilityMappingElement as a side effect of
		// populatePMIXMessage.
		PMIXMessage pmixMessage = new PMIXMessage();
		
		populatePMIXMessage(pmixMessage, messageType);
		
		return pmixMessage;
	}

	/**
	 * Adds the response body with the responding PMP and a reason code derived from the status.
	 *
	 * @param pmp responding state or province
	 * @param status response status
	 * @param basicEVNETEC message to populate
	 */
	@SneakyThrows
	public static void addEVNETEC2017Body(String pmp, String status, MessageType basicEVNETEC) {
	
		/* Execution Date & Time, EVNETEC Params */
		addReportTypeInfo(basicEVNETEC, new RequestResponsePrescriptionReportType());
		// addReportTypeInfo has just created the body and response, so this line depends on it
		// running first. It is given a new report whose execution-date list is null or empty, so
		// both branches set the sent time to the current clock.
		basicEVNETEC.getBody().getRxHistoryResponse().setPDMPStatesResponded(new PDMPStateResponded());
		PDMPStateWithReasonCode pdmpStateResponse = new  PDMPStateWithReasonCode();
		pdmpStateResponse.setStateProvince(pmp);

		//Process the response cases for EVNETEC 2017 Format Here
		if("NotFound".equalsIgnoreCase(status) || "Deferred".equalsIgnoreCase(status)) {
			pdmpStateResponse.setReasonCode(ReasonCode19.DJ);
		}else if("FAULT_NOT_AUTH".equalsIgnoreCase(status) || "Disallowed".equalsIgnoreCase(status)) {
			pdmpStateResponse.setReasonCode(ReasonCode19.DL);
		}else {
			pdmpStateResponse.setReasonCode(ReasonCode19.DM);
		}
		// Each call produces exactly one state entry, because addReportTypeInfo replaces the body
		// and the line above replaces the responded-states holder before the entry is added.
		basicEVNETEC.getBody().getRxHistoryResponse().getPDMPStatesResponded().getPDMPStates().add(pdmpStateResponse);
		
	}
	
	
	/**
	 * Takes the sent time from the report's first execution date and time, falling back to the
	 * current clock, then sets sender software. It replaces any existing body with one holding an
	 * Approved response and a single benefits-coordination entry, so body content added before
	 * this call is lost.
	 */
	public static void addReportTypeInfo(MessageType evnetecMessage, RequestResponsePrescriptionReportType report) throws DatatypeConfigurationException {
		XMLGregorianCalendar xgcDate = null;
		XMLGregorianCalendar xgcTime = null;
		List<gov.niem.release.niem.proxy.xsd._4.Date> executionDateList=report.getReportExecutionDate();
		try {
			// A null or empty date list, or a first date with a null value, falls back to now. A
			// null first element throws here and is handled by the catch block.
			if(executionDateList != null && executionDateList.size()>0) {
				log.debug("executionDateList time {}", executionDateList.get(0).getValue());
				xgcDate=report.getReportExecutionDate().get(0).getValue();
				if(xgcDate == null) {
					log.debug("ReportExecutionDate value is null. Setting date value to current date");
					xgcDate = getCurrentXMLGregorianDate();
				}
			} 
			else{
				xgcDate = getCurrentXMLGregorianDate();
			}
			List<Time> executionTimeList=report.getReportExecutionTime();
			// When a time is present, its hour, minute, second, millisecond and timezone overwrite
			// those fields of the chosen date. A time entry holding a null value takes those
			// fields from the current clock instead.
			if (executionTimeList != null && executionTimeList.size() > 0 && executionTimeList.get(0) != null) {
				log.debug("executionTimeList time {}", executionTimeList.get(0).getValue());
				xgcTime=executionTimeList.get(0).getValue();
				if (xgcTime != null) {
					xgcDate.setTime(xgcTime.getHour(), xgcTime.getMinute(), xgcTime.getSecond(), xgcTime.getMillisecond());
					xgcDate.setTimezone(xgcTime.getTimezone());
				}
				else {
					log.debug("ReportExecutionTime value is null. Setting time value to current time");
					Date executionDate = new Date(); 
	    			GregorianCalendar cal = new GregorianCalendar();
					cal.setTime(executionDate);
	    			XMLGregorianCalendar xgcCurrentDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
					xgcDate.setTime(xgcCurrentDate.getHour(), xgcCurrentDate.getMinute(), xgcCurrentDate.getSecond(), xgcCurrentDate.getMillisecond());
					xgcDate.setTimezone(xgcCurrentDate.getTimezone());
				}	
			}
		}
		catch (Exception e) {
			// Any failure above, including a null date from getCurrentXMLGregorianDate, falls back
			// to now. A DatatypeConfigurationException thrown here is not caught and leaves the
			// method through its throws clause.
			log.error("Exception in mapping ExecutionDate or ExecutionTime: "+ e.getMessage());
			Date executionDate = new Date(); 
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(executionDate);
			xgcDate = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
		}
		
		evnetecMessage.getHeader().setSentTime(xgcDate);
		
		SenderSoftwareType sst = new SenderSoftwareType();
		sst.setSenderSoftwareDeveloper("BelreTia");
		sst.setSenderSoftwareProduct("BelreTia");
		// "3.1" is only a default; a non-null configured sender software version replaces it.
		sst.setSenderSoftwareVersionRelease("3.1");
		
		if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion())) {
			sst.setSenderSoftwareVersionRelease(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion());
		}

		evnetecMessage.getHeader().setSenderSoftware(sst);
		
		// A new BodyType discards any body already on the message.
		evnetecMessage.setBody(new BodyType());
		
		evnetecMessage.getBody().setRxHistoryResponse(new RxHistoryResponse());
	
		
		//Add Response now
		evnetecMessage.getBody().getRxHistoryResponse().setResponse(new RxHistoryResponseType());
		// The response is always marked Approved, whatever the status passed to addEVNETEC2017Body.
		evnetecMessage.getBody().getRxHistoryResponse().getResponse().setApproved(new RxHistoryApprovedType());
		
		List<RxHistoryBenefitsCoordination> bcList=evnetecMessage.getBody().getRxHistoryResponse().getBenefitsCoordination();
		RxHistoryBenefitsCoordination bc = new RxHistoryBenefitsCoordination();		
		// Exactly one coordination entry is appended, with consent set to N, on the new response's
		// list.
		bc.setConsent(Consent.N);
		bcList.add(bc);
	
	}
}
