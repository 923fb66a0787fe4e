/*
 * Groups JAXB-annotated nested classes that together form a Message element: a Header naming the
 * To and From parties, message id, sent time and related message id, and a Body holding one
 * ErrorBean. Each class exposes setters only. Values are filled in through those setters or the
 * To/From constructors, and JAXB maps the annotated fields to elements, attributes and text.
 */
package com.obvitor.pmix.outbound.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

public class RxBean {

	/**
	 * Header and Body map to child elements, and _release and _version map to attributes named
	 * release and version.
	 */
	@XmlRootElement(name = "Message", namespace="http://www.evnetec.org/schema/SCRIPT")
	@XmlAccessorType(XmlAccessType.PROPERTY)
	public static class Message {

		@XmlElement(name = "Header")
		Header header;

		public void setHeader(Header HeaderObject) {
			this.header = HeaderObject;
		}

	    @XmlElement(name = "Body")
	    Body body;

		public void setBody(Body body) {
			this.body = body;
		}

		@XmlAttribute(name = "release")
		private String _release;

		public void set_release(String _release) {
			this._release = _release;
		}

		@XmlAttribute(name = "version")
		private String _version;

		public void set_version(String _version) {
			this._version = _version;
		}

	}

	/**
	 * Header holds the routing data: To and From as elements, plus the MessageID, SentTime and
	 * RelatesToMessageID text elements.
	 */
	public static class Header {

		@XmlElement(name = "To")
		To toObject;

		public void setToObject(To toObject) {
			this.toObject = toObject;
		}

		@XmlElement(name = "From")
		From fromObject;

		public void setFromObject(From fromObject) {
			this.fromObject = fromObject;
		}

		@XmlElement(name = "MessageID")
		private String messageID;

		public void setMessageID(String messageID) {
			this.messageID = messageID;
		}

		@XmlElement(name = "SentTime")
		private String sentTime;

		public void setSentTime(String sentTime) {
			this.sentTime = sentTime;
		}

		@XmlElement(name = "RelatesToMessageID")
		private String relatesToMessageID;

		public void setRelatesToMessageID(String relatesToMessageID) {
			this.relatesToMessageID = relatesToMessageID;
		}

	}

	/**
	 * The qualifier maps to an attribute and value to the element text. For example, qualifier "P"
	 * with value "123" gives a From element with qualifier="P" and text 123.
	 */
	public static class From {

		@XmlAttribute
		private String qualifier;

		public void setQualifier(String qualifier) {
			this.qualifier = qualifier;
		}

		@XmlValue
		private String value;

		public void setValue(String value) {
			this.value = value;
		}

		public From(String qualifier, String value) {
			this.qualifier = qualifier;
			this.value = value;
		}

	}

	/**
	 * Same shape as From, used for the receiving party.
	 */
	public static class To {
		@XmlAttribute
		private String qualifier;

		public void setQualifier(String qualifier) {
			this.qualifier = qualifier;
		}

		@XmlValue
		private String value;

		public void setValue(String value) {
			this.value = value;
		}

		public To(String qualifier, String value) {
			this.qualifier = qualifier;
			this.value = value;
		}

	}

	/**
	 * In this code the body carries only an Error element.
	 */
	public static class Body {

		@XmlElement(name = "Error")
		private ErrorBean error;

		public void setError(ErrorBean error) {
			this.error = error;
		}

	}

	/**
	 * Code and DescriptionCode map to integer elements and Description to a text element.
	 */
	public static class ErrorBean {

		@XmlElement(name = "Code")
		private Integer code;

		public void setCode(Integer code) {
			this.code = code;
		}

		@XmlElement(name = "DescriptionCode")
		private Integer descriptionCode;

		public void setDescriptionCode(Integer descriptionCode) {
			this.descriptionCode = descriptionCode;
		}

		@XmlElement(name = "Description")
		private String description;

		public void setDescription(String description) {
			this.description = description;
		}

	}

}
