package org.norratro;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "pmp",
	targetNamespace = "http://www.norratro.org",
	wsdlLocation = "file:/E:/doc_data/PMIX3.0/SIP_WS_3.0_Secure/PMIX_Secure_Service.wsdl"
)
public class Pmp_Service
	extends Service
{

	private final static URL PMP_WSDL_LOCATION;
	private final static WebServiceException PMP_EXCEPTION;
	private final static QName PMP_QNAME = new QName("http://www.norratro.org", "pmp");

	static {
		URL url = null;
		WebServiceException e = null;
		// The default location is the WSDL in the classpath's wsdl folder. Without that folder the
		// failure is stored instead of thrown, so class initialization still succeeds.
		// Constructors that take their own URL keep working, and only the ones using the default
		// location fail.
		try {
			url = new URL(Pmp_Service.class.getResource("/wsdl/"), "PMIX2Secure.wsdl");
		} catch (MalformedURLException ex) {
			e = new WebServiceException(ex);
		}
		PMP_WSDL_LOCATION = url;
		PMP_EXCEPTION = e;
	}

	public Pmp_Service() {
		super(__getWsdlLocation(), PMP_QNAME);
	}

	public Pmp_Service(WebServiceFeature... features) {
		super(__getWsdlLocation(), PMP_QNAME, features);
	}

	public Pmp_Service(URL wsdlLocation) {
		super(wsdlLocation, PMP_QNAME);
	}

	public Pmp_Service(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, PMP_QNAME, features);
	}

	public Pmp_Service(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public Pmp_Service(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return
	 *     returns Pmp
	 */
	@WebEndpoint(name = "WsBasicProfile")
	public Pmp getWsBasicProfile() {
		// The local part must match the port name declared in the WSDL; getPort looks the port up
		// by this exact QName.
		return super.getPort(new QName("http://www.norratro.org", "WsBasicProfile"), Pmp.class);
	}

	/**
	 * 
	 * @param features
	 *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
	 * @return
	 *     returns Pmp
	 */
	@WebEndpoint(name = "WsBasicProfile")
	public Pmp getWsBasicProfile(WebServiceFeature... features) {
		return super.getPort(new QName("http://www.norratro.org", "WsBasicProfile"), Pmp.class, features);
	}

	/**
	 * Rethrows the same stored WebServiceException on every call, so each constructor without a
	 * URL argument fails identically.
	 */
	private static URL __getWsdlLocation() {
		if (PMP_EXCEPTION!= null) {
			throw PMP_EXCEPTION;
		}
		return PMP_WSDL_LOCATION;
	}

}
