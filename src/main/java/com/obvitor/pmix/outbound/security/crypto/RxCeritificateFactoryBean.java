/*
 * Keeps an in-memory cache of X509 certificates keyed by URN, filled from the console and kept
 * current through a server-sent event stream. init loads all certificates and then subscribes.
 * Event handlers update certificates, store inbound payloads in DataShareService, reload hub,
 * taxonomy and HCE data, or publish application events. A stream error or completion clears the
 * connected flag, and the one-minute check then resubscribes and reloads. Every twenty minutes the
 * stream is recycled, with a full reload only when the console state differs from the last event
 * id seen. getCertificate reads through the cache and fetches unknown codes from the console on
 * first use.
 */
package com.obvitor.pmix.outbound.security.crypto;

import com.obvitor.pmix.outbound.ApplicationShutDownEvent;
import com.obvitor.pmix.outbound.console.ConsoleProxy;
import com.obvitor.pmix.outbound.console.RxConsoleDTO;
import com.obvitor.pmix.outbound.event.AuthUpdate;
import com.obvitor.pmix.outbound.event.ReportRefreshTemplateEvent;
import com.obvitor.pmix.outbound.fault.RxRefreshAPIException;
import com.obvitor.pmix.outbound.security.util.CertificationUtils;
import com.obvitor.pmix.outbound.service.DataShareService;

import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.http.HttpStatus;
import org.springframework.http.codec.ServerSentEvent;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;

import reactor.core.Disposable;
import reactor.core.publisher.Flux;

/**
 * Caches the certificates received from the console.
 *
 */
@Component
public class RxCeritificateFactoryBean {

	private static final Logger logger = LoggerFactory.getLogger(RxCeritificateFactoryBean.class);

	private final ConcurrentMap<String, X509Certificate> map = new ConcurrentHashMap<>(50);
	private final ConsoleProxy consoleProxy;
	private final ApplicationEventPublisher applicationEventPublisher;
	/**
	 * Set true once subscribed and false by the error and completion callbacks; checkConnect reads
	 * it.
	 */
	private final AtomicBoolean connected = new AtomicBoolean(false);
	/**
	 * Current subscription, replaced on every connect.
	 */
	private Disposable disposable;
	/**
	 * Last known console state, updated from each event id. It starts as a random value that the
	 * console state is not expected to match, so the first twenty-minute check reloads everything.
	 */
	private final AtomicReference<String> state = new AtomicReference<>(UUID.randomUUID().toString());
	private DataShareService dataShareService;
	
	/**
	 * When true, reloads also fetch HCE API keys.
	 */
	@Value("${rx.basicAuthentication.checkAPiKey:false}")
	private boolean checkAPiKey;

	public RxCeritificateFactoryBean(ConsoleProxy consoleProxy,
			ApplicationEventPublisher applicationEventPublisher, DataShareService dataShareService) {
		super();
		this.consoleProxy = consoleProxy;
		this.applicationEventPublisher = applicationEventPublisher;
		this.dataShareService = dataShareService;
	}

	@PostConstruct
	public void init() {
		// The cache is filled before subscribing so that events update a populated map; an
		// exception from the load stops initialization before the subscription starts.
		loadAllCert();
		connect();
	}

	private void loadAllCert() throws RuntimeException{
		logger.info("Loading all the certificates...");
		final List<RxConsoleDTO> allCertInfo = consoleProxy.getAllCertInfo();
		// A null or empty response leaves the current cache untouched. Otherwise the map is
		// rebuilt, so URNs missing from the response are dropped.
		if (Objects.nonNull(allCertInfo) && !allCertInfo.isEmpty()) {
			map.clear();
			for (RxConsoleDTO rxConsoleDTO : allCertInfo) {
				// The payload is stored even when the certificate fails to parse; a null payload
				// is stored as "".
				dataShareService.getInboundSrsInfoMap().put(rxConsoleDTO.urn, Objects.toString(rxConsoleDTO.payload,""));
				X509Certificate certificate = toCertificate(rxConsoleDTO);
				if (certificate != null) {
					map.put(rxConsoleDTO.urn, certificate);
				}
			}
		}

		logger.info("Loaded all the certificates");
		
		
	}
	
	
	/**
	 * Steps run in order: certificates, hub cache cleared and refetched, taxonomy, AuthUpdate
	 * event, group HCE credentials, HCE data, optional API keys, hub session ids. The first
	 * exception skips the remaining steps and reaches the caller.
	 */
	private void loadAllConfigAgain() throws RuntimeException {
		loadAllCert();
		consoleProxy.clearHubInfo();
		logger.debug("Cleared Hub Cache");
		consoleProxy.getHubInfoV2();
		logger.debug("Loaded Hub Cache");
		consoleProxy.loadTaxonomy();
		applicationEventPublisher.publishEvent(new AuthUpdate(true));
		
		consoleProxy.getGroupHceCredentials();
		logger.debug("Loaded getGroupHceCredentials ");
		
		consoleProxy.loadHceByGroupCode();
		if(checkAPiKey) {
			consoleProxy.getHceApikeysByGroupCode();
		}
		consoleProxy.getUseHubSessionIdBySiteCode();
	}

