/*
 * Declares three SOAP operations. The first two take a Request body plus a MetaData header and
 * return a Response, handing the status and routing headers back through Holder out-parameters.
 * The third takes a Response body with status and routing as input headers, and returns an
 * Acknowledgement plus an out-header flag. Out-mode parameters must be passed as Holder objects
 * whose value the call replaces, so callers read them after the call returns.
 */
package org.norratro;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;

/**
 * Port type of the PMIX2 interface, used both by the hub client (Pmp_Service) and by the
 * endpoint WSBasicProfile2Impl. Document/literal bare: the request or response is the SOAP body,
 * metadata, status and routing data travel as headers. The two query operations share their
 * body elements, so they are told apart by their SOAP action.
 */
@WebService(targetNamespace = "http://www.norratro.org", name = "pmp")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface Pmp {

    // Uses the same body and header layout as providePrescriptionDrugHistory, so only this action
    // value selects the operation, and it must stay distinct from the others.
    @WebMethod(action = "http://www.norratro.org/providePatientPicklist")
    @WebResult(name = "Response", targetNamespace = "http://www.norratro.org", partName = "parameters")
    ResponseType providePatientPicklist(
        @WebParam(name = "Request", targetNamespace = "http://www.norratro.org", partName = "parameters")
        RequestType parameters,
        @WebParam(name = "MetaData", targetNamespace = "http://www.norratro.org", header = true, partName = "MetaData")
        MetaDataType metaData,
        @WebParam(name = "ResponseStatus", targetNamespace = "http://www.norratro.org", header = true, mode = WebParam.Mode.OUT, partName = "ResponseStatus")
        Holder<ResponseStatusType> responseStatus,
        @WebParam(name = "RoutingData", targetNamespace = "http://www.norratro.org", header = true, mode = WebParam.Mode.OUT, partName = "RoutingData")
        Holder<RoutingDataType> routingData);

    // The caller passes empty Holder instances for ResponseStatus and RoutingData; after the call,
    // their value fields hold the returned headers.
    @WebMethod(action = "http://www.norratro.org/providePrescriptionDrugHistory")
    @WebResult(name = "Response", targetNamespace = "http://www.norratro.org", partName = "parameters")
    ResponseType providePrescriptionDrugHistory(
        @WebParam(name = "Request", targetNamespace = "http://www.norratro.org", partName = "parameters")
        RequestType parameters,
        @WebParam(name = "MetaData", targetNamespace = "http://www.norratro.org", header = true, partName = "MetaData")
        MetaDataType metaData,
        @WebParam(name = "ResponseStatus", targetNamespace = "http://www.norratro.org", header = true, mode = WebParam.Mode.OUT, partName = "ResponseStatus")
        Holder<ResponseStatusType> responseStatus,
        @WebParam(name = "RoutingData", targetNamespace = "http://www.norratro.org", header = true, mode = WebParam.Mode.OUT, partName = "RoutingData")
        Holder<RoutingDataType> routingData);

    // Reverses the direction of the other two operations: the Response is the input body, and
    // ResponseStatus and RoutingData are in-headers. The Boolean acknowledgement comes back
    // through the Holder and is read from its value field after the call.
    @WebMethod(action = "http://www.norratro.org/receiveDeferredPrescriptionDrugHistory")
    @WebResult(name = "Acknowledgement", targetNamespace = "http://www.norratro.org", partName = "parameters")
    AcknowledgementType receiveDeferredPrescriptionDrugHistory(
        @WebParam(name = "Response", targetNamespace = "http://www.norratro.org", partName = "parameters")
        ResponseType parameters,
        @WebParam(name = "ResponseStatus", targetNamespace = "http://www.norratro.org", header = true, partName = "ResponseStatus")
        ResponseStatusType responseStatus,
        @WebParam(name = "RoutingData", targetNamespace = "http://www.norratro.org", header = true, partName = "RoutingData")
        RoutingDataType routingData,
        @WebParam(name = "AcknowledgementIndicator", targetNamespace = "http://www.norratro.org", header = true, mode = WebParam.Mode.OUT, partName = "AcknowledgementIndicator")
        Holder<Boolean> acknowledgement);

}
