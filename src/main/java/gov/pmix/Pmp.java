package gov.pmix;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

/**
 * Service of the hub's secure interface. It is always built with the URL of the WSDL read from
 * the classpath (wsdl/Secure.wsdl), whose service and port names must equal the QNames here.
 */
@WebServiceClient(name = "Pmp",
    targetNamespace = "http://www.pmix.gov",
    wsdlLocation = "wsdl/Secure.wsdl"
)
public class Pmp
    extends Service
{

    private static final QName PMP_QNAME = new QName("http://www.pmix.gov", "Pmp");
    private static final QName WS_BASIC_PROFILE_QNAME = new QName("http://www.pmix.gov", "WsBasicProfile");

    public Pmp(URL wsdlLocation) {
        super(wsdlLocation, PMP_QNAME);
    }

    @WebEndpoint(name = "WsBasicProfile")
    public WsBasicProfile getWsBasicProfile() {
        return super.getPort(WS_BASIC_PROFILE_QNAME, WsBasicProfile.class);
    }

}
