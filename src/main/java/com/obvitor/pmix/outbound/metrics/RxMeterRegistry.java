/*
 * Collects a fixed set of JVM, disk and inbound-count meters on each Micrometer step and POSTs
 * them as one JSON list to a metrics endpoint. publish filters the registry's meters by name,
 * turns each into a DMeter and appends derived disk and heap figures via populateAdditionalStats.
 * It then sends the list through publishWithRetry with site and API-key headers. Tags such as
 * host, pdmpCode and instanceUuid are read from each meter id, so they must already be attached to
 * the registry as common tags.
 */
package com.obvitor.pmix.outbound.metrics;

import io.micrometer.core.instrument.Clock;
import io.micrometer.core.instrument.Gauge;
import io.micrometer.core.instrument.Meter;
import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.binder.jvm.JvmMemoryMetrics;
import io.micrometer.core.instrument.simple.SimpleMeterRegistry;
import io.micrometer.core.instrument.step.StepMeterRegistry;
import io.micrometer.core.instrument.step.StepRegistryConfig;
import io.micrometer.core.instrument.util.NamedThreadFactory;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

@Slf4j
public class RxMeterRegistry extends StepMeterRegistry {
	private static final DateTimeFormatter TIMESTAMP_FORMATTER = DateTimeFormatter.ISO_INSTANT;
	private final String pdmp;
	private final String apiKey;
	private final String baseUrl;

	@Value("${rx.outbound.metrics.retryDelaySeconds:15}")
	private Integer retryDelaySeconds;
	@Value("${rx.outbound.metrics.maximumRetries:3}")
	private Integer maximumRetries;

	/**
	 * Holds dotted Micrometer names, compared against each meter's raw id name before getName
	 * turns dots into underscores.
	 */
	private final List<String> metrixList= Arrays.asList("jvm.memory.committed", "jvm.memory.used", "disk.free",
			"jvm.compilation.time", "jvm.gc.memory.promoted", "jvm.gc.memory.allocated", "jvm.gc.pause", "jvm.gc.overhead", "jvm.gc.max.data.size", "jvm.buffer.total.capacity", "jvm.buffer.memory.used", "inbound.picklist.count", "inbound.prescription.count", "inbound.picklist.errorCount", "inbound.prescription.errorCount",
			"jvm.threads.live", "jvm.threads.daemon","process.cpu.usage", "system.cpu.usage", "disk.total", "disk.used", "jvm.memory.max");

	public RxMeterRegistry(StepRegistryConfig config, Clock clock, String pdmp, String apiKey, String baseUrl) {
		super(config, clock);
		this.pdmp = pdmp;
		this.apiKey = apiKey;
		this.baseUrl = baseUrl;
		// Starts the scheduled publisher thread right away, so publish runs once per configured
		// step from construction on.
		start(new NamedThreadFactory("custom-metrics-publisher"));
	}

	@Override
	protected void publish() {
            try{
                List<DMeter> dMeters = new ArrayList<>();
                log.debug("Trying to publish metrics");
                // Any failure below, including in a helper, is caught at the end of this method,
                // so that step's batch is dropped but the scheduler keeps running.
                for (Meter meter : getMeters()) {
                    log.debug(ReflectionToStringBuilder.toString(meter));
                    String metricsName=meter.getId().getName();
                    if(metrixList.contains(metricsName)){
                        Meter.Id id = meter.getId();
                        // Name, meter type and value come from helpers; absent tags stay null
                        // except area, which getArea turns into an empty string.
                        dMeters.add(new DMeter(getName(id), getMeterType(id), getCount(id, meter), id.getType().name(), id.getTag("application"), getArea(id.getTag("area")), id.getType().name(), id.getTag("host"), id.getTag("instanceId"), getTime(), id.getTag("appVersion"), id.getTag("pdmpCode"), generateTimestamp(), getIP(), "", id.getTag("instanceUuid"),"outbound"));   
                    }
                }
                populateAdditionalStats(dMeters);
                publishWithRetry(dMeters);
                log.debug("Published metrics: {}", dMeters);
            }catch(Exception ex){
                log.error("Exception occurred while publishing metrics {}",ex.getMessage());
            }
	}

	public String getArea(String area) {
            return Objects.nonNull(area) ? area : "";
	}

