/*
 * Carries the hub's reply inside the application. The status code, raw body and version come from
 * every constructor; longer constructors chain to add a response status type and then an error
 * message. Only pmp can change after construction.
 */
package com.obvitor.pmix.outbound.bean;

import org.belretia.msg.RxNIEMVersion;

/**
 * This is inner business rep class including the response from hub
 */
public class HubResponse {

    private Integer statusCode;
    private String body;
    private String responseStatusType;
    private String pmp;
    private String errorMessage;
    private RxNIEMVersion version;

    /**
     * Base constructor that the longer ones chain into, so any field they don't receive stays
     * null.
     */
    public HubResponse(Integer statusCode, String body, RxNIEMVersion version) {
        this.statusCode = statusCode;
        this.body = body;
        this.version = version;
    }

    /**
     * Adds only the response status type; errorMessage and pmp remain null.
     */
    public HubResponse(Integer statusCode, String body, String responseStatusType, RxNIEMVersion version) {
        this(statusCode, body, version);
        this.responseStatusType = responseStatusType;
    }

    /**
     * Chains through the three-argument-plus-version constructor, so every field except pmp is
     * set.
     */
    public HubResponse(Integer statusCode, String body, String responseStatusType, String errorMessage, RxNIEMVersion version) {
        this(statusCode, body, responseStatusType, version);
        this.errorMessage = errorMessage;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public String getResponseStatusType() {
        return responseStatusType;
    }

    public String getPmp() {
        return pmp;
    }

    /**
     * pmp is the one field with a setter, so it can be filled in after the response is built.
     */
    public void setPmp(String pmp) {
        this.pmp = pmp;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public RxNIEMVersion getVersion() {
        return version;
    }

    /**
     * Prints status code, body and response status type only; pmp, errorMessage and version are
     * left out.
     */
    @Override
    public String toString() {
        return "HubResponse{"
                + "statusCode=" + statusCode
                + ", body='" + body + '\''
                + ", responseStatusType='" + responseStatusType + '\''
                + '}';
    }
}
