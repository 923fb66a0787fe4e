/**
 * Places this package's JAXB-bound types in the pmpcode XML namespace.
 */
@XmlSchema(namespace = "http://norratro.org/pmpcode")
package org.norratro.pmpcode;

import jakarta.xml.bind.annotation.XmlSchema;
