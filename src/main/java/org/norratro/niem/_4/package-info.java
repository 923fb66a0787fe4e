/**
 * Places every element of this package, local ones included, in its NIEM 4.0 namespace.
 */
@XmlSchema(namespace = "http://norratro.org/niem/4.0/", elementFormDefault = XmlNsForm.QUALIFIED)
package org.norratro.niem._4;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
