// A small stand-in for the SRS logger library, with only the members this program calls.
package com.obvitor.pmix.srs.logger.vo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Patient {

    private String givenName;
    private String surName;
    private String dob;
    private String sex;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    private String identificationId;
    private String prescriptionDateRangeBegin;
    private String prescriptionDateRangeEnd;

    /**
     * Sets every field to "", so a field the request does not carry is written as empty text.
     * Returns this.
     */
    public Patient initPatient() {
        givenName = "";
        surName = "";
        dob = "";
        sex = "";
        address = "";
        city = "";
        state = "";
        postalCode = "";
        identificationId = "";
        prescriptionDateRangeBegin = "";
        prescriptionDateRangeEnd = "";
        return this;
    }
}
