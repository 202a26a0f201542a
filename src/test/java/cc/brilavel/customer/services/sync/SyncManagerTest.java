/*
 * Runs SyncManager.getUpdates three times against a local ApiServer preloaded with points and
 * schedule bodies. Each run checks what the cache holds afterwards and how the gamification
 * balances and sync dates move.
 */
package cc.brilavel.customer.services.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.models.Customer;
import cc.brilavel.silvertape.Cache;

import com.google.gson.JsonElement;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {
	@Test
	public void updatesMoveTheBalancesAndKeepTheSchedules() throws Exception {
		Brilavel.setCurrentContext(Brilavel.getInstance());
		// Logoff first so the balance history starts empty.
		Customer.logoff();
		ApiServer server = new ApiServer(Uri.parse(
				Brilavel.getInstance().getString(R.string.api_url)).getPort());
		try {
			server.bodies.put("/gamification/points", "120".getBytes());
			server.bodies.put("/schedules", "[{\"Id\":1}]".getBytes());
			server.bodies.put("/schedules/requests", "[{\"Id\":2}]".getBytes());
			SyncManager.getUpdates();

			// Read from the cache, not the in-memory instance, to prove the sync saved it.
			Customer saved = Cache.get("cache_customer", Customer.class, null);
			assertEquals(120, (int) saved.currentGameBalance);
			assertNull(saved.previousGameBalance);
			assertEquals("[{\"Id\":1}]", Cache.get("cache_schedules", JsonElement.class, null).toString());
			assertEquals("[{\"Id\":2}]",
					Cache.get("cache_scheduleRequests", JsonElement.class, null).toString());
			Date firstSync = GamificationSync.getLastSyncDate();

			// With points at 150, the old 120 moves to previousGameBalance, and the first run's
			// last sync date becomes the past sync date.
			server.bodies.put("/gamification/points", "150".getBytes());
			SyncManager.getUpdates();
			saved = Cache.get("cache_customer", Customer.class, null);
			assertEquals(150, (int) saved.currentGameBalance);
			assertEquals(120, (int) saved.previousGameBalance);
			assertEquals(firstSync, GamificationSync.getPastSyncDate());

			Date secondSync = GamificationSync.getLastSyncDate();
			// A run with unchanged points, 150 again, leaves both balances and both dates as they
			// were.
			SyncManager.getUpdates();
			assertEquals(120, (int) Customer.getInstance().previousGameBalance);
			assertEquals(firstSync, GamificationSync.getPastSyncDate());
			assertEquals(secondSync, GamificationSync.getLastSyncDate());
		} finally {
			server.http.stop(0);
		}
	}
}
