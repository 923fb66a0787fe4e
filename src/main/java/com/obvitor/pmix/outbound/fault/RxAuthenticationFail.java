/*
 * Unchecked exception that carries only a message, with no cause.
 */
package com.obvitor.pmix.outbound.fault;

public class RxAuthenticationFail extends RuntimeException {
    public RxAuthenticationFail(String message) {
        super(message);
    }
}
