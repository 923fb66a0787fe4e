/*
 * Reads a NIEM XML string with a StAX event reader and copies the text of selected elements into a
 * Patient. Elements are matched by local name only, so namespace prefixes are ignored and a
 * matching element anywhere in the document counts. Every match calls its setter again, so when a
 * name repeats the last non-empty one wins. Fields whose element never appears keep what
 * initPatient set.
 */
package com.obvitor.pmix.outbound.util;

import com.obvitor.pmix.srs.logger.vo.Patient;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.XMLEvent;

/**
 * 
 * helps to parse patient elements from EHR NIEM XML to existing Entity object
 *
 *
 */
public class NIEMParser {
	
	/**
	 * Shared by all calls; the static block below configures it before any use.
	 */
	private static final XMLInputFactory  factory = XMLInputFactory.newInstance();

	// no DTDs or external entities in parsed input
	static {
		// Set once at class load on the shared factory, so every reader it creates inherits these
		// limits.
		factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
		factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
	}
	
	@SuppressWarnings("unchecked")
	public static Patient parse(String xml) throws IOException, XMLStreamException{
		Patient patient = new Patient();
		// The Patient returned by initPatient replaces the new instance, so its defaults are the
		// starting values.
		patient= patient.initPatient();
	    // Parsed from UTF-8 bytes of the string.
	    byte[] byteArray = xml.getBytes("UTF-8");
	    try ( ByteArrayInputStream inputStream = new ByteArrayInputStream(byteArray)){
		    XMLEventReader reader = factory.createXMLEventReader(inputStream);
		    while (reader.hasNext()) {
		    	XMLEvent event = reader.nextEvent();
		    	XMLEvent nextEvent = null;
		    	if (event.isStartElement()) {
		    		// The switch compares names case-sensitively, while the Date and
		    		// IdentificationID checks below ignore case.
		    		switch( event.asStartElement().getName().getLocalPart() ) {
		    		
		    		case "RequestPrescriptionDateRangeBegin":
		    			// Only the single event right after the start tag is read, so the field
		    			// gets just that first text chunk. For an empty element such as
		    			// <RequestPrescriptionDateRangeBegin/>, that event is the end tag, so the
		    			// setter is skipped and the old value stays.
		    			nextEvent = (XMLEvent) reader.next();
		    			if (!nextEvent.isEndElement()) {
		    				patient.setPrescriptionDateRangeBegin(nextEvent.asCharacters().getData());
		    			}
		    			break;
		    			
		    		case "RequestPrescriptionDateRangeEnd":
		    			nextEvent = (XMLEvent) reader.next();
		    			if (!nextEvent.isEndElement()) {
		    				patient.setPrescriptionDateRangeEnd(nextEvent.asCharacters().getData());
		    			}
		    			break;
		    		
		            case "PersonGivenName":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setGivenName(nextEvent.asCharacters().getData());
		                }
		                break;
		                
		            case "PersonSurName":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setSurName(nextEvent.asCharacters().getData());
		                }
		                break;
		             
		            // Skips to the next start or end element and reads it only if it is Date. Any other
		            // child element found there is consumed here, so the switch never sees it.
		            case "PersonBirthDate":
		            	nextEvent = reader.nextEvent();
		            	// Passes over whitespace, text and comment events until the first child or
		            	// closing tag.
		            	while (!nextEvent.isStartElement() && !nextEvent.isEndElement()) {
		                    nextEvent = reader.nextEvent();
		                }
		                // For <PersonBirthDate><Date>1990-01-01</Date></PersonBirthDate>, the loop
		                // stops at Date and dob becomes "1990-01-01". If the closing
		                // PersonBirthDate tag comes first, dob is left unchanged.
		                if (nextEvent.isStartElement() && "Date".equalsIgnoreCase(nextEvent.asStartElement().getName().getLocalPart())) {
		                	nextEvent = (XMLEvent) reader.next();
		                	if (!nextEvent.isEndElement()) {
		                		patient.setDob(nextEvent.asCharacters().getData());
		                	}
		                }
		                break;
		            
		            case "PersonSex":
		            // Both element names write the same field, so whichever appears later in the
		            // document decides sex.
		            case "PersonSexCode":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setSex(nextEvent.asCharacters().getData());
		                }
		                break;
		                
		            case "StreetFullText":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setAddress(nextEvent.asCharacters().getData());
		                }
		                break;
		                
		            case "LocationCityName":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setCity(nextEvent.asCharacters().getData());
		                }
		                break;
		                
		            case "LocationStateUSPostalServiceCode":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setState(nextEvent.asCharacters().getData());
		                }
		                break;
		                
		            case "LocationPostalCode":
		            	nextEvent = (XMLEvent) reader.next();
		                if (!nextEvent.isEndElement()) {
		                	patient.setPostalCode(nextEvent.asCharacters().getData());
		                }
		                break;
		                
		            // This loop ends once an IdentificationID with text is found or the end of
		            // PersonVendorSystemIdentifier is reached.
		            case "PersonVendorSystemIdentifier":
		            	// nextEvent is always null on entry to this case, so the null test lets
		            	// the first pass run.
		            	while (nextEvent == null || !(nextEvent.isEndElement() && "PersonVendorSystemIdentifier".equals(nextEvent.asEndElement().getName().getLocalPart()))) {
		            		nextEvent = reader.nextEvent();
		                    while (!nextEvent.isStartElement() && !nextEvent.isEndElement()) {
		                    	nextEvent = reader.nextEvent();
		                    }
		                    // An IdentificationID with no text yields an end event, so the loop
		                    // goes on to look for a later IdentificationID.
		                    if (nextEvent.isStartElement() && "IdentificationID".equalsIgnoreCase(nextEvent.asStartElement().getName().getLocalPart())) {
		                    	nextEvent = (XMLEvent) reader.next();
		                    	if (!nextEvent.isEndElement())
		                    	{
		                    		patient.setIdentificationId(nextEvent.asCharacters().getData());
		                    		// This leaves only the inner loop; the break below leaves the
		                    		// switch.
		                    		break;
		                    	}
		                    }
		            	}
			    	  	// Reached after the identifier's closing tag or right after an identifier
			    	  	// is stored; the outer loop then resumes with the next event.
			    	  	break;
		                
		    		}
		    	}
		    }
	    }
		// Returned even when no element matched, still holding the initPatient values.
		return patient;		
	}

}
