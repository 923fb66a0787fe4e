/*
 * Plain mutable holder for one request's practitioner, message header, facility, patient and
 * report-range values, read and written only through its getters and setters. Three fields carry
 * @NotBlank constraints, which take effect only when a Bean Validation validator is run against
 * the object; the class itself never checks them. toString renders all twenty-one fields on one
 * line.
 */
package org.belretia.msg.mapping;

import javax.validation.constraints.NotBlank;

import java.util.Date;

/**
 * Holds practitioner, facility and patient data of a request.
 */
public class FHIRMessage {
    
    /**
     * Name of the practitioner
     */
    @NotBlank(message = "Practitioner Name cannot be blank")
    private String practitionerName;
    
    /**
     * Role of the practitioner
     */
    @NotBlank(message = "Practitioner Role cannot be blank")
    private String practitionerRole;
    
    /**
     * Identifier from the message header
     */
    private String messageHeaderId;
    
    /**
     * Timestamp from the message header
     */
    private String messageHeaderTimestamp;
    
    /**
     * National Provider Identifier (NPI) of the practitioner
     */
    private String npiNumber;
    
    /**
     * DEA registration number
     */
    private String deaNumber;
    
    /**
     * EVNETEC provider number
     */
    private String evnetecNumber;
    
    /**
     * Identifier for the requesting facility
     */
    private String requestingFacility;
    
    /**
     * Identifier for the disclosing facility
     */
    @NotBlank(message = "Disclosing Site cannot be blank")
    private String disclosingFacility;
    
    /**
     * Patient's given name (first name)
     */
    private String patientGivenName;
    
    /**
     * Patient's family name (last name)
     */
    private String patientFamilyName;
    
    /**
     * Patient's middle name
     */
    private String patientMiddleName;
    
    /**
     * Patient's date of birth
     */
    private Date patientBirthdate;
    
    /**
     * Patient's gender
     */
    private String patientGender;
    
    /**
     * Start date for report range
     */
    private Date reportFromDate;
    
    /**
     * End date for report range
     */
    private Date reportToDate;
    
    /**
     * Patient's address line
     */
    private String patientAddressLine;
    
    /**
     * Patient's city
     */
    private String patientAddressCity;
    
    /**
     * Patient's state
     */
    private String patientAddressState;
    
    /**
     * Patient's postal code
     */
    private String patientAddressPostalCode;
    
    /**
     * Patient's social security number
     */
    private String patientSSN;
    
    // Getters and Setters
    
    public String getPractitionerName() {
        // Returns null until set; @NotBlank on this field rejects null, empty and whitespace-only
        // values, but only when validation runs.
        return practitionerName;
    }
    
    public void setPractitionerName(String practitionerName) {
        // Stores the value exactly as given, with no trimming or blank check, so a blank name is
        // accepted here and only caught by a validator.
        this.practitionerName = practitionerName;
    }
    
    public String getPractitionerRole() {
        return practitionerRole;
    }
    
    public void setPractitionerRole(String practitionerRole) {
        // Like the name, the role is stored unchecked; its @NotBlank rule is enforced only by an
        // external validator.
        this.practitionerRole = practitionerRole;
    }
    
    public String getMessageHeaderId() {
        return messageHeaderId;
    }
    
    public void setMessageHeaderId(String messageHeaderId) {
        this.messageHeaderId = messageHeaderId;
    }
    
    public String getMessageHeaderTimestamp() {
        // The header timestamp is kept as raw text, unlike the Date fields, so no parsing or
        // format check happens on get or set.
        return messageHeaderTimestamp;
    }
    
    public void setMessageHeaderTimestamp(String messageHeaderTimestamp) {
        this.messageHeaderTimestamp = messageHeaderTimestamp;
    }
    
    public String getNpiNumber() {
        return npiNumber;
    }
    
    public void setNpiNumber(String npiNumber) {
        this.npiNumber = npiNumber;
    }
    
    public String getDeaNumber() {
        return deaNumber;
    }
    
    public void setDeaNumber(String deaNumber) {
        this.deaNumber = deaNumber;
    }
    
    public String getEvnetecNumber() {
        return evnetecNumber;
    }
    
    public void setEvnetecNumber(String evnetecNumber) {
        this.evnetecNumber = evnetecNumber;
    }
    
    public String getRequestingFacility() {
        return requestingFacility;
    }
    
    public void setRequestingFacility(String requestingFacility) {
        this.requestingFacility = requestingFacility;
    }
    
