/*
 * Implements the pmp SOAP service on the SOAP 1.2 HTTP binding with WS-Addressing required and
 * bare parameter style. Both provide operations follow the same steps: read the addressing message
 * id, validate the request body, authenticate the requesting state from the apiKey HTTP header,
 * validate the IEPD for this site, and then delegate to the adapter with the version "PMIX2".
 * Failures follow three routes. A Spring SoapFaultException is rethrown as is, a JAX-WS
 * SOAPFaultException is written into the responseStatus holder and a normal response is returned,
 * and any other exception becomes a CXF SoapFault. The deferred receive operation does no work.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.obvitor.pmix.outbound.service.OutboundServiceAdapter;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxLogger;
import com.obvitor.pmix.srs.logger.SRSLoggerService;

import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingType;
import javax.xml.ws.Holder;
import javax.xml.ws.soap.Addressing;
import javax.xml.ws.soap.SOAPFaultException;

import org.apache.cxf.binding.soap.SoapFault;
import org.apache.cxf.interceptor.InInterceptors;
import org.apache.cxf.interceptor.OutInterceptors;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;
import org.apache.cxf.transport.http.AbstractHTTPDestination;
import org.apache.cxf.ws.addressing.AddressingProperties;
import org.apache.cxf.ws.addressing.ContextUtils;
import org.norratro.AcknowledgementType;
import org.norratro.MetaDataType;
import org.norratro.ObjectFactory;
import org.norratro.Pmp;
import org.norratro.RequestType;
import org.norratro.ResponseStatusType;
import org.norratro.ResponseType;
import org.norratro.RoutingDataType;
import org.belretia.util.MetaData;
import org.belretia.util.RequestContextHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.remoting.soap.SoapFaultException;

/**
 * With required = true, CXF refuses messages without WS-Addressing headers, which is what lets the
 * methods below read a message id from the addressing properties.
 */
@Addressing(enabled = true, required = true)
@WebService(targetNamespace = "http://www.norratro.org", name = "pmp", serviceName = "pmp", portName = "WsBasicProfile")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@BindingType("http://www.w3.org/2003/05/soap/bindings/HTTP/")
@InInterceptors(interceptors = "org.apache.cxf.interceptor.LoggingInInterceptor")
@OutInterceptors(interceptors = "org.apache.cxf.interceptor.LoggingOutInterceptor")
public class WSBasicProfile2Impl implements Pmp {

    private final static Logger log = LoggerFactory.getLogger(WSBasicProfile2Impl.class);

    private OutboundServiceAdapter adapter;
    private String siteCode;
    private SRSLoggerService srsLoggerService;
    // Chooses the authentication check: true uses the full HCE credential check, false only the
    // API key check for the requesting state.
    private final boolean securePmixServiceAuth;

    public WSBasicProfile2Impl(RxLogger logger, OutboundServiceAdapter adapter, String siteCode,
                               SRSLoggerService srsLoggerService, boolean securePmixServiceAuth) {
        this.adapter = adapter;
        this.siteCode = siteCode;
        this.srsLoggerService = srsLoggerService;
        this.securePmixServiceAuth = securePmixServiceAuth;
    }

