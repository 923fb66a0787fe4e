package com.obvitor.pmix.outbound.metrics;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The console's metrics setting for this site: where to publish, how often (minutes) and whether
 * publishing is on.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RxMetricsDTO {

    private String siteCode;
    private Long time;
    private String url;
    private boolean enabled;
}
