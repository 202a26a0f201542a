/*
 * Holds one sync for each kind of data and runs gamification, then schedules, then schedule
 * requests, in turn on the calling thread, since each API call blocks.
 */
package cc.brilavel.customer.services.sync;

import cc.brilavel.customer.API;
import cc.brilavel.customer.services.gcm.GCMRegistration;

public class SyncManager {
	public static final BaseSync gamification = new GamificationSync();
	public static final BaseSync schedule = new ScheduleSync(false);
	public static final BaseSync scheduleRequest = new ScheduleSync(true);

	public static void getUpdates() {
		gamification.getUpdates();
		schedule.getUpdates();
		scheduleRequest.getUpdates();
	}

	/**
	 * Sends the cached GCM registration id to the server.
	 */
	public static void pushGCMId() {
		// The id goes out as a JSON string body.
		API.device.putGCMId(GCMRegistration.getRegistrationId());
	}
}
