/*
 * Builds a WSS4J Merlin keystore crypto from the keystore configuration and sends certificate and
 * private key lookups to it. The constructor turns the configuration into Merlin properties and
 * loads the keystore. When no alias is configured, it writes the keystore's first alias back into
 * the shared KeyStoreProperties. After construction, init caches that alias's certificates, and
 * getX509Certificates returns them when some other kind of lookup finds nothing. Private key
 * lookups by certificate or public key ignore their argument and use the configured alias and key
 * password.
 */
package com.obvitor.pmix.outbound.security.crypto;

import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.security.KeyStoreProperties;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.security.auth.callback.CallbackHandler;

import org.apache.wss4j.common.crypto.Crypto;
import org.apache.wss4j.common.crypto.CryptoBase;
import org.apache.wss4j.common.crypto.CryptoFactory;
import org.apache.wss4j.common.crypto.CryptoType;
import org.apache.wss4j.common.crypto.Merlin;
import org.apache.wss4j.common.ext.WSSecurityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * This class is an implementation of the Crypto interface using PKI.
 *
 */
@Component
public class PKICryptoProvider extends CryptoBase {

	private Logger logger = LoggerFactory.getLogger(PKICryptoProvider.class);

	/**
	 * Merlin instance loaded from keystoreProps; every lookup in this class is delegated to it.
	 */
	private final Crypto defaultCrypto;

	private final Properties keystoreProps;
	private final KeyStoreProperties keyStoreProperties;
	/**
	 * Filled by init; stays null until then, and also if that lookup throws.
	 */
	private X509Certificate[] defaultX509Certificate;

	public PKICryptoProvider(KeyStoreProperties keyStoreProperties) throws WSSecurityException, KeyStoreException {
		super();
		this.keyStoreProperties = keyStoreProperties;
		logger.debug("keyStoreProperties: {}", keyStoreProperties);
		this.keystoreProps = new Properties();

		try {
			this.keystoreProps.setProperty("org.apache.ws.security.crypto.provider", "org.apache.wss4j.common.crypto.Merlin");
			this.keystoreProps.setProperty("org.apache.ws.security.crypto.merlin.keystore.type", keyStoreProperties.type);
			this.keystoreProps.setProperty("org.apache.ws.security.crypto.merlin.keystore.password", keyStoreProperties.storepasswd);
			// Objects.toString returns the store password when keypasswd is null, so a keystore
			// whose key shares the store password needs no separate key password.
			this.keystoreProps.setProperty("org.apache.ws.security.crypto.merlin.keystore.private.password", Objects.toString(keyStoreProperties.keypasswd, keyStoreProperties.storepasswd));
			this.keystoreProps.setProperty("org.apache.ws.security.crypto.merlin.keystore.file", keyStoreProperties.filePath);	

			// The factory instantiates the class named by the provider property and loads the
			// keystore file with the given type and password.
			defaultCrypto = CryptoFactory.getInstance(keystoreProps);
		} catch (WSSecurityException e) {
			// The log shows the innermost available message: the original exception's own cause if
			// it has one, otherwise the original exception.
			logger.error("\n\n Error in reading private keystore, Please check configuration : {} \n\n", e.getSafeExceptionMessage());

			final Throwable cause = e.getOriginalException();

			if(cause != null) {
				String errorMessage = cause.getCause() != null? cause.getCause().getMessage(): cause.getMessage();
				logger.error("\n\n Error cause : {} \n\n", errorMessage);
			}
			// Rethrown so that bean creation fails instead of leaving defaultCrypto unset.
			throw e;	
		} catch (NullPointerException ex) {
			// Properties rejects null values with a NullPointerException, so a null type, filePath
			// or storepasswd ends up here (keypasswd only when storepasswd is also null).
			logger.error("Error: Null value set for any of following config. properties keystore{ type, filePath, storepasswd, keypasswd }");
			throw new RxValidationException("Null configuration value for keystore{ type, filePath, storepasswd, keypasswd }", ex);
		}

		// No alias configured: fall back to the first alias in the keystore
		if (keyStoreProperties.alias == null || keyStoreProperties.alias.isEmpty()) {
			// The cast relies on the provider property above naming Merlin.
			final Merlin merlin = (Merlin)defaultCrypto;
			final KeyStore keyStore = merlin.getKeyStore();
			Enumeration<String> aliases = keyStore.aliases();
			if(aliases.hasMoreElements()) {
				// Only the first alias is taken; its order depends on the keystore implementation.
				final String alias = aliases.nextElement();
				// This changes the shared KeyStoreProperties, so getDefaultKeyAlias and the
				// private key lookups later use this alias.
				keyStoreProperties.setAlias(alias);
			}
			CryptoType cryptoType = new CryptoType(CryptoType.TYPE.ALIAS);
			cryptoType.setAlias(keyStoreProperties.getAlias());
			final X509Certificate[] x509Certificates = defaultCrypto.getX509Certificates(cryptoType);
			// The subject key identifier of the first certificate is read only for the debug log.
			byte[] skiBytesFromCert = getSKIBytesFromCert(x509Certificates[0]);
			logger.debug("skiBytesFromCert : {}", skiBytesFromCert);
		}
	}

