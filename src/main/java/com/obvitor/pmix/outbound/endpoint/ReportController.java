/*
 * Serves POST /report/html: an XML body holding an EVNETEC message is turned into a PMIX message,
 * checked against the optional apiKey header and run through the federated query service to build
 * an NCPDP HTML report. The result is rendered either by the "report" template or, when the link
 * flag is set, by a ReportLinkView carrying a link id and the request id. Validation failures
 * raised while handling a request here are caught by the local exception handler and rendered by
 * the "reporterror" template. The controller is registered only when the EnableHTML condition
 * matches.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.obvitor.pmix.outbound.condition.EnableHTML;
import com.obvitor.pmix.outbound.config.ReportProperties;
import com.obvitor.pmix.outbound.fault.RxReportValidationException;
import com.obvitor.pmix.outbound.service.DataShareService;
import com.obvitor.pmix.outbound.service.FederatedQueryService;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.util.RxDataUtil;
import com.obvitor.pmix.outbound.view.ReportLinkView;
import com.obvitor.pmix.outbound.vo.ReportDataVO;
import com.obvitor.pmix.outbound.vo.ReportResponseVO;

import java.security.cert.CertificateException;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.JAXBException;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.belretia.msg.mapping.PMIXMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.ModelAndView;

@Slf4j
@Controller
@RequestMapping("/report")
@RequiredArgsConstructor
@Conditional(EnableHTML.class)
public class ReportController {

    private static final Logger logger= LoggerFactory.getLogger(ReportController.class);

    /**
     * Supplies the column header map handed to the "report" template; it is read on each HTML
     * request.
     */
    private final ReportProperties reportProperties;
    private final DataShareService dataShareService;
    private final FederatedQueryService federatedQueryService;

    /**
     * Injected from rx.console.siteCode and placed in the model of both the report view and the
     * error view.
     */
    @Value("${rx.console.siteCode}")
    private String siteCode;

    /**
     * The link parameter is a primitive boolean with required=false, so Spring binds false when it
     * is missing and the HTML template branch runs.
     */
    @PostMapping(value = "/html", consumes = {"application/xml", "text/xml"})
    public ModelAndView htmlReport(@RequestBody String request,
                                   @RequestParam(value = "link", required = false) boolean link,
                                   @RequestHeader(value = "apiKey", required = false) String apiKey)
            throws JAXBException, CertificateException {
        logger.debug("request: {}", request);
        // A fresh random id on each call, used only as the "link" model value; nothing in this
        // method stores it.
        String uuid = UUID.randomUUID().toString();
        ModelAndView modelAndView = new ModelAndView();
        // Report building runs before either view is chosen, so a validation exception or a
        // non-EVNETEC body ends the request before any model is filled.
        ReportResponseVO responseVO = getReportResponse(request, apiKey);
        ReportDataVO data=responseVO.getData();
        // The link branch uses a custom View instance rather than a template name, and takes the
        // request id from the PMIX message inside the response.
        if (link) {
            ReportLinkView xmlView = new ReportLinkView();
            modelAndView.setView(xmlView);
            modelAndView.addObject("link", uuid);
            modelAndView.addObject("requestId", responseVO.getPmixMessage().getRequestID());
        } else {
            // "report" is a logical view name that the configured view resolver turns into the
            // HTML template filled from data, headers, siteCode and patient.
            modelAndView.setViewName("report");
            Map<String, Map<String, String>> headers = reportProperties.getHeaders();
            modelAndView.addObject("data", data);
            modelAndView.addObject("headers", headers);
            modelAndView.addObject("siteCode", siteCode);
            modelAndView.addObject("patient", responseVO.getPatient());
        }
        // Added after the branch, so both the link view and the template receive the same fixed
        // disclaimer text.
        modelAndView.addObject("disclaimer", "This is report disclaimer");
        return modelAndView;
    }

    /**
     * Only EVNETEC content is accepted; any other body ends in a RuntimeException with "Invalid Data
     * Content". Validation with the API key runs before the report is built, so a failed check
     * stops report generation.
     */
    private ReportResponseVO getReportResponse(final String request, String apiKey) {
        boolean isMessageEVNETEC = RxDataUtil.checkIsMessageEVNETEC(request);
        log.debug("It is EVNETEC Message : {}", isMessageEVNETEC);
        if(isMessageEVNETEC){
            // currentRequestAttributes throws IllegalStateException when no request is bound to
            // the thread; here it runs inside a handler, so the attributes of the current HTTP
            // request are passed into the conversion.
            RequestAttributes requestAttributes=RequestContextHolder.currentRequestAttributes();
            PMIXMessage pmixMessage=RxDataUtil.getPmixMessageByEVNETEC(request, dataShareService.getInboundSrsInfoMap(),
                    requestAttributes);
            federatedQueryService.reportEVNETECValidations(pmixMessage,apiKey);
            ReportResponseVO response=federatedQueryService.doNCPDPHTMLReport(pmixMessage);
            // The log line reads response.getData(), so the report is expected to carry its data
            // object here.
            log.debug("Report Status {}",response.getData().getStatuses());
            return response;
        }

        throw new RuntimeException("Invalid Data Content");
    }

    /**
     * Works out one IEPD version for one or more comma-separated disclosing states. Each state is
     * turned into a URN and looked up in the inbound SRS map; "PMIX2" in any case marks PMIX2, and
     * anything else, including no entry, marks PMIX1. Example: "A,B" with A→"pmix2" and B→"PMIX1"
     * sets both flags and returns null; "A" alone with A→"PMIX2" returns "PMIX2".
     */
    private String getIEPD(final String disclosingState) {
        boolean isPmix1=false;
        boolean isPmix2=false;

        if(disclosingState.contains(",")){
            String[] split = disclosingState.split(",");
            for(String ds: split){
                String iepdVer = dataShareService.getInboundSrsInfoMap().get(ObjectUtil.toUrn(ds));
                if("PMIX2".equalsIgnoreCase(iepdVer)){
                    isPmix2=true;
                }else{
                    isPmix1=true;
                }
            }
        }else{
            String iepdVer = dataShareService.getInboundSrsInfoMap().get(ObjectUtil.toUrn(disclosingState));
            if("PMIX2".equalsIgnoreCase(iepdVer)){
                isPmix2=true;
            }else{
                isPmix1=true;
            }
        }

        if(isPmix1 && isPmix2){
           return null;
        }
        else if(isPmix2)
            return "PMIX2";

        return "PMIX1";
    }

    /**
     * Catches RxReportValidationException thrown by this controller's handlers and shows it on the
     * "reporterror" template with the request URL, the message and a fixed heading.
     */
    @ExceptionHandler(RxReportValidationException.class)
    public ModelAndView handleError(HttpServletRequest req, RxReportValidationException ex) {
        log.error("Request: " + req.getRequestURL() + " raised ", ex);

        ModelAndView mav = new ModelAndView();
        mav.addObject("siteCode", siteCode);
        mav.addObject("exception", ex);
        mav.addObject("url", req.getRequestURL());
        mav.addObject("errMessage", ex.getMessage());
        mav.addObject("errHeading", "Validation Error");
        mav.setViewName("reporterror");
        return mav;
    }
}
