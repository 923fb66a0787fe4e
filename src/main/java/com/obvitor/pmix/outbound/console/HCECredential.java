package com.obvitor.pmix.outbound.console;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.ToString;

/**
 * Credentials of one HCE site of this group. The password is read from the console's JSON but never
 * written out again, and stays out of toString.
 */
@Data
public class HCECredential {

    private String siteCode;

    private String username;

    @ToString.Exclude
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String password;
}
