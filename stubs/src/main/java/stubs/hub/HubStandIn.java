/*
 * A small stand-in for the exchange hub. It serves the PMIX 1 secure interface (gov.pmix, at
 * /hub/pmix) and the PMIX2 interface (org.norratro, at /hub/pmix2) over HTTP on 127.0.0.1, with
 * the WSDLs the program itself loads (wsdl/Secure.wsdl, wsdl/PMIX2Secure.wsdl). Their
 * WS-SecurityPolicy makes CXF reject any request that is not signed and body-encrypted; the
 * signature must verify against the service's certificate (outbound.pem) and the body must have
 * been encrypted for the disclosing state's certificate. Answers are computed from the NIEM 4 PMP
 * request and the prescriptions data file.
 */
package stubs.hub;

import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.jws.WebService;
import javax.security.auth.callback.Callback;
import javax.xml.ws.BindingType;
import javax.xml.ws.Holder;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.SOAPBinding;

import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.cxf.Bus;
import org.apache.cxf.BusFactory;
import org.apache.cxf.binding.soap.Soap12;
import org.apache.cxf.binding.soap.SoapFault;
import org.apache.cxf.bus.CXFBusFactory;
import org.apache.cxf.helpers.CastUtils;
import org.apache.cxf.jaxws.EndpointImpl;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.PhaseInterceptorChain;
import org.apache.cxf.transport.servlet.CXFNonSpringServlet;
import org.apache.wss4j.common.crypto.Merlin;
import org.apache.wss4j.common.ext.WSPasswordCallback;
import org.apache.wss4j.dom.WSConstants;
import org.apache.wss4j.dom.engine.WSSecurityEngineResult;
import org.apache.wss4j.dom.handler.WSHandlerConstants;
import org.apache.wss4j.dom.handler.WSHandlerResult;
import org.springframework.util.FileSystemUtils;

import stubs.hub.Prescriptions.Patient;
import stubs.hub.Prescriptions.Prescription;
import stubs.hub.Prescriptions.Query;

public final class HubStandIn {

    public static final int DEFAULT_PORT = 18091;

    /** Password of every keystore and key in the keys folder. */
    private static final String KEY_PASSWORD = "changeit";
    private static final String SERVICE_KEYSTORE = "outbound.p12";
    private static final String SERVICE_CERTIFICATE = "outbound.pem";

    private final Prescriptions data;
    private final X509Certificate serviceCertificate;
    private final Map<String, X509Certificate> stateCertificates = new HashMap<>();
    private final Bus bus;
    private final Tomcat tomcat;
    private final Path baseDir;

