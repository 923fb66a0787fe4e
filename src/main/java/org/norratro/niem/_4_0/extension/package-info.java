/**
 * Places every JAXB type of this package in the extension namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://norratro.org/niem/4.0/extension", elementFormDefault = XmlNsForm.QUALIFIED)
package org.norratro.niem._4_0.extension;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
