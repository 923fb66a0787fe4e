/*
 * Serves GET /api/info, returning the result of SrsInfo.getInfo as the body of a 200 response;
 * both collaborators are field-injected by Spring.
 */
package com.obvitor.pmix.outbound.endpoint;

import com.obvitor.pmix.outbound.bean.SrsInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.info.BuildProperties;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class InfoController {

    @Autowired
    BuildProperties buildProperties;

    @Autowired
    SrsInfo srsInfo;


    /**
     * Returns the SRS info.
     */
    @RequestMapping(value = "/api/info", method = RequestMethod.GET)
    @ResponseBody
    public ResponseEntity<?> apiInfo() {

        // ResponseEntity.ok sets status 200 whatever getInfo returns, and any exception from it
        // propagates to Spring's error handling.
        return ResponseEntity.ok(srsInfo.getInfo());

    }

}
