/*
 * Collects static constants for the outbound code: XML response templates with double-brace
 * tokens, qualified fault names mapped to HTTP status codes, URL path patterns, header names, and
 * the local element names and map keys used for request XML. Nothing here has behaviour apart from
 * errorMap, which is filled once when the class initializes.
 */
package com.obvitor.pmix.outbound.util;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class RxConstant {

	/**
	 * The {{RequestID}} and {{DisclosingState}} tokens are literal text that nothing in this class
	 * substitutes, so both must be replaced before the string is sent, or the braces show up in
	 * the response.
	 */
	public static final String NOT_FOUND_FORMAT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BelreTiaResponse xmlns=\"http://pmix.gov\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><RequestID>{{RequestID}}</RequestID><Response><DisclosingState>{{DisclosingState}}</DisclosingState><NoData><Message>NotFound</Message><Details><![CDATA[No Data]]></Details><Source>PDMP</Source></NoData></Response></BelreTiaResponse>";
	/**
	 * Uses the same envelope as NOT_FOUND_FORMAT but carries a Disallowed element and a third
	 * token, {{message}}, which is not wrapped in CDATA, unlike the Details element of the
	 * not-found template.
	 */
	public static final String ERROR_HUB_FORMAT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><BelreTiaResponse xmlns=\"http://pmix.gov\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><RequestID>{{RequestID}}</RequestID><Response><DisclosingState>{{DisclosingState}}</DisclosingState><Disallowed><Message>{{message}}</Message><Source>BelreTiaHUB</Source></Disallowed></Response></BelreTiaResponse>";
	public static final String FAULT_STATUS = "FAULT";
	public static final QName authorizationError = new QName("http://www.pmix.gov", "AuthorizationError");
	/**
	 * Shares its local part with authorizationError but differs in namespace, so the two are
	 * unequal and only authorizationError has an entry in errorMap.
	 */
	public static final QName authorizationPmpError = new QName("http://www.norratro.org", "AuthorizationError");
	public static final QName connectionTimeout = new QName("http://pmix.gov", "ConnectionTimeout");
	public static final QName validationError = new QName("http://pmix.gov", "ValidationError");
	public static final QName error = new QName("http://pmix.gov", "Error");
	public static final QName invalidSecurity = new QName(
			"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "InvalidSecurity");
	public static final String DEA_NUMBER = "DEA_NUMBER";
	public static final String NPI_NUMBER = "NPI_NUMBER";
	public static final String STATE_LICENSE_NUMBER = "STATE_LICENSE_NUMBER";
	public static final String OTHER_NUMBER = "OTHER_NUMBER";

	public static final String AUTHORIZATION_ERROR = "AuthorizationError";
	public static Map<QName, Integer> errorMap = new LinkedHashMap<QName, Integer>() {
		{
			put(RxConstant.authorizationError, 401);
			put(RxConstant.connectionTimeout, 501);
			put(RxConstant.validationError, 400);
			put(RxConstant.error, 500);
			put(RxConstant.invalidSecurity, 403);
		}
	};

	public static final String INTERFACE_FHIR_URL = "/fhir/**";
	public static final String INTERFACE_EVNETEC_URL = "/webapi/evnetec/**";
	public static final String INTERFACE_PMIX_URL = "/service/outbound**";
	public static final String INTERFACE_PMIX2_URL = "/service/pmix2**";
	public static final String INTERFACE_HTML_URL = "/report/html**";
	public static final String INTERFACE_FEDQ_URL = "/federated/query**";
	public static final String[] AUTH_WHITELIST = { "/", "/index.html", "/main.js", "/api/info", "/webjars/**" };

	public enum QueryType {
		PPDH, PPPL
	};

	public static final String STATUS_FAULT = "Fault";
	public static final String STATUS_ERROR = "Error";
	public static final String CHARSET_NAME = "UTF-8";
	public static final String SITE_TYPE_GROUP = "GROUP";
	public static final String AUTH_SITE_GROUP = "authSiteGroup";

	public static final String HEADER_DEA_NUMBER = "X-DEANumber";
	public static final String HEADER_NPI_NUMBER = "X-NPINumber";

	public static final String PMIX2_IEPD = "PMIX2";
	public static final String PMIX1_IEPD = "PMIX1";

	/**
	 * Ends with a space so that text concatenated after it stays separated, as in this prefix
	 * followed by a state code.
	 */
	public static final String INTER_STATE_ERROR = "Inter State Connection Not allowed for ";

	/**
	 * A region-based zone ID for java.time.ZoneId.of; it follows daylight saving, so its UTC
	 * offset changes during the year.
	 */
	public static final String ZONE_ID = "America/New_York";
	public static final String DEA_KEY = "DEA";
	public static final String NPI_KEY = "NPI";

	/**
	 * Plain local element names with no namespace attached.
	 */
	public static final String PRESCRIPTION_DATE_RANGE_BEGIN_NODE = "RequestPrescriptionDateRangeBegin";
	public static final String PRESCRIPTION_DATE_RANGE_END_NODE = "RequestPrescriptionDateRangeEnd";
	public static final String REQUEST_PATIENT_NODE = "RequestPatient";
	public static final String PERSON_NAME_NODE = "PersonName";
	public static final String PERSON_GIVEN_NAME_NODE = "PersonGivenName";
	public static final String PERSON_SUR_NAME_NODE = "PersonSurName";
	public static final String PERSON_BIRTH_DATE_NODE = "PersonBirthDate";
	public static final String DATE_NODE = "Date";

	public static final String PERSON_SEX_NODE = "PersonSex";
	public static final String PERSON_SEX_CODE_NODE = "PersonSexCode";

	public static final String PRESCRIPTION_DATE_RANGE_NODE = "RequestPrescriptionDateRange";

	public static final String PRIMARY_CONTACT_INFORMATION_NODE = "PersonPrimaryContactInformation";
	public static final String CONTACT_MAILING_ADDRESS_NODE = "ContactMailingAddress";
	public static final String STRUCTURED_ADDRESS_NODE = "StructuredAddress";
	public static final String LOCATION_STREET_NODE = "LocationStreet";
	public static final String STREET_FULL_TEXT_NODE = "StreetFullText";
	public static final String LOCATION_CITY_NAME_NODE = "LocationCityName";
	public static final String LOCATION_POSTAL_CODE_NODE = "LocationStateUSPostalServiceCode";
	public static final String POSTAL_CODE_NODE = "LocationPostalCode";

	public static final String STR_ADD = "streetAddress";
	public static final String CITY = "city";
	public static final String CITY_CODE = "cityCode";
	public static final String STATE = "state";
	public static final String POSTAL_CODE = "postalCode";

	public static final String TRIBAL_IDENTIFIER_NODE = "PersonTribalIdentifier";
	/**
	 * TRIBAL_ID_NODE and IDENTIFICATION_ID hold the same string, so either constant names the
	 * IdentificationID child.
	 */
	public static final String TRIBAL_ID_NODE = "IdentificationID";

	public static final String PERSON_VENDOR_SYSTEM_IDENTIFIER = "PersonVendorSystemIdentifier";
	public static final String IDENTIFICATION_ID = "IdentificationID";

	public static final String EVNETEC_2017 = "2017";
	public static final String EVNETEC_10_6 = "10.6";

	public static final String HUB_SESSION_ID = "HubSessionID";

	public static final String FORWARD_SLASH = "/";
	public static final String HYPHEN = "-";
	
	/**
	 * Equal to DEA_KEY and NPI_KEY each joined with HYPHEN, ready for an identifier to be
	 * appended.
	 */
	public static final String DEA_HYPHEN = "DEA-";
	public static final String NPI_HYPHEN = "NPI-";
}
