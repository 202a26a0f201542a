package cc.brilavel.customer.services.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.activities.MainActivity_;
import cc.brilavel.customer.services.gcm.GCMRegistration;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, with Robolectric as the host: the launcher registers the device, then one push built
 * from the -Dpush.type, push.message, push.title and push.data properties arrives as GCM sends it.
 * Prints the log and each posted notification. The server stand-in must be running.
 */
@RunWith(RobolectricTestRunner.class)
public class PushExample {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity_.class).setup();

		while (GCMRegistration.getRegistrationId() == null)
			Thread.sleep(100);

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("type", System.getProperty("push.type"))
				.putExtra("RegistrationId", GCMRegistration.getRegistrationId());
		for (String name : new String[] { "message", "title", "data" }) {
			String value = System.getProperty("push." + name);
			if (value != null)
				push.putExtra(name, URLEncoder.encode(value, "UTF-8"));
		}

		deliver(push);
		for (String notification : posted())
			System.out.println(notification);
	}

	/**
	 * Broadcasts the push to the app's receivers, then runs the service that they started.
	 */
	static void deliver(Intent push) {
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();

		Robolectric.setupService(NotificationService.class).onHandleIntent(
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	/**
	 * Each posted notification, by id: id, title, text, and what it opens with its extras.
	 */
	static List<String> posted() {
		StatusBarNotification[] active = Brilavel.getNotificationManager()
				.getActiveNotifications();
		Arrays.sort(active, Comparator.comparingInt(StatusBarNotification::getId));

		List<String> posted = new ArrayList<>();
		for (StatusBarNotification notification : active) {
			Notification shown = notification.getNotification();
			Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
			posted.add(notification.getId() + " | "
					+ shown.extras.get(Notification.EXTRA_TITLE) + " | "
					+ shown.extras.get(Notification.EXTRA_TEXT) + " | "
					+ opens.toUri(0));
		}
		return posted;
	}
}
