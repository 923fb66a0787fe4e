/*
 * Builds the outbound metrics registry as a Spring bean, only when the EnableMetrics condition
 * matches. The step length and target URL come from system properties, and the site code, API key
 * and application name and version come from Spring properties. Common tags set here are what
 * RxMeterRegistry later reads back from each meter id when it builds its payload.
 */
package com.obvitor.pmix.outbound.metrics;

import io.micrometer.core.instrument.Clock;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.UUID;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = {"com.obvitor.pmix.metrics"})
@Slf4j
public class RxMetricsConfig {

	@Value("${rx.console.siteCode}")
	private String siteCode;

	@Value("${rx.console.apiKey}")
	private String apiKey;

	@Value("${application.name}") private String applicationName;
	@Value("${application.version}") private String applicationVersion;

	public CustomRegistryConfig customRegistryConfig(long step) {
		return new CustomRegistryConfig() {
			public Duration step() {
				// The step is counted in minutes, so the default of 15 publishes every fifteen
				// minutes.
				return Duration.ofMinutes(step);
			}

			@Override
			public String get(String arg) {
				// Every key looks up as null, so no setting is read from properties.
				return null;
			}
		};
	}

	@Bean
	@Conditional({EnableMetrics.class})
	public RxMeterRegistry customMeterRegistry(Clock clock) {
		System.getProperty("rx.metrics.outbound.time");
		// Same property and default as RxMeterRegistry.getTime, so the step length and the time
		// sent with each metric agree.
		Long time = Long.getLong("rx.metrics.outbound.time", 15L);

		String url = System.getProperty("rx.metrics.url");
		CustomRegistryConfig customRegistryConfig = customRegistryConfig(time);

		log.debug("customRegistryConfig:{}", customRegistryConfig);
		log.debug("customRegistryConfig.prefix():{}", customRegistryConfig.prefix());

		RxMeterRegistry registry = new RxMeterRegistry(customRegistryConfig, clock, siteCode, apiKey, url);
		// A new UUID per bean creation gives each run of the application its own instance
		// identity.
		String instanceUuid = UUID.randomUUID().toString();
		String hostName = getHostName(siteCode);
		String instanceId = getInstanceId(hostName,instanceUuid);
		// These keys match the getTag calls in RxMeterRegistry.publish.
		registry.config().commonTags(new String[]{
				"application", applicationName,
				"host", hostName,
				"pdmpCode", siteCode,
				"appVersion", applicationVersion,
				"instanceUuid", instanceUuid,
				"instanceId", instanceId
		});
		log.debug("registry.config():{} ", registry.config());
		log.debug("registry.config().getClass():{}", registry.config().getClass());
		return registry;
	}

	private static String getHostName(String siteCode) {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			log.error("error in getting host name");
			// Falls back to "host-" plus the site code, so instance ids stay unique per site even
			// without a resolvable host name.
			return "host-"+siteCode;
		}
	}

	// Uses the last UUID group (from index 24) as a short instance suffix.
	private static String getInstanceId(String host,String instanceUuid) {
		String instanceSubStr = instanceUuid.substring(24);
		// The suffix is the last 12 hex digits, giving for example "app1-outbound-" followed by
		// those digits.
		return host+"-outbound-"+instanceSubStr;
	}
}
