/*
 * Handles incoming push messages on an IntentService worker thread. onHandleIntent passes only
 * non-empty ordinary messages to processNotification. That method drops any message without
 * message text, or whose RegistrationId differs from the id cached by GCMRegistration. It then
 * dispatches on the type field: logoff, restore, app update, driver, occurrence and routine
 * notices, or a CALLME change that triggers a sync. The wake lock is released after the message is
 * handled or skipped.
 */
package cc.brilavel.customer.services.notification;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.models.Customer;
import cc.brilavel.customer.services.gcm.GCMReceiver;
import cc.brilavel.customer.services.notification.callme.EntityTransaction;
import cc.brilavel.customer.services.sync.SyncManager;
import cc.brilavel.silvertape.Cache;
import cc.brilavel.silvertape.CacheLeakedException;
import cc.brilavel.silvertape.Console;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;

public class NotificationService extends IntentService {
	private static HashSet<String> data = new HashSet<String>();

	private Gson gson = new Gson();

	public NotificationService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Sets a context when none is set, so the notification classes that call
		// Brilavel.getCurrentContext() have one when the service starts without an activity.
		if (Brilavel.getCurrentContext() == null)
			Brilavel.setCurrentContext(this);

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		if (!extras.isEmpty()
				&& GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
			try {
				processNotification(extras);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GCMReceiver.completeWakefulIntent(intent);
	}

	private void processNotification(Bundle notification)
			throws UnsupportedEncodingException {

		String type = notification.getString("type");

		if (!isValidNotification(notification, type))
			return;

		// A LOGOFF message only logs off, because none of the branches below match its type.
		if (BaseNotification.Type.LOGOFF.equals(type))
			Customer.logoff();

		if (BaseNotification.Type.RESTORE.equals(type))
			Customer.logoff(true);
		else if (BaseNotification.Type.UPDATE.equals(type))
			new AppVersionNotification(this, notification);
		else if (BaseNotification.Type.DRIVER.equals(type))
			new DriverNotification(this);
		else if (BaseNotification.Type.OCCURRENCE.equals(type))
			new OccurrenceNotification(this, notification);
		else if (BaseNotification.Type.ROUTINE.equals(type))
			new OldRoutineNotification(this, notification);
		else if (BaseNotification.Type.CALLME.equals(type)) {
			try {
				// The data field is decoded here directly, because this branch reads the raw
				// bundle rather than building a BaseNotification.
				String data = URLDecoder.decode(
						notification.getString("data"), "UTF-8");

				EntityTransaction transaction = gson.fromJson(data,
						EntityTransaction.class);

				// Any failure in this block, such as missing data or a null model, lands in the
				// catch, which still runs a full sync.
				if (transaction.getModel().equals(
						BaseNotification.Type.SCHEDULE)) {
					SyncManager.schedule.getUpdates();
					SyncManager.scheduleRequest.getUpdates();

					// avoid repeating the same message
					if (Brilavel.getInstance().lastNotificationMessage == null
							|| !Brilavel.getInstance().lastNotificationMessage
									.equals("Novidades sobre seu agendamento")) {
						new ScheduleNotification(this, null,
								"Novidades sobre seu agendamento", 0)
								.pushNotification();

						// Recorded only after posting. A second schedule change in a row therefore
						// still syncs but posts nothing while this field holds the same text.
						Brilavel.getInstance().lastNotificationMessage = "Novidades sobre seu agendamento";
					}
				} else
					SyncManager.getUpdates();
			} catch (Exception e) {
				e.printStackTrace();

				SyncManager.getUpdates();
			}
		}
	}

	private boolean isValidNotification(Bundle notification, String type) {
		Console.log(String.format("Notifica\u00e7\u00e3o (%s) chegou..", type));

		if (!isValidMessage(notification) || !isValidGcmId(notification))
			return false;

		Console.log("Notifica\u00e7\u00e3o v\u00e1lida..");

		return true;
	}

	private boolean isValidMessage(Bundle notification) {
		String message = notification.getString("message");

		return !(message == null || message.equals(""));
	}

	// the notification must target this device's registration id
	private boolean isValidGcmId(Bundle notification) {
		// Initialises the cache before the registration id is read from it below.
		Cache.init(Brilavel.getInstance());

		String gcmId = notification.getString("RegistrationId");

		if (gcmId == null || gcmId.equals(""))
			return false;

		String deviceGcmId = null;

		try {
			deviceGcmId = Cache
					.get("cache_registrationId", String.class, "");
		} catch (CacheLeakedException e) {
			e.printStackTrace();
		}

		// A failed cache read leaves deviceGcmId null, and an unregistered device reads the empty
		// default. Both fail the equals, since gcmId is non-empty by this point.
		if (gcmId == null || !gcmId.equals(deviceGcmId))
			return false;

		return true;
	}
}
