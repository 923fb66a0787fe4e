package com.obvitor.pmix.outbound.console;

import lombok.Data;

/**
 * A taxonomy code with the PMIX role it maps to; a non-empty override role wins.
 */
@Data
public class TaxPmixRoleDTO {

    private String taxonomyCode;

    private String pmixRole;

    private String overrideRole;
}
