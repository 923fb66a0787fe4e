/*
 * Lombok @Data bean of a patient's names, birth date, address parts and an int count, with
 * generated accessors, equals and hashCode.
 */
package com.obvitor.pmix.outbound.vo;

import java.util.Date;

import lombok.Data;

@Data
public class PatientDemographicVO {

    private String name;
    private String fname;
    private String lname;
    private Date birthDate;
    private String address;
    private String city;
    private String state;
    private String zip;
    private int count;
}
