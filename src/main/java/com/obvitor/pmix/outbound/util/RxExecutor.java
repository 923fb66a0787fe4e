/*
 * Owns the shared cached thread pool handed out through getService, plus a single-thread scheduler
 * that runs a MonitorThreadPool check on that pool. Spring calls init after construction to raise
 * the core size and start monitoring. At shutdown it calls destory, which stops the pool, cancels
 * the monitor task and then stops the scheduler.
 */
package com.obvitor.pmix.outbound.util;

import com.obvitor.pmix.outbound.callable.MonitorThreadPool;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RxExecutor {
	//@formatter:off
	private static final Logger log = LoggerFactory.getLogger(RxExecutor.class);

	/**
	 * Created with the instance, so getService works even before init.
	 * Executors.newCachedThreadPool returns a ThreadPoolExecutor, so the branch in init runs.
	 */
	private ExecutorService executorService = Executors.newCachedThreadPool();
	//XFIELD : SCHEDULER
	private ScheduledExecutorService scheduledExecutorService;
	//XFIELD : SCHEDULE TASK (with CancellationStrategy)
	private ScheduledFuture<?> scheduledFutureMointor;

	@PostConstruct
	protected void init() {
		log.debug("init");

		if (executorService instanceof ThreadPoolExecutor) {

			log.debug("executorService is ThreadPoolExecutor Provide a core Pool size");
			ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) executorService;
			// A core size of 20 keeps up to 20 idle threads alive instead of letting them expire.
			threadPoolExecutor.setCorePoolSize(20);

			// schedule the MonitorThreadPool task every 30 seconds
			log.debug("Set MonitorThreadPool");
			MonitorThreadPool monitorThreadPool = new MonitorThreadPool(threadPoolExecutor);
			this.scheduledExecutorService = Executors.newScheduledThreadPool(1);

			// The first run comes after 30 seconds, then each later run 30 seconds after the
			// previous one ends. The future is kept so destory can cancel it.
			this.scheduledFutureMointor = scheduledExecutorService.scheduleWithFixedDelay(monitorThreadPool, 30, 30,
					TimeUnit.SECONDS);

		}
	}

	public ExecutorService getService() {
		return executorService;
	}

	@PreDestroy
	protected void destory() {
		log.debug("destory executorService");
		close(executorService);
		cancelMonitoringTask();
		close(scheduledExecutorService);

	}

	/**
	 * Cancel the Monitoring Task
	 */
	private void cancelMonitoringTask() {
		try {
			/*
			 * Cancelling Scheduled Future Mointor
			 */
			if (Objects.nonNull(this.scheduledFutureMointor)) {
				// Passing true interrupts the monitor if it is running at that moment.
				this.scheduledFutureMointor.cancel(true);
			}
		} catch (Exception ex) {
			log.debug("Cancelling Scheduled Future Mointor for RxExecutor", ex.getCause());
		}

	}

	/**
	 * Skips null and already shut down services. shutdownNow interrupts running tasks and drops
	 * queued ones.
	 */
	private void close(ExecutorService executorService) {
		if (Objects.nonNull(executorService) && !executorService.isShutdown()) {
			log.debug("closing the ExecutorService");
			executorService.shutdownNow();
		}
	}
}
