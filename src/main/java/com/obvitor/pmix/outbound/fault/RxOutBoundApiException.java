/*
 * Unchecked exception that wraps a cause together with the request PMIXMessage, a message id and
 * the request message type, plus an optional rxLog flag.
 */
package com.obvitor.pmix.outbound.fault;

import org.belretia.msg.mapping.PMIXMessage;

public class RxOutBoundApiException extends RuntimeException{
    private PMIXMessage request;
    private String messageId;
    private String reqMessageType;
    /**
     * False unless the six-argument constructor is used.
     */
    private boolean rxLog;

    /**
     * The newMsgId argument is stored as messageId and returned by getMessageId.
     */
    public RxOutBoundApiException(String message, Throwable cause, PMIXMessage request, String newMsgId, String reqMessageType) {
        super(message, cause);
        this.request = request;
        this.messageId = newMsgId;
        this.reqMessageType = reqMessageType;
    }

    public RxOutBoundApiException(String message, Throwable cause, PMIXMessage request, String newMsgId, String reqMessageType, boolean rxLog) {
        super(message, cause);
        this.request = request;
        this.messageId = newMsgId;
        this.reqMessageType = reqMessageType;
        this.rxLog = rxLog;
    }

    public PMIXMessage getRequest() {
        return request;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getReqMessageType() {
        return reqMessageType;
    }

    public boolean isRxLog() {
        return rxLog;
    }
}
