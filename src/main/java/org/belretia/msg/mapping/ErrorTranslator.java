/*
 * Builds a 2017-schema error response and returns it as one unformatted XML string; every reject
 * shortcut funnels through the five-argument getEVNETECHubRejectMessage into one private builder.
 * The builder fills a MessageType header with addresses, qualifiers, message IDs, sent time and
 * sender software, plus a body holding one Error, then marshals it through a JAXB context from
 * JAXBFactory. Configuration comes from the shared static defaultMappingProps, which must be set
 * before the first call. Any exception while building or marshalling is logged at warn level and
 * turns into an empty string instead of being thrown.
 */
package org.belretia.msg.mapping;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.Marshaller;

import java.io.StringWriter;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Objects;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;

import lombok.extern.slf4j.Slf4j;

import org.evnetec.schema.s2017071.AddressTypeQualifier;
import org.evnetec.schema.s2017071.BodyType;
import org.evnetec.schema.s2017071.HeaderType;
import org.evnetec.schema.s2017071.MessageType;
import org.evnetec.schema.s2017071.QualifiedAddress;
import org.evnetec.schema.s2017071.SenderSoftwareType;
import org.evnetec.schema.s2017071.TransactionDomain;
import org.belretia.msg.jaxb.JAXBFactory;
import org.belretia.msg.properties.DefaultMappingProps;

/**
 * Builds EVNETEC 2017 error responses as XML strings for hub-side rejects. Every shortcut method
 * below uses error code "900", description code "210" and sender "BelreTiaHUB".
 */
@Slf4j
public class ErrorTranslator {
	/**
	 * Must be assigned before any call. Its getEvnetec2017() is read on every path, and an exception
	 * there is caught below, so the call returns "".
	 */
	public static DefaultMappingProps defaultMappingProps;
	
	/**
	 * The shortcuts differ only in the description text they pass; code, description code and
	 * sender address are the same fixed values in each.
	 */
	public static final String getEVNETECNoDataMessage(PMIXMessage request) {
		return getEVNETECHubRejectMessage(request, "NoData", "900", "210", "BelreTiaHUB");
	}
	
	public static final String getEVNETECVersionMismatchMessage(PMIXMessage request) {
		return getEVNETECHubRejectMessage(request,"Version Mismatch","900","210","BelreTiaHUB");
	}
	
	public static final String getEVNETECDisallowedMessage(PMIXMessage request) {
		return getEVNETECHubRejectMessage(request, "Disallowed", "900", "210", "BelreTiaHUB");
	}

	/**
	 * A null, empty or whitespace-only reason, as judged by isEmptyOrNull, falls back to "Not
	 * Authorized"; for example "  " yields that text, while "Expired" is passed through unchanged.
	 */
	public static final String getEVNETECHubRejectMessage(PMIXMessage request,String reason) {
		String errorDesc = isEmptyOrNull(reason)?"Not Authorized" : reason;
		return getEVNETECHubRejectMessage(request, errorDesc, "900", "210", "BelreTiaHUB");
	}
	
	public static final String getEVNETECHubRejectMessage(PMIXMessage request) {
		return getEVNETECHubRejectMessage(request,"The Requesting Role is not authorized for the Disclosing State", "900", "210", "BelreTiaHUB");
	}
	
	public static String getEVNETECDeferredMessage(PMIXMessage request) {
		return getEVNETECHubRejectMessage(request,"Deferred", "900", "210", "BelreTiaHUB");		
	}
	
	/**
	 * Delegates unchanged to the 2017 builder; passing "ENABLED" in any case as from switches the
	 * header addresses to the request's states, while a null or empty errCode or errDescCode falls
	 * back to configured defaults and a null errDesc becomes "Error".
	 */
	public static final String getEVNETECHubRejectMessage(PMIXMessage request, String errDesc, String errCode , String errDescCode, String from) {

		return getEVNETECHubRejectMessage2017(request,errDesc,errCode,errDescCode,from);
	}
	
