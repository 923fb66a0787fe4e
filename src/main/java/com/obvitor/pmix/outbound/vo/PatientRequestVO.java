package com.obvitor.pmix.outbound.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The patient as the request named it, shown at the top of the HTML report.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PatientRequestVO {

    private String name;
    private String dob;
    private String gender;
    private String phone;
    private String identifier;
    private String address;
}