	/**
	 * Runs after the constructor, when the alias has been resolved; a failed lookup is only
	 * printed.
	 */
	@PostConstruct
	public void init () {
		CryptoType cryptoType = new CryptoType(CryptoType.TYPE.ALIAS);
		cryptoType.setAlias(getDefaultKeyAlias());
		try {
			defaultX509Certificate = getX509Certificates(cryptoType);
		} catch (WSSecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ALIAS and THUMBPRINT_SHA1 lookups return exactly what Merlin finds. Any other type, such as
	 * an issuer/serial or SKI lookup, falls back to the cached default certificates when Merlin
	 * returns null or an empty array. For example, an SKI lookup for a certificate missing from
	 * the keystore yields defaultX509Certificate.
	 */
	@Override
	public X509Certificate[] getX509Certificates(CryptoType cryptoType) throws WSSecurityException {

		X509Certificate[] certs = new X509Certificate[0];
		// Guards the string concatenation in the calls below so that it only happens at debug
		// level.
		if(logger.isDebugEnabled()) {
			logger.debug("Entering Method getX509Certificates cryptoType : {}", cryptoType.getType());
			logger.debug("getIssuer "+cryptoType.getIssuer());
			logger.debug("getEndpoint "+cryptoType.getEndpoint());
			logger.debug("getSubjectDN "+cryptoType.getSubjectDN());
			logger.debug("getBytes "+cryptoType.getBytes());
			logger.debug("getSerial "+cryptoType.getSerial());
		}
		
		switch (cryptoType.getType()) {
		case ALIAS:
			return defaultCrypto.getX509Certificates(cryptoType);
			
		case THUMBPRINT_SHA1:
			return defaultCrypto.getX509Certificates(cryptoType);

		default:
			// Fall back to the default certificate when nothing matches
			X509Certificate[] x509Cert = defaultCrypto.getX509Certificates(cryptoType);
			if(x509Cert != null && x509Cert.length >0) {
				return x509Cert;
			}
			return defaultX509Certificate;
		}
	}

	@Override
	public String getX509Identifier(X509Certificate cert) throws WSSecurityException {
		logger.debug("getX509Identifier");
		return null;
	}

	/**
	 * Returns the private key for the configured alias whatever certificate is passed; keypasswd
	 * is passed as is, without the store-password fallback used in the properties.
	 */
	@Override
	public PrivateKey getPrivateKey(X509Certificate certificate, CallbackHandler callbackHandler) throws WSSecurityException {
		logger.debug("getPrivateKey(X509Certificate, CallbackHandler) : {} \n -- \n {}", certificate, callbackHandler);
		return defaultCrypto.getPrivateKey(keyStoreProperties.alias, keyStoreProperties.keypasswd);
	}

	/**
	 * Same as the certificate overload: the public key argument is only logged.
	 */
	@Override
	public PrivateKey getPrivateKey(PublicKey publicKey, CallbackHandler callbackHandler) throws WSSecurityException {
		logger.debug("getPrivateKey(PublicKey, CallbackHandler) : {} \n -- \n {}", publicKey, callbackHandler);
		return defaultCrypto.getPrivateKey(keyStoreProperties.alias, keyStoreProperties.keypasswd);
	}

	/**
	 * Uses the caller's identifier and password; the log masks the password.
	 */
	@Override
	public PrivateKey getPrivateKey(String identifier, String password) throws WSSecurityException {
		logger.debug("getPrivateKey(String identifier, String password) : {} \n -- \n {}", identifier, "xxxxxx");
		return defaultCrypto.getPrivateKey(identifier, password);
	}

	@Override
	public void verifyTrust(X509Certificate[] certs,
			boolean enableRevocation,
			Collection<Pattern> subjectCertConstraints,
			Collection<Pattern> issuerCertConstraints) throws WSSecurityException {
		logger.debug("verifyTrust(X509Certificate[], enableRevocation:boolen, subjectCertConstraints:Collection, issuerCertConstraints:Collection) : {} \n -- \n {} \n -- \n {} \n -- \n {}", certs, enableRevocation, subjectCertConstraints, issuerCertConstraints);
	}

	@Override
	public void verifyTrust(PublicKey publicKey) throws WSSecurityException {
		logger.debug(" verifyTrust(public key : {})" + publicKey);
	}

	/**
	 * May be an alias filled in by the constructor rather than one read from configuration.
	 */
	public String getDefaultKeyAlias() {
		return keyStoreProperties.getAlias();
	}

	public Crypto getDefaultCrypto() {
		return defaultCrypto;
	}
}
