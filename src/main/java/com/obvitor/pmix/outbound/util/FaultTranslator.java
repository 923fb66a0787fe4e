/*
 * Builds error responses for outbound PMIX failures. Most overloads delegate to
 * Mapper.error().responseEVNETEC with the message, the code and a fixed secondary code, and differ
 * only in the source they pass. The SOAP variant first derives the code from the fault's subcode.
 * A deprecated overload instead assembles an RxBean message by hand and marshals it with JAXB.
 */
package com.obvitor.pmix.outbound.util;

import com.obvitor.pmix.outbound.bean.RxBean;

import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.ws.soap.SOAPFaultException;

import org.belretia.msg.Mapper;
import org.belretia.msg.mapping.PMIXMessage;

public class FaultTranslator {
    private static DateFormat dateFormat = new SimpleDateFormat("YYYY-MM-dd'T'HH:mm:ss");
    private static final String timeZoneName = "America/New_York";
    /**
     * Used only by the deprecated overload, to stamp the sent time in New York local time.
     */
    private static TimeZone timeZone = TimeZone.getTimeZone(timeZoneName);
    
    /**
     * Only the first fault subcode is considered, looked up in RxConstant.errorMap. When there are
     * no subcodes, or the subcode has no mapping, the code stays 900.
     */
    public static String error(SOAPFaultException e, PMIXMessage pmixMessage) {
        Integer errCode = 900;
        Iterator faultSubCodes = e.getFault().getFaultSubcodes();
        if (faultSubCodes != null && faultSubCodes.hasNext()) {
            QName subCode = (QName) faultSubCodes.next();
            Integer err = RxConstant.errorMap.get(subCode);
            if (err != null) {
                errCode = err;
            }
        }
        return error(e, pmixMessage, errCode);
    }
    
    /**
     * Every variant sends "210" as the second code. Only the source differs: "BelreTiaHUB" here,
     * "ENABLED" below, or the caller's value.
     */
    public static String error(Exception e, PMIXMessage pmixMessage, Integer errorCode) {
        return Mapper.error().responseEVNETEC(pmixMessage, e.getMessage(), String.valueOf(errorCode),
                "210", "BelreTiaHUB");
    }
    
    public static String errorForERROREnabled(Exception e, PMIXMessage pmixMessage, Integer errorCode) {
        return Mapper.error().responseEVNETEC(pmixMessage, e.getMessage(), String.valueOf(errorCode),
                "210", "ENABLED");
    }
    
    public static String error(String errorMessage, PMIXMessage pmixMessage, Integer errorCode, String from) {
        return Mapper.error().responseEVNETEC(pmixMessage, errorMessage, String.valueOf(errorCode), "210",
                from);
    }
    
    /**
     * Builds a release "006", version "010" message whose header ids and from/to parties are
     * empty. The error code fills both the code and the description code. A new JAXBContext is
     * created on each call. If marshalling fails, the stack trace is printed and the raw error
     * message is returned instead of XML.
     */
    @Deprecated
    public static String error(String errorMessage, Integer errorCode) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        dateFormat.setTimeZone(FaultTranslator.timeZone);
        RxBean.Message message = new RxBean.Message();
        message.set_release("006");
        message.set_version("010");
        RxBean.Body body = new RxBean.Body();
        RxBean.ErrorBean error = new RxBean.ErrorBean();
        error.setDescription(errorMessage);
        error.setCode(errorCode);
        error.setDescriptionCode(errorCode);
        body.setError(error);
        message.setBody(body);
        RxBean.Header header = new RxBean.Header();
        header.setMessageID("");
        header.setRelatesToMessageID("");
        header.setSentTime(dateFormat.format(new Date()));
        header.setFromObject(new RxBean.From("",""));
        header.setToObject(new RxBean.To("", ""));
        message.setHeader(header);
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(RxBean.Message.class);
            StringWriter sw = new StringWriter();
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            jaxbMarshaller.marshal(message,sw);
            return sw.toString();
        } catch (JAXBException e1) {
            e1.printStackTrace();
        }
        return errorMessage;
    }
}
