package com.obvitor.pmix.outbound.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The answer status of one disclosing state in the HTML report.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class StatusVO {

    private String pmp;
    private int count;
    private String status;
    private String response;
    private String message;
}
