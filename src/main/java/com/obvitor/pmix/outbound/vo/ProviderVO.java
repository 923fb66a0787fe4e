/*
 * Lombok @Data bean with the same eight string fields as PharmacyVO, for a provider.
 */
package com.obvitor.pmix.outbound.vo;

import lombok.Data;

@Data
public class ProviderVO {

    private String name;
    private String dea;
    private String npi;
    private String stateLicense;
    private String address;
    private String city;
    private String state;
    private String zipCode;
}
