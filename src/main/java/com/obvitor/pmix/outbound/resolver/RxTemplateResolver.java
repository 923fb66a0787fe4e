/*
 * Resolves Thymeleaf templates from strings held in memory instead of files: computeResolvable
 * decides whether this resolver takes a name, and computeTemplateResource then wraps the matching
 * string as a resource. The report string can be swapped at runtime, while the error string stays
 * fixed.
 */
package com.obvitor.pmix.outbound.resolver;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.thymeleaf.IEngineConfiguration;
import org.thymeleaf.templateresolver.StringTemplateResolver;
import org.thymeleaf.templateresource.ITemplateResource;
import org.thymeleaf.templateresource.StringTemplateResource;

/**
 * Serves two fixed names, "report" and "reporterror" (any case), from strings given at
 * construction.
 */
@Slf4j
public class RxTemplateResolver extends StringTemplateResolver {

    /**
     * Volatile, so a report template swapped by setTemplate on one thread is seen by threads that
     * resolve afterwards.
     */
    private volatile String template;
    private final String error;

    public RxTemplateResolver(String template, String error) {
        this.template = template;
        this.error = error;
    }

    public String getReportTemplate() {
        return this.template;
    }

    /**
     * Later resolutions of "report" return the new string.
     */
    public void setTemplate(String template) {
        this.template = template;
    }

    public String getErrorTemplate() {
        return this.error;
    }

    @Override
    protected ITemplateResource computeTemplateResource(IEngineConfiguration configuration, String ownerTemplate, String template, Map<String, Object> templateResolutionAttributes) {
        log.debug("view : {}", template);

        // Matching is case-insensitive, so "REPORT" resolves too.
        if ("report".equalsIgnoreCase(template)) {
            // The parameter named template shadows the field, so this.template is needed to return
            // the stored string rather than the requested name.
            return new StringTemplateResource(this.template);
        }

        if ("reporterror".equalsIgnoreCase(template)) {
            log.debug("Error Occurred : reporterror template found");
            return new StringTemplateResource(this.error);
        }

        // Other names are rejected by computeResolvable, so the two methods must accept the same
        // names.
        return null;
    }
    
    @Override
    protected boolean computeResolvable(IEngineConfiguration configuration, String ownerTemplate, String template, Map<String, Object> templateResolutionAttributes) {
        log.debug("Checking resolver view : {} ", template);
        
        // A null name fails both checks, because equalsIgnoreCase(null) returns false.
        if("report".equalsIgnoreCase(template) || "reporterror".equalsIgnoreCase(template)) {
            return true;
        }

        return false;
    }

}