	// Posts the metrics, retrying up to maximumRetries times with a fixed delay between attempts.
	private void publishWithRetry(List<DMeter> dMeters) {
		int retry = 0;
		// The loop runs maxRetries + 1 times: with the default of 3 that is four POSTs and up to
		// three 15-second sleeps, and a final failure is only logged, never thrown.
		int maxRetries = this.maximumRetries;
		RestTemplate restClient = new RestTemplate();
		HttpHeaders httpHeaders = new HttpHeaders();
		httpHeaders.add("X-Site", this.pdmp);
		httpHeaders.add("apiKey", this.apiKey);
		httpHeaders.add("X-performance","true");
		HttpEntity httpEn=new HttpEntity(dMeters,httpHeaders);			
		while (retry <= maxRetries) {
			try {
				ResponseEntity<String> re = restClient.exchange(this.baseUrl,HttpMethod.POST,httpEn,String.class, new Object[0]);
				log.debug("Response: {}", re.getBody());
				// A reply of any kind ends the loop, since only an exception leads to another
				// attempt.
				break;
			} catch (Exception ex) {
				if (retry < maxRetries) {
					log.warn("Exception occurred while making HTTP request: {}. Retrying in {} seconds...",
							ex.getMessage(), this.retryDelaySeconds);
					try {
						Thread.sleep(this.retryDelaySeconds * 1000L);
					} catch (InterruptedException e) {
						log.error("Thread sleep interrupted: {}", e.getMessage());
						// Restores the interrupt flag so the scheduler can see it; the loop still
						// goes on to its next attempt.
						Thread.currentThread().interrupt();
					}
				} else {
					log.error("Failed to make HTTP request after {} attempts. Error: {}",
							Integer.valueOf(maxRetries + 1), ex.getMessage());
				}
				retry++;
			}
		}
	}

	public double getCount(Meter.Id id, Meter m) {
		// Only the first measurement is sent, so for meters that report several values the others
		// are dropped.
		return m.measure().iterator().next().getValue();
	}

	public Long getTime() {
		// Reads the same system property the config uses as the step in minutes, so with no
		// property set every DMeter carries 15.
		return Long.getLong("rx.metrics.outbound.time", 15L);
	}

	// Derived metrics reuse the tags of the first collected meter.
	private void populateAdditionalStats(List<DMeter> dMeters) {
		// These lookups find "disk_total" and "disk_free" only because getName has already
		// replaced the dots.
		Double diskUsed = getDiskUsed(dMeters, false);
		Double diskUsePercent = getDiskUsed(dMeters, true);
		Double jvmUsedPercent = getJvmUsedPercent();
		// A null result means the figure could not be derived, and that DMeter is left out.
		if (Objects.nonNull(diskUsed))
			dMeters.add(new DMeter("disk_used", "Optional.empty()", adjustPrecession(diskUsed, 1), "",
					dMeters.getFirst().getApplication(), dMeters.getFirst().getArea(), "",
					dMeters.getFirst().getHost(), dMeters.getFirst().getInstanceId(), getTime(),
					dMeters.getFirst().getAppVersion(), dMeters.getFirst().getPdmpCode(),
					generateTimestamp(), getIP(), "", dMeters.getFirst().getInstanceUuid(), "outbound"));
		if (Objects.nonNull(diskUsePercent))
			dMeters.add(new DMeter("disk_use_percent", "Optional.empty()",
					adjustPrecession(diskUsePercent, 1), "", dMeters.getFirst().getApplication(),
					dMeters.getFirst().getArea(), "", dMeters.getFirst().getHost(),
					dMeters.getFirst().getInstanceId(), getTime(),
					dMeters.getFirst().getAppVersion(), dMeters.getFirst().getPdmpCode(),
					generateTimestamp(), getIP(), "", dMeters.getFirst().getInstanceUuid(), "outbound"));
		if (Objects.nonNull(jvmUsedPercent))
			dMeters.add(new DMeter("jvm_use_percent", "Optional.empty()",
					adjustPrecession(jvmUsedPercent, 1), "", dMeters.getFirst().getApplication(),
					dMeters.getFirst().getArea(), "", dMeters.getFirst().getHost(),
					dMeters.getFirst().getInstanceId(), getTime(),
					dMeters.getFirst().getAppVersion(), dMeters.getFirst().getPdmpCode(),
					generateTimestamp(), getIP(), "", dMeters.getFirst().getInstanceUuid(), "outbound"));
	}

