/**
 * Puts local elements of the trusted classes in the trusted namespace.
 */
@javax.xml.bind.annotation.XmlSchema(namespace = "http://www.pmix.gov/trusted", elementFormDefault = javax.xml.bind.annotation.XmlNsForm.QUALIFIED)
package gov.pmix.trusted;
