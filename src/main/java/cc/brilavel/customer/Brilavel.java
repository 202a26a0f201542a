package cc.brilavel.customer;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import cc.brilavel.silvertape.Cache;

public class Brilavel extends Application {
	private static Brilavel instance;
	private static Context currentContext;

	// The last schedule notice posted, so that the same one is not repeated.
	public String lastNotificationMessage;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Cache.init(this);
	}

	public static Brilavel getInstance() {
		return instance;
	}

	/**
	 * The screen or service in front, whose strings the notifications read.
	 */
	public static Context getCurrentContext() {
		return currentContext;
	}

	public static void setCurrentContext(Context context) {
		currentContext = context;
	}

	public static NotificationManager getNotificationManager() {
		return (NotificationManager) instance
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