	private Double getDiskUsed(List<DMeter> dMeters, boolean isPercentage) {
		try {
			Optional<DMeter> dTotal = dMeters.stream()
					.filter(d -> d.getName().equalsIgnoreCase("disk_total")).findFirst();
			Optional<DMeter> dFree = dMeters.stream()
					.filter(d -> d.getName().equalsIgnoreCase("disk_free")).findFirst();
			// Returns null when either disk meter is missing; the negated test below also rejects
			// a total that is zero, negative or NaN.
			if (!dTotal.isPresent() || !dFree.isPresent())
				return null;
			DMeter diskTotal = dTotal.get();
			DMeter diskFree = dFree.get();
			if (!(diskTotal.getValue() > 0.0D))
				return null;
			if (isPercentage)
				return Double.valueOf(100.0D * ((diskTotal.getValue() - diskFree.getValue()) / diskTotal.getValue()));
			return Double.valueOf(diskTotal.getValue() - diskFree.getValue());
		} catch (Exception ex) {
			log.warn("Failed to calculate disk usage with exception: {}", ex.getMessage());
			return null;
		}
	}

	private Double adjustPrecession(Double input, int scale) {
		try {
			// Rounds half-up to the given scale, for example 59.96 → 60.0 and 12.34 → 12.3 at
			// scale 1.
			return
					Double.valueOf(BigDecimal.valueOf(input.doubleValue()).setScale(scale, RoundingMode.HALF_UP)
							.doubleValue());
		} catch (Exception ex) {
			log.warn("Error adjusting the precession, ignore and return the original value");
			// BigDecimal.valueOf rejects NaN and infinities, so those values pass through
			// unrounded.
			return input;
		}
	}

	private Double getJvmUsedPercent() {
		try {
			// A new SimpleMeterRegistry is built on every call, so heap figures are read fresh and
			// not from this registry's step values.
			MeterRegistry meterRegistry = new SimpleMeterRegistry();
			(new JvmMemoryMetrics()).bindTo(meterRegistry);
			// Sums used and max over all heap pools; the division by 1 MiB cancels out in the
			// ratio.
			Double usedMemory = Double.valueOf(
					meterRegistry.find("jvm.memory.used").tags(new String[] { "area", "heap" }).gauges()
					.stream().mapToDouble(Gauge::value).sum() / 1048576.0D);
			Double totalHeapMemory = Double.valueOf(
					meterRegistry.find("jvm.memory.max").tags(new String[] { "area", "heap" }).gauges()
					.stream().mapToDouble(Gauge::value).sum() / 1048576.0D);
			if (!(totalHeapMemory.doubleValue() > 0.0D))
				return null;
			// With 256 MiB used of 1024 MiB max, the result is 25.0.
			return Double.valueOf(usedMemory.doubleValue() / totalHeapMemory.doubleValue() * 100.0D);
		} catch (Exception ex) {
			log.warn("Failed to calculate jvm values with exception: {}", ex.getMessage());
			return null;
		}
	}

	private String getName(Meter.Id id) {
		String name = id.getName();
		// For example, "jvm.memory.used" becomes "jvm_memory_used".
		return name.replaceAll("\\.", "_");
	}

	private String getMeterType(Meter.Id id) {
		String name = id.getName();
		// Thread-state meters are distinguished by their state tag; every other meter uses its id
		// tag, which is null when absent.
		if ("jvm.threads.states".equalsIgnoreCase(name))
			return id.getTag("state");
		return id.getTag("id");
	}

	protected String generateTimestamp() {
		// Uses the registry clock's wall time, printed as an ISO-8601 UTC instant with a trailing
		// Z.
		return TIMESTAMP_FORMATTER.format(
				Instant.ofEpochMilli(config().clock().wallTime()));
	}

	protected TimeUnit getBaseTimeUnit() {
		// Time-based meters such as jvm.gc.pause are reported in seconds.
		return TimeUnit.SECONDS;
	}

	private String getIP() {
		log.debug("Fetching ip address");
		// Stays empty when the local host cannot be resolved, so a DMeter then carries "" as its
		// IP.
		String hostAddress = "";
		try {
			InetAddress IP = InetAddress.getLocalHost();
			hostAddress = IP.getHostAddress();
		} catch (UnknownHostException e) {
			log.error("Error in fetching ip address", e);
		}
		return hostAddress;
	}
}
