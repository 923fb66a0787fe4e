package com.obvitor.pmix.outbound.fault;

import org.springframework.http.HttpStatus;

/**
 * A failed refresh from the console: the HTTP status to answer with and the failure behind it.
 * detail keeps the cause's own message.
 */
public class RxRefreshAPIException extends RuntimeException {
    private final HttpStatus code;
    private final Exception exception;
    private final String detail;

    public RxRefreshAPIException(String message, HttpStatus code, Exception exception, String detail) {
        super(message, exception);
        this.code = code;
        this.exception = exception;
        this.detail = detail;
    }

    public HttpStatus getCode() {
        return code;
    }

    public Exception getException() {
        return exception;
    }
}
