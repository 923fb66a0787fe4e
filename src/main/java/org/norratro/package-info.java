/**
 * Places this package's JAXB types in that namespace, with qualified elements.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.norratro.org", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package org.norratro;
