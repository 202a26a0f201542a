package cc.brilavel.customer.services.sync;

import cc.brilavel.customer.API;
import cc.brilavel.silvertape.Cache;
import cc.brilavel.silvertape.CacheLeakedException;

import java.io.IOException;

/**
 * Keeps the customer's schedules, or schedule requests, in the cache as the server sends them.
 */
public class ScheduleSync implements BaseSync {
	private final boolean requests;

	public ScheduleSync(boolean requests) {
		this.requests = requests;
	}

	@Override
	public void getUpdates() {
		try {
			if (requests)
				Cache.put("cache_scheduleRequests", API.schedules.getRequests());
			else
				Cache.put("cache_schedules", API.schedules.getSchedules());
		} catch (IOException | CacheLeakedException e) {
			e.printStackTrace();
		}
	}
}
