/*
 * Collects up to nine optional identifier strings, each written as its own element in the order
 * that propOrder lists, from NCPDPID through MutuallyDefined. Any mix of them may be set at once,
 * since nothing here requires one of them or keeps them exclusive, and a null field is simply
 * omitted. The accessors are uneven: MedicareNumber, MedicaidNumber and MutuallyDefined have
 * getters but no setters, so they are filled only by unmarshalling or through the protected
 * fields.
 */
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SuperSetID", propOrder = {
    "ncpdpid",
    "stateLicenseNumber",
    "medicareNumber",
    "medicaidNumber",
    "deaNumber",
    "npi",
    "socialSecurity",
    "patientAccountNumber",
    "mutuallyDefined"
})
public class SuperSetID {

    // Every identifier is a plain string, so leading zeros and punctuation survive unchanged; for
    // example, "0012345" marshals as 0012345.
    @XmlElement(name = "NCPDPID")
    protected String ncpdpid;
    @XmlElement(name = "StateLicenseNumber")
    protected String stateLicenseNumber;
    @XmlElement(name = "MedicareNumber")
    protected String medicareNumber;
    @XmlElement(name = "MedicaidNumber")
    protected String medicaidNumber;
    @XmlElement(name = "DEANumber")
    protected String deaNumber;
    @XmlElement(name = "NPI")
    protected String npi;
    @XmlElement(name = "SocialSecurity")
    protected String socialSecurity;
    @XmlElement(name = "PatientAccountNumber")
    protected String patientAccountNumber;
    @XmlElement(name = "MutuallyDefined")
    protected String mutuallyDefined;

    public String getNCPDPID() {
        return ncpdpid;
    }

    public void setNCPDPID(String value) {
        this.ncpdpid = value;
    }

    public String getStateLicenseNumber() {
        return stateLicenseNumber;
    }

    public void setStateLicenseNumber(String value) {
        this.stateLicenseNumber = value;
    }

    public String getMedicareNumber() {
        return medicareNumber;
    }

    public String getMedicaidNumber() {
        return medicaidNumber;
    }

    // The accessor names use DEANumber while the field is deaNumber. JAXB goes by the field and
    // its element name, not by these methods.
    public String getDEANumber() {
        return deaNumber;
    }

    public void setDEANumber(String value) {
        this.deaNumber = value;
    }

    public String getNPI() {
        return npi;
    }

    public void setNPI(String value) {
        this.npi = value;
    }

    public String getSocialSecurity() {
        return socialSecurity;
    }

    public void setSocialSecurity(String value) {
        this.socialSecurity = value;
    }

    public String getPatientAccountNumber() {
        return patientAccountNumber;
    }

    public void setPatientAccountNumber(String value) {
        this.patientAccountNumber = value;
    }

    public String getMutuallyDefined() {
        return mutuallyDefined;
    }

}
