/*
 * Lombok generates accessors for the date-time string, the status text, the int status code, the
 * message and the error.
 */
package com.obvitor.pmix.outbound.vo;

import lombok.Data;

/**
 * Body of the /management/refresh answer.
 */
@Data
public class RefreshAPIVO {

    private String dateTime;
    private String status;
    private int statusCode;
    private String message;
    private String error;
}
