/*
 * Apache CXF SOAP interceptor bound to a phase chosen by the caller; handleMessage has an empty
 * body, so messages pass through unchanged.
 */
package com.obvitor.pmix.outbound.fault;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.binding.soap.interceptor.AbstractSoapInterceptor;
import org.apache.cxf.interceptor.Fault;

public class FaultInInterceptor extends AbstractSoapInterceptor {

    public FaultInInterceptor(final String phase) {
        super(phase);
    }

    // Messages Handler.
    @Override
    public void handleMessage(final SoapMessage message) throws Fault {

    }
}
