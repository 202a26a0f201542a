/*
 * Sends GCM pushes through PushExample.deliver, which broadcasts to the app's receivers and runs
 * the NotificationService they start, then checks the posted notices and the cache. Each test gets
 * a local ApiServer on the api_url port, no current context, and the cached registration id
 * device, which push() also puts on every intent.
 */
package cc.brilavel.customer.services.notification;

import static cc.brilavel.customer.services.notification.PushExample.deliver;
import static cc.brilavel.customer.services.notification.PushExample.posted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.models.Customer;
import cc.brilavel.silvertape.Cache;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = new ApiServer(Uri.parse(
				Brilavel.getInstance().getString(R.string.api_url)).getPort());
		Brilavel.setCurrentContext(null);
		Cache.put("cache_registrationId", "device");
	}

	@After
	public void tearDown() {
		server.http.stop(0);
	}

	/**
	 * Builds an intent with the GCM receive action and the type, message and RegistrationId extras
	 * that a push carries.
	 */
	private static Intent push(String type, String message) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("type", type).putExtra("message", message)
				.putExtra("RegistrationId", "device");
	}

	@Test
	public void driverPushSyncsAndOpensTheDriverList() {
		deliver(push("Driver", "x"));

		// A Driver push yields one notice, with id 2, that opens DriverListActivity_.
		assertEquals(List.of("2 | Novo Ve\u00edculo | Voc\u00ea foi adicionado como "
				+ "motorista de um ve\u00edculo | #Intent;component=cc.brilavel.automasterford/"
				+ "cc.brilavel.customer.activities.DriverListActivity_;end"), posted());
	}

	@Test
	public void occurrenceShowsTheDecodedTitleAndMessage() {
		// Message and title arrive percent-encoded: + becomes a space and %C3%AA becomes ê.
		deliver(push("Occurrence", "Sua+ocorr%C3%AAncia").putExtra("title", "Ol%C3%A1"));

		assertTrue(posted().get(0).matches("\\d+ \\| Ol\u00e1 \\| Sua ocorr\u00eancia \\| "
				+ ".*MainActivity_;end"));
	}

	@Test
	public void pushWithoutMessageOrForAnotherDeviceIsDropped() {
		// An empty message, or a RegistrationId other than the cached one, posts nothing.
		deliver(push("Occurrence", ""));
		deliver(push("Occurrence", "x").putExtra("RegistrationId", "other"));

		assertEquals(List.of(), posted());
	}

	@Test
	public void updateIsPostedOnceInTwoDaysAndOnlyForANewerVersion() {
		// Version 103 posts nothing and 104 posts notice 1. After that notice is cancelled, a
		// second 104 push in the same run still posts nothing.
		deliver(push("Update", "x").putExtra("data", "%7B%22Version%22%3A103%7D"));
		assertEquals(List.of(), posted());

		deliver(push("Update", "x").putExtra("data", "%7B%22Version%22%3A104%7D"));
		assertEquals(1, posted().size());
		assertTrue(posted().get(0).startsWith("1 | Brilavel | Uma nova vers\u00e3o"));

		Brilavel.getNotificationManager().cancelAll();
		deliver(push("Update", "x").putExtra("data", "%7B%22Version%22%3A104%7D"));
		assertEquals(List.of(), posted());
	}

	@Test
	public void routineWithTheSamePayloadReplacesItsNotice() {
		// Without data no routine notice is posted; two pushes with the same data leave a single
		// notice.
		deliver(push("Routine", "x"));
		assertEquals(List.of(), posted());

		deliver(push("Routine", "x").putExtra("data", "%7B%22Data%22%3A%7B%22Id%22%3A5%7D%7D"));
		deliver(push("Routine", "x").putExtra("data", "%7B%22Data%22%3A%7B%22Id%22%3A5%7D%7D"));
		assertEquals(1, posted().size());
		assertTrue(posted().get(0).endsWith("MainActivity_;end"));
	}

	@Test
	public void scheduleCallMeIsNotRepeated() {
		// The second, identical Schedule CallMe push adds nothing, so only one notice remains.
		deliver(push("CallMe", "x").putExtra("data", "%7B%22Model%22%3A%22Schedule%22%7D"));
		deliver(push("CallMe", "x").putExtra("data", "%7B%22Model%22%3A%22Schedule%22%7D"));

		assertEquals(1, posted().size());
		assertTrue(posted().get(0).contains("| Novidades sobre seu agendamento |"));
	}

	@Test
	public void callMeForAnotherModelRunsAFullSync() {
		// A CallMe for another model runs a sync instead of posting a notice; the server's 75
		// points become the customer's current balance.
		server.bodies.put("/gamification/points", "75".getBytes());
		deliver(push("CallMe", "x").putExtra("data", "%7B%22Model%22%3A%22Vehicle%22%7D"));

		assertEquals(75, (int) Customer.getInstance().currentGameBalance);
		assertEquals(List.of(), posted());
	}

	@Test
	public void logoffForgetsTheCustomerAndRestoreClearsTheCache() throws Exception {
		Customer.getInstance().currentGameBalance = 5;
		Customer.saveLocal();
		// Logoff drops the saved customer, so getInstance returns an empty one; Restore then
		// clears the whole cache, the registration id included.
		deliver(push("Logoff", "x"));
		assertNull(Customer.getInstance().currentGameBalance);

		deliver(push("Restore", "x"));
		assertEquals("", Cache.get("cache_registrationId", String.class, ""));
	}
}
