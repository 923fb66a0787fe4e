// A small stand-in for the SRS logger library, with only the members this program calls.
package com.obvitor.pmix.srs.logger.vo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Requester {

    private String givenName;
    private String surName;
    private String role;
    private String organizationName;
    private String deaId;
    private String npiId;
}
