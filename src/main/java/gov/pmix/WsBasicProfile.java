package gov.pmix;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Holder;

/**
 * Port type of the hub's secure interface. Document/literal bare: the request and the response
 * are the SOAP body, the metadata travels as a request header, and the status and routing data
 * come back as response headers.
 */
@WebService(targetNamespace = "http://www.pmix.gov", name = "WsBasicProfile")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface WsBasicProfile {

    @WebMethod(action = "http://www.pmix.gov/providePrescriptionDrugHistory")
    @WebResult(name = "Response", targetNamespace = "http://www.pmix.gov", partName = "parameters")
    ResponseType providePrescriptionDrugHistory(
        @WebParam(name = "Request", targetNamespace = "http://www.pmix.gov", partName = "parameters")
        RequestType parameters,
        @WebParam(name = "MetaData", targetNamespace = "http://www.pmix.gov", header = true, partName = "MetaData")
        MetaDataType metaData,
        @WebParam(name = "ResponseStatus", targetNamespace = "http://www.pmix.gov", header = true, mode = WebParam.Mode.OUT, partName = "ResponseStatus")
        Holder<ResponseStatusType> responseStatus,
        @WebParam(name = "RoutingData", targetNamespace = "http://www.pmix.gov", header = true, mode = WebParam.Mode.OUT, partName = "RoutingData")
        Holder<RoutingDataType> routingData);

}
