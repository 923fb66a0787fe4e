package com.obvitor.pmix.outbound.condition;

import com.obvitor.pmix.outbound.InterfaceHelper;

import java.util.List;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class EnableEVNETEC implements Condition {

	@Override
	public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
		List<String> interfaceList = InterfaceHelper.getInterfaceList(context.getEnvironment());
		// Matches only the exact, case-sensitive entries "*" or "EVNETEC2017". An empty interface
		// list matches nothing.
		return interfaceList.contains("*") || interfaceList.contains("EVNETEC2017");
	}

}