	private static String getEVNETECHubRejectMessage2017(PMIXMessage request, String errDesc, String errCode, String errDescCode, String from) {
		try {
			MessageType messageType = new MessageType();
			messageType.setDatatypesVersion("20170715");
			messageType.setTransactionVersion("20170715");
			messageType.setTransportVersion("20170715");
			messageType.setTransactionDomain(TransactionDomain.SCRIPT);
			messageType.setStructuresVersion("20170715");
			messageType.setECLVersion("20170715");
			// Both address objects exist before either branch below writes into them, so the later
			// setValue and setQualifier calls always have a target.
			messageType.setHeader(new HeaderType());
			messageType.getHeader().setTo(new QualifiedAddress());
			messageType.getHeader().setFrom(new QualifiedAddress());
			messageType.getHeader().getFrom().setValue(from);
			SenderSoftwareType sst = new SenderSoftwareType();
			sst.setSenderSoftwareDeveloper("BelreTia");
			sst.setSenderSoftwareProduct("BelreTia");
			// The fixed release is only a fallback, overwritten by the configured sender software
			// version whenever that value is non-null.
			sst.setSenderSoftwareVersionRelease("3.2.1");
			if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion()))
				sst.setSenderSoftwareVersionRelease(defaultMappingProps.getEvnetec2017().getSenderSoftwareVersion());
			messageType.getHeader().setSenderSoftware(sst);
			if(request!=null) {
				messageType.getHeader().getTo().setValue("BelreTiaSRS");
				// The response goes back to the sender, so the request's qualifiers are swapped
				String toQlfr = request.getAdditionalInfo().get("FROM_QUALIFIER");
				if(toQlfr != null) {
					messageType.getHeader().getTo().setQualifier(AddressTypeQualifier.fromValue(toQlfr));
				} else {
					messageType.getHeader().getTo().setQualifier(AddressTypeQualifier.ZZZ);
				}
				String fromQlfr = request.getAdditionalInfo().get("TO_QUALIFIER");
				if(fromQlfr != null) {
					messageType.getHeader().getFrom().setQualifier(AddressTypeQualifier.fromValue(fromQlfr));
				} else {
					messageType.getHeader().getFrom().setQualifier(AddressTypeQualifier.ZZZ);
				}
				// The response ID is the request ID prefixed with "R", so request ID "12345" gives
				// "R12345" and a null ID gives just "R"; the relates-to ID starts as the raw
				// request ID.
				messageType.getHeader().setMessageID("R"+Objects.toString(request.getRequestID(), ""));
				messageType.getHeader().setRelatesToMessageID(request.getRequestID());
				
				// This timestamp is replaced by the one set after the branch, so the later value
				// is the one that gets marshalled.
				GregorianCalendar cal = new GregorianCalendar();
			    cal.setTime(new Date());
			    XMLGregorianCalendar xgcal = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
				messageType.getHeader().setSentTime(xgcal);
				// A missing or empty request ID relates to "N/A" unless a configured relates-to ID
				// exists, which the next check applies on top; a non-empty request ID is never
				// overridden.
				if(Objects.isNull(request.getRequestID()) || request.getRequestID().isEmpty()) {
					messageType.getHeader().setRelatesToMessageID("N/A");
				}
				if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getRelatesToMesageId()) && (Objects.isNull(request.getRequestID()) || request.getRequestID().isEmpty())) {
					messageType.getHeader().setRelatesToMessageID(defaultMappingProps.getEvnetec2017().getRelatesToMesageId());
				}
			} else {
				// Without a request, the header gets placeholder values: an empty sender, ZZZ
				// qualifiers on both ends and the fixed ID "Blank_Response", which also clears the
				// from argument written earlier.
				messageType.getHeader().getTo().setValue("BelreTiaSRS");
				messageType.getHeader().getTo().setQualifier(AddressTypeQualifier.ZZZ);
				messageType.getHeader().getFrom().setValue("");
				messageType.getHeader().getFrom().setQualifier(AddressTypeQualifier.ZZZ);
				messageType.getHeader().setMessageID("Blank_Response");
				messageType.getHeader().setRelatesToMessageID("N/A");
				if(Objects.nonNull(defaultMappingProps.getEvnetec2017().getRelatesToMesageId())) {
					messageType.getHeader().setRelatesToMessageID(defaultMappingProps.getEvnetec2017().getRelatesToMesageId());
				}
			}
			// The sent time comes from the current clock in the JVM's default time zone, which the
			// XML calendar keeps as its offset.
			GregorianCalendar cal = new GregorianCalendar();
		    cal.setTime(new Date());
		    XMLGregorianCalendar xgcal = DatatypeFactory.newInstance().newXMLGregorianCalendar(cal);
			messageType.getHeader().setSentTime(xgcal);
			messageType.setBody(new BodyType());
			messageType.getBody().setError(new org.evnetec.schema.s2017071.Error());
			// A null or empty code takes the configured default; the description code follows the
			// same rule and is appended to the Error's list, so one entry is added per call.
			if(errCode!=null && !errCode.isEmpty()) {
				messageType.getBody().getError().setCode(errCode); 
			}else {
				messageType.getBody().getError().setCode(defaultMappingProps.getEvnetec2017().getErrCode());
			}
			if(errDescCode!=null && !errDescCode.isEmpty()) {
				messageType.getBody().getError().getDescriptionCode().add(errDescCode);
			}else {
				messageType.getBody().getError().getDescriptionCode().add(defaultMappingProps.getEvnetec2017().getErrDescriptionCode());
			}
			
			messageType.getBody().getError().setDescription(Objects.toString(errDesc, "Error"));
			// When from equals "ENABLED" in any case, the header is rewritten with the request's
			// requesting and disclosing states, and qualifiers are taken unswapped from the
			// request, replacing both the swapped qualifiers and the address values set above.
			if(from.equalsIgnoreCase("ENABLED") && request !=null) {
					messageType.getHeader().getFrom().setValue(request.getRequestingState());
					messageType.getHeader().getTo().setValue(request.getDisclosingState());
					String fromQlfr = request.getAdditionalInfo().get("FROM_QUALIFIER");
					String toQlfr = request.getAdditionalInfo().get("TO_QUALIFIER");
					
					messageType.getHeader().getFrom().setQualifier(AddressTypeQualifier.fromValue(fromQlfr));
					messageType.getHeader().getTo().setQualifier(AddressTypeQualifier.fromValue(toQlfr));						
			}

			StringWriter stringWriter = new StringWriter();

			// The context comes from JAXBFactory but a new Marshaller is created on each call;
			// formatted output is off, so the result has no added line breaks or indentation.
			JAXBContext evnetecJaxbContext = JAXBFactory.getEVNETEC2017JaxbContext();
			Marshaller evnetecJaxbMarshaller = evnetecJaxbContext.createMarshaller();

			evnetecJaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
			// The root element name comes from this QName, an unqualified "Message", rather than
			// from the MessageType class.
			QName qName = new QName("", "Message");
			JAXBElement<MessageType> root = new JAXBElement(qName, messageType.getClass(), messageType);
			evnetecJaxbMarshaller.marshal(root, stringWriter);

			return stringWriter.toString();
		} catch (Exception e) {
			log.warn("Error In Message Translation", e);
		}
		return "";
	}

	/**
	 * True for null, empty or whitespace-only text, since trim strips leading and trailing spaces;
	 * for example "  " counts as empty but " a " does not.
	 */
	public static boolean isEmptyOrNull(String reason) {
		return Objects.isNull(reason) || reason.trim().isEmpty();
	}

}
