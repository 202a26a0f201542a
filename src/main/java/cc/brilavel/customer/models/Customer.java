/*
 * Keeps one Customer in memory, loaded lazily from the cache key cache_customer. saveLocal writes
 * that same instance back, and logoff drops both copies, so the next getInstance starts from an
 * empty Customer.
 */
package cc.brilavel.customer.models;

import cc.brilavel.silvertape.Cache;
import cc.brilavel.silvertape.CacheLeakedException;

import java.io.IOException;

/**
 * The signed-in customer, kept in the cache between runs.
 */
public class Customer {
	private final static String CACHE_CUSTOMER = "cache_customer";

	private static Customer instance;

	public Integer currentGameBalance;
	public Integer previousGameBalance;

	public static Customer getInstance() {
		if (instance == null) {
			try {
				// A missing or null cache entry yields the new empty Customer; before Cache.init,
				// the catch below supplies an empty one instead.
				instance = Cache.get(CACHE_CUSTOMER, Customer.class,
						new Customer());
			} catch (CacheLeakedException e) {
				e.printStackTrace();
				instance = new Customer();
			}
		}

		return instance;
	}

	public static void saveLocal() {
		try {
			Cache.put(CACHE_CUSTOMER, getInstance());
		} catch (IOException | CacheLeakedException e) {
			e.printStackTrace();
		}
	}

	public static void logoff() {
		logoff(false);
	}

	/**
	 * Forgets the stored customer; with clearCache, everything else in the cache too.
	 */
	public static void logoff(boolean clearCache) {
		instance = null;

		try {
			Cache.remove(CACHE_CUSTOMER);

			if (clearCache)
				Cache.clear();
		} catch (CacheLeakedException e) {
			e.printStackTrace();
		}
	}
}
