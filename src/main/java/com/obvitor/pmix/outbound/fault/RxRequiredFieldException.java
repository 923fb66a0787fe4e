/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.obvitor.pmix.outbound.fault;

public class RxRequiredFieldException extends RuntimeException {
    public RxRequiredFieldException(String errorMessage) {
        super(errorMessage);
    }
}