    /** Arguments: [data file [port [keys folder]]], by default stubs/hub/prescriptions.json 18091 stubs/keys. */
    public static void main(String[] args) throws Exception {
        Path dataFile = Path.of(args.length > 0 ? args[0] : "stubs/hub/prescriptions.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        Path keysDir = Path.of(args.length > 2 ? args[2] : "stubs/keys");
        start(dataFile, keysDir, port);
        System.out.printf("Hub stand-in on http://127.0.0.1:%d/hub/pmix and /hub/pmix2%n", port);
    }

    public static HubStandIn start(Path dataFile, Path keysDir, int port) throws Exception {
        HubStandIn hub = new HubStandIn(dataFile, keysDir, port);
        hub.tomcat.start();
        return hub;
    }

    public void stop() throws Exception {
        tomcat.stop();
        tomcat.destroy();
        bus.shutdown(true);
        FileSystemUtils.deleteRecursively(baseDir);
    }

    private HubStandIn(Path dataFile, Path keysDir, int port) throws Exception {
        data = Prescriptions.load(dataFile);

        // One keystore with every disclosing state's key (alias = state code) decrypts; a trust
        // store with only the service's certificate verifies the signature.
        KeyStore stateKeys = KeyStore.getInstance("PKCS12");
        stateKeys.load(null, null);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(keysDir, "*.p12")) {
            for (Path file : files) {
                String name = file.getFileName().toString();
                if (name.equals(SERVICE_KEYSTORE)) {
                    continue;
                }
                String state = name.substring(0, name.length() - ".p12".length()).toUpperCase(Locale.ROOT);
                KeyStore p12 = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(file)) {
                    p12.load(in, KEY_PASSWORD.toCharArray());
                }
                for (String alias : Collections.list(p12.aliases())) {
                    Key key = p12.getKey(alias, KEY_PASSWORD.toCharArray());
                    if (key != null) {
                        Certificate[] chain = p12.getCertificateChain(alias);
                        stateKeys.setKeyEntry(state, key, KEY_PASSWORD.toCharArray(), chain);
                        stateCertificates.put(state, (X509Certificate) chain[0]);
                    }
                }
            }
        }
        try (InputStream in = Files.newInputStream(keysDir.resolve(SERVICE_CERTIFICATE))) {
            serviceCertificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("outbound", serviceCertificate);

        Merlin decryption = new Merlin();
        decryption.setKeyStore(stateKeys);
        Merlin verification = new Merlin();
        verification.setTrustStore(trust);

        // On the receiving side of an asymmetric binding CXF decrypts with the "signature" crypto
        // and verifies the initiator's signature with the "encryption" crypto.
        Map<String, Object> security = new HashMap<>();
        security.put("security.signature.crypto", decryption);
        security.put("security.encryption.crypto", verification);
        security.put("security.callback-handler", (javax.security.auth.callback.CallbackHandler) callbacks -> {
            for (Callback callback : callbacks) {
                if (callback instanceof WSPasswordCallback pc) {
                    pc.setPassword(KEY_PASSWORD);
                }
            }
        });

        // A bus of its own, so a hub running inside a test JVM leaves the program's bus alone.
        Bus defaultBus = BusFactory.getDefaultBus(false);
        Bus threadBus = BusFactory.getThreadDefaultBus(false);
        bus = new CXFBusFactory().createBus();
        BusFactory.setDefaultBus(defaultBus);
        BusFactory.setThreadDefaultBus(threadBus);

        publish(new Pmix1(this), "/pmix", security);
        publish(new Pmix2(this), "/pmix2", security);

        baseDir = Files.createTempDirectory("hub-stand-in");
        tomcat = new Tomcat();
        tomcat.setBaseDir(baseDir.toString());
        Connector connector = new Connector();
        connector.setPort(port);
        connector.setProperty("address", "127.0.0.1");
        tomcat.setConnector(connector);
        StandardContext context = (StandardContext) tomcat.addContext("", null);
        // Request threads see the classes this program was loaded with (inside a packaged jar too).
        context.setParentClassLoader(HubStandIn.class.getClassLoader());
        context.setClearReferencesRmiTargets(false);
        context.setClearReferencesThreadLocals(false);
        CXFNonSpringServlet servlet = new CXFNonSpringServlet();
        servlet.setBus(bus);
        Tomcat.addServlet(context, "hub", servlet).setLoadOnStartup(1);
        context.addServletMappingDecoded("/hub/*", "hub");
    }

    private void publish(Object implementor, String path, Map<String, Object> security) {
        EndpointImpl endpoint = new EndpointImpl(bus, implementor);
        endpoint.setProperties(new HashMap<>(security));
        endpoint.publish(path);
    }

