/*
 * Turns a hub query outcome into EVNETEC error XML through a single shared instance. Each status
 * chooses one ErrorTranslator builder and its description text.
 */
package org.belretia.msg;

import org.belretia.msg.mapping.ErrorTranslator;
import org.belretia.msg.mapping.PMIXMessage;

/**
 * Builds the EVNETEC error messages that stand in for a report when the hub gives none.
 */
public class ErrorMapper {

    private static final ErrorMapper instance = new ErrorMapper();

    public static ErrorMapper getInstance() {
        return instance;
    }

    private ErrorMapper() {
    }

    /**
     * Passes a null reason, so HUB_REJECT through this overload reads "Not Authorized".
     */
    public String responseEVNETEC(PMIXMessage request, RxNIEMStatus status) {
        return responseEVNETEC(request, status, null);
    }

    /**
     * The reason is used by HUB_REJECT only; a blank one becomes "Not Authorized".
     */
    public String responseEVNETEC(PMIXMessage request, RxNIEMStatus status, String reason) {
        // Switching on a null status throws NullPointerException. NOT_FOUND and NO_DATA share the
        // no-data text, and ERROR has no case of its own, so it reaches the default and reads
        // "Error".
        switch (status) {
            case NOT_FOUND:
            case NO_DATA:
                return ErrorTranslator.getEVNETECNoDataMessage(request);
            case DEFERRED:
                return ErrorTranslator.getEVNETECDeferredMessage(request);
            case VERSION_MISMATCH:
                return ErrorTranslator.getEVNETECVersionMismatchMessage(request);
            case DISALLOWED:
                return ErrorTranslator.getEVNETECDisallowedMessage(request);
            case HUB_REJECT:
                return ErrorTranslator.getEVNETECHubRejectMessage(request, reason);
            case NOT_SUPPORTED:
                return ErrorTranslator.getEVNETECHubRejectMessage(request, "Not Supported");
            default:
                return ErrorTranslator.getEVNETECHubRejectMessage(request, "Error");
        }
    }

    /**
     * Skips the status switch. Null or empty codes fall back to the configured ones in
     * ErrorTranslator.
     */
    public String responseEVNETEC(PMIXMessage request, String errDesc, String errCode, String errDescCode, String from) {
        return ErrorTranslator.getEVNETECHubRejectMessage(request, errDesc, errCode, errDescCode, from);
    }
}
