/*
 * Shared string constants for the FHIR server code: search parameter names for patient and
 * prescriber lookups, the identifier token delimiter, and the status texts used in responses.
 */
package com.obvitor.pmix.outbound.fhirserver.util;

public class FHIRConstant {

    public static final String DEA= "dea";
    public static final String NPI = "npi";
    public static final String SSN = "ssn";
    /**
     * Dotted names follow FHIR search syntax for a sub-element of a resource field, such as the
     * given part of a name.
     */
    public static final String GIVEN_NAME = "name.given";
    public static final String FAMILY_NAME= "name.family";
    public static final String BIRTHDATE = "birthdate";
    public static final String GENDER = "gender";
    public static final String ADDRESS_LINE = "address.line";
    public static final String ADDRESS_CITY = "address.city";
    public static final String ADDRESS_STATE = "address.state";
    public static final String ADDRESS_POSTALCODE = "address.postalCode";
    public static final String IDENTIFIER = "identifier";
    /**
     * Separates system from value in a FHIR token, as in system|value.
     */
    public static final String IDENTIFIER_DELIMITER = "|";
    public static final String SUCCESS_MSG = "Success";
    public static final String NO_RECORD_FOUND_MSG = "No Record Found";
    public static final String DEFERRED_MSG = "Request is Deferred";
    public static final String DISALLOWED_MSG = "Request is Disallowed";
    public static final String NOT_SUPPORTED_MSG = "Request is not Supported";
    public static final String VERSION_MISMATCH_MSG = "Version is MisMatch";
    public static final String ERROR_MSG = "Error";
    public static final String COMPLETE_MSG = "Complete";
}