    /**
     * The security layer has checked the message against the policy; this also requires that the
     * signer is the service and that the body key was the disclosing state's.
     */
    private void checkSenderAndRecipient(String disclosingState) {
        X509Certificate stateCertificate = disclosingState == null ? null
                : stateCertificates.get(disclosingState.trim().toUpperCase(Locale.ROOT));
        Message message = PhaseInterceptorChain.getCurrentMessage();
        List<WSHandlerResult> results = message == null ? null
                : CastUtils.cast((List<?>) message.get(WSHandlerConstants.RECV_RESULTS));
        boolean signedByService = false;
        boolean encryptedForState = false;
        if (results != null) {
            for (WSHandlerResult handlerResult : results) {
                for (WSSecurityEngineResult result : handlerResult.getResults()) {
                    Object action = result.get(WSSecurityEngineResult.TAG_ACTION);
                    if (Integer.valueOf(WSConstants.SIGN).equals(action)) {
                        signedByService |= serviceCertificate.equals(result.get(WSSecurityEngineResult.TAG_X509_CERTIFICATE));
                    } else if (Integer.valueOf(WSConstants.ENCR).equals(action)) {
                        X509Certificate[] certificates = (X509Certificate[]) result.get(WSSecurityEngineResult.TAG_X509_CERTIFICATES);
                        encryptedForState |= certificates != null && certificates.length > 0
                                && certificates[0].equals(stateCertificate);
                    }
                }
            }
        }
        if (!signedByService) {
            throw authorizationError("The request is not signed by the service");
        }
        if (!encryptedForState) {
            throw authorizationError("The request body is not encrypted for disclosing state " + disclosingState);
        }
    }

    /** A SOAP fault with the hub's AuthorizationError subcode. */
    private static SoapFault authorizationError(String reason) {
        SoapFault fault = new SoapFault(reason, Soap12.getInstance().getSender());
        fault.setSubCode(new QName("http://www.pmix.gov", "AuthorizationError"));
        return fault;
    }

    /** Matching patients with their prescriptions in the date range; patients without any are left out. */
    private Map<Patient, List<Prescription>> prescriptions(String state, Query query) {
        Map<Patient, List<Prescription>> found = new LinkedHashMap<>();
        for (Patient patient : data.patients(state, query)) {
            List<Prescription> filled = Prescriptions.filled(patient, query);
            if (!filled.isEmpty()) {
                found.put(patient, filled);
            }
        }
        return found;
    }

    /** The NIEM 4 answer to a drug history (picklist false) or picklist request; null when nothing matches. */
    private String answer(String state, String requestData, boolean picklist) throws Exception {
        Query query = NiemReports.readRequest(requestData);
        if (picklist) {
            List<Patient> patients = data.patients(state, query);
            return patients.isEmpty() ? null : NiemReports.picklist(patients, query);
        }
        Map<Patient, List<Prescription>> found = prescriptions(state, query);
        return found.isEmpty() ? null : NiemReports.report(data.state(state), found, query);
    }