	/**
	 * Disposing the subscription stops further events during shutdown.
	 */
	@PreDestroy
	public void destory() {
		logger.debug("RxCeritificateFactoryBean Destory");
		if (disposable != null && !disposable.isDisposed()) {
			logger.debug("RxCeritificateFactoryBean dispose");
			disposable.dispose();
		}
	}

	/**
	 * Runs every 60 s and resubscribes only after an error or completion. The dispose call drops
	 * any subscription still open. Exceptions are logged so that later runs still happen.
	 */
	@Scheduled(fixedRate = 60_000L)
	public void checkConnect() {
		try {
			logger.debug("Check Connect Service connected : {}, ", connected.get());
			if(! connected.get()) {
				if (disposable != null && !disposable.isDisposed()) {
					disposable.dispose();
				}
				connect();	
				loadAllConfigAgain();
			}
		}catch (Exception ex) {
			logger.error("checkConnect error", ex);
		}
	}

	/**
	 * Every 20 minutes the subscription is dropped and recreated without condition. Two separate
	 * try blocks let a failed dispose still be followed by a reconnect.
	 */
	@Scheduled(fixedRate = 20 * 60_000L)
	public void reConnectSSE() {
		try {
			logger.debug("Check Connect Service connected ");
			if (disposable != null) {
				logger.debug("reConnectSSE  disposed : {}", disposable.isDisposed());
				disposable.dispose();
			}
		} catch (Exception ex) {
			logger.error("reConnect Error ", ex);
		}

		try {
			connect();
			String consoleState = consoleProxy.getConsoleState();
			logger.info("Match CurrentState : {}, ConsoleState : {}", state.get(), consoleState);
			// Example: last event id "42" and console state "43" trigger a reload, then the state
			// becomes "43". The state is set after the reload, so a failed reload keeps the old
			// state and is retried on the next run.
			if (!state.get().equals(consoleState)) {
				loadAllConfigAgain();
				state.set(consoleState);
			}
		} catch (Exception ex) {
			logger.error("reConnect Error ", ex);
		}
	}

	/**
	 * Runs six hours after the previous run ends; errors are logged, not rethrown.
	 */
	@Scheduled(fixedDelayString = "PT6H")
	public void reLoadAllConfig() throws Exception {
		try {
			loadAllConfigAgain();
		} catch (Exception ex) {
			logger.error("reLoadAllConfig Error ", ex);
		}
	}

	/**
	 * On-demand refresh that turns failures into RxRefreshAPIException. An existing
	 * RxRefreshAPIException passes through unchanged. Server errors keep their status; 401 and 403
	 * keep theirs with a credentials message; 404 means a bad console URL; other client errors
	 * keep their status. An access failure maps to 404, and anything else to 400.
	 */
	public void refreshAllConfig() throws RuntimeException {
		logger.info("Inside refreshAllConfig");

		try {
			loadAllConfigAgain();

		} catch (RxRefreshAPIException rxe) {
			throw rxe;

		} catch (HttpServerErrorException rse) {
			logger.error("Server Error: Error while refreshing all config", rse.getMessage(), rse.getResponseBodyAsString());
			throw new RxRefreshAPIException("Server Error: Error while refreshing all config",
					rse.getStatusCode(), rse, rse.getMessage());

		} catch (HttpClientErrorException rce) {

			if (rce.getStatusCode() == HttpStatus.UNAUTHORIZED || rce.getStatusCode() == HttpStatus.FORBIDDEN) {
				logger.error("\n\n Invalid SiteCode or ApiKey or Invalid Console Url\n\n");

				if (rce.getStatusCode() == HttpStatus.UNAUTHORIZED)
					throw new RxRefreshAPIException("Invalid SiteCode or ApiKey",
							HttpStatus.UNAUTHORIZED, rce, rce.getMessage());
				else
					throw new RxRefreshAPIException("Invalid SiteCode or ApiKey",
							HttpStatus.FORBIDDEN, rce, rce.getMessage());

			} else if (rce.getStatusCode() == HttpStatus.NOT_FOUND) {
				logger.error("\n\n Invalid Console Url \n\n");
				throw new RxRefreshAPIException("Invalid Console Url", HttpStatus.NOT_FOUND, rce, rce.getMessage());
			} else {
				throw new RxRefreshAPIException("Client Error: Error while refreshing all config",
						rce.getStatusCode(), rce, rce.getMessage());
			}

		}  catch (ResourceAccessException rex) {
			logger.error("Error while refreshing all config: Unable to access resource", rex.getMessage(), rex);
			throw new RxRefreshAPIException("Error while refreshing all config: Unable to access resource",
					HttpStatus.NOT_FOUND, rex, rex.getMessage());

		} catch (Exception ex) {
			throw new RxRefreshAPIException("Error occurred while refreshing all config",
					HttpStatus.BAD_REQUEST, ex, ex.getMessage());
		}

	}

