/*
 * Lombok data bean that pairs a state with the RxNIEMVersion used for it.
 */
package com.obvitor.pmix.outbound.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.belretia.msg.RxNIEMVersion;

/**
 * PDMP config bean
 */
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class RxPDMPState {

    private String state;

    private RxNIEMVersion niemVersion;

}
