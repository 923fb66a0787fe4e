/*
 * Serves prescription drug history requests as a SOAP 1.2 endpoint that requires WS-Addressing.
 * providePrescriptionDrugHistory takes the current CXF message and validates the request
 * parameters and metadata. It then stores a site code for the requesting state in
 * RequestContextHolder, rewrites the requestor role through a configurable mapping, and checks the
 * requesting state and the "apiKey" HTTP header. Only after these checks does it delegate to the
 * outbound service adapter. Failures other than a SOAPFaultException are logged and rethrown as a
 * SoapFault in the pmix namespace.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.microsoft.schemas._2003._10.serialization.ObjectFactory;
import com.obvitor.pmix.outbound.bean.RoleMap;
import com.obvitor.pmix.outbound.service.OutboundServiceAdapter;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.util.RxLogger;
import com.obvitor.pmix.srs.logger.SRSLoggerService;

import gov.pmix.trusted.AcknowledgementType;
import gov.pmix.trusted.MetaDataType;
import gov.pmix.trusted.Pmp;
import gov.pmix.trusted.RequestType;
import gov.pmix.trusted.ResponseStatusType;
import gov.pmix.trusted.ResponseType;
import gov.pmix.trusted.RoutingDataType;

import java.util.Map;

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
import org.apache.cxf.ws.addressing.AddressingProperties;
import org.apache.cxf.ws.addressing.ContextUtils;
import org.belretia.util.MetaData;
import org.belretia.util.RequestContextHolder;
import org.belretia.util.RxPropertiesUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Parameters are bound BARE, and addressing is marked required, so the handler relies on a
 * WS-Addressing message ID being present.
 */
@WebService(targetNamespace = "http://www.pmix.gov", name = "pmp", portName = "WsBasicProfile", serviceName = "pmp")
@XmlSeeAlso({ObjectFactory.class,
        gov.pmix.trusted.ObjectFactory.class})
@BindingType(value = "http://www.w3.org/2003/05/soap/bindings/HTTP/")
@InInterceptors(interceptors = {"org.apache.cxf.interceptor.LoggingInInterceptor"})
@OutInterceptors(interceptors = {"org.apache.cxf.interceptor.LoggingOutInterceptor"})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
@Addressing(enabled = true, required = true)
public class WSBasicProfileImpl implements Pmp {
    // Used to log the exception before it is turned into a SoapFault.
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(WSBasicProfileImpl.class);

    private static final Logger log = LoggerFactory.getLogger(WSBasicProfileImpl.class);
    private final RxLogger logger;
    private final OutboundServiceAdapter srv;
    private final RoleMap roleMap;
    // Passed with the requesting state to validateRequest for every drug history request.
    private final String siteCode;
    // Chooses between the HCE credential check and the group API key check.
    private final boolean securePmixServiceAuth;

    private final SRSLoggerService srsLoggerService;

    public WSBasicProfileImpl(RxLogger logger, OutboundServiceAdapter defaultOutboundServiceAdapter,
                              RoleMap roleMap, String siteCode, boolean securePmixServiceAuth,
                              SRSLoggerService srsLoggerService) {
        this.logger = logger;
        srv = defaultOutboundServiceAdapter;
        this.roleMap = roleMap;
        this.siteCode = siteCode;
        this.securePmixServiceAuth = securePmixServiceAuth;
        this.srsLoggerService = srsLoggerService;
    }

    @Override
    public AcknowledgementType receiveDeferredPrescriptionDrugHistory(ResponseType parameters,
                                                                      ResponseStatusType responseStatus,
                                                                      RoutingDataType routingData,
                                                                      Holder<Boolean> acknowledgement) {
        return null;
    }

    @Override
    public ResponseType providePrescriptionDrugHistory(RequestType parameters,
                                                       MetaDataType metaData,
                                                       Holder<ResponseStatusType> responseStatus,
                                                       Holder<RoutingDataType> routingData) {
        // The CXF message for the current invocation; it supplies both the addressing properties
        // and the underlying servlet request.
        Message m = PhaseInterceptorChain.getCurrentMessage();
        ResponseType responseType = null;

        try {
            // Reads the inbound (non-outbound, non-provider) addressing properties; the message ID
            // passed to the adapter comes from these.
            AddressingProperties maps = ContextUtils.retrieveMAPs(m, false, false);
            // parameter validation
            RxDataUtil.wsRequestValidations(parameters, metaData);
            String messageId = maps.getMessageID().getValue();
            String reqRole = metaData.getRequestorRole();
            String requestingState = metaData.getRoutingData().getRequestingState();

            // Set before the role mapping and adapter calls so that code reading
            // RequestContextHolder later in this request sees the requesting state's site code.
            RequestContextHolder.setMetaData(new MetaData(RxDataUtil.getSiteCode(requestingState)));

            String mappedRole = roleMappingSoap(reqRole);
            // The mapped role replaces the original on metaData itself, so the adapter receives
            // the mapped value.
            metaData.setRequestorRole(mappedRole);

            srv.validateRequest(siteCode, requestingState);
            //Get apiKey and validate
            HttpServletRequest httpRequest = (HttpServletRequest) m.get("HTTP.REQUEST");
            // Read as is; a missing header yields null, which is handed to whichever check runs
            // below.
            String apiKey = httpRequest.getHeader("apiKey");

            //if securePmixServiceAuth is set, validate the API key against the host HCE,
            //otherwise validate it against the group
            if (securePmixServiceAuth) {
                // Validate the API key against the requesting state's HCE
                srv.checkHCECredential(requestingState, apiKey);
            } else {
                // Validate the API key against the requesting state's group
                srv.checkApiKeyForGroup(requestingState, apiKey);
            }

            responseType = srv.providePrescriptionDrugHistory(parameters, metaData, responseStatus, routingData,
                    messageId, "PMIX1");
        } catch (SOAPFaultException soapFaultException) {
            throw soapFaultException;
        } catch (Exception e) {
            LOGGER.error("Exceptions ", e);

            // Builds the fault text from the exception's cause and message, then wraps it in a
            // fault whose code is "error" in the pmix namespace.
            String message = ObjectUtil.messageErr(e.getCause(), e.getMessage());
            SoapFault sf = new SoapFault(message, e, new QName("http://www.pmix.gov", "error"));
            throw sf;
        }

        return responseType;
    }


    // Normalises the role by turning spaces, backslashes and slashes into underscores and
    // upper-casing the result. For example, "Pharmacist / Tech" becomes "PHARMACIST___TECH" and is
    // looked up in the mapping. A null role makes new String throw, which the caller converts into
    // a SoapFault.
    private String roleMappingSoap(String role) {
        String roleName = new String(role)
                .replace(" ", "_")
                .replace("\\", "_")
                .replace("/", "_")
                .toUpperCase();

        // The mapping is fetched on every call, with roleMap's mapping supplied to the property
        // lookup.
        Map<String, String> rolemapping = (Map<String, String>) RxPropertiesUtil.getProperty("outbound_role_mapping", roleMap.getMapping(),
                Map.class);

        String val = rolemapping.get(roleName);

        // When the normalised key has no entry, the original un-normalised role is returned, not
        // the upper-cased form.
        return null == val ? role : val;
    }

}
