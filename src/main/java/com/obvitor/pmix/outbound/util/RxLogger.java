/*
 * Writes transaction log lines through the SLF4J logger named RxLogger, tagging request and
 * response lines with a marker and a "type" MDC entry. The enabled flag is fixed at construction
 * and only reported through isEnabled; the logging methods write whether it is set or not.
 */
package com.obvitor.pmix.outbound.util;

import java.util.function.Supplier;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;

@Scope("singleton")
public class RxLogger {

    private static final Logger log = LoggerFactory.getLogger("RxLogger");
    private static final String CONVERSION_PATTERN = "%-5p|%d{yyyy-MM-dd HH:mm:ss}|%m%n";
    private static final Marker REQUEST = MarkerFactory.getMarker("REQUEST");
    private static final Marker RESPONSE = MarkerFactory.getMarker("RESPONSE");

    private final boolean enabled;

    /**
     * LOG MAX Transaction Log Size and maxIndex Config Could be added to Env Files
     */
    @Value("${logging.path:${catalina.home.logs}}outbound-tx.log")
    private String logFile;

    @Value("${rx.tx.log.file.size:50MB}")
    private String transLogSize;

    // XFIELD :MAX INDEX to keep for Rolling
    @Value("${rx.tx.log.file.maxIndex:10}")
    private Integer maxIndex;

    public RxLogger(boolean enabled) {
        this.enabled = enabled;
    }

    @PostConstruct
    public void init() {

    }

    /**
     * Formats with String.format, so arguments need % specifiers such as %s, not SLF4J {}
     * placeholders. Formatting happens even when info logging is off.
     */
    public void log(String format, Object... args) {
        log.info(String.format(format, args));
    }

    /**
     * The supplier is invoked even when info logging is disabled.
     */
    public void log(Supplier<String> supplier) {
        log.info(supplier.get());
    }

    /**
     * MDC.clear() afterwards removes every MDC entry of the current thread, not only "type".
     */
    public void logRequest(Supplier<String> supplier) {
        MDC.put("type", REQUEST.getName());
        log.info(REQUEST, supplier.get());
        MDC.clear();
    }

    public void logResponse(Supplier<String> supplier) {
        MDC.put("type", RESPONSE.getName());
        log.info(RESPONSE, supplier.get());
        MDC.clear();
    }

    public void log(String str) {
        log.info(str);
    }

    public boolean isEnabled() {
        return enabled;
    }

}
