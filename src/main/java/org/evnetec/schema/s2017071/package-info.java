/**
 * Places every bound type in this package in one namespace and qualifies local elements with that
 * namespace.
 */
@XmlSchema(namespace = "http://www.evnetec.org/schema/SCRIPT/2017071", elementFormDefault = XmlNsForm.QUALIFIED)
package org.evnetec.schema.s2017071;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
