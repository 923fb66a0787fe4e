/*
 * Data holder for a group's state, site code and enabled flag.
 */
package com.obvitor.pmix.outbound.console;

import lombok.Data;

@Data
public class VendorGroup {
    private String groupState;
    private String groupSiteCode;
    private boolean enabled;
}
