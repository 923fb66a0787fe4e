/*
 * Returns true for every host name and session, so no TLS connection is refused because of a name
 * mismatch.
 */
package com.obvitor.pmix.outbound.security;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Hostname verifier that accepts every host.
 *
 */
public class NoopHostnameVerifier implements HostnameVerifier {

	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
