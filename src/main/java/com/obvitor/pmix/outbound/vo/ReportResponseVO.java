/*
 * Pairs a ReportDataVO with a PMIXMessage and the requested PatientRequestVO; Lombok adds
 * accessors and both constructors.
 */
package com.obvitor.pmix.outbound.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.belretia.msg.mapping.PMIXMessage;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReportResponseVO {

    private ReportDataVO data;
    private PMIXMessage pmixMessage;
    private PatientRequestVO patient;
}