    public String getDisclosingFacility() {
        return disclosingFacility;
    }
    
    public void setDisclosingFacility(String disclosingFacility) {
        // The disclosing facility is the third @NotBlank field; the requesting facility has no
        // such constraint and may stay null.
        this.disclosingFacility = disclosingFacility;
    }
    
    public String getPatientGivenName() {
        return patientGivenName;
    }
    
    public void setPatientGivenName(String patientGivenName) {
        this.patientGivenName = patientGivenName;
    }
    
    public String getPatientFamilyName() {
        return patientFamilyName;
    }
    
    public void setPatientFamilyName(String patientFamilyName) {
        this.patientFamilyName = patientFamilyName;
    }
    
    public String getPatientMiddleName() {
        return patientMiddleName;
    }
    
    public void setPatientMiddleName(String patientMiddleName) {
        this.patientMiddleName = patientMiddleName;
    }
    
    public Date getPatientBirthdate() {
        // Returns the stored Date object itself, not a copy, so a caller that mutates it changes
        // this message's birthdate too.
        return patientBirthdate;
    }
    
    public void setPatientBirthdate(Date patientBirthdate) {
        // Keeps the caller's Date reference, so later changes to that object show up here.
        this.patientBirthdate = patientBirthdate;
    }
    
    public Date getReportFromDate() {
        return reportFromDate;
    }
    
    public void setReportFromDate(Date reportFromDate) {
        // Nothing ties the from and to dates together, so either may be null and a to-date earlier
        // than the from-date is accepted.
        this.reportFromDate = reportFromDate;
    }
    
    public Date getReportToDate() {
        return reportToDate;
    }
    
    public void setReportToDate(Date reportToDate) {
        // Like the from-date, the stored reference is shared with the caller rather than copied.
        this.reportToDate = reportToDate;
    }
	public String getPatientGender() {
		return patientGender;
	}
	public void setPatientGender(String patientGender) {
		// Free text; nothing limits it to a set of codes or normalises its case.
		this.patientGender = patientGender;
	}
	public String getPatientAddressLine() {
		return patientAddressLine;
	}
	public void setPatientAddressLine(String patientAddressLine) {
		this.patientAddressLine = patientAddressLine;
	}
	public String getPatientAddressCity() {
		return patientAddressCity;
	}
	public void setPatientAddressCity(String patientAddressCity) {
		this.patientAddressCity = patientAddressCity;
	}
	public String getPatientAddressState() {
		return patientAddressState;
	}
	public void setPatientAddressState(String patientAddressState) {
		this.patientAddressState = patientAddressState;
	}
	public String getPatientAddressPostalCode() {
		return patientAddressPostalCode;
	}
	public void setPatientAddressPostalCode(String patientAddressPostalCode) {
		// Kept as a String, so leading zeros survive, for example a code such as 02134.
		this.patientAddressPostalCode = patientAddressPostalCode;
	}
	public String getPatientSSN() {
		return patientSSN;
	}
	public void setPatientSSN(String patientSSN) {
		// Stored as given, with no format or length check.
		this.patientSSN = patientSSN;
	}
	@Override
	public String toString() {
		// String fields are printed in single quotes and Date fields through Date.toString without
		// quotes; a null field prints as the word null, so an unset gender gives
		// patientGender='null' and an unset birthdate gives patientBirthdate=null.
		return "FHIRMessage{practitionerName='" + practitionerName + "', practitionerRole='" + practitionerRole
				+ "', messageHeaderId='" + messageHeaderId + "', messageHeaderTimestamp='" + messageHeaderTimestamp
				+ "', npiNumber='" + npiNumber + "', deaNumber='" + deaNumber + "', evnetecNumber='" + evnetecNumber
				+ "', requestingFacility='" + requestingFacility + "', disclosingFacility='" + disclosingFacility
				+ "', patientGivenName='" + patientGivenName + "', patientFamilyName='" + patientFamilyName
				+ "', patientMiddleName='" + patientMiddleName + "', patientBirthdate=" + patientBirthdate
				+ ", patientGender='" + patientGender + "', reportFromDate=" + reportFromDate + ", reportToDate="
				+ reportToDate + ", patientAddressLine='" + patientAddressLine + "', patientAddressCity='"
				+ patientAddressCity + "', patientAddressState='" + patientAddressState
				+ "', patientAddressPostalCode='" + patientAddressPostalCode + "', patientSSN='" + patientSSN + "'}";
	}

}
