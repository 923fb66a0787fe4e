/*
 * Serializable data holder for a facility's name, code, parent site id and contact detail id;
 * Lombok generates the accessors, equals, hashCode and toString.
 */
package com.obvitor.pmix.outbound.console;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class FacilityDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String facilityName;

    private String facilityCode;

    private Integer parentSiteId;

    private Long contactDetailId;


}
