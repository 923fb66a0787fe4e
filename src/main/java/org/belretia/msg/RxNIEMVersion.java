package org.belretia.msg;

/**
 * The response mappers act only on NIEM4. Any other value makes them return null.
 */
public enum RxNIEMVersion {
	/*
	 * Version The NIEM schemas used for the PMIX XML messages
	 */	
	
	NIEM4,
	NIEM2
	
}
