/*
 * Turns exceptions from request handlers into HTTP responses. Outbound API and validation failures
 * become XML fault bodies built by FaultTranslator, and authentication failures become a plain 401
 * written straight to the servlet response. For outbound API failures, the exception's RxLog flag
 * decides whether errorXml picks the body from the cause or errorForERROREnabled builds it.
 */
package com.obvitor.pmix.outbound.endpoint.advice;

import com.obvitor.pmix.outbound.bean.RoleMap;
import com.obvitor.pmix.outbound.fault.RxAuthenticationFail;
import com.obvitor.pmix.outbound.fault.RxOutBoundApiException;
import com.obvitor.pmix.outbound.fault.RxValidationException;
import com.obvitor.pmix.outbound.util.FaultTranslator;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Objects;

import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.soap.SOAPFaultException;

import lombok.extern.slf4j.Slf4j;

import org.belretia.msg.properties.DefaultMappingProps;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.client.HttpClientErrorException;

@RestControllerAdvice
@Slf4j
public class ErrorHandlerRestAdvice {

	private final RxLogger logger;
	private final RoleMap roleMap;
	private final DefaultMappingProps defaultMappingProps;

	public ErrorHandlerRestAdvice(RxLogger logger, RoleMap roleMap,
			DefaultMappingProps defaultMappingProps) {
		this.logger = logger;
		this.roleMap = roleMap;
		this.defaultMappingProps = defaultMappingProps;
	}

	@ExceptionHandler(RxOutBoundApiException.class)
	public ResponseEntity<?> exceptionHandlerCertificateException(final RxOutBoundApiException e) {
		// The role is upper-cased before the lookup; when roleMap has no entry, the upper-cased
		// raw role is logged instead.
		String role = roleMap.getMapping().get(e.getRequest().getRequestorRole().toUpperCase());
		String roleLog = role != null ? role : e.getRequest().getRequestorRole().toUpperCase();
		// Copies the exception's message type onto the request before either branch passes the
		// request to FaultTranslator.
		e.getRequest().setReqMessageType(e.getReqMessageType());
		String body = null;
		if (!e.isRxLog()) {
			// The log line is passed as a lambda and tagged with a trailing FAULT marker.
			logger.logResponse(() -> ObjectUtil.toLogString(e.getMessageId(), e.getRequest(),
					roleLog) + "|" + "FAULT");
			body = errorXml(e);
		} else {
			body = FaultTranslator.errorForERROREnabled(e, e.getRequest(), 900);
		}
		log.debug("Error body: {}", body);
		
		if(!e.getRequest().getDisclosingState().isEmpty()) {
			// Objects.toString yields "200" when no status is configured, so faults then go out as
			// HTTP 200; a non-numeric value makes Integer.parseInt throw NumberFormatException.
			String httpStatuscode = Objects.toString(defaultMappingProps.getEvnetec2017().getHttpstatuserror(), "200");
			return ResponseEntity.status(Integer.parseInt(httpStatuscode)).contentType(MediaType.APPLICATION_XML)
					.body(body);
		}else {
			String httpStatuscode = Objects.toString(defaultMappingProps.getEvnetec2017().getHttpstatuserror(), "200");
			return ResponseEntity.status(Integer.parseInt(httpStatuscode)).contentType(MediaType.APPLICATION_XML)
					.body(body);
		}
		
	}

	@ExceptionHandler(RxAuthenticationFail.class)
	public void exceptionAuthenicationFailure(RxAuthenticationFail ex, HttpServletResponse httpServletResponse) {
		log.warn("RxAuthenticationFail for Request");
		httpServletResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		try (PrintWriter writer = httpServletResponse.getWriter()) {
			writer.write("HTTP Status " + HttpServletResponse.SC_UNAUTHORIZED + " - " + ex.getMessage());
		} catch (IOException ioException) {
			log.error("Failed to write 401 response body", ioException);
		}
	}

	/**
	 * Checks the wrapped cause in this order: SOAP fault, HTTP client error (status text, code
	 * 600), RxValidationException, a "Deferred" message, any other Exception, then the outer
	 * message. Because the Deferred check comes before the generic Exception branch, a Deferred
	 * message with an IOException cause still gets the BelreTiaHUB source.
	 */
	private String errorXml(final RxOutBoundApiException e) {
		final Throwable cause = e.getCause();
		log.warn("errorXml() cause", cause);
		if (cause instanceof SOAPFaultException) {
			return FaultTranslator.error((SOAPFaultException) cause, e.getRequest());
		}
		if (cause instanceof HttpClientErrorException) {
			final HttpClientErrorException errorClient = (HttpClientErrorException) cause;
			return FaultTranslator.error(errorClient.getStatusText(), e.getRequest(),
					600, "BelreTiaSRS");
		}
		 if (cause instanceof RxValidationException) {
	         return FaultTranslator.error(e.getMessage(), e.getRequest(),
	                     900, "BelreTiaSRS");
		 }
		 if("Deferred".equalsIgnoreCase(e.getMessage())) {
			 log.error("Received Deferred Response");
			 return FaultTranslator.error(e.getMessage(), e.getRequest(),
	                     900,"BelreTiaHUB");
		 }
		 if (cause instanceof Exception) {
			 return FaultTranslator.error((Exception) cause, e.getRequest(), 900);
		 }
		 log.debug("else error : {}",e.getMessage());
		// Reached when the cause is null or a Throwable that is not an Exception.
		return FaultTranslator.error(e.getMessage(), e.getRequest(), 900,
				"BelreTiaSRS");
	}
	
	@ExceptionHandler(RxValidationException.class)
	public ResponseEntity<?> exceptionHandlerRxValidationException(RxValidationException ex) {
		// Uses the exception's own message and PMIX message and the same configured status,
		// falling back to 200.
		String errormessage = FaultTranslator.error(ex.getMessage(),
				ex.getPmixMessage(), 900, "BelreTiaSRS");
		log.debug("Error Message : {}", errormessage);
		String status = Objects.toString(defaultMappingProps.getEvnetec2017().getHttpstatuserror(), "200");
		return ResponseEntity.status(Integer.parseInt(status)).contentType(MediaType.APPLICATION_XML)
				.body(errormessage);
		
	}

}
