/*
 * Unchecked exception with a message and an optional cause; each static of method is shorthand for
 * the matching constructor and returns a new instance on every call.
 */
package com.obvitor.pmix.outbound.fault;

public class RxReportValidationException extends RuntimeException{
    public RxReportValidationException(String message) {
        super(message);
    }

    public RxReportValidationException(String message, Throwable cause) {
        super(message, cause);
    }

    public static RxReportValidationException of(String message,  Throwable cause) {
        return new RxReportValidationException(message, cause);
    }

    public static RxReportValidationException of(String message) {
        return new RxReportValidationException(message);
    }
}
