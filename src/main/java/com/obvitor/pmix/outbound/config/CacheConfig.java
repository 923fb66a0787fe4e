/*
 * Turns on Spring's annotation-driven caching and supplies an in-memory cache manager backed by
 * concurrent maps.
 */
package com.obvitor.pmix.outbound.config;

import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cache.concurrent.ConcurrentMapCacheManager;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableCaching
public class CacheConfig {

	@Bean
	public CacheManager cacheManager() {
		// Naming "hubInfo" here fixes the set of caches. Looking up any other cache name finds no
		// cache, and entries never expire.
		return new ConcurrentMapCacheManager("hubInfo");
	}
}
