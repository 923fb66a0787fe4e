/*
 * Serves GET /management/refresh, which tells the certificate factory bean to reload all
 * configuration and reports the outcome as a RefreshAPIVO stamped with the current time. Because
 * the path falls under /management, HttpBasicFilter passes these requests on without setting a
 * placeholder identity.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.fault.RxRefreshAPIException;
import com.obvitor.pmix.outbound.security.crypto.RxCeritificateFactoryBean;
import com.obvitor.pmix.outbound.util.ObjectUtil;
import com.obvitor.pmix.outbound.vo.RefreshAPIVO;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("management")
public class RefreshController {

    private final static Logger logger = LoggerFactory.getLogger(RefreshController.class);

    private final ConsoleProxy consoleProxy;
    private final RxCeritificateFactoryBean rxCertFactoryBean;

    RefreshController(ConsoleProxy consoleProxy, RxCeritificateFactoryBean rxCertFactoryBean) {
        this.consoleProxy = consoleProxy;
        this.rxCertFactoryBean = rxCertFactoryBean;
    }

    /**
     * Both outcomes return a RefreshAPIVO body: success gives 200 with status "success", and a
     * refresh failure gives the status code carried by RxRefreshAPIException.
     */
    @RequestMapping(value = "/refresh", method = RequestMethod.GET)
    public ResponseEntity<?> refreshAll() {
        logger.info("Starting refresh cache");
        RefreshAPIVO refreshAPIVO = new RefreshAPIVO();
        // The timestamp is taken before the refresh, so it records when the refresh started rather
        // than when it ended.
        refreshAPIVO.setDateTime(ObjectUtil.currentDateTime());
        try {
            this.rxCertFactoryBean.refreshAllConfig();
            logger.info("Successfully refreshed all the config!");
            refreshAPIVO.setMessage("Successfully refreshed all the config!");
            refreshAPIVO.setStatus("success");
            refreshAPIVO.setStatusCode(HttpStatus.OK.value());
            return ResponseEntity.ok(refreshAPIVO);
        } catch (RxRefreshAPIException rex) {
            logger.error("refresh hce Error ", rex.getException());
            // The error field holds the full stack trace of the wrapped cause. The HTTP status
            // equals rex.getCode, so a code of 500 gives statusCode 500 in the body and a 500
            // response.
            refreshAPIVO.setError(ExceptionUtils.getStackTrace(rex.getException()));
            refreshAPIVO.setMessage(rex.getMessage());
            refreshAPIVO.setStatus("error");
            refreshAPIVO.setStatusCode(rex.getCode().value());
            return new ResponseEntity(refreshAPIVO, rex.getCode());
        }
    }
}
