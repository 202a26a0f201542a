/*
 * Builds and posts a system notification, either from a push-message bundle or from explicit title
 * and message text. The constructors fill in title, message, data and icon, decoding URL-encoded
 * bundle fields as UTF-8. Subclasses supply the tap Intent and may override the id.
 * pushNotification turns these into a PendingIntent and a notification posted through the app's
 * NotificationManager. Ids from the shared counter start above the range getNotificationHashId
 * produces, which keeps the two id schemes apart.
 */
package cc.brilavel.customer.services.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.silvertape.Console;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class BaseNotification {
	public class Type {
		public static final String UPDATE = "Update";
		public static final String RESTORE = "Restore";
		public static final String LOGOFF = "Logoff";
		public static final String SCHEDULE = "Schedule";
		public static final String DRIVER = "Driver";
		public static final String ROUTINE = "Routine";
		public static final String OCCURRENCE = "Occurrence";
		public static final String CALLME = "CallMe";
		public static final String ODOMETER = "Odometer";
	}

	/**
	 * Hash ids land from 100 up; for example a hashCode of 1234567 gives 1234567 % 100000 + 100 =
	 * 34667.
	 */
	private static final int hashIdLimit = 100000;
	private static final int hashIdOffset = 100;

	/**
	 * The counter is static, so every subclass instance that keeps the default getNotificationId
	 * shares it, starting at 100100.
	 */
	private static int notificationId = hashIdLimit + hashIdOffset;
	String notificationTitle;
	String notificationMessage;
	String notificationData;
	int notificationIcon = R.drawable.icon_car;
	Context context;

	/**
	 * If decoding throws, data, icon and title are all skipped, which leaves the app name and the
	 * default icon in place.
	 */
	public BaseNotification(Context context, Bundle notification) {
		this.context = context;
		this.notificationTitle = context
				.getString(cc.brilavel.silvertape.R.string.app_name);

		if (notification != null) {
			try {
				this.notificationMessage = URLDecoder.decode(
						notification.getString("message"), "UTF-8");

				setNotificationData(context, notification);
				setNotificationIcon(context, notification);
				setNotificationTitle(context, notification);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	public BaseNotification(Context context, String title, String message,
			int icon) {
		this.context = context;
		this.notificationMessage = message;

		this.notificationTitle = context
				.getString(cc.brilavel.silvertape.R.string.app_name);

		// A null title or a lone dot keeps the app name as the title.
		if (title != null && !title.equals("."))
			notificationTitle = title;

		// A zero or negative icon keeps the default car drawable; the three-argument constructor
		// relies on this by passing 0.
		if (icon > 0)
			notificationIcon = icon;
	}

	public BaseNotification(Context context, String title, String message) {
		this(context, title, message, 0);
	}

	/**
	 * Title and message are used as given, and only the bundle's data field is decoded. The bundle
	 * must be non-null, because setNotificationData reads it without a check.
	 */
	public BaseNotification(Context context, Bundle notification, String title,
			String message) {
		this(context, title, message, 0);

		try {
			setNotificationData(context, notification);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void setNotificationData(Context context, Bundle notification)
			throws UnsupportedEncodingException {
		String data = notification.getString("data");
		if (data != null)
			this.notificationData = URLDecoder.decode(
					notification.getString("data"), "UTF-8");
	}

	private void setNotificationTitle(Context context, Bundle notification)
			throws UnsupportedEncodingException {
		String title = notification.getString("title");

		if (title != null && title.length() > 0)
			this.notificationTitle = URLDecoder.decode(title, "UTF-8");
	}

	private void setNotificationIcon(Context context, Bundle notification) {
		String icon = notification.getString("icon");

		// getIdentifier returns 0 when no drawable has that name, and that 0 then replaces the
		// default icon.
		if (icon != null && icon.length() > 0)
			this.notificationIcon = context.getResources().getIdentifier(icon,
					"drawable", "cc.brilavel.automasterford");
	}

	public int getNotificationHashId(Object object) {
		int hash = object.toString().hashCode();

		if (hash < 0)
			hash *= -1;

		return hash % hashIdLimit + hashIdOffset;
	}

	protected int getNotificationId() {
		// Post-increment hands out 100100, 100101 and so on across all instances.
		return notificationId++;
	}

	protected abstract Intent getIntent();

	public void pushNotification() {
		Intent intent = getIntent();
		int id = getNotificationId();

		Console.log("Notifying: " + id);

		// The id is also the PendingIntent request code, so notifications with distinct ids keep
		// distinct intents, and FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(notificationIcon)
				.setContentTitle(notificationTitle)
				.setContentText(notificationMessage)
				.setDefaults(
						Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
				.setAutoCancel(true);

		mBuilder.setContentIntent(pendingIntent);

		// Posting failures are logged and swallowed, so they don't escape the subclass
		// constructors that call pushNotification.
		try {
			Brilavel.getNotificationManager().notify(id, mBuilder.build());
		} catch (Exception e) {
			Console.log("Falha ao notificar");
			e.printStackTrace();
		}
	}
}
