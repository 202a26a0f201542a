/*
 * Makes sure the device holds a usable push-messaging registration id. handle first checks Play
 * Services, then asks getRegistrationId for a cached id; that id is dropped unless the cached app
 * and Android versions match the current ones. When no usable id remains, registerInBackground
 * gets a new one off the calling thread, caches it with both versions and asks SyncManager to push
 * it. The three cache keys written in registerInBackground are the same ones read in
 * getRegistrationId.
 */
package cc.brilavel.customer.services.gcm;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import cc.brilavel.customer.services.sync.SyncManager;
import cc.brilavel.silvertape.Cache;
import cc.brilavel.silvertape.CacheLeakedException;
import cc.brilavel.silvertape.Console;
import cc.brilavel.silvertape.S;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.androidannotations.api.BackgroundExecutor;

public class GCMRegistration {
	/**
	 * checkPlayServices returns nothing, so the registration check below runs whatever its outcome
	 * was.
	 */
	public static void handle(Activity context) {
		checkPlayServices(context);
		String regId = getRegistrationId();
		if (regId == null) {
			registerInBackground(context);
		}
	}

	public static String getRegistrationId() {
		String registrationId = null;

		try {
			registrationId = Cache.get("cache_registrationId", String.class,
					"");
		} catch (CacheLeakedException e) {
			e.printStackTrace();
		}

		// The cache default is an empty string, so an empty value means no id was ever stored;
		// null means the cache could not be read.
		if (S.isNullOrEmpty(registrationId)) {
			registrationId = null;
		} else {

			// If a read fails this stays 0, which matches no current version, so the cached id is
			// then rejected.
			int registeredVersion = 0;

			try {
				registeredVersion = Cache.get("cache_appVersion", Integer.class,
						0);
			} catch (CacheLeakedException e) {
				e.printStackTrace();
			}

			int registeredDroidVersion = 0;

			try {
				registeredDroidVersion = Cache.get("cache_androidVersion",
						Integer.class, 0);
			} catch (CacheLeakedException e) {
				e.printStackTrace();
			}
			
			// current app version code
			int currentVersion = 103;
			int currentDroidVersion = android.os.Build.VERSION.SDK_INT;
			
			// a registration is only reused for the same app and Android version
			if (registeredVersion != currentVersion
					|| registeredDroidVersion != currentDroidVersion) {
				registrationId = null;
			}
		}

		return registrationId;
	}

	private static void registerInBackground(final Context context) {
		// register blocks on network I/O, so all of this runs on BackgroundExecutor rather than
		// the caller's thread.
		BackgroundExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					GoogleCloudMessaging gcm = GoogleCloudMessaging
							.getInstance(context);

					String regid = gcm
							.register("YOUR_GCM_SENDER_ID");
					String appVersion = String
							.valueOf(103);

					// The empty-id check throws so that this case goes through the same retry path
					// as a failed register call.
					if (regid == null || regid.equals(""))
						throw new Exception();

					Console.log("Got registration Id");

					Cache.put("cache_registrationId", regid);
					Cache.put("cache_androidVersion",
							android.os.Build.VERSION.SDK_INT);
					Cache.put("cache_appVersion", appVersion);

					// Runs only after the id and both versions are cached.
					SyncManager.pushGCMId();
				} catch (Exception e) {
					// retry until a registration id is obtained
					SystemClock.sleep(3000);

					// Each retry sleeps 3000 ms on this background thread and then queues a new
					// task, so attempts repeat about every three seconds plus the time register
					// takes, until one succeeds.
					registerInBackground(context);
				}
			}
		});
	}

	/**
	 * On SUCCESS it returns silently; a recoverable error shows the Play Services dialog over the
	 * activity, and any other error finishes the activity.
	 */
	private static void checkPlayServices(Activity context) {
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, context,
						9000).show();
			} else {
				context.finish();
			}
		}
	}
}
