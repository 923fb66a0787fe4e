/*
 * Receives each published ReportRefreshTemplateEvent and passes its HTML to the RxTemplateResolver
 * bean taken from the application context, so that resolver's report template is replaced on each
 * event.
 */
package com.obvitor.pmix.outbound.config;

import com.obvitor.pmix.outbound.event.ReportRefreshTemplateEvent;
import com.obvitor.pmix.outbound.resolver.RxTemplateResolver;

import lombok.extern.slf4j.Slf4j;

import org.springframework.context.ApplicationContext;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
@Slf4j
public class ReportTemplateEventListener {


    private final ApplicationContext applicationContext;

    public ReportTemplateEventListener(ApplicationContext applicationContext){
        this.applicationContext = applicationContext;
    }

    @EventListener(ReportRefreshTemplateEvent.class)
    public void handleReportTemplate(ReportRefreshTemplateEvent  refreshTemplateEvent){
        log.info("Report Refresh Template Listener Called {}",refreshTemplateEvent);
        String html = refreshTemplateEvent.getHtml();
        // The resolver is fetched from the context on every event; getBean throws if there is no
        // RxTemplateResolver bean or more than one.
        RxTemplateResolver rxTemplateResolver = applicationContext.getBean(RxTemplateResolver.class);
        // The HTML is passed unchecked, so a null or empty value from the event reaches the
        // resolver as is.
        rxTemplateResolver.setTemplate(html);
        log.debug("Report Template Refreshed");

    }
}
