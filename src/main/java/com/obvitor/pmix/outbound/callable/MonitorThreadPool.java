/*
 * Logs, at debug level, a one-line snapshot of a ThreadPoolExecutor's sizes and shutdown state
 * each time run is called. It only reads the pool, so it can be scheduled again and again beside
 * the pool it watches.
 */
package com.obvitor.pmix.outbound.callable;

import java.util.concurrent.ThreadPoolExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MonitorThreadPool implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(MonitorThreadPool.class);

    private final ThreadPoolExecutor pool;

	public MonitorThreadPool(ThreadPoolExecutor pool) {
		this.pool = pool;
	}

	@Override
	public void run() {
		// The active and task counts are estimates taken while the pool runs. The task count
		// covers every task ever scheduled, not only the pending ones.
		log.debug("Core : {}, Active : {}, task : {},   poolSize :{}, terminated : {}, shutdown : {}",
				pool.getCorePoolSize(),
				pool.getActiveCount(),
				pool.getTaskCount(),
				pool.getPoolSize(),
                pool.isTerminated(),
                pool.isShutdown()
		);

	}
}
