/*
 * Data holder for one required field: site code, operation, tag and group names, plus a home-state
 * priority flag.
 */
package com.obvitor.pmix.outbound.console;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class RequiredDataFields {
    private String fieldName;
    private String siteCode;
    private boolean homeStatePriority;
    private String operationName;
    private String tagName;
    private String groupName;

}
