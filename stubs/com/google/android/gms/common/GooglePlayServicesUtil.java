/*
 * Stand-in for Google Play services' GooglePlayServicesUtil (Play services can't run here): the
 * services are always available, so no error is ever reported or shown.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity,
			int requestCode) {
		return new Dialog(activity);
	}
}
