/*
 * Micrometer step-registry settings read under the rx prefix; DEFAULT answers null for every key,
 * so built-in defaults apply.
 */
package com.obvitor.pmix.outbound.metrics;

import io.micrometer.core.instrument.step.StepRegistryConfig;

public interface CustomRegistryConfig extends StepRegistryConfig {
    CustomRegistryConfig DEFAULT = k -> null;

    @Override
    default String prefix() {
        return "rx";
    }
}