    @WebService(serviceName = "pmp", portName = "WsBasicProfile", targetNamespace = "http://www.norratro.org",
            endpointInterface = "org.norratro.Pmp", wsdlLocation = "wsdl/PMIX2Secure.wsdl")
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    public static class Pmix2 implements org.norratro.Pmp {

        private final HubStandIn hub;
        private final org.norratro.ObjectFactory factory = new org.norratro.ObjectFactory();

        Pmix2(HubStandIn hub) {
            this.hub = hub;
        }

        @Override
        public org.norratro.ResponseType providePatientPicklist(org.norratro.RequestType parameters,
                org.norratro.MetaDataType metaData, Holder<org.norratro.ResponseStatusType> responseStatus,
                Holder<org.norratro.RoutingDataType> routingData) {
            return answer(parameters, metaData, responseStatus, routingData, true);
        }

        @Override
        public org.norratro.ResponseType providePrescriptionDrugHistory(org.norratro.RequestType parameters,
                org.norratro.MetaDataType metaData, Holder<org.norratro.ResponseStatusType> responseStatus,
                Holder<org.norratro.RoutingDataType> routingData) {
            return answer(parameters, metaData, responseStatus, routingData, false);
        }

        @Override
        public org.norratro.AcknowledgementType receiveDeferredPrescriptionDrugHistory(org.norratro.ResponseType parameters,
                org.norratro.ResponseStatusType responseStatus, org.norratro.RoutingDataType routingData,
                Holder<Boolean> acknowledgement) {
            throw new WebServiceException("The hub stand-in does not take deferred responses");
        }

        private org.norratro.ResponseType answer(org.norratro.RequestType parameters, org.norratro.MetaDataType metaData,
                Holder<org.norratro.ResponseStatusType> responseStatus, Holder<org.norratro.RoutingDataType> routingData,
                boolean picklist) {
            org.norratro.RoutingDataType routing = metaData == null || metaData.getRoutingData() == null
                    ? factory.createRoutingDataType() : metaData.getRoutingData();
            String state = routing.getDisclosingState();
            hub.checkSenderAndRecipient(state);

            String body;
            org.norratro.ResponseStatusCodeType status;
            try {
                body = hub.answer(state, parameters.getRequestData().getValue(), picklist);
                status = body == null ? org.norratro.ResponseStatusCodeType.NOT_FOUND : org.norratro.ResponseStatusCodeType.PROVIDED;
            } catch (Exception e) {
                body = null;
                status = org.norratro.ResponseStatusCodeType.ERROR;
            }

            org.norratro.StatusType statusType = factory.createStatusType();
            statusType.setDisclosingState(state);
            statusType.setPMPStatus(status);
            responseStatus.value = factory.createResponseStatusType();
            responseStatus.value.getStatus().add(statusType);

            routing.setStateDisclosureID(UUID.randomUUID().toString());
            routing.setHubDisclosureID(UUID.randomUUID().toString());
            routingData.value = routing;

            org.norratro.ResponseType response = factory.createResponseType();
            response.setResponseData(factory.createResponseTypeResponseData(body == null ? "" : body));
            return response;
        }
    }

    @WebService(serviceName = "Pmp", portName = "WsBasicProfile", targetNamespace = "http://www.pmix.gov",
            endpointInterface = "gov.pmix.WsBasicProfile", wsdlLocation = "wsdl/Secure.wsdl")
    @BindingType(SOAPBinding.SOAP12HTTP_BINDING)
    public static class Pmix1 implements gov.pmix.WsBasicProfile {

        private final HubStandIn hub;
        private final gov.pmix.ObjectFactory factory = new gov.pmix.ObjectFactory();

        Pmix1(HubStandIn hub) {
            this.hub = hub;
        }

        @Override
        public gov.pmix.ResponseType providePrescriptionDrugHistory(gov.pmix.RequestType parameters,
                gov.pmix.MetaDataType metaData, Holder<gov.pmix.ResponseStatusType> responseStatus,
                Holder<gov.pmix.RoutingDataType> routingData) {
            gov.pmix.RoutingDataType routing = metaData == null || metaData.getRoutingData() == null
                    ? factory.createRoutingDataType() : metaData.getRoutingData().getValue();
            String state = routing.getDisclosingState() == null ? null : routing.getDisclosingState().getValue();
            hub.checkSenderAndRecipient(state);

            String body;
            try {
                body = hub.answer(state, parameters.getRequestData().getValue(), false);
            } catch (Exception e) {
                throw new WebServiceException("The request data is not a NIEM 4 PMP request", e);
            }
            responseStatus.value = body == null ? gov.pmix.ResponseStatusType.NOT_FOUND : gov.pmix.ResponseStatusType.PROVIDED;

            gov.pmix.RoutingDataType routingOut = factory.createRoutingDataType();
            routingOut.setRequestID(routing.getRequestID());
            routingOut.setRequestingState(routing.getRequestingState());
            routingOut.setDisclosingState(routing.getDisclosingState());
            routingData.value = routingOut;

            gov.pmix.ResponseType response = new gov.pmix.ResponseType();
            response.setResponseData(factory.createResponseTypeResponseData(body == null ? "" : body));
            return response;
        }
    }
}
