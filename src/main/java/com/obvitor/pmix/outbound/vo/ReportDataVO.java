/*
 * Bundles the record collections of one report together with a flag that tells whether any data
 * was found.
 */
package com.obvitor.pmix.outbound.vo;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReportDataVO {

    private Collection<PatientDemographicVO> patientDemographics;
    private Collection<MedicationVO> medications ;
    private Collection<ProviderVO> providers ;
    private Collection<PharmacyVO> pharmacies ;
    private Collection<StatusVO> statuses ;
    /**
     * Starts true, and nothing in this class clears it.
     */
    private boolean noData=true;
}