    @Override
    public ResponseType providePatientPicklist(RequestType parameters,
                                               MetaDataType metaData,
                                               Holder<ResponseStatusType> responseStatus,
                                               Holder<RoutingDataType> routingData) {
        log.debug("providePatientPicklist");
        // The CXF message for the invocation being handled; it supplies both the addressing
        // properties and the underlying servlet request.
        Message currentMessage = PhaseInterceptorChain.getCurrentMessage();
        ResponseType responseType = new ResponseType();
        String txLog="";
        try{
            // The last two arguments select the inbound, non-provider-context addressing
            // properties, whose message id is passed to the adapter as the transaction id.
            AddressingProperties maps = ContextUtils.retrieveMAPs(currentMessage, false, false);
            // Validation comes before the message id and routing data are read, so a request that
            // fails these checks stops here.
            RxDataUtil.wsRequestValidationsIEPD(parameters, metaData);
            String messageId = maps.getMessageID().getValue();
            log.debug("MessageId {} ", messageId);
            String requestingState = metaData.getRoutingData().getRequestingState();
            HttpServletRequest httpRequest = (HttpServletRequest) currentMessage
                    .get(AbstractHTTPDestination.HTTP_REQUEST);
            // The API key comes from the HTTP header, not the SOAP body; when the header is absent
            // the checks below receive null.
            String apiKey = httpRequest.getHeader("apiKey");
            if (securePmixServiceAuth) {
                adapter.checkHCECredential(requestingState, apiKey);
            } else {
                adapter.checkHceApiKey(requestingState, apiKey);
            }
            // Runs only after authentication succeeds, and combines this endpoint's configured
            // site code with the requesting state.
            adapter.validateRequestIEPD(siteCode, requestingState);

            // The IEPD version handed to the adapter is always "PMIX2" for this endpoint.
            responseType = adapter.providePatientPicklist(parameters, metaData, responseStatus,
                    routingData, messageId, "PMIX2");

            ObjectUtil.getFirstResponseStatus(responseStatus.value);
            return responseType;
        }catch (SoapFaultException faultException){
            throw faultException;
        }catch (Exception e) {
            log.error("Exception caught: ", e);
            // A JAX-WS SOAP fault is not rethrown; its details are copied into responseStatus and
            // the ResponseType is returned, which is still the empty one if the failure came
            // before the adapter call.
            if (e instanceof SOAPFaultException) {
                ObjectUtil.mapSoapError(metaData, responseStatus, e);
                return responseType;
            }
            // Any other error becomes a CXF SoapFault with code "error" in the norratro namespace.
            // Its text is built from the cause and the message.
            String message = ObjectUtil.messageErr(e.getCause(), e.getMessage());
            SoapFault fault = new SoapFault(message, e, new QName("http://www.norratro.org", "error"));
            throw fault;
        }
    }

    @Override
    public ResponseType providePrescriptionDrugHistory(RequestType parameters, MetaDataType metaData, Holder<ResponseStatusType> responseStatus, Holder<RoutingDataType> routingData) {

        log.debug("providePrescriptionDrugHistory");
        Message currentMessage = PhaseInterceptorChain.getCurrentMessage();

        ResponseType responseType = new ResponseType();
        try {
            AddressingProperties maps = ContextUtils.retrieveMAPs(currentMessage, false, false);
            RxDataUtil.wsRequestValidationsIEPD(parameters, metaData);
            String messageId = maps.getMessageID().getValue();
            log.debug("MessageId {} ", messageId);
            String requestingState = metaData.getRoutingData().getRequestingState();
            // Only this operation sets the request-scoped metadata, using the site code derived
            // from the requesting state; the finally block removes it on every exit path, success
            // or fault.
            RequestContextHolder.setMetaData(new MetaData(RxDataUtil.getSiteCode(requestingState)));
            HttpServletRequest httpRequest = (HttpServletRequest) currentMessage
                    .get(AbstractHTTPDestination.HTTP_REQUEST);
            String apiKey = httpRequest.getHeader("apiKey");
            if (securePmixServiceAuth) {
                adapter.checkHCECredential(requestingState, apiKey);
            } else {
                adapter.checkHceApiKey(requestingState, apiKey);
            }
            adapter.validateRequestIEPD(siteCode, requestingState);
            responseType = adapter.providePrescriptionDrugHistory(parameters, metaData, responseStatus, routingData, messageId, "PMIX2");
            ObjectUtil.getFirstResponseStatus(responseStatus.value);
            return responseType;
        } catch (SoapFaultException e) {
            e.getFaultCode();
            throw e;
        } catch (Exception e) {
            log.error("Exception caught: ", e);
            if (e instanceof SOAPFaultException) {
                ObjectUtil.mapSoapError(metaData, responseStatus, e);
                return responseType;
            }
            String message = ObjectUtil.messageErr(e.getCause(), e.getMessage());
            SoapFault fault = new SoapFault(message, e, new QName("http://www.norratro.org", "error"));
            throw fault;
        }finally {
            RequestContextHolder.remove();
        }
    }

    // Returns a null acknowledgement without calling the adapter.
    @Override
    public AcknowledgementType receiveDeferredPrescriptionDrugHistory(ResponseType parameters,
                                                                      ResponseStatusType responseStatus,
                                                                      RoutingDataType routingData,
                                                                      Holder<Boolean> acknowledgement) {
        log.debug("providePrescriptionDrugHistory");
        return null;
    }
}
