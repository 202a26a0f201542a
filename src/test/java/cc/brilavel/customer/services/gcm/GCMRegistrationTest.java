/*
 * Tests GCM registration under Robolectric against a local ApiServer on the api_url port. The
 * launcher uploads the id and caches the app and Android versions. A cached id is reused only
 * while the cached app version matches, and there is no id before Cache.init.
 */
package cc.brilavel.customer.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Build;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.MainActivity_;
import cc.brilavel.silvertape.Cache;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GCMRegistrationTest {
	@Test
	public void launcherRegistersTheDeviceWithTheServer() throws Exception {
		ApiServer server = new ApiServer(Uri.parse(
				Brilavel.getInstance().getString(R.string.api_url)).getPort());
		try {
			Robolectric.buildActivity(MainActivity_.class).setup();

			// The upload is awaited by polling: up to 100 tries of 100 ms, about 10 seconds.
			for (int i = 0; i < 100 && !server.bodies.containsKey("/customer/gcm"); i++)
				Thread.sleep(100);

			String id = GCMRegistration.getRegistrationId();
			// Retrofit sends the String as JSON, so the stored body is the id in quotes.
			assertEquals("\"" + id + "\"", new String(server.bodies.get("/customer/gcm")));
			assertEquals(103, (int) Cache.get("cache_appVersion", Integer.class, 0));
			assertEquals(Build.VERSION.SDK_INT,
					(int) Cache.get("cache_androidVersion", Integer.class, 0));
		} finally {
			server.http.stop(0);
		}
	}

	@Test
	public void cachedIdIsReusedForThisAppVersionOnly() throws Exception {
		Cache.put("cache_registrationId", "cached");
		Cache.put("cache_androidVersion", Build.VERSION.SDK_INT);
		Cache.put("cache_appVersion", "103");
		assertEquals("cached", GCMRegistration.getRegistrationId());

		// Changing the cached app version from 103 to 102 makes getRegistrationId return null.
		Cache.put("cache_appVersion", "102");
		assertNull(GCMRegistration.getRegistrationId());
	}

	@Test
	public void noIdWhileTheCacheIsNotInitialized() throws Exception {
		Field dir = Cache.class.getDeclaredField("dir");
		dir.setAccessible(true);
		// Setting the private dir field to null puts Cache back in its uninitialized state.
		dir.set(null, null);

		assertNull(GCMRegistration.getRegistrationId());
	}
}