	private void connect() {
		final Flux<ServerSentEvent<Object>> serverSentEventFlux = consoleProxy.serverSentEventFlux();
		disposable = serverSentEventFlux.subscribe(this::serverSentEventConsumer, this::errorConsumer,
				this::complateRunnable);
		// Set true right after subscribing, before any event arrives; a later stream failure
		// resets it through errorConsumer.
		connected.set(true);
		logger.debug("Connect Srv Online");
	}

	/**
	 * Any event with an id updates state, even an event that is not handled below. Some event
	 * names match ignoring case; "reload_taxonomy", "reload_report_template" and "reload_hce_data"
	 * must match exactly.
	 */
	private void serverSentEventConsumer(ServerSentEvent<Object> sse) {
		logger.debug("sse : {}", sse);
		final String id = sse.id();
		if (id != null) {
			state.set(id);
		}
		if ("update_site".equalsIgnoreCase(sse.event()) || "new_site".equalsIgnoreCase(sse.event())) {
			// The event data is expected to be a map of strings; the cast is not checked.
			Map<String, String> dataMap = (Map<String, String>) sse.data();
			RxConsoleDTO data = new RxConsoleDTO();
			data.certKey = dataMap.get("certKey");
			data.payload = dataMap.get("payload");
			data.privateKeySubject = dataMap.get("privateKeySubject");
			data.urn = dataMap.get("urn");
			logger.debug("Connect Update Cert : {}", data);
			// Keep the cached certificate if the new one cannot be parsed
			if (data.urn != null) {
				// Keeps the old certificate when the new one fails to parse. With no old entry and
				// a parse failure, compute returns null, so no entry is created.
				map.compute(data.urn, (k, cert) -> {
					X509Certificate x509Certificate = toCertificate(data);
					return x509Certificate != null ? x509Certificate : cert;
				});	
				dataShareService.getInboundSrsInfoMap().put(data.urn, Objects.toString(data.payload,""));
			}
		} else if("reload_taxonomy".equals(sse.event())) {
			consoleProxy.loadTaxonomy();
		} else if("out_update".equalsIgnoreCase(sse.event())) {
			Map<String, String> dataMap = (Map<String, String>) sse.data();
			if(dataMap != null) {
				applicationEventPublisher.publishEvent(new AuthUpdate(dataMap.get("username"), dataMap.get("password")));
			}
		} else if("hub_update".equalsIgnoreCase(sse.event())) {
			consoleProxy.clearHubInfo();
		} else if("SRS_REFRESH".equalsIgnoreCase(sse.event())) {
			try {
				// Runs a full reload, then publishes AuthUpdate and loads the taxonomy again;
				// errors are only logged.
				loadAllConfigAgain();
				applicationEventPublisher.publishEvent(new AuthUpdate(true));
				consoleProxy.loadTaxonomy();
			} catch (Exception ex) {
				logger.error("Error SRS_REFRESH", ex);
			}
		} else if("reload_report_template".equals(sse.event())) {
			Map<String, String> dataMap = (Map<String, String>) sse.data();
			if (dataMap != null) {
				applicationEventPublisher.publishEvent(new ReportRefreshTemplateEvent(dataMap.get("html")));
			}
		} else if("SRS_DISABLED".equalsIgnoreCase(sse.event())) {
			// The shutdown event carries the current time.
			applicationEventPublisher.publishEvent(new ApplicationShutDownEvent(new Date()));
		} else if("reload_hce_data".equals(sse.event())) {
			consoleProxy.loadHceByGroupCode();
			if(checkAPiKey) {
				consoleProxy.getHceApikeysByGroupCode();
			}
			consoleProxy.getUseHubSessionIdBySiteCode();
		}

	}

	private void errorConsumer(Throwable throwable) {
		logger.error("Connect Error Cert: {}", throwable.getMessage());
		logger.error("Connect Error ", throwable);
		// Marks the stream down so that checkConnect resubscribes within a minute.
		connected.set(false);
	}

	private void complateRunnable() {
		logger.debug("Connect Service is Complete Time to Reconnected");
		connected.set(false);
	}

	/**
	 * Returns null on any failure, including a null DTO, whose field access throws inside the try.
	 */
	private X509Certificate toCertificate(RxConsoleDTO rxConsoleDTO) {
		try {
			return CertificationUtils.getX509Certificate(rxConsoleDTO.certKey);
		} catch (Exception e) {
			logger.warn("Invalid X509 Cert");
			return null;
		}
	}

	public X509Certificate getCertificate(String code) {
		String urn = "urn://" + code;
		// On a cache miss the console is queried. A null result is not stored, so the next call
		// queries again.
		return map.computeIfAbsent(urn.trim(), key -> {
			RxConsoleDTO srsInboundInfo = consoleProxy.getSrsInboundInfo(code);
			return toCertificate(srsInboundInfo);
		});
	}

	public Map<String, X509Certificate> getAllCertificate() {
		// Returns a copy, so changing it does not affect the cache.
		return new LinkedHashMap<>(map);
	}

}
