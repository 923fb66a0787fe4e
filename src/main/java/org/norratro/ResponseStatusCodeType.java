/*
 * Maps the response status code strings to enum constants and back, with each constant holding the
 * same string that JAXB binds through its XmlEnumValue.
 */
package org.norratro;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ResponseStatusCodeType")
@XmlEnum
public enum ResponseStatusCodeType {

	@XmlEnumValue("Deferred")
	DEFERRED("Deferred"),
	@XmlEnumValue("NotFound")
	NOT_FOUND("NotFound"),
	@XmlEnumValue("Complete")
	COMPLETE("Complete"),
	@XmlEnumValue("Provided")
	PROVIDED("Provided"),
	@XmlEnumValue("NotSupported")
	NOT_SUPPORTED("NotSupported"),
	@XmlEnumValue("Error")
	ERROR("Error"),
	@XmlEnumValue("Disallowed")
	DISALLOWED("Disallowed"),
	@XmlEnumValue("VersionMismatch")
	VERSION_MISMATCH("VersionMismatch");
	private final String value;

	ResponseStatusCodeType(String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Scans the constants in order for an exact, case-sensitive match, so "NotFound" gives
	 * NOT_FOUND, while "notfound" or null throws IllegalArgumentException.
	 */
	public static ResponseStatusCodeType fromValue(String v) {
		for (ResponseStatusCodeType c: ResponseStatusCodeType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
