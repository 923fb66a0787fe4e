// A small stand-in for the SRS logger library, with only the members this program calls.
package com.obvitor.pmix.srs.logger;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvitor.pmix.srs.logger.vo.SRSRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes each SRS record as one JSON line to the logger "SRSLogger". A no-op instance writes
 * nothing.
 */
public class SRSLoggerService {

    private static final Logger SRS_LOG = LoggerFactory.getLogger("SRSLogger");
    private static final Logger log = LoggerFactory.getLogger(SRSLoggerService.class);

    private final ObjectMapper mapper = new ObjectMapper();
    private final boolean noop;

    public SRSLoggerService(boolean noop) {
        this.noop = noop;
    }

    public boolean isNoop() {
        return noop;
    }

    public void log(SRSRequest srsRequest) {
        if (noop) {
            return;
        }
        try {
            SRS_LOG.info(mapper.writeValueAsString(srsRequest));
        } catch (JsonProcessingException e) {
            log.warn("Unable to write SRS record", e);
        }
    }
}
