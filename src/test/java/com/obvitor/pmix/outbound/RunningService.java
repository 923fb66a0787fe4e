package com.obvitor.pmix.outbound;

import java.nio.file.Path;

import org.springframework.context.ConfigurableApplicationContext;

import stubs.console.ConsoleStandIn;
import stubs.hub.HubStandIn;

/**
 * The console and hub stand-ins on the ports of stubs/conf, and the service started against them
 * the way its main class starts it; one of each for all tests of the JVM.
 */
public final class RunningService {

    public static final ConsoleStandIn CONSOLE;
    public static final HubStandIn HUB;
    public static final ConfigurableApplicationContext CONTEXT;
    public static final String URL;

    static {
        try {
            CONSOLE = ConsoleStandIn.start(Path.of("stubs/console/console.json"), 18090);
            HUB = HubStandIn.start(Path.of("stubs/hub/prescriptions.json"), Path.of("stubs/keys"), 18091);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("belretia.srs.config.dir", "stubs/conf");
        CONTEXT = OutboundApplication.start("--server.port=0");
        URL = "http://127.0.0.1:" + CONTEXT.getEnvironment().getProperty("local.server.port");
    }

    private RunningService() {
    }

    public static <T> T bean(Class<T> type) {
        return CONTEXT.getBean(type);
    }
}
