package com.obvitor.pmix.outbound;

import java.util.Arrays;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class ApplicationShutdownManager {

    private final ApplicationContext appContext;
    public ApplicationShutdownManager(ApplicationContext appContext) {
        this.appContext = appContext;
    }

    /**
     * Removes the beans on the publisher's thread, then closes the context and halts the JVM on a
     * thread of its own.
     */
    @EventListener
    public void initiateShutdown(ApplicationShutDownEvent applicationShutDownEvent) {
        log.error("Shutting down application Due to Unauthorized access at Time {}",applicationShutDownEvent.getShutDownTime());
        // Bean removal needs a configurable context; otherwise only the exit runs.
        if(appContext instanceof ConfigurableApplicationContext configurableContext) {
            DefaultListableBeanFactory beanFactory = (DefaultListableBeanFactory) configurableContext.getBeanFactory();
            // List of bean names to unregister
            String[] beanNames = {
                    "infoController",
                    "refreshController",
                    "reportController",
                    "outboundContorller",
                    "srsCacheMetricsEndpoint",
                    "outboundMetricsEndpoint",
                    "trustedServiceEndPoint2",
                    "medicationDispenseResourceProvider",
                    "medicationDispenseResourceProviderR4"
            };
            // Unregister in alphabetical order
            Arrays.sort(beanNames);

            // A failure is logged and the loop continues, so the remaining beans are still
            // destroyed.
            for (String beanName : beanNames) {
                try {
                    beanFactory.destroySingleton(beanName);
                    log.debug("Bean unregistered: {}", beanName);
                } catch (Exception e) {
                    log.error("Failed to unregister bean: {} -> {}", beanName, e.getMessage());
                }
            }
        }

        // The event comes on a daemon thread (the console's event stream). Once the context has
        // stopped the web server no other thread keeps the JVM alive, so it could end with status 0
        // before System.exit is reached; a non-daemon thread of its own keeps it alive until then.
        Thread exitThread = new Thread(() -> {
            // Gracefully exit the application
            int exitCode = SpringApplication.exit(appContext, () -> 500);
            // SpringApplication.exit only closes the context; this ends the process. Unix reports
            // 500 mod 256, i.e. 244.
            System.exit(exitCode);
        }, "application-shutdown");
        exitThread.setDaemon(false);
        exitThread.start();
    }

}
