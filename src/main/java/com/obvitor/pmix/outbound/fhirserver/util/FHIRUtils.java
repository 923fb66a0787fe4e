/*
 * Static helpers that turn HAPI FHIR search parameters into plain strings and dates, rejecting
 * blank or malformed input with InvalidRequestException so the server answers with a client error.
 * Most methods map null or blank input to null, an empty string or an empty Bundle so callers can
 * skip null checks.
 */
package com.obvitor.pmix.outbound.fhirserver.util;

import ca.uhn.fhir.rest.param.StringAndListParam;
import ca.uhn.fhir.rest.param.StringParam;
import ca.uhn.fhir.rest.server.exceptions.InvalidRequestException;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static java.util.Objects.nonNull;

public class FHIRUtils {
	private static final Logger log = LoggerFactory.getLogger(FHIRUtils.class);

	/**
	 * A null on either side gives false; both sides are lower-cased, so ("Ohio", "HI") gives true.
	 */
	public static boolean containsIgnoreCase(String inputStr, String detectStr) {
		if (inputStr != null && detectStr != null
				&& inputStr.toLowerCase().contains(detectStr.toLowerCase())) {
			return true;
		} else {
			return false;
		}
	}

	// Joins all Disclosing State (_State) values with commas; blank values are rejected
	public static String getValue(StringAndListParam value) {
		log.debug("Inside getValue with StringAndListParam: {}", value);
		if (nonNull(value)) {
			// Outer tokens are AND groups from repeated parameters and inner tokens are OR values
			// from commas, so _State=OH,KY&_State=IN gives "OH,KY,IN".
			String str = value.getValuesAsQueryTokens().stream().map(stringOrListParam -> {
				if (nonNull(stringOrListParam)) {
					List<String> strLst = stringOrListParam.getValuesAsQueryTokens().stream().map(v -> {
						if (nonNull(v) && !FHIRUtils.isEmptyOrNull(v.getValue())) {
							return v.getValue();
						}
						// A single blank value aborts the whole parse rather than being skipped.
						throw new InvalidRequestException("Disclosing State (_State) cannot be blank");
					}).collect(Collectors.toList());
					return String.join(",", strLst);
				} else {
					return "";
				}
			}).collect(Collectors.joining(","));
			return str;
		} else {
			return "";
		}
	}

	public static String getValue(String value) {
		if(!isEmptyOrNull(value)) {
			log.debug("value : {}", value);
			// Drops everything up to and including "Patient/", so "Patient/123" gives
			// "123". Input without the prefix, as HAPI gives a chained value, is returned as is;
			// blank input gives null.
			if(value.contains("Patient/")) {
				return value.substring(value.indexOf("Patient/") + 8);
			}
			return value;
		}
		return null;
	}

	public static String getValue(StringParam val) {
		return nonNull(val) ? val.getValue() : null;
	}

	public static StringType toStringType(String message) {
		return new StringType(message);
	}

	public static Bundle getBundle(Bundle bundle) {
		// Gives an empty Bundle in place of null.
		return nonNull(bundle) ? bundle : new Bundle();
	}

	public static Date toDate(String value) {
		log.debug("Parse this Date "+value);
		if(nonNull(value) && !value.isEmpty()) {
			// A new formatter is built per call because SimpleDateFormat is not thread-safe;
			// "2020-05-17" parses to midnight in the default time zone.
			final DateFormat FORMATED = new SimpleDateFormat("yyyy-MM-dd");
			try {
				return FORMATED.parse(value);
			} catch (ParseException | NullPointerException e) {
				log.warn("date parsing error :", e);
				throw new InvalidRequestException("Invalid Date Format");
			}
		} else {
			// Null or empty input fails here with a different message than a badly formatted date.
			throw new InvalidRequestException("Invalid Date");
		}
	}

	public static boolean isEmptyOrNull(String str){
		// Whitespace-only text such as "  " counts as empty.
		return (Objects.isNull(str) || str.trim().isEmpty());
	}
}
