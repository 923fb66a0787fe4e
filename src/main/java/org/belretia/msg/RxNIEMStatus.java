package org.belretia.msg;

/**
 * Outcome of a hub query that is answered with an EVNETEC error message instead of a report.
 */
public enum RxNIEMStatus {
	NOT_FOUND,
	NO_DATA,
	DEFERRED,
	VERSION_MISMATCH,
	DISALLOWED,
	NOT_SUPPORTED,
	HUB_REJECT,
	ERROR
}
