/*
 * Lombok data holder for one request: the RequestType parameters, metadata, message id, raw source
 * request, query type and pmp.
 */
package com.obvitor.pmix.outbound.bean;

import com.obvitor.pmix.outbound.util.RxConstant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.norratro.MetaDataType;
import org.norratro.RequestType;

/**
 * This is PMIX2Request request related class
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PMIX2Request {

    /**
     * Excluded from the generated toString so that printing the request leaves out the parameters
     * object.
     */
    @ToString.Exclude
    private RequestType parameters;

    private MetaDataType metaData;

    private String messageId;

    private String sourceRequest;

    private RxConstant.QueryType queryType;

    private String pmp;

}
