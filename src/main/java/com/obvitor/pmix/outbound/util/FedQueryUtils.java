/*
 * Converts NIEM responses gathered from states into a single EVNETEC 2017 response string.
 * mapToEVNETEC starts from a basic message built from the request. It fills the report-type
 * section from the first response that carries a report, or from an empty report when none does.
 * It rejects the request on a Deferred reply from the requesting state when configured to, then
 * appends one report per NIEM4 response before serialising. addReportTypeNiem4 is the shared step
 * that fills the report-type info and tolerates datatype setup failures.
 */
package com.obvitor.pmix.outbound.util;

import com.obvitor.pmix.outbound.bean.NIEMResponse;
import com.obvitor.pmix.outbound.fault.RxDeferredException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import jakarta.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;

import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.PDMPStateResponded;
import org.norratro.niem._4.PMPPrescriptionReportType;
import org.norratro.niem._4_0.extension.RequestResponsePrescriptionReportType;
import org.belretia.msg.RxNIEMVersion;
import org.belretia.msg.jaxb.EVNETEC2017Parser;
import org.belretia.msg.mapping.EVNETEC2017Mapper;
import org.belretia.msg.mapping.NIEM4ToEVNETEC2017Mapper;
import org.belretia.msg.mapping.PMIXMessage;
import org.belretia.msg.properties.DefaultMappingProps;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FedQueryUtils {
	
	private static final Logger log = LoggerFactory.getLogger(FedQueryUtils.class);
	
	/**
	 * Must be set before mapToEVNETEC meets a Deferred response from the requesting state. It is
	 * read only in that case.
	 */
	public static DefaultMappingProps defaultMappingProps;
	
	/**
	 * The evnetec2017Message argument is read only when no response carries a report, and then
	 * only to copy the requesting patient. In both branches PDMPStatesResponded is replaced with a
	 * new empty object.
	 */
	public static String mapToEVNETEC(List<NIEMResponse> niemResponses, PMIXMessage pmixMessage,MessageType evnetec2017Message) {
		MessageType evnetecMessage = EVNETEC2017Mapper.getBasicEVNETECObject(pmixMessage);
		Optional<NIEMResponse> validResponse = niemResponses.stream().filter(e -> Objects.nonNull(e.getPmpPrescriptionReportType())).findFirst();
		if (validResponse.isPresent()) {
			NIEMResponse niemResponse = validResponse.get();
			// Only the first prescription report element of a NIEM4 response feeds the report-type
			// section. A first valid response of another version leaves that section unfilled
			// here.
			if (RxNIEMVersion.NIEM4 == niemResponse.getVersion()) {
				PMPPrescriptionReportType pmpPrescriptionReportType = (PMPPrescriptionReportType) niemResponse.getPmpPrescriptionReportType();
				@SuppressWarnings({ "rawtypes", "unchecked" })
				JAXBElement<?> jaxbElement = (JAXBElement) pmpPrescriptionReportType.getPrescriptionReport().get(0);
				RequestResponsePrescriptionReportType reportType = (RequestResponsePrescriptionReportType) jaxbElement.getValue();
				addReportTypeNiem4(evnetecMessage, reportType);
			}
			evnetecMessage.getBody().getRxHistoryResponse().setPDMPStatesResponded(new PDMPStateResponded());
		}
		if (!validResponse.isPresent()) {
			addReportTypeNiem4(evnetecMessage, null);
			EVNETEC2017Mapper.addRequestPatient(evnetecMessage, pmixMessage, evnetec2017Message);
			evnetecMessage.getBody().getRxHistoryResponse().setPDMPStatesResponded(new PDMPStateResponded());
		}
		// Grouping first lets every response be checked for Deferred before any per-state report
		// is added, so a match aborts the whole mapping. The requesting state is compared by its
		// first two characters, ignoring case: a requesting state "NY01" matches a response from
		// pmp "ny".
		Map<RxNIEMVersion, List<NIEMResponse>> versionMap = niemResponses.stream().collect(Collectors.groupingBy(NIEMResponse::getVersion));
		versionMap.forEach((version, niemResponseList) -> niemResponseList.forEach(niemResponse -> {
			if ("Deferred".equalsIgnoreCase(niemResponse.getStatus()) && niemResponse.getPmp().equalsIgnoreCase(pmixMessage.getRequestingState().substring(0, 2))
					&& "error".equalsIgnoreCase(defaultMappingProps.getEvnetec2017().getPdmpstaterespondedeferred())) {
				log.error("Received Deferred Response from state {}", niemResponse.getPmp());
				throw new RxDeferredException("Deferred", pmixMessage, true);
			}
		}));
		// Only NIEM4 responses become reports; responses of any other version are only checked for
		// Deferred.
		versionMap.getOrDefault(RxNIEMVersion.NIEM4, Collections.emptyList())
		.forEach(niemResponse -> NIEM4ToEVNETEC2017Mapper.addReport(evnetecMessage, pmixMessage, niemResponse.getPmp(), niemResponse.getStatus(), (org.norratro.niem._4.PMPPrescriptionReportType) niemResponse.getPmpPrescriptionReportType()));
		return EVNETEC2017Parser.toString(evnetecMessage);
	}
	
	/**
	 * A null report type is replaced by a new empty one, so the mapper always receives a report
	 * object. A DatatypeConfigurationException is logged as a warning and swallowed, leaving the
	 * message without that info.
	 */
	private static void addReportTypeNiem4(MessageType evnetecMessage, RequestResponsePrescriptionReportType reportType) {
		try {
			RequestResponsePrescriptionReportType report = Objects.nonNull(reportType) ? reportType : new RequestResponsePrescriptionReportType();
			NIEM4ToEVNETEC2017Mapper.addReportTypeInfo(evnetecMessage, report);
		} catch (DatatypeConfigurationException e) {
			log.warn("FedQuery Error in addReportType Niem4 ", e);
		}
	}

}
