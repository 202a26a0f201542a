package cc.brilavel.customer.services.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cc.brilavel.automasterford.R;
import cc.brilavel.customer.Brilavel;
import cc.brilavel.customer.models.AppVersion;
import cc.brilavel.silvertape.Cache;
import cc.brilavel.silvertape.CacheLeakedException;
import cc.brilavel.silvertape.DateTime;
import cc.brilavel.silvertape.Period;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;

/**
 * Tells the user about a newer store version. The JSON payload comes from the bundle's "data"
 * entry, which the base constructor reads.
 */
public class AppVersionNotification extends BaseNotification {

	private final static String CACHE_LAST_NOTIFICATION = "cacheLastAppVersionNotification";

	private AppVersion appVersion;

	public AppVersionNotification(Context context, Bundle data) {
		// The title is null here, so it falls back to the app name.
		super(context, data, null, Brilavel.getCurrentContext().getString(
				R.string.brilavel_newVersionNotification));

		if (validateVersion()) {
			if (!alreadyNotified()) {
				pushNotification();

				// The date is saved only when a notice is posted, so alreadyNotified measures
				// from the last posted notice.
				saveNotificationDate();
			}
		}
	}

	private boolean validateVersion() {
		appVersion = new Gson().fromJson(notificationData, AppVersion.class);

		// only versions newer than the installed version code
		return appVersion != null && appVersion.Version != null
				&& appVersion.Version > 103;
	}

	/**
	 * True when the last posted notice was less than two days ago. With no saved date, the epoch
	 * default makes this false.
	 */
	private boolean alreadyNotified() {
		Date lastNotification = getLastNotificationDate();
		long sinceLastNotification = DateTime.UTCNow().getTime()
				- lastNotification.getTime();
		return sinceLastNotification < Period.days(2);
	}

	private void saveNotificationDate() {
		try {
			Cache.put(CACHE_LAST_NOTIFICATION, DateTime.UTCNow());
		} catch (IOException | CacheLeakedException e) {
			e.printStackTrace();
		}
	}

	private Date getLastNotificationDate() {
		Date date = null;
		try {
			date = Cache.get(CACHE_LAST_NOTIFICATION, Date.class, new Date(0));
		} catch (CacheLeakedException e) {
			e.printStackTrace();
			date = new Date(0);
		}

		return date;
	}

	@Override
	protected Intent getIntent() {
		return new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=cc.brilavel.automasterford"));
	}

	@Override
	protected int getNotificationId() {
		// The id is fixed, so a newer update notice replaces the previous one instead of stacking.
		return 1;
	}
}
