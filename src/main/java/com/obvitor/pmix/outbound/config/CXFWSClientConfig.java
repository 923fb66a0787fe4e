/*
 * An empty Spring configuration class that declares no beans or settings.
 */
package com.obvitor.pmix.outbound.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class CXFWSClientConfig {

}
