/*
 * Unchecked exception that can carry a PMIXMessage, with the same constructor and chaining shape
 * as RxDeferredException but no rxLog flag.
 */
package com.obvitor.pmix.outbound.fault;

import org.belretia.msg.mapping.PMIXMessage;

public class RxValidationException extends RuntimeException {
    private PMIXMessage pmixMessage;

    public RxValidationException(String message) {
        super(message);
    }

    public RxValidationException(String message, PMIXMessage pmixMessage) {
        super(message);
        this.pmixMessage = pmixMessage;
    }

    public RxValidationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public RxValidationException(String message, Throwable throwable, PMIXMessage pmixMessage) {
        super(message, throwable);
        this.pmixMessage = pmixMessage;
    }

    /**
     * Chaining setter that returns this; it overwrites any message given to a constructor.
     */
    public RxValidationException pmixMessage(PMIXMessage pmixMessage) {
        this.pmixMessage = pmixMessage;
        return this;
    }

    /**
     * Null unless a constructor or pmixMessage supplied one.
     */
    public PMIXMessage getPmixMessage() {
        return this.pmixMessage;
    }
}
