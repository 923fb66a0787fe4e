package com.obvitor.pmix.outbound.metrics;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One metric value as published to the console. The field order is the constructor's argument
 * order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DMeter {

    private String name;
    private String tagId;
    private double value;
    private String type;
    private String application;
    private String area;
    private String meterType;
    private String host;
    private String instanceId;
    private Long time;
    private String appVersion;
    private String pdmpCode;
    private String timestamp;
    private String ip;
    private String description;
    private String instanceUuid;
    private String srsType;
}
