package com.obvitor.pmix.outbound.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.belretia.msg.RxNIEMVersion;

/**
 * The answer of one disclosing state in a federated query: the parsed report (null unless the state
 * provided one), the response status, the state and the NIEM version.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NIEMResponse<T> {

    private T pmpPrescriptionReportType;

    private String status;

    private String pmp;

    private RxNIEMVersion version;

}
