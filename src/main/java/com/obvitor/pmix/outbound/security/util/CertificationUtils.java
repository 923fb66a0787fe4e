package com.obvitor.pmix.outbound.security.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.apache.wss4j.common.crypto.DERDecoder;
import org.apache.wss4j.common.crypto.X509SubjectPublicKeyInfo;
import org.apache.wss4j.common.ext.WSSecurityException;

public class CertificationUtils {
	public static final String SKI_OID = "2.5.29.14";

	public static byte[] convertCertificateToByteArray(byte[] certificateInBytes) throws Exception{
		Base64.Encoder encoder = Base64.getEncoder();
		return encoder.encode(certificateInBytes);
	}

	public static String convertCertificateToString(byte[] certificateInBytes) throws Exception{
		byte[] encodedBytes = convertCertificateToByteArray(certificateInBytes);
		return new String(encodedBytes);	
	}
	/**
	 *
	 *
	 * @param certStrParam
	 * Base64Binary encoded certficate string.
	 *
	 * @return Decoded java security X509Certificate Object.
	 */
	public static X509Certificate getX509Certificate(String certStrParam) throws CertificateException{

		// The input must be Base64 whose decoded bytes are themselves PEM body text. A null string
		// throws NullPointerException, and malformed Base64 throws an unchecked
		// IllegalArgumentException rather than CertificateException.
		byte[] decodedCert = Base64.getDecoder().decode(certStrParam.getBytes());
		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(decodedCert.length);
		try {
			//convert certificate byte[] in to string and concat certificate header and trailer.
			String certBody = new String(decodedCert);
			String sep = System.lineSeparator();
			String certStr = "-----BEGIN CERTIFICATE-----".concat(sep)
					.concat(certBody).concat(sep).concat("-----END CERTIFICATE-----");

			byteArrayOutputStream.write(certStr.getBytes());
			// Wrapping the decoded text in header and trailer lines lets the factory parse it as
			// PEM instead of raw DER.
			return (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));

		} catch (IOException e) {
			// Writing to an in-memory stream is declared to throw IOException, so it is rethrown
			// under the method's checked type.
			throw new CertificateException("Exception in build Certificate " +e.getCause(),e.getCause()) ;
		}
	}

    public byte[] getSKIBytesFromCert(X509Certificate cert) throws WSSecurityException {
        // Gets the DER-encoded OCTET string for the extension value (oid)
        byte[] derEncodedValue = cert.getExtensionValue(SKI_OID);
        /*
         * Gets the Subject Key Identifier (SKI). A third party certificate
         * (i.e. not created by WSS4J) might not have this extension, in which case we need to
         * fall back to a SHA-1 thumbprint
         */
        byte[] data = null;
        // Only version 3 certificates carry extensions, so older ones always use the digest path.
        if (cert.getVersion() >= 3 && derEncodedValue != null) {
            // extension value is an OCTET STRING wrapping the key identifier OCTET STRING
            DERDecoder extVal = new DERDecoder(derEncodedValue);
            // Tag 4 is OCTET STRING. The outer length is read only to step past it, and the inner
            // length sizes the key identifier.
            extVal.expect((byte) 4);
            extVal.getLength();
            extVal.expect((byte) 4);
            int keyIDLen = extVal.getLength();
            data = extVal.getBytes(keyIDLen);
        } else {
            //try to build SKI
            X509SubjectPublicKeyInfo spki =
                    new X509SubjectPublicKeyInfo(cert.getPublicKey());
            byte[] value = spki.getSubjectPublicKey();
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                // The SHA-1 of the subject public key is always 20 bytes.
                data = digest.digest(value);
            } catch (Exception ex) {
                throw new WSSecurityException(WSSecurityException.ErrorCode.UNSUPPORTED_SECURITY_TOKEN, ex, "noSKIHandling",
                        new Object[]{"No SKI certificate extension and no SHA1 message digest available"});
            }
        }
        return data;
    }
}
