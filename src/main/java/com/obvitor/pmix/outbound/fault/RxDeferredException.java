/*
 * Unchecked exception that can carry a PMIXMessage and an rxLog flag alongside its text and an
 * optional cause.
 */
package com.obvitor.pmix.outbound.fault;

import org.belretia.msg.mapping.PMIXMessage;

public class RxDeferredException extends RuntimeException {
    private PMIXMessage pmixMessage;
    /**
     * Defaults to false; only the three-argument constructor sets it.
     */
    private boolean rxLog;

    public RxDeferredException(String message) {
        super(message);
    }

    public RxDeferredException(String message, PMIXMessage pmixMessage) {
        super(message);
        this.pmixMessage = pmixMessage;
    }

    public RxDeferredException(String message, PMIXMessage pmixMessage, boolean rxLog) {
        super(message);
        this.pmixMessage = pmixMessage;
        this.rxLog = rxLog;
    }

    public RxDeferredException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public RxDeferredException(String message, Throwable throwable, PMIXMessage pmixMessage) {
        super(message, throwable);
        this.pmixMessage = pmixMessage;
    }

    /**
     * Sets the message after construction and returns this, so it can be chained in a throw
     * expression; it overwrites any message given to a constructor.
     */
    public RxDeferredException pmixMessage(PMIXMessage pmixMessage) {
        this.pmixMessage = pmixMessage;
        return this;
    }

    /**
     * Null unless a constructor or pmixMessage supplied one.
     */
    public PMIXMessage getPmixMessage() {
        return this.pmixMessage;
    }

    public boolean isRxLog() {
        return rxLog;
    }
}
