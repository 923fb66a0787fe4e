/*
 * A Spring condition that matches when the interface list holds the exact entry "*", "FHIR4" or
 * "FHIR3", so it is on whenever either FHIR version is on. Because it is checked in the
 * PARSE_CONFIGURATION phase, it can skip a whole configuration class before any of its beans are
 * registered.
 */
package com.obvitor.pmix.outbound.condition;

import com.obvitor.pmix.outbound.InterfaceHelper;

import java.util.List;

import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.ConfigurationCondition;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class EnableFHIR implements ConfigurationCondition {

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		List<String> interfaceList = InterfaceHelper.getInterfaceList(context.getEnvironment());
		return interfaceList.contains("*") || interfaceList.contains("FHIR4") || interfaceList.contains("FHIR3") ;
	}

	@Override
	public ConfigurationPhase getConfigurationPhase() {
		return ConfigurationPhase.PARSE_CONFIGURATION;
	}

}
